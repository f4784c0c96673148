// Stand-in for Minecraft's NBT tag interface.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
