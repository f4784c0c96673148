// Replacement for the port layer's Utilisable: a block with 1.21's two-step right click.
package com.morecubic.port1201;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface Utilisable {
    ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde, BlockPos pos, Player joueur,
            InteractionHand main, BlockHitResult vise);

    InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos pos, Player joueur, BlockHitResult vise);

    /** 1.21's state.useWithoutItem; a block without the port's flow gets its 1.20.1 use with the main hand. */
    static InteractionResult sansObjet(BlockState etat, Level monde, Player joueur, BlockHitResult vise) {
        return etat.m_60734_() instanceof Utilisable u
                ? u.port$sansObjet(etat, monde, vise.blockPos(), joueur, vise)
                : etat.m_60734_().m_6227_(etat, monde, vise.blockPos(), joueur, InteractionHand.MAIN_HAND, vise);
    }

    @FunctionalInterface
    interface AvecObjet {
        ItemInteractionResult apply(ItemStack objet, BlockState etat, Level monde, BlockPos pos, Player joueur,
                InteractionHand main, BlockHitResult vise);
    }

    @FunctionalInterface
    interface SansObjet {
        InteractionResult apply(BlockState etat, Level monde, BlockPos pos, Player joueur, BlockHitResult vise);
    }
}
