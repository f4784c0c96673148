// Replacement for the port layer's Recettes: 1.20.2's recipe lookup, which answers a holder.
package com.morecubic.port1201;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class Recettes {
    private Recettes() {
    }

    public static <C extends Container, T extends Recipe<C>> Optional<RecipeHolder<T>> getRecipeFor(RecipeManager recettes,
            RecipeType<T> type, C entree, Level monde) {
        // Wraps only the recipe; 1.20.2's RecipeHolder also carries the recipe's id.
        return recettes.getRecipeFor(type, entree, monde).map(RecipeHolder::new);
    }
}
