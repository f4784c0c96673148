// Replacement for MoreFood's SaladetteBlock: a counter with four bins of cut vegetables.
package com.morefood.cuisine.saladette;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class SaladetteBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public SaladetteBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        constructeur.m_61104_(FACING);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
        return new SaladetteBlockEntity(pos, etat);
    }
}
