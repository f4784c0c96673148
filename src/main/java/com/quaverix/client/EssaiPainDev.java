/*
 * Builds a bread and flatbread scene and then plays it back one step per client tick. On tick 80,
 * preparer sets the table position, queues the world setup on the integrated server and fills
 * ETAPES once. From tick 81 on, each tick removes the first queued Runnable and runs it. attendre
 * adds no-op steps, so a delay of n steps is n ticks. Inventory and world edits go through
 * surLeServeur, while aiming, clicks and screenshots run on the client, and every step reads the
 * shared table field.
 */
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/**
 * Essai de la preparation du pain, avec photos apres chaque moment cle.
 *
 * <p>Une file d'etapes s'execute tick par tick cote client. Active par la propriete JVM
 * {@code -Dmorefood_kebab.pain}.
 */
public final class EssaiPainDev {
    private static final String PROPRIETE = "morefood_kebab.pain";
    private static final Logger JOURNAL = LogUtils.getLogger();

    /**
     * Shared FIFO of steps: index 0 is always the next to run, and the queue is consumed at one
     * entry per tick.
     */
    private static final List<Runnable> ETAPES = new ArrayList<>();
    /**
     * Counts only ticks where the property is set and both checked client fields are non-null, so
     * the 80-tick start delay is measured from then.
     */
    private static int tick;
    /**
     * Stays null until preparer runs at tick 80; place and cliquer must not run before that.
     */
    private static BlockPos table;

    private EssaiPainDev() {
    }

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.m_91087_();
        if (System.getProperty(PROPRIETE) == null || jeu.f_91074_ == null
                || jeu.f_91073_ == null) {
            // Returning here also freezes tick, so the script pauses rather than skips while the
            // player or level is absent.
            return;
        }
        jeu.f_91066_.f_92126_ = false;
        if (jeu.f_91080_ != null) {
            jeu.m_91152_(null);
        }
        tick++;
        // Equality rather than a threshold makes preparer run exactly once, since tick only grows.
        if (tick == 80) {
            preparer();
        }
        if (tick > 80 && !ETAPES.isEmpty()) {
            // Only one step per tick, so an idle step from attendre costs exactly one tick.
            ETAPES.remove(0).run();
        }
    }

    /**
     * Queues the given number of empty Runnables; zero or a negative count queues nothing.
     */
    private static void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ETAPES.add(() -> {
            });
        }
    }

    /** Le point de visee d'une cellule de la table (0 = premiere cellule, 1 = seconde). */
    private static Vec3 place(int n) {
        Minecraft jeu = Minecraft.m_91087_();
        // The block state is read at call time, so the aim point depends on the table as it is
        // now.
        return TableBlock.sur(table, jeu.f_91073_.m_8055_(table), n);
    }

    /** Met une copie de la pile dans la premiere case cote serveur, puis attend trois ticks. */
    private static void tenir(ItemStack pile) {
        // The copy is taken inside the step, each time it runs, so the caller's stack is never
        // placed itself; the shared empty stack is passed in several times this way.
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_150109_().m_6836_(0,
                pile.m_41777_())));
        attendre(3);
    }

    private static void preparer() {
        Minecraft jeu = Minecraft.m_91087_();
        BlockPos pieds = jeu.f_91074_.m_20183_();
        // Two blocks south of the player's feet, read once here; every later step uses this
        // position even if the player moves.
        table = pieds.m_5484_(Direction.SOUTH, 2);

        // This server task is queued right away, not through ETAPES, and it reads the table field
        // set just above.
        surLeServeur(joueur -> {
            MinecraftServer serveur = joueur.m_20194_();
            serveur.m_129827_(Difficulty.PEACEFUL, true);
            serveur.m_129783_().m_8615_(6000L);
            serveur.m_129783_().m_8606_(6000, 0, false, false);
            ServerLevel niveau = joueur.m_284548_();
            // The box runs from (-3,0,-1) to (3,2,3) around the table, 7 by 3 by 5, which is 105
            // positions, all reset to one default block state before the table is placed.
            for (BlockPos p : BlockPos.m_121940_(
                    table.m_7918_(-3, 0, -1), table.m_7918_(3, 2, 3))) {
                niveau.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            }
            BlockState etat = Kebab.TABLE.get().m_49966_()
                    .m_61124_(TableBlock.FACING, Direction.NORTH);
            niveau.m_7731_(table, etat, 3);
            // Runs the block's placement hook with the player and an empty stack, as a real
            // placement would.
            etat.m_60734_().m_6402_(niveau, table, etat, joueur, ItemStack.f_41583_);
            joueur.m_143403_(GameType.SURVIVAL);
            // Puts the player at the table's x, at its y, one block to its north, using the
            // block's integer coordinates.
            joueur.m_6021_(table.m_123341_(), table.m_123342_(), table.m_123343_() - 1.0);
            joueur.m_150109_().f_35977_ = 0;
        });
        // Ten idle ticks let the server task finish before the first aiming step.
        attendre(10);

        // Looks half a block west of the first cell's aim point.
        ETAPES.add(() -> regarder(place(0).m_82520_(-0.5, 0.0, 0.0)));

        tenir(new ItemStack(Kebab.FARINE.get(), 3));
        // Three clicks, each followed by four idle ticks, for a stack of three.
        for (int i = 0; i < 3; i++) {
            ETAPES.add(() -> cliquer(0));
            attendre(4);
        }
        ETAPES.add(() -> photo("pain_1_farine"));

        tenir(new ItemStack(Items.f_42447_));
        ETAPES.add(() -> cliquer(0));
        attendre(4);
        ETAPES.add(() -> photo("pain_2_eau"));

        tenir(new ItemStack(Kebab.LEVURE.get()));
        ETAPES.add(() -> cliquer(0));
        attendre(4);
        ETAPES.add(() -> photo("pain_3_levure"));

        tenir(ItemStack.f_41583_); // main vide pour le petrissage
        // Each kneading click is followed by 26 ticks. On the first, a photo is taken after 10
        // ticks and then 16 more pass, which is 27 steps in all, against 26 for clicks two to
        // four.
        for (int i = 1; i <= 4; i++) {
            // A copy of i is needed because the lambda can't capture the changing loop variable.
            final int n = i;
            ETAPES.add(() -> cliquer(0));
            if (n == 1) {
                attendre(10);
                ETAPES.add(() -> photo("pain_4a_geste"));
                attendre(16);
            } else {
                attendre(26);
            }
        }
        ETAPES.add(() -> photo("pain_4b_boule"));

        tenir(new ItemStack(Kebab.COUTEAU.get()));
        ETAPES.add(() -> cliquer(0));
        attendre(30);
        ETAPES.add(() -> photo("pain_5_patons"));

        tenir(ItemStack.f_41583_); // main vide : essai premature
        ETAPES.add(() -> cliquer(0));
        attendre(3);
        ETAPES.add(() -> photo("pain_6_trop_tot"));

        // Galette sur la seconde cellule.
        ETAPES.add(() -> regarder(place(1).m_82520_(0.3, 0.0, 0.0)));
        tenir(new ItemStack(Kebab.FARINE.get()));
        ETAPES.add(() -> cliquer(1));
        attendre(3);
        tenir(new ItemStack(Kebab.FARINE_DE_MAIS.get()));
        ETAPES.add(() -> cliquer(1));
        attendre(4);
        ETAPES.add(() -> photo("galette_1_farines"));

        tenir(new ItemStack(Items.f_42447_));
        ETAPES.add(() -> cliquer(1));
        attendre(4);

        tenir(ItemStack.f_41583_);
        // Three clicks 26 ticks apart, then the ball photo; the next loop adds three more clicks,
        // each with its own numbered photo.
        for (int i = 0; i < 3; i++) {
            ETAPES.add(() -> cliquer(1));
            attendre(26);
        }
        ETAPES.add(() -> photo("galette_2_boule"));
        for (int i = 1; i <= 3; i++) {
            final int n = i;
            ETAPES.add(() -> cliquer(1));
            attendre(26);
            ETAPES.add(() -> photo("galette_3_aplatie_" + n));
        }
        ETAPES.add(() -> cliquer(1));
        attendre(4);
        // Logs the server-side main-hand stack after the final flatbread click.
        ETAPES.add(() -> surLeServeur(joueur -> JOURNAL.info(
                "Essai pain : galette -> en main {}", joueur.m_21205_())));

        // Retour face au pain qui lève.
        ETAPES.add(() -> regarder(place(0).m_82520_(-0.5, 0.0, 0.0)));

        // 1000 ticks plus the 1300 below makes 2300 ticks, about 115 s at 20 ticks per second,
        // before the dough is taken.
        attendre(1000); // ~50 s de croissance
        ETAPES.add(() -> photo("pain_7_mi_levee"));
        attendre(1300);
        ETAPES.add(() -> photo("pain_8_leves"));

        tenir(ItemStack.f_41583_);
        ETAPES.add(() -> cliquer(0));
        attendre(4);
        ETAPES.add(() -> surLeServeur(joueur -> JOURNAL.info(
                "Essai pain : paton -> en main {}", joueur.m_21205_())));
        ETAPES.add(() -> photo("pain_9_un_de_moins"));

        // Pose d'un pain kebab sur la seconde cellule.
        tenir(new ItemStack(Kebab.PAIN_KEBAB.get()));
        ETAPES.add(() -> cliquer(1));
        attendre(4);
        ETAPES.add(() -> regarder(place(1).m_82520_(0.3, 0.0, 0.0)));
        attendre(2);
        ETAPES.add(() -> photo("pain_10_pain_pose"));
        // Queued last, so it runs only after the final screenshot.
        ETAPES.add(jeu::m_91395_);
    }

    /**
     * Aims the client player from the eye position at the target. Yaw is atan2(dz, dx) in degrees
     * minus 90, so a target due south (dx 0, dz 1) gives 90 - 90 = 0. Pitch is the negated
     * elevation angle, so a target below the eye gives a positive pitch. 57.2957763671875 converts
     * radians to degrees.
     */
    private static void regarder(Vec3 cible) {
        Minecraft jeu = Minecraft.m_91087_();
        Vec3 d = cible.m_82546_(jeu.f_91074_.m_146892_());
        jeu.f_91074_.m_146922_((float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * 57.2957763671875) - 90f);
        jeu.f_91074_.m_146926_((float) -(Mth.m_14136_(d.f_82480_,
                Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 57.2957763671875));
    }

    private static void cliquer(int n) {
        Minecraft jeu = Minecraft.m_91087_();
        // Cell 0 is the table block itself. Cell 1 is the neighbour in the direction
        // TableBlock.secondeCellule gives for the current state.
        BlockPos cellule = n == 0 ? table
                : table.m_121945_(TableBlock.secondeCellule(jeu.f_91073_.m_8055_(table)));
        // The hit is on the top face, at the same point that place returns for that cell.
        BlockHitResult vise = new BlockHitResult(place(n), Direction.UP, cellule, false);
        jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND, vise);
    }

    private static void photo(String nom) {
        Minecraft jeu = Minecraft.m_91087_();
        // Writes the image under the client's game directory with the given name; the result
        // message is ignored.
        Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(),
                message -> {
                });
    }

    private static void surLeServeur(Consumer<ServerPlayer> action) {
        Minecraft jeu = Minecraft.m_91087_();
        IntegratedServer serveur = jeu.m_91092_();
        UUID id = jeu.f_91074_.m_20148_();
        // The player is looked up by the client's UUID when the task runs on the server thread,
        // not when it is queued.
        serveur.execute(() -> action.accept(serveur.m_6846_().m_11259_(id)));
    }
}
