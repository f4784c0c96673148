// Replacement for the port layer's ICapabilityProvider: gives a block entity's capability for a context.
package com.morecubic.port1201;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable
    T getCapability(O object, C context);
}
