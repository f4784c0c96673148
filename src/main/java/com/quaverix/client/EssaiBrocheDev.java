package com.quaverix.client;

import com.quaverix.Kebab;
import com.quaverix.table.TableBlock;
import com.mojang.logging.LogUtils;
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
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * Essai de développement de la broche, actif seulement avec {@code -Dmorefood_kebab.broche}.
 *
 * <p>Quatre-vingts ticks après l'entrée dans le monde, il prépare une table devant le joueur, puis joue une
 * étape par tick client : pose du tube, enfilage de la viande, coupes au couteau et reprise à main vide, avec
 * des captures d'écran en chemin. Il ferme le jeu à la fin.
 */
public final class EssaiBrocheDev {

    private EssaiBrocheDev() {}

    /** Propriété système qui active l'essai. */
    private static final String PROPRIETE = "morefood_kebab.broche";
    private static final Logger JOURNAL = LogUtils.getLogger();

    private static final List<Runnable> ETAPES = new ArrayList<>();
    private static int tick;
    /** Position de la table, à deux blocs au sud du joueur. */
    private static BlockPos table;

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.m_91087_();
        // Nothing runs, and tick does not advance, until both a player and a level exist.
        if (System.getProperty(PROPRIETE) == null || jeu.f_91074_ == null || jeu.f_91073_ == null) {
            return;
        }

        // This runs every tick. Closing any open screen keeps it from blocking the clicks and
        // screenshots.
        jeu.f_91066_.f_92126_ = false;
        if (jeu.f_91080_ != null) {
            jeu.m_91152_(null);
        }

        tick++;
        if (tick == 80) {
            preparer();
        }

        // One step runs per tick from tick 81 onward. Once the list is empty, nothing more runs.
        if (tick > 80 && !ETAPES.isEmpty()) {
            ETAPES.remove(0).run();
        }
    }

    /** Ajoute des étapes vides : un tick d'attente chacune. */
    private static void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ETAPES.add(() -> {});
        }
    }

    /** Le point visé sur la table. */
    private static Vec3 place() {
        Minecraft jeu = Minecraft.m_91087_();
        return TableBlock.sur(table, jeu.f_91073_.m_8055_(table), 0);
    }

    private static void preparer() {
        Minecraft jeu = Minecraft.m_91087_();
        BlockPos pieds = jeu.f_91074_.m_20183_();
        table = pieds.m_5484_(Direction.SOUTH, 2);

        // Server changes are queued on the integrated server's thread, so they land after this
        // tick. The wait that follows lets them reach the client.
        surLeServeur(joueur -> {
            MinecraftServer serveur = joueur.m_20194_();
            serveur.m_129827_(Difficulty.PEACEFUL, true);
            // Midi.
            serveur.m_129783_().m_8615_(6000L);

            ServerLevel niveau = joueur.m_284548_();
            // This clears a 7 × 3 × 5 block volume around the table before it is placed.
            for (BlockPos position : BlockPos.m_121940_(table.m_7918_(-3, 0, -1), table.m_7918_(3, 2, 3))) {
                niveau.m_7731_(position, Blocks.f_50016_.m_49966_(), 3);
            }
            BlockState etat = Kebab.TABLE.get().m_49966_().m_61124_(TableBlock.FACING, Direction.NORTH);
            niveau.m_7731_(table, etat, 3);
            // Appel à la main, comme si le joueur avait posé le bloc.
            etat.m_60734_().m_6402_(niveau, table, etat, joueur, ItemStack.f_41583_);

            joueur.m_143403_(GameType.SURVIVAL);
            // The player is placed one block north of the table, facing south toward it.
            joueur.m_6021_(table.m_123341_() + 0.5, table.m_123342_(), table.m_123343_() - 1.0);
            // Selecting slot 0 and filling it puts the item in the main hand.
            joueur.m_150109_().f_35977_ = 0;
            joueur.m_150109_().m_6836_(0, new ItemStack(Kebab.TUBE_DE_BROCHE.get()));
        });

        attendre(10);

        // --- Pose du tube.
        ETAPES.add(() -> regarder(place().m_82520_(0, 0.35, 0)));
        attendre(3);
        ETAPES.add(EssaiBrocheDev::cliquer);
        attendre(4);
        ETAPES.add(() -> photo("broche_0_tube"));

        // --- La viande : treize morceaux enfilés un à un.
        ETAPES.add(() -> surLeServeur(joueur ->
                joueur.m_150109_().m_6836_(0, new ItemStack(Kebab.MOUTON_MARINE.get(), 13))));
        attendre(3);
        for (int m = 1; m <= 13; m++) {
            // This copy lets the lambda capture n, since m changes.
            int n = m;
            ETAPES.add(EssaiBrocheDev::cliquer);
            if (n == 1) {
                // Photos du geste du premier morceau : main levée, puis poussée.
                attendre(7);
                ETAPES.add(() -> photo("broche_1a_geste_leve"));
                attendre(5);
                ETAPES.add(() -> photo("broche_1b_geste_pousse"));
                attendre(14);
            } else {
                attendre(26);
            }
            if (n == 1 || n == 6 || n == 12) {
                ETAPES.add(() -> photo("broche_2_" + n + "_morceaux"));
            }
        }

        // --- Le couteau : trois coupes.
        ETAPES.add(() -> surLeServeur(joueur ->
                JOURNAL.info("Essai broche : apres 13 clics, en main {}", joueur.m_21205_())));
        ETAPES.add(() -> surLeServeur(joueur ->
                joueur.m_150109_().m_6836_(0, new ItemStack(Kebab.COUTEAU.get()))));
        attendre(3);
        for (int p = 1; p <= 3; p++) {
            int n = p;
            ETAPES.add(EssaiBrocheDev::cliquer);
            if (n == 1) {
                // Photos du geste de la première coupe : haut, bas, remontée.
                attendre(6);
                ETAPES.add(() -> photo("broche_3a_couteau_haut"));
                attendre(5);
                ETAPES.add(() -> photo("broche_3b_couteau_bas"));
                attendre(3);
                ETAPES.add(() -> photo("broche_3c_couteau_remonte"));
                attendre(20);
            } else {
                attendre(36);
            }
            ETAPES.add(() -> photo("broche_4_taille_" + n));
        }

        // --- Vue au ras du plateau, en spectateur, regard à l'horizontale.
        ETAPES.add(() -> surLeServeur(joueur -> {
            joueur.m_143403_(GameType.SPECTATOR);
            // The eyes land 0.02 above the table top.
            joueur.m_6021_(table.m_123341_() + 0.5, table.m_123342_() + TableBlock.PLATEAU + 0.02 - joueur.m_20192_(),
                    table.m_123343_() - 0.7);
        }));
        attendre(5);
        ETAPES.add(() -> {
            Minecraft j = Minecraft.m_91087_();
            // Yaw 0 with pitch 0 looks horizontally south, toward the table.
            j.f_91074_.m_146922_(0.0f);
            j.f_91074_.m_146926_(0.0f);
        });
        attendre(3);
        ETAPES.add(() -> photo("broche_5_au_ras"));

        // --- Reprise à main vide, accroupi.
        ETAPES.add(() -> surLeServeur(joueur -> {
            joueur.m_143403_(GameType.SURVIVAL);
            joueur.m_6021_(table.m_123341_() + 0.5, table.m_123342_(), table.m_123343_() - 1.0);
        }));
        attendre(5);
        ETAPES.add(() -> regarder(place().m_82520_(0, 0.35, 0)));
        ETAPES.add(() -> surLeServeur(joueur -> {
            joueur.m_150109_().m_6836_(0, ItemStack.f_41583_);
            joueur.m_20260_(true);
        }));
        attendre(2);
        ETAPES.add(EssaiBrocheDev::cliquer);
        attendre(4);
        ETAPES.add(() -> surLeServeur(joueur -> {
            joueur.m_20260_(false);
            JOURNAL.info("Essai broche : reprise -> en main {}", joueur.m_21205_());
        }));
        attendre(10);
        ETAPES.add(() -> photo("broche_6_tache_seule"));
        // This is the last step, and it closes the game.
        ETAPES.add(() -> jeu.m_91395_());
    }

    /** Tourne le regard du joueur vers la cible. */
    private static void regarder(Vec3 cible) {
        Minecraft jeu = Minecraft.m_91087_();
        Vec3 d = cible.m_82546_(jeu.f_91074_.m_146892_());
        // The constant converts radians to degrees. For a target due south (dx 0, dz 1), atan2
        // gives 90°, so the yaw is 0.
        jeu.f_91074_.m_146922_((float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * 57.2957763671875) - 90.0f);
        // Pitch is negative when the target is above the eyes.
        jeu.f_91074_.m_146926_((float) -(Mth.m_14136_(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 57.2957763671875));
    }

    /** Clic droit simulé sur le dessus de la table, par le mode de jeu du client. */
    private static void cliquer() {
        Minecraft jeu = Minecraft.m_91087_();
        // This is a hit on the upper face at the table point. Only the client's interaction call
        // is used, not a real mouse click.
        BlockHitResult vise = new BlockHitResult(place(), Direction.UP, table, false);
        jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND, vise);
    }

    private static void photo(String nom) {
        Minecraft jeu = Minecraft.m_91087_();
        Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(), message -> {});
    }

    private static void surLeServeur(Consumer<ServerPlayer> action) {
        Minecraft jeu = Minecraft.m_91087_();
        IntegratedServer serveur = jeu.m_91092_();
        UUID id = jeu.f_91074_.m_20148_();
        // The player is looked up by UUID on the server thread, where the action also runs.
        serveur.execute(() -> action.accept(serveur.m_6846_().m_11259_(id)));
    }
}
