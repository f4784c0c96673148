// Stand-in for Minecraft's WorldPreset.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.levelgen.WorldDimensions;

public class WorldPreset {
    public WorldDimensions m_247748_() {
        // An empty record, whereas Minecraft's preset builds its dimensions.
        return new WorldDimensions();
    }
}
