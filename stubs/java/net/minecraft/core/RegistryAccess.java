// Stand-in for Minecraft's RegistryAccess: the registries of a running game.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);
}
