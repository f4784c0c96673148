// Stand-in for Forge's RegistryObject: the value registered under an id, once it is.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceKey<? extends Registry<?>> registry;
    private final ResourceLocation id;

    RegistryObject(ResourceKey<? extends Registry<?>> registry, ResourceLocation id) {
        this.registry = registry;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Registry<Object> r = BuiltInRegistries.ACCESS.m_175515_((ResourceKey<Registry<Object>>) registry);
        return (T) r.m_6612_(id).orElseThrow(() -> new NullPointerException("Registry Object not present: " + id));
    }
}
