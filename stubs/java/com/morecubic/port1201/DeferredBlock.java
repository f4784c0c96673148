// Replacement for the port layer's DeferredBlock.
package com.morecubic.port1201;

import java.util.function.Supplier;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> {
    DeferredBlock(Supplier<T> valeur) {
        super(valeur);
    }
}
