// Stand-in for Minecraft's HolderLookup: access to registries.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
