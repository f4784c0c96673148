// Replacement for the port layer's DeferredHolder: a registered value, which throws until it is bound.
package com.morecubic.port1201;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<T> valeur;

    protected DeferredHolder(ResourceLocation id, Supplier<T> valeur) {
        this.id = id;
        this.valeur = valeur;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public T get() {
        return valeur.get();
    }
}
