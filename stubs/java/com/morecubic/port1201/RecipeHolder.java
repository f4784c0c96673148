// Replacement for the port layer's RecipeHolder.
package com.morecubic.port1201;

public record RecipeHolder<T>(T value) {
}
