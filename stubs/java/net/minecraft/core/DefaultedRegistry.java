// Stand-in for Minecraft's DefaultedRegistry: unknown ids give the default value.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T> {
}
