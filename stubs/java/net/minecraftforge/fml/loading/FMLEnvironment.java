// Stand-in for Forge's FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Fixed here, while Forge sets it at launch.
     */
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
