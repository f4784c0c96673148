// Stand-in for Minecraft's Rotation.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE,
    CLOCKWISE_90,
    CLOCKWISE_180,
    COUNTERCLOCKWISE_90;

    /** Each constant turns a horizontal direction clockwise as many quarter turns as its ordinal. */
    public Direction m_55954_(Direction d) {
        for (int i = 0; i < ordinal(); i++) {
            d = d.getClockWise();
        }
        return d;
    }
}
