// Replacement for MoreFood's SupportDeFlacons: a block that decides whether flasks may stand on it.
package com.morefood.sauce;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public interface SupportDeFlacons {
    /** Whether flasks may stand at dessus, the position just above the support. */
    boolean flaconsPermis(BlockGetter monde, BlockPos dessus);
}
