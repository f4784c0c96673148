// Stand-in for Minecraft's RecipeManager: there are no data packs here, so it holds no recipe.
package net.minecraft.world.item.crafting;

import java.util.Optional;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    public <C extends Container, T extends Recipe<C>> Optional<T> getRecipeFor(RecipeType<T> type, C input, Level level) {
        return Optional.empty();
    }
}
