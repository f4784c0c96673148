// Stand-in for Minecraft's LightTexture: packed block and sky light.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static final int FULL_BRIGHT = 0xF000F0;

    private LightTexture() {
    }

    public static int m_109885_(int block, int sky) {
        return block << 4 | sky << 20;
    }

    public static int m_109883_(int packed) {
        return packed >> 4 & 0xF;
    }

    public static int m_109894_(int packed) {
        return packed >> 20 & 0xF;
    }
}
