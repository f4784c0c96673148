// Stand-in for Minecraft's MappedRegistry: the one registry implementation.
package net.minecraft.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new java.util.IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, String defaultId) {
        this.key = key;
        this.defaultId = defaultId == null ? null : new ResourceLocation(defaultId);
    }

    @Override
    public ResourceLocation m_7981_(T value) {
        ResourceLocation id = ids.get(value);
        return id != null ? id : defaultId;
    }

    @Override
    public Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public T m_7745_(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    @Override
    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T value = byId.get(key.location());
        if (value == null) {
            throw new IllegalStateException("Missing key in " + this.key + ": " + key);
        }
        return new Holder.Reference<>(value);
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /**
     * Nothing freezes this stub, so registering works at any time, unlike Minecraft, whose frozen
     * registries throw IllegalStateException on register.
     */
    @Override
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        }
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    @Override
    public Collection<T> values() {
        return byId.values();
    }
}
