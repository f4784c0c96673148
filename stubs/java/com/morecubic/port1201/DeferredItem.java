// Replacement for the port layer's DeferredItem.
package com.morecubic.port1201;

import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> {
    DeferredItem(Supplier<T> valeur) {
        super(valeur);
    }

    /** A handle to an item another mod registers, looked up when it is read. */
    @SuppressWarnings("unchecked")
    public static <T extends Item> DeferredItem<T> createItem(ResourceLocation id) {
        return new DeferredItem<>(() -> (T) BuiltInRegistries.f_257033_.m_6612_(id)
                .orElseThrow(() -> new IllegalStateException("Item not registered: " + id)));
    }
}
