// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /**
     * These give exact values, unlike Minecraft's Mth, which reads sine and cosine from a table.
     */
    public static float m_14089_(float a) {
        return (float) Math.cos(a);
    }

    public static float m_14031_(float a) {
        return (float) Math.sin(a);
    }

    public static float m_14116_(float v) {
        return (float) Math.sqrt(v);
    }

    public static float m_14036_(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }
}
