// Replacement for MoreFood's FlaconsBlock: up to four flasks on a cell, one per quarter.
package com.morefood.sauce;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class FlaconsBlock extends Block {
    /** The quarters, by (x, z) in the cell: north-west, north-east, south-west, south-east. */
    public static final BooleanProperty[] QUARTS = {BooleanProperty.m_61465_("nord_ouest"), BooleanProperty.m_61465_("nord_est"),
            BooleanProperty.m_61465_("sud_ouest"), BooleanProperty.m_61465_("sud_est")};

    public FlaconsBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        BlockState etat = f_49792_.m_61090_();
        for (BooleanProperty q : QUARTS) {
            etat = etat.m_61124_(q, false);
        }
        m_49959_(etat);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        constructeur.m_61104_(QUARTS);
    }

    /**
     * Puts the flask at pos in the quarter (x, z) falls in (fractions of the cell), when that quarter is free and
     * the block below allows it: a SupportDeFlacons asks flaconsPermis, any other block but air allows. With
     * simuler, only checks.
     */
    public static boolean poser(Level monde, BlockPos pos, double x, double z, ItemStack flacon, boolean simuler) {
        Block flacons = Sauces.FLACONS.get();
        BlockState ici = monde.m_8055_(pos);
        if (!ici.m_60713_(flacons) && !ici.m_247087_()) {
            return false;
        }
        BlockState dessous = monde.m_8055_(pos.m_7495_());
        boolean permis = dessous.m_60734_() instanceof SupportDeFlacons support
                ? support.flaconsPermis(monde, pos) : !dessous.m_247087_();
        BooleanProperty quart = QUARTS[(z < 0.5 ? 0 : 2) + (x < 0.5 ? 0 : 1)];
        BlockState etat = ici.m_60713_(flacons) ? ici : flacons.m_49966_();
        if (!permis || etat.m_61143_(quart)) {
            return false;
        }
        if (!simuler) {
            monde.m_7731_(pos, etat.m_61124_(quart, true), 3);
        }
        return true;
    }
}
