// Stand-in for Minecraft's BlockPlaceContext: where a block item would put its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.getHitResult());
        BlockPos clicked = context.getHitResult().blockPos();
        pos = m_43725_().m_8055_(clicked).m_247087_() ? clicked : clicked.m_121945_(context.getHitResult().direction());
    }

    public BlockPos m_8083_() {
        return pos;
    }

    public Direction m_8125_() {
        // A null player throws here, where Minecraft gives NORTH.
        return Direction.fromYRot(getPlayer().getYRot());
    }
}
