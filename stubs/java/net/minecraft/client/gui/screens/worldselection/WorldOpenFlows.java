// Stand-in for Minecraft's WorldOpenFlows: worlds live in memory, so loading and creating both open a fresh flat world.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldOpenFlows {
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void m_233133_(Screen lastScreen, String levelId) {
        minecraft.openWorld(null);
    }

    public void m_233157_(String levelId, LevelSettings settings, WorldOptions options,
            Function<RegistryAccess, WorldDimensions> dimensions) {
        // The dimensions are computed but not used; the game builds the new world from them.
        dimensions.apply(net.minecraft.core.registries.BuiltInRegistries.ACCESS);
        minecraft.openWorld(settings);
    }
}
