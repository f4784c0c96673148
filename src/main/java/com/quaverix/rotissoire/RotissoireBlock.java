/*
 * Runs a two-block-tall rotisserie. The lower half carries the collision cube, the model and the
 * block entity; the upper half is invisible and has a 10-pixel shape. Placement first checks that
 * there is room above, then places the upper half as a copy of the state with HALF switched.
 * Removing either half clears the other and drops the skewer. Every right-click ends in
 * useWithoutItem, which finds the lower half's block entity and then takes a skewer back, toggles
 * the power, places a skewer or slices, depending on sneaking and the main-hand item. A slice
 * happens only in a gesture callback that rechecks the block entity before giving meat.
 */
package com.quaverix.rotissoire;

import com.quaverix.Kebab;
import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Utilisable;
import com.morefood.repas.api.Gestes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Rôtissoire sur deux blocs de haut, orientée face au joueur qui la pose.
 *   1. clic-droit avec une broche crue          → pose la broche.
 *   2. clic-droit MAIN NUE                      → allume / éteint.
 *   3. la cuisson avance tant qu'elle chauffe   → viande dorée.
 *   4. clic-droit avec un couteau               → une coupe = une viande de kebab.
 *      Toutes les 3 coupes la broche repart pour une cuisson plus courte ; après
 *      la 30ᵉ elle est finie et le tube de broche est rendu.
 * Accroupi main nue : reprend une broche encore intacte.
 * {@code rendu=INVISIBLE} sur la moitié haute ; la moitié basse porte le modèle
 * et le bloc-entité.
 */
public class RotissoireBlock extends BaseEntityBlock implements Utilisable {
    /**
     * The four boolean properties copy block-entity fields and are written by its sync so the
     * model can show them; FACING and HALF come only from placement, rotation and mirroring.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;
    public static final BooleanProperty ALLUMEE = BooleanProperty.m_61465_("allumee");
    public static final BooleanProperty CHAUFFE = BooleanProperty.m_61465_("chauffe");
    /** Une broche garnie est installée. */
    public static final BooleanProperty BROCHE = BooleanProperty.m_61465_("broche");
    /** La viande est cuite (le modèle la rend dorée). */
    public static final BooleanProperty DOREE = BooleanProperty.m_61465_("doree");

    /** Moitié basse — c’est elle qui porte le bloc-entité. */
    private static final VoxelShape BAS = Block.m_49796_(0, 0, 0, 16, 16, 16);
    /** Moitié haute — forme réduite à 10 px de haut. */
    private static final VoxelShape HAUT = Block.m_49796_(0, 0, 0, 16, 10, 16);

    /**
     * Identifies the gesture played before each slice; the cut itself happens in that gesture's
     * callback.
     */
    private static final ResourceLocation TRANCHER =
        new ResourceLocation("morefood_kebab", "gestes/trancher");

    // Géométrie de la broche, en pixels.
    public static final float AXE_X = 8f;     // axe de la broche, en x du bloc...
    /**
     * Offsets are measured for a NORTH-facing block; axe() mirrors or swaps them for the other
     * facings.
     */
    public static final float AXE_Z = 5f;     //   ...et en z (proche de la façade nord)
    /**
     * Used as the world-space height of the axis: 4.5 / 16 = 0.28125 block above the base.
     */
    public static final float SUPPORT_BAS = 4.5f; // hauteur des supports (px)

    /**
     * A fresh block is the lower half, facing north, switched off, with no skewer.
     */
    public RotissoireBlock(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER)
                .m_61124_(ALLUMEE, false)
                .m_61124_(CHAUFFE, false)
                .m_61124_(BROCHE, false)
                .m_61124_(DOREE, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) {
        // All six properties must be registered here, otherwise the setValue calls in the
        // constructor and in the block entity sync would fail.
        b.m_61104_(FACING, HALF, ALLUMEE, CHAUFFE, BROCHE, DOREE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos pos = ctx.m_8083_();
        // Returning null cancels placement; this covers the case where the upper half would sit at
        // or above the height limit.
        if (pos.m_123342_() >= ctx.m_43725_().m_151558_() - 1) return null;
        // The block above must also be replaceable in this placement context, or the upper half
        // would have nowhere to go.
        if (!ctx.m_43725_().m_8055_(pos.m_7494_()).m_60629_(ctx)) return null;
        // The opposite of the player's horizontal direction, so the front with the skewer faces
        // the player.
        return this.m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // The upper half copies the placed state, with block update and client notification (flag
        // 3).
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    @Override public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Together the two halves stand 26 pixels tall.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? BAS : HAUT;
    }

    @Override public RenderShape m_7514_(BlockState state) {
        // Only the lower half draws; its model covers both blocks.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    @Override public BlockState m_6843_(BlockState state, Rotation rot) {
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }
    @Override public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring goes through the rotation derived from the current facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half gets a block entity, so every lookup from the upper half goes to the
        // position below.
        if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            return new RotissoireBlockEntity(pos, state);
        }
        return null;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client: power and cooking run on the server only and reach the client
        // through block states and the data packet.
        if (level.m_5776_()) return null;
        // The ticker is only attached when the requested type is the rotissoire block entity type.
        return m_152132_(type, Kebab.ROTISSOIRE_BE.get(),
            (lvl, pos, st, be) -> RotissoireBlockEntity.tick(lvl, pos, st, be));
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Replacing a state with one of the same block, such as a property change made by the
        // sync, must not tear the pair down.
        if (state.m_60713_(newState.m_60734_()) || level.m_5776_()) {
            super.m_6810_(state, level, pos, newState, isMoving);
            return;
        }
        BlockPos autre = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        if (level.m_8055_(autre).m_60713_(this)) {
            // Breaking the upper half destroys the lower one with drops, which calls this method
            // again there and so drops the skewer.
            if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
                level.m_46961_(autre, true);
            } else {
                // Flags 35 include 32, which suppresses the upper half's drops, so the pair yields
                // one item.
                level.m_7731_(autre, Blocks.f_50016_.m_49966_(), 35);
            }
        }
        // An untouched skewer comes back raw; once any slice is taken, only the empty tube is
        // returned.
        if (level.m_7702_(pos) instanceof RotissoireBlockEntity rot && rot.aUneBroche()) {
            m_49840_(level, pos, rot.peutReprendre()
                ? new ItemStack(Kebab.BROCHE_CRUE.get())
                : new ItemStack(Kebab.TUBE_DE_BROCHE.get()));
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Interactions on either half act on the lower half's block entity.
        BlockPos base = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos : pos.m_7495_();
        if (!(level.m_7702_(base) instanceof RotissoireBlockEntity rot)) return InteractionResult.PASS;

        ItemStack main = player.m_21205_();
        boolean avecBroche = main.m_150930_(Kebab.BROCHE_CRUE.get());
        boolean avecCouteau = main.m_150930_(Kebab.COUTEAU.get());
        boolean repriseBroche = player.m_6144_() && main.m_41619_();
        // A bare hand is always accepted, a raw skewer only when none is installed, and a knife
        // only with one installed; anything else passes so the item's own use can run.
        boolean pertinent = main.m_41619_() || (avecBroche && !rot.aUneBroche()) || (avecCouteau && rot.aUneBroche());
        if (!pertinent) return InteractionResult.PASS;

        // The client does nothing further; SUCCESS swings the arm, CONSUME does not.
        if (level.m_5776_()) return avecCouteau ? InteractionResult.CONSUME : InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer sp)) return avecCouteau ? InteractionResult.CONSUME : InteractionResult.SUCCESS;

        Vec3 pAxe = axe(level.m_8055_(base), base);
        // Tested before the bare-hand toggle, so sneaking never switches the power; with a skewer
        // already cut, nothing happens.
        if (repriseBroche) {
            if (rot.peutReprendre()) {
                rot.reprendre();
                player.m_150109_().m_150079_(new ItemStack(Kebab.BROCHE_CRUE.get()));
                level.m_6263_(null, pAxe.f_82479_, pAxe.f_82480_ + 0.5, pAxe.f_82481_,
                    SoundEvents.f_11794_, SoundSource.BLOCKS, 0.6f, 1.2f);
            }
        } else if (main.m_41619_()) {
            // The warning below only reports a missing 40 FE per tick; the switch stays on, and
            // the ticker starts heating once power arrives.
            rot.basculer();
            level.m_5594_(null, base, SoundEvents.f_12444_, SoundSource.BLOCKS, 0.5f, rot.allumee() ? 1.0f : 0.8f);
            if (rot.allumee()) {
                level.m_6263_(null, pAxe.f_82479_, pAxe.f_82480_ + 0.6, pAxe.f_82481_,
                    SoundEvents.f_11874_, SoundSource.BLOCKS, 0.25f, 1.4f);
                if (!rot.courant().suffit(RotissoireBlockEntity.FE_PAR_TICK)) {
                    player.m_5661_(Component.m_237115_("message.morefood_kebab.rotissoire.sans_courant"), true);
                }
            }
        } else if (avecBroche) {
            rot.poserBroche();
            // Players with the instabuild ability keep the skewer item.
            if (!sp.m_150110_().f_35937_) main.m_41774_(1);
            level.m_6263_(null, pAxe.f_82479_, pAxe.f_82480_ + 0.5, pAxe.f_82481_,
                SoundEvents.f_11745_, SoundSource.BLOCKS, 0.8f, 1.0f);
        } else {
            // Only reached with a knife and a skewer installed, because of the relevance check.
            trancher(level, base, rot, sp, main, pAxe);
        }
        // The server returns CONSUME even when the sneaking take-back does nothing.
        return InteractionResult.CONSUME;
    }

    /** Position monde de l'axe de la broche (façade avant selon le facing). */
    public static Vec3 axe(BlockState state, BlockPos base) {
        Direction f = state.m_61143_(FACING);
        float lx, lz;
        // Example for EAST: lx = 16 − 5 = 11 and lz = 8, so base (10, 64, 20) gives (10.6875,
        // 64.28125, 20.5). The default branch covers NORTH.
        switch (f) {
            case SOUTH -> { lx = 16f - AXE_X; lz = 16f - AXE_Z; }
            case EAST  -> { lx = 16f - AXE_Z; lz = AXE_X; }
            case WEST  -> { lx = AXE_Z;       lz = 16f - AXE_X; }
            default    -> { lx = AXE_X;       lz = AXE_Z; } // NORTH
        }
        return new Vec3(base.m_123341_() + lx / 16f, base.m_123342_() + SUPPORT_BAS / 16f, base.m_123343_() + lz / 16f);
    }

    /** Une coupe : un kebab (+ un tube de broche si la broche est finie). */
    private static void trancher(Level level, BlockPos base, RotissoireBlockEntity rot,
                                 ServerPlayer sp, ItemStack main, Vec3 pAxe) {
        // No skewer, or a skewer not yet cooked: the message depends on whether the switch is on.
        if (!rot.cuite()) {
            sp.m_5661_(Component.m_237115_(rot.allumee()
                ? "message.morefood_kebab.rotissoire.pas_cuite"
                : "message.morefood_kebab.rotissoire.eteinte"), true);
            return;
        }
        // Snapshot taken so the delayed callback can tell whether another cut or a reload happened
        // meanwhile.
        int restantAvant = rot.restant();
        Gestes.jouer(sp, TRANCHER, main.m_255036_(1), () -> {
            // The callback runs later; if the block entity was removed or replaced, it gives
            // nothing.
            if (level.m_7702_(base) != rot) return;
            // Example: restantAvant 30, then another player's cut drops restant to 29, so this
            // gesture gives nothing and one gesture never yields two cuts.
            if (rot.restant() != restantAvant || !rot.cuite()) return; // état changé pendant le geste
            // Returns true only on the last of the 30 cuts.
            boolean fini = rot.trancher();
            sp.m_150109_().m_150079_(new ItemStack(Kebab.VIANDE_KEBAB.get()));
            // The cast holds because client-side calls returned before trancher.
            ServerLevel sl = (ServerLevel) level;
            sl.m_6263_(null, pAxe.f_82479_, pAxe.f_82480_ + 0.6, pAxe.f_82481_,
                SoundEvents.f_12344_, SoundSource.BLOCKS, 0.7f, 1.0f);
            // Ten meat-item particles spread 0.2, 0.25 and 0.2 around the axis, at speed 0.03.
            sl.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_,
                    new ItemStack(Kebab.VIANDE_KEBAB.get())),
                pAxe.f_82479_, pAxe.f_82480_ + 0.6, pAxe.f_82481_, 10, 0.2, 0.25, 0.2, 0.03);
            // On the last cut the empty tube is given in addition to that cut's meat.
            if (fini) {
                sp.m_150109_().m_150079_(new ItemStack(Kebab.TUBE_DE_BROCHE.get()));
                sp.m_5661_(Component.m_237115_("message.morefood_kebab.rotissoire.finie"), true);
            }
        });
    }

    /**
     * useItemOn always defers to the default interaction, so ItemInteractionResult.utiliser ends
     * in useWithoutItem, which checks the held item itself.
     */
    @Override public InteractionResult m_6227_(BlockState st, Level lvl, BlockPos pos, Player pl, InteractionHand hand, BlockHitResult hit) { return ItemInteractionResult.utiliser(this::useItemOn, this::useWithoutItem, st, lvl, pos, pl, hand, hit); }
    protected ItemInteractionResult useItemOn(ItemStack objet, BlockState st, Level lvl, BlockPos pos, Player pl, InteractionHand hand, BlockHitResult hit) { return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION; }
    /**
     * The Utilisable hooks delegate to the same two methods, so both entry paths behave alike.
     */
    @Override public ItemInteractionResult port$avecObjet(ItemStack objet, BlockState st, Level lvl, BlockPos pos, Player pl, InteractionHand hand, BlockHitResult hit) { return useItemOn(objet, st, lvl, pos, pl, hand, hit); }
    @Override public InteractionResult port$sansObjet(BlockState st, Level lvl, BlockPos pos, Player pl, BlockHitResult hit) { return useWithoutItem(st, lvl, pos, pl, hit); }

}
