/*
 * Invisible cell block that sits beside a kebab table and holds, in its state, the direction
 * toward that table. Every behaviour is forwarded to the table at that offset: the shape comes
 * from TableBlock.forme, empty-hand clicks call TableBlock.travailler, the bottle check asks the
 * table's flaconsPermis, and removing the cell destroys the table. Right-clicks go through
 * ItemInteractionResult.utiliser, which gets useItemOn and useWithoutItem, and the port$ methods
 * expose those same two handlers.
 */
package com.quaverix.table;

import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Utilisable;
import com.morefood.sauce.SupportDeFlacons;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Cellule voisine de la table kebab. Invisible, elle renvoie les clics vers la
 * table que désigne son état ; la casser casse aussi la table.
 */
public class CelluleBlock extends Block implements SupportDeFlacons, Utilisable {

    /** Direction du bloc table, depuis cette cellule. */
    public static final DirectionProperty VERS_LA_TABLE = BlockStateProperties.f_61374_;

    public CelluleBlock(BlockBehaviour.Properties proprietes) {
        super(proprietes);
        // The default state points east until something sets another direction.
        m_49959_(f_49792_.m_61090_().m_61124_(VERS_LA_TABLE, Direction.EAST));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
        constructeur.m_61104_(VERS_LA_TABLE);
    }

    @Override
    public VoxelShape m_5940_(BlockState etat, BlockGetter monde, BlockPos pos,
                              CollisionContext contexte) {
        // The table's shape is looked up with a direction derived from VERS_LA_TABLE, so the cell
        // reuses the table's shapes and never defines its own.
        return TableBlock.forme(etat.m_61143_(VERS_LA_TABLE).m_122428_());
    }

    @Override
    public RenderShape m_7514_(BlockState etat) {
        return RenderShape.INVISIBLE;
    }

    // ---- le support des flacons ----

    /**
     * Délègue à la table désignée par la cellule située sous {@code dessus} ;
     * sans table au bout, les flacons sont permis.
     */
    @Override
    public boolean flaconsPermis(BlockGetter monde, BlockPos dessus) {
        // The cell read is the one directly under dessus, not this block's own position. For a
        // cell at P with VERS_LA_TABLE = NORTH, the table is checked at P offset one block north.
        BlockPos table = table(monde.m_8055_(dessus.m_7495_()), dessus.m_7495_());
        // If no TableBlock is found at that position, for example because the table is gone,
        // bottles are allowed.
        return !(monde.m_8055_(table).m_60734_()
                instanceof TableBlock bloc) || bloc.flaconsPermis(monde, dessus);
    }

    /** Le bloc table que cette cellule désigne par son état. */
    private static BlockPos table(BlockState etat, BlockPos pos) {
        return pos.m_121945_(etat.m_61143_(VERS_LA_TABLE));
    }

    protected InteractionResult useWithoutItem(BlockState etat, Level monde, BlockPos pos,
                                               Player joueur, BlockHitResult vise) {
        // Un clic main vide fait travailler la table désignée.
        BlockPos table = table(etat, pos);
        // The table may have been removed; in that case PASS is returned and the click is not
        // consumed.
        if (monde.m_8055_(table).m_60734_() instanceof TableBlock bloc) {
            return bloc.travailler(monde, table, joueur, 1);
        }
        return InteractionResult.PASS;
    }

    // ---- rotation : la cellule tourne avec sa table ----

    @Override
    public BlockState m_6843_(BlockState etat, Rotation rotation) {
        // Rotating the stored direction keeps the cell pointing at the table when the whole
        // structure is rotated.
        return etat.m_61124_(VERS_LA_TABLE, rotation.m_55954_(etat.m_61143_(VERS_LA_TABLE)));
    }

    @Override
    public BlockState m_6943_(BlockState etat, Mirror miroir) {
        // Mirroring goes through the state's rotation handling, so the direction is updated in the
        // same way as above.
        return etat.m_60717_(miroir.m_54846_(etat.m_61143_(VERS_LA_TABLE)));
    }

    // ---- casser une cellule casse tout l'ensemble ----

    @Override
    public void m_6810_(BlockState etat, Level monde, BlockPos pos, BlockState nouvel, boolean deplace) {
        // Nothing cascades when the new state is the same block, as after a rotation, or on the
        // client side; only a real replacement on the server breaks the table.
        if (!etat.m_60713_(nouvel.m_60734_()) && !monde.m_5776_()) {
            BlockPos table = table(etat, pos);
            if (monde.m_8055_(table).m_60734_() instanceof TableBlock) {
                // The cell's old state still gives the table position here, because this runs
                // before super.
                monde.m_46961_(table, true);
            }
        }
        // The superclass removal runs last, after the cascade.
        super.m_6810_(etat, monde, pos, nouvel, deplace);
    }

    // ---- clic droit ----

    @Override
    public InteractionResult m_6227_(BlockState etat, Level monde, BlockPos pos, Player joueur,
                                     InteractionHand main, BlockHitResult vise) {
        return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, etat, monde, pos, joueur,
                main, vise);
    }

    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState etat, Level monde,
                                              BlockPos pos, Player joueur, InteractionHand main,
                                              BlockHitResult vise) {
        // Every held item returns PASS_TO_DEFAULT_BLOCK_INTERACTION, so the cell has no
        // item-specific behaviour.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState etat, Level monde, BlockPos pos,
                                                Player joueur, InteractionHand main, BlockHitResult vise) {
        // Public entry point that forwards to the protected handler unchanged.
        return useItemOn(objet, etat, monde, pos, joueur, main, vise);
    }

    public InteractionResult port$sansObjet(BlockState etat, Level monde, BlockPos pos, Player joueur,
                                            BlockHitResult vise) {
        // Same forwarding for the empty-hand handler.
        return useWithoutItem(etat, monde, pos, joueur, vise);
    }
}
