// Replacement for the port layer's BlockCapability: a kind of object a block can expose, asked with a context.
package com.morecubic.port1201;

public final class BlockCapability<T, C> {
    private final String nom;

    BlockCapability(String nom) {
        this.nom = nom;
    }

    @Override
    public String toString() {
        return nom;
    }
}
