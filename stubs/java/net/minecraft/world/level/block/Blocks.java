// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block f_50016_ = bloc("air", new Block(BlockBehaviour.Properties.m_284310_().replaceable()));
    public static final Block f_50058_ = bloc("glass", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50287_ = bloc("white_terracotta", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50387_ = bloc("polished_andesite", new Block(BlockBehaviour.Properties.m_284310_()));
    /**
     * A plain Block here, without the slab type and waterlogged properties of Minecraft's
     * SlabBlock.
     */
    public static final Block f_50405_ = bloc("smooth_stone_slab", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50470_ = bloc("smooth_stone", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50484_ = bloc("spruce_door", new DoorBlock(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50741_ = bloc("spruce_planks", new Block(BlockBehaviour.Properties.m_284310_()));

    private Blocks() {
    }

    private static Block bloc(String nom, Block bloc) {
        return BuiltInRegistries.f_256975_.register(new ResourceLocation(nom), bloc);
    }
}
