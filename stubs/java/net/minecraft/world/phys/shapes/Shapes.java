// Stand-in for Minecraft's Shapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        // Concatenates the boxes, while Minecraft merges overlaps into one shape.
        List<net.minecraft.world.phys.AABB> all = new ArrayList<>(a.toAabbs());
        all.addAll(b.toAabbs());
        return new VoxelShape(all);
    }
}
