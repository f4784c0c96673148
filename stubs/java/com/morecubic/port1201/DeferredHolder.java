// Replacement for the port layer's DeferredHolder: a registered value, which throws until it is bound.
package com.morecubic.port1201;

import java.util.function.Supplier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Supplier<T> valeur;

    protected DeferredHolder(Supplier<T> valeur) {
        this.valeur = valeur;
    }

    @Override
    public T get() {
        return valeur.get();
    }
}
