// Stand-in for Minecraft's Registry: ids to values.
package net.minecraft.core;

import java.util.Collection;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Register is an instance method here; Minecraft's Registry has a static register that takes the
 * registry.
 */
public interface Registry<T> {
    ResourceLocation m_7981_(T value);

    Optional<T> m_6612_(ResourceLocation id);

    T m_7745_(ResourceLocation id);

    Holder.Reference<T> m_246971_(ResourceKey<T> key);

    ResourceKey<? extends Registry<T>> key();

    <V extends T> V register(ResourceLocation id, V value);

    Collection<T> values();
}
