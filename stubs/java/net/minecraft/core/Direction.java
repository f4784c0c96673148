// Stand-in for Minecraft's Direction: the six faces of a block.
package net.minecraft.core;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(-1, 0, -1, 0),
    UP(-1, 0, 1, 0),
    NORTH(2, 0, 0, -1),
    SOUTH(0, 0, 0, 1),
    WEST(1, -1, 0, 0),
    EAST(3, 1, 0, 0);

    private final int data2d;
    private final int x;
    private final int y;
    private final int z;

    Direction(int data2d, int x, int y, int z) {
        this.data2d = data2d;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The horizontal direction of a 2D index: SOUTH 0, WEST 1, NORTH 2, EAST 3. */
    public static Direction from2DDataValue(int i) {
        return new Direction[] {SOUTH, WEST, NORTH, EAST}[Math.floorMod(i, 4)];
    }

    /** The horizontal direction a yaw looks toward. */
    public static Direction fromYRot(double yaw) {
        return from2DDataValue((int) Math.floor(yaw / 90.0 + 0.5));
    }

    public int m_122416_() {
        return data2d;
    }

    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /**
     * Up and down return themselves here, unlike Minecraft, which throws IllegalStateException for
     * a vertical direction.
     */
    public Direction getClockWise() {
        return data2d < 0 ? this : from2DDataValue(data2d + 1);
    }

    /**
     * As with getClockWise, vertical directions return themselves instead of throwing as Minecraft
     * does.
     */
    public Direction m_122428_() {
        return data2d < 0 ? this : from2DDataValue(data2d + 3);
    }

    public int m_122429_() {
        return x;
    }

    public int stepY() {
        return y;
    }

    public int m_122431_() {
        return z;
    }

    public float m_122435_() {
        return data2d * 90f;
    }

    public Vec3i m_122436_() {
        return new Vec3i(x, y, z);
    }

    @Override
    public String m_7912_() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
