// Replacement for the port layer's ItemInteractionResult: 1.21's answer to a click with an item.
package com.morecubic.port1201;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public enum ItemInteractionResult {
    SUCCESS,
    CONSUME,
    CONSUME_PARTIAL,
    PASS_TO_DEFAULT_BLOCK_INTERACTION,
    SKIP_DEFAULT_BLOCK_INTERACTION,
    FAIL;

    public InteractionResult result() {
        return switch (this) {
            case SUCCESS -> InteractionResult.SUCCESS;
            case CONSUME -> InteractionResult.CONSUME;
            case CONSUME_PARTIAL -> InteractionResult.CONSUME_PARTIAL;
            case PASS_TO_DEFAULT_BLOCK_INTERACTION, SKIP_DEFAULT_BLOCK_INTERACTION -> InteractionResult.PASS;
            case FAIL -> InteractionResult.FAIL;
        };
    }

    /**
     * 1.21's flow inside 1.20.1's use: the item use with the hand's stack; when it passes to the default
     * interaction, the use without item, for the main hand only.
     */
    public static InteractionResult utiliser(Utilisable.AvecObjet avecObjet, Utilisable.SansObjet sansObjet, BlockState etat,
            Level monde, BlockPos pos, Player joueur, InteractionHand main, BlockHitResult vise) {
        ItemInteractionResult r = avecObjet.apply(joueur.m_21120_(main), etat, monde, pos, joueur, main, vise);
        if (r != PASS_TO_DEFAULT_BLOCK_INTERACTION) {
            return r.result();
        }
        return main == InteractionHand.MAIN_HAND ? sansObjet.apply(etat, monde, pos, joueur, vise) : InteractionResult.PASS;
    }
}
