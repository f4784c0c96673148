// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        Random r = new Random();
        return new RandomSource() {
            @Override
            public void m_188584_(long seed) {
                r.setSeed(seed);
            }

            @Override
            public float m_188501_() {
                return r.nextFloat();
            }
        };
    }

    void m_188584_(long seed);

    float m_188501_();
}
