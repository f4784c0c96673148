// Stand-in for Minecraft's WorldPresets: the flat preset.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class WorldPresets {
    public static final ResourceKey<WorldPreset> f_226438_ = ResourceKey.create(Registries.f_256729_, new ResourceLocation("flat"));

    static {
        BuiltInRegistries.WORLD_PRESET.register(f_226438_.location(), new WorldPreset());
    }

    private WorldPresets() {
    }
}
