// Stand-in for Minecraft's WorldDimensions: every world here is flat.
package net.minecraft.world.level.levelgen;

public record WorldDimensions() {
}
