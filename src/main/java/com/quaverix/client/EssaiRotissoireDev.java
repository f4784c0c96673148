/*
 * Runs a scripted rotisserie session from the client tick and logs the rotisserie's state along
 * the way. On tick 80, preparer places the block, puts the player in front of it and fills ETAPES,
 * which then runs one step per tick. From tick 81 on, each tick also queues a server task that
 * pushes energy into the block's capability. Steps place the raw skewer, light it, try an early
 * cut, wait through cooking and a night view, cut three times, re-cook, cut again and take a side
 * view. Server reads happen only inside surLeServeur tasks.
 */
package com.quaverix.client;

import com.quaverix.Kebab;
import com.quaverix.rotissoire.RotissoireBlock;
import com.quaverix.rotissoire.RotissoireBlockEntity;
import com.mojang.logging.LogUtils;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.ClientTickEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * Parcourt la boucle broche -> cuisson -> decoupe, avec photos.
 *
 * <p>Actif via la propriete JVM {@code -Dmorefood_kebab.rotissoire}. L'energie est injectee a
 * chaque tick sur la capacite du bloc ; l'etat de la rotissoire est ecrit dans le journal.
 */
public final class EssaiRotissoireDev {
    private static final String PROPRIETE = "morefood_kebab.rotissoire";
    private static final Logger JOURNAL = LogUtils.getLogger();

    /**
     * One step runs per tick from index 0, so each idle entry is a one-tick delay.
     */
    private static final List<Runnable> ETAPES = new ArrayList<>();
    private static int tick;
    /**
     * Set once in preparer; the energy feed, aiming, clicks and logging are all relative to this
     * position.
     */
    private static BlockPos bas;

    private EssaiRotissoireDev() {
    }

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.m_91087_();
        if (System.getProperty(PROPRIETE) == null || jeu.f_91074_ == null
                || jeu.f_91073_ == null) {
            return;
        }
        jeu.f_91066_.f_92126_ = false;
        if (jeu.f_91080_ != null) {
            jeu.m_91152_(null);
        }
        tick++;
        if (tick == 80) {
            preparer();
        }
        // Une fois le bloc pose, on l'alimente en energie a chaque tick.
        if (tick > 80 && bas != null) {
            surLeServeur(joueur -> {
                IEnergyStorage energie = Caps.get(joueur.m_9236_(),
                        Capabilities.EnergyStorage.BLOCK, bas, Direction.SOUTH);
                // The lookup may return null, for instance before the queued placement task has
                // run, so the feed is skipped then.
                if (energie != null) {
                    energie.receiveEnergy(200, false);
                }
            });
        }
        if (tick > 80 && !ETAPES.isEmpty()) {
            ETAPES.remove(0).run();
        }
    }

    private static void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ETAPES.add(() -> {
            });
        }
    }

    private static void preparer() {
        Minecraft jeu = Minecraft.m_91087_();
        BlockPos pieds = jeu.f_91074_.m_20183_();
        // The position is read once from the player's block position at tick 80.
        bas = pieds.m_5484_(Direction.SOUTH, 2); // deux blocs au sud du joueur

        surLeServeur(joueur -> {
            MinecraftServer serveur = joueur.m_20194_();
            serveur.m_129827_(Difficulty.PEACEFUL, true);
            serveur.m_129783_().m_8615_(6000L);
            ServerLevel niveau = joueur.m_284548_();
            // Resets a 7 by 3 by 5 box (105 positions) around bas to one default block state, so
            // the block and the player's spot are open.
            for (BlockPos p : BlockPos.m_121940_(
                    bas.m_7918_(-3, 0, -1), bas.m_7918_(3, 2, 3))) {
                niveau.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            }
            BlockState etat = Kebab.ROTISSOIRE.get().m_49966_()
                    .m_61124_(RotissoireBlock.FACING, Direction.NORTH);
            niveau.m_7731_(bas, etat, 3);
            // Runs the block's placement hook as if the player had placed it, with an empty stack.
            etat.m_60734_().m_6402_(niveau, bas, etat, joueur, ItemStack.f_41583_);
            joueur.m_143403_(GameType.SURVIVAL);
            // Joueur place devant la rotissoire.
            joueur.m_6021_(bas.m_123341_() + 0.5, bas.m_123342_(), bas.m_123343_() - 1.3);
            joueur.m_150109_().f_35977_ = 0;
            joueur.m_150109_().m_6836_(0, new ItemStack(Kebab.BROCHE_CRUE.get()));
        });
        attendre(10);

        // Selection de la premiere case cote client.
        ETAPES.add(() -> Minecraft.m_91087_().f_91074_.m_150109_().f_35977_ = 0);

        // 1. Pose de la broche crue sur la rotissoire vide.
        ETAPES.add(() -> regarder(new Vec3(0.5, 0.75, 0.35)));
        attendre(3);
        ETAPES.add(() -> photo("rot_0_vide"));
        ETAPES.add(EssaiRotissoireDev::cliquer);
        attendre(5);
        ETAPES.add(() -> photo("rot_1_broche_crue"));

        // 2. Allumage par un second clic.
        ETAPES.add(EssaiRotissoireDev::cliquer);
        attendre(20);
        ETAPES.add(() -> photo("rot_2_allumee"));

        // 3. Tentative premature avec le couteau.
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_150109_().m_6836_(0,
                new ItemStack(Kebab.COUTEAU.get()))));
        attendre(3);
        ETAPES.add(EssaiRotissoireDev::cliquer);
        attendre(3);
        ETAPES.add(() -> photo("rot_3_trop_tot"));

        // 4. Cuisson, avec photos en cours de route et de nuit.
        attendre(480);
        ETAPES.add(() -> photo("rot_4_cuisson_1"));
        attendre(400);
        ETAPES.add(() -> photo("rot_5_cuisson_2"));
        // Time 18000 for the night photo, then back to 6000, the value set during preparer.
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_20194_().m_129783_().m_8615_(18000L)));
        attendre(5);
        ETAPES.add(() -> photo("rot_6_nuit"));
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_20194_().m_129783_().m_8615_(6000L)));
        attendre(340);
        ETAPES.add(() -> photo("rot_7_cuite"));
        ETAPES.add(() -> surLeServeur(joueur -> journal("cuite ?")));

        // 5. Trois decoupes en serie, inspectees cote serveur.
        for (int c = 1; c <= 3; c++) {
            // A copy of c, so each lambda logs its own cut number.
            final int num = c;
            ETAPES.add(EssaiRotissoireDev::cliquer);
            // The first cut has 24 idle ticks spread around four photos, 28 steps in all, against
            // 26 idle ticks for the other two.
            if (c == 1) {
                // Premiere decoupe photographiee pas a pas.
                attendre(6);
                ETAPES.add(() -> photo("rot_8a_lame_haut"));
                attendre(4);
                ETAPES.add(() -> photo("rot_8b_avant_fin"));
                attendre(2);
                ETAPES.add(() -> photo("rot_8c_fin"));
                attendre(2);
                ETAPES.add(() -> photo("rot_8d_apres_fin"));
                attendre(10);
            } else {
                attendre(26);
            }
            ETAPES.add(() -> photo("rot_9_coupe_" + num));
            ETAPES.add(() -> surLeServeur(joueur -> journal("coupe " + num)));
        }

        // 6. Recuisson, puis nouvelle decoupe.
        attendre(160);
        ETAPES.add(() -> photo("rot_10_recuit_moitie"));
        attendre(160);
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_6021_(bas.m_123341_() + 0.5,
                bas.m_123342_(), bas.m_123343_() - 1.3)));
        attendre(5);
        ETAPES.add(() -> regarder(new Vec3(0.5, 0.75, 0.35)));
        attendre(2);
        ETAPES.add(EssaiRotissoireDev::cliquer);
        attendre(26);
        ETAPES.add(() -> surLeServeur(joueur -> journal("apres recuisson")));
        ETAPES.add(() -> photo("rot_11_recoupee"));
        // Vue de cote.
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_6021_(bas.m_123341_() - 1.0,
                bas.m_123342_(), bas.m_123343_() - 0.8)));
        attendre(5);
        ETAPES.add(() -> regarder(new Vec3(0.5, 0.8, 0.4)));
        attendre(3);
        ETAPES.add(() -> photo("rot_12_de_cote"));
        // The last queued step, so it runs after the side-view photo.
        ETAPES.add(jeu::m_91395_);
    }

    /**
     * Reads the server player and the block entity at bas directly, so it must run on the server
     * thread, which is why every call sits inside a surLeServeur task. It logs cooking, cuts,
     * remaining and the count of kebab meat in the player's inventory.
     */
    private static void journal(String quand) {
        Minecraft jeu = Minecraft.m_91087_();
        IntegratedServer serveur = jeu.m_91092_();
        ServerPlayer joueur = serveur.m_6846_().m_11259_(jeu.f_91074_.m_20148_());
        RotissoireBlockEntity r = (RotissoireBlockEntity) joueur.m_9236_().m_7702_(bas);
        JOURNAL.info("Essai rotissoire ({}) : cuisson {}, coupes {}, restant {}, inventaire viande {}",
                quand, r.cuisson(), r.coupes(), r.restant(),
                joueur.m_150109_().m_18947_(Kebab.VIANDE_KEBAB.get()));
    }

    private static void regarder(Vec3 dansLaCase) {
        Minecraft jeu = Minecraft.m_91087_();
        Vec3 cible = Vec3.m_82528_(bas).m_82549_(dansLaCase);
        Vec3 d = cible.m_82546_(jeu.f_91074_.m_146892_());
        // Yaw is atan2(dz, dx) in degrees minus 90, and pitch is the negated elevation angle. A
        // target due south of the eye gives a yaw of 0, and one below it gives a positive pitch.
        jeu.f_91074_.m_146922_((float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * 57.2957763671875) - 90f);
        jeu.f_91074_.m_146926_((float) -(Mth.m_14136_(d.f_82480_,
                Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 57.2957763671875));
    }

    private static void cliquer() {
        Minecraft jeu = Minecraft.m_91087_();
        // The hit lands on the north face at (0.5, 0.75, 0.3) within the block, on the side the
        // player stands.
        BlockHitResult vise = new BlockHitResult(
                Vec3.m_82528_(bas).m_82520_(0.5, 0.75, 0.3), Direction.NORTH, bas, false);
        jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND, vise);
    }

    private static void photo(String nom) {
        Minecraft jeu = Minecraft.m_91087_();
        Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(),
                message -> {
                });
    }

    private static void surLeServeur(Consumer<ServerPlayer> action) {
        Minecraft jeu = Minecraft.m_91087_();
        IntegratedServer serveur = jeu.m_91092_();
        UUID id = jeu.f_91074_.m_20148_();
        // The player is resolved by UUID when the task runs, so the action gets the current server
        // player object.
        serveur.execute(() -> action.accept(serveur.m_6846_().m_11259_(id)));
    }
}
