package com.quaverix.rotissoire;

import com.quaverix.Kebab;
import com.morefood.cuisine.Courant;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * Bloc-entité de la rôtissoire : courant interne, interrupteur, broche et
 * avancement de la cuisson. Chauffe si "allumée" ET assez de courant. Broche
 * garnie → cuisson progressive par paliers, relayée dans le BlockState
 * `doree` pour le modèle une fois cuite.
 */
public class RotissoireBlockEntity extends BlockEntity {
    /**
     * A full spit re-cooks after cuts 3, 6 … 27, which is 9 times. That is 1200 + 9 × 300 = 3900
     * heated ticks.
     */
    public static final int COUPES_PAR_BROCHE = 30; // 1 kebab par coupe
    public static final int COUPES_PAR_CUISSON = 3; // tranches par cuisson
    public static final int CUISSON_PREMIERE = 1200; // ~60 s à la 1re cuisson
    public static final int CUISSON_REPRISE = 300;   // ~15 s aux cuissons suivantes
    public static final int FE_PAR_TICK = 40;
    /**
     * 40 × 400 = 16000 FE, which is 400 heated ticks. The first cook alone needs 48000 FE, so the
     * buffer must be refilled during it.
     */
    public static final int CAPACITE_FE = FE_PAR_TICK * 400;

    /** Courant interne. */
    private final Courant courant = new Courant(CAPACITE_FE, this::m_6596_);
    private boolean chauffe;      // allumée et alimentée au dernier tick
    private boolean allumee;      // interrupteur main-nue
    private boolean broche;       // une broche est installée
    private int restant;          // coupes restantes de la broche en cours
    private int coupes;           // tranches depuis la dernière cuisson
    private float cuisson;        // 0..1 (1 = cuite, viande dorée)
    private int duree = CUISSON_PREMIERE; // durée de la cuisson en cours (ticks)
    /** Seuils de cuisson (croissants) qui délimitent les paliers. */
    public static final float[] PALIERS = {0.35f, 0.7f, 1.0f};

    /** Angle de rotation de la broche. */
    public float angle;
    public long dernierRendu;
    /** Instant de la dernière émission d'effets. */
    public long derniersEffets;

    public RotissoireBlockEntity(BlockPos pos, BlockState state) {
        super(Kebab.ROTISSOIRE_BE.get(), pos, state);
    }

    public boolean allumee() { return allumee; }
    public boolean chauffe() { return chauffe; }
    public Courant courant() { return courant; }
    public boolean aUneBroche() { return broche; }
    public int restant() { return restant; }
    public int coupes() { return coupes; }
    public float cuisson() { return cuisson; }
    /**
     * Needs a spit: once a spit is finished, cuisson stays at 1 but nothing counts as cooked.
     */
    public boolean cuite() { return broche && cuisson >= 1f; }
    /** Palier de cuisson atteint (0..3). */
    public int palier() {
        int p = 0;
        while (p < PALIERS.length && cuisson >= PALIERS[p]) p++;
        return p;
    }

    // --- runtime (serveur) -------------------------------------------------

    void basculer() { allumee = !allumee; diffuser(); }

    /** Pose de la broche : prête pour une nouvelle séance (30 coupes, broche crue). */
    void poserBroche() {
        // Resets every counter, including duree back to the long first cook.
        broche = true; restant = COUPES_PAR_BROCHE; coupes = 0; cuisson = 0f;
        duree = CUISSON_PREMIERE; diffuser();
    }

    /** Une broche de 30 coupes ne se reprend à main nue que NEUVE (rien tranché). */
    boolean peutReprendre() { return broche && restant == COUPES_PAR_BROCHE && coupes == 0; }
    void reprendre() { broche = false; diffuser(); }

    /** Une coupe : retire un kebab. À la 3ᵉ coupe la broche repasse au feu
     *  (cuisson courte). Au bout de la 30ᵉ elle est FINIE (broche rendue vide).
     *  Renvoie true si la broche vient d'être finie. */
    boolean trancher() {
        restant--;
        coupes++;
        // The end is checked before the re-cook, so the 30th cut, also a multiple of 3, finishes
        // the spit instead of re-cooking it.
        if (restant <= 0) {
            broche = false; coupes = 0; diffuser();
            return true;
        }
        if (coupes >= COUPES_PAR_CUISSON) {
            // cuisson 0 makes cuite() false, which blocks cutting for the next 300 ticks.
            coupes = 0; cuisson = 0f; duree = CUISSON_REPRISE; // re-cuisson rapide
        }
        diffuser();
        return false;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, RotissoireBlockEntity be) {
        // Heating needs the switch on and enough energy for one tick.
        boolean chauffe = be.allumee && be.courant.suffit(FE_PAR_TICK);
        // Also resyncs when the block state lags the fields, for example after a load.
        if (chauffe != be.chauffe
                || state.m_61143_(RotissoireBlock.ALLUMEE) != be.allumee
                || state.m_61143_(RotissoireBlock.BROCHE) != be.broche
                || state.m_61143_(RotissoireBlock.DOREE) != be.cuite()) {
            be.chauffe = chauffe;
            be.diffuser();
        }
        if (!chauffe) return;
        // Energy is drawn every heated tick, even with no spit or with fully cooked meat.
        be.courant.consommer(FE_PAR_TICK);
        if (be.broche && be.cuisson < 1f) {
            int p = be.palier();
            // Each tick adds 1/1200 ≈ 0.00083 on a first cook, or 1/300 ≈ 0.0033 on a re-cook. The
            // value is capped at 1.
            be.cuisson = Math.min(1f, be.cuisson + 1f / be.duree);
            be.m_6596_(); // persiste la progression
            // Syncs only when a tier is crossed, not every tick. Reaching 1.0 sets DOREE.
            if (be.palier() != p) be.diffuser(); // changement de palier → resynchronise
        }
    }

    /** Synchronise toutes les propriétés du bloc : état éteint/allumé + une
     *  broche installée + cuisson (doree), BE poussé au client. Conserve les
     *  autres propriétés (facing, half) via {@code etat.m_61124_}. */
    private void diffuser() {
        m_6596_();
        // On the client, or before a level is attached, the change is only marked for saving.
        if (f_58857_ == null || f_58857_.m_5776_()) return;
        BlockState etat = m_58900_();
        BlockState nouvel = etat
                .m_61124_(RotissoireBlock.ALLUMEE, allumee)
                .m_61124_(RotissoireBlock.CHAUFFE, chauffe)
                .m_61124_(RotissoireBlock.BROCHE, broche)
                .m_61124_(RotissoireBlock.DOREE, cuite());
        // Writing a state with the same block goes through the same-block guard in m_6810_.
        // Otherwise a plain block update pushes the block entity data.
        if (nouvel != etat && etat.m_60713_(Kebab.ROTISSOIRE.get())) {
            f_58857_.m_7731_(f_58858_, nouvel, 3);
        } else {
            f_58857_.m_7260_(f_58858_, etat, etat, 3);
        }
    }

    // --- sauvegarde / sync -------------------------------------------------

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        this.allumee = tag.m_128471_("allumee");
        this.chauffe = tag.m_128471_("chauffe");
        // Missing keys read as 0 or false.
        this.courant.poser(tag.m_128451_("courant"));
        this.broche = tag.m_128471_("broche");
        this.restant = tag.m_128451_("restant");
        this.coupes = tag.m_128451_("coupes");
        this.cuisson = tag.m_128457_("cuisson");
        // Saves without duree fall back to the first-cook length.
        this.duree = tag.m_128441_("duree") ? tag.m_128451_("duree") : CUISSON_PREMIERE;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_("allumee", allumee);
        tag.m_128379_("chauffe", chauffe);
        tag.m_128405_("courant", courant.getEnergyStored());
        tag.m_128379_("broche", broche);
        tag.m_128405_("restant", restant);
        tag.m_128405_("coupes", coupes);
        tag.m_128350_("cuisson", cuisson);
        tag.m_128405_("duree", duree);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = super.m_5995_();
        // The update tag carries the full save data, so the client sees cuisson and the counters.
        m_183515_(tag);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /** Couvre le bloc et celui du dessus, avec une marge. */
    @Override
    public AABB getRenderBoundingBox() {
        // The block plus the one above it, widened by 0.25 on each side: 1.5 × 2.5 × 1.5.
        return new AABB(m_58899_()).m_82363_(0, 1.0, 0).m_82400_(0.25);
    }
}
