// Stand-in for Minecraft's Mirror.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    LEFT_RIGHT,
    FRONT_BACK;

    /** Mirroring across the x axis turns north-south faces around, across the z axis east-west ones. */
    public Rotation m_54846_(Direction d) {
        boolean nordSud = d.m_122431_() != 0;
        boolean estOuest = d.m_122429_() != 0;
        return this == LEFT_RIGHT && nordSud || this == FRONT_BACK && estOuest ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
