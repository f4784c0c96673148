// Stand-in for Minecraft's Fluids: only the empty fluid, the fluid registry's default.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    public static final Fluid EMPTY = BuiltInRegistries.f_257020_.register(new ResourceLocation("empty"), new Fluid());

    private Fluids() {
    }
}
