// Stand-in for Minecraft's PaintingVariant: a painting's size in pixels.
package net.minecraft.world.entity.decoration;

public record PaintingVariant(int width, int height) {
}
