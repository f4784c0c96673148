package com.quaverix.client;

import com.quaverix.Kebab;
import com.quaverix.table.TableBlock;
import com.mojang.logging.LogUtils;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.ClientTickEvent;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.DataComponents;
import com.morecubic.port1201.ItemContainerContents;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.items.IItemHandler;

import org.slf4j.Logger;

/**
 * <b>Essai du four a bois</b> : cuire le paton leve comme une pizza. Les places
 * : <ul>
 *   <li>table a deux blocs au sud et deux blocs a l'ouest du joueur ;</li>
 *   <li>four a pizza a trois blocs au sud et deux blocs a l'est, avec
 *       16 buches deposees dans son emplacement 0.</li>
 * </ul>
 *
 * <p>Le scenario pose le paton sur la table, le reprend avec la pelle,
 * clique la sole du four pour <i>enfourner</i>, attend la cuisson, clique
 * a nouveau pour <i>sortir</i>, puis depose le pain sur la table.
 *
 * <p>Une capture d'ecran est prise a chaque etape, et l'objet en main ainsi
 * que son contenu sont journalises.
 *
 * <p>Ne s'active que si la propriete systeme {@value #PROPRIETE} est definie.
 */
public final class EssaiFourBoisDev {

    private static final String PROPRIETE = "morefood_kebab.fourbois";
    private static final Logger JOURNAL = LogUtils.getLogger();

    /**
     * Steps run one per client tick, in order, on the client thread; a wait is made of empty
     * steps, so every delay below is counted in ticks.
     */
    private static final List<Runnable> ETAPES = new ArrayList<>();
    private static int tick;
    private static BlockPos table;
    private static BlockPos four;

    // Position de la sole du four, en seiziemes de bloc.
    private static final double SOLE_X = 9.7;
    private static final double SOLE_Y = 17.0;
    private static final double SOLE_Z = 11.5;

    private EssaiFourBoisDev() {
    }

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.m_91087_();
        if (System.getProperty(PROPRIETE) == null
                || jeu.f_91074_ == null || jeu.f_91073_ == null) {
            return;
        }
        // The property is checked on every tick, so nothing happens while it is absent.
        jeu.f_91066_.f_92126_ = false;
        // Any open screen is cleared every tick, so clicks and screenshots act on the world view.
        if (jeu.f_91080_ != null) {
            jeu.m_91152_(null);
        }
        tick++;
        // Setup starts 80 ticks after the player and level exist, and steps start on the next
        // tick. The counter never resets, so setup runs only once per game.
        if (tick == 80) {
            preparer();
        }
        if (tick > 80 && !ETAPES.isEmpty()) {
            ETAPES.remove(0).run();
        }
    }

    private static void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each empty step uses up one tick. For example, attendre(220) is 11 seconds at 20
            // ticks per second.
            ETAPES.add(() -> { });
        }
    }

    /** Ressource morefood_pizza. */
    private static ResourceLocation pizza(String nom) {
        return new ResourceLocation("morefood_pizza", nom);
    }

    private static void preparer() {
        Minecraft jeu = Minecraft.m_91087_();
        BlockPos pieds = jeu.f_91074_.m_20183_();
        table = pieds.m_5484_(Direction.SOUTH, 2).m_5484_(Direction.WEST, 2);
        four = pieds.m_5484_(Direction.SOUTH, 3).m_5484_(Direction.EAST, 2);

        // Mise en decor : zone videe, table et four a pizza poses, buches
        // deposees dans le four, paton leve dans la main du joueur.
        surLeServeur(joueur -> {
            MinecraftServer serveur = joueur.m_20194_();
            // Mode pacifique : le paysage reste sans ennemis le temps des
            // etapes et des captures d'ecran.
            serveur.m_129827_(Difficulty.PEACEFUL, true);
            // Plein jour et temps clair pour les captures.
            serveur.m_129783_().m_8615_(6000L);
            serveur.m_129783_().m_8606_(6000, 0, false, false);
            ServerLevel niveau = joueur.m_284548_();
            // This clears x -5..6, y 0..3 and z 1..7 around the feet. That covers the table at
            // (-2, 0, 2) and the oven at (2, 0, 3).
            for (BlockPos p : BlockPos.m_121940_(
                    pieds.m_7918_(-5, 0, 1), pieds.m_7918_(6, 3, 7))) {
                // Flag 18 sends the change to clients without updating neighbour shapes. The flag
                // 3 placements below do notify neighbours.
                niveau.m_7731_(p, Blocks.f_50016_.m_49966_(), 18); // air
            }
            BlockState etat = Kebab.TABLE.get().m_49966_()
                    .m_61124_(TableBlock.FACING, Direction.NORTH);
            niveau.m_7731_(table, etat, 3);
            // setBlock does not run the placement hook, so it is called by hand here with an empty
            // stack.
            etat.m_60734_().m_6402_(niveau, table, etat, joueur, ItemStack.f_41583_);

            Block bloc = BuiltInRegistries.f_256975_.m_7745_(pizza("pizza_oven"));
            BlockState etatFour = bloc.m_49966_()
                    .m_61124_(BlockStateProperties.f_61374_, Direction.NORTH);
            niveau.m_7731_(four, etatFour, 3);
            bloc.m_6402_(niveau, four, etatFour, joueur, ItemStack.f_41583_);
            IItemHandler trappe = Caps.get(niveau,
                    Capabilities.ItemHandler.BLOCK, four, null);
            if (trappe != null) {
                trappe.insertItem(0, new ItemStack(
                        BuiltInRegistries.f_257033_.m_7745_(pizza("buche")), 16), false);
            }

            joueur.m_143403_(GameType.SURVIVAL);
            joueur.m_150109_().m_6211_();
            // With slot 0 selected, whatever is put in slot 0 is the item in the main hand. The
            // peel step relies on this.
            joueur.m_150109_().f_35977_ = 0;
            joueur.m_150109_().m_6836_(0, new ItemStack(Kebab.PATON_LEVE.get()));
            joueur.m_6021_(pieds.m_123341_() + 0.5, pieds.m_123342_(), pieds.m_123343_() + 0.5);
        });
        // These ticks let the server task run and the new blocks reach the client before the first
        // click.
        attendre(10);

        Vec3 surTable = TableBlock.sur(table, Kebab.TABLE.get().m_49966_(), 0);

        // 1. Paton en main -> pose sur la table, puis la pelle en main.
        ETAPES.add(() -> regarder(surTable));
        ETAPES.add(() -> cliquer(table, surTable));
        attendre(4);
        ETAPES.add(() -> photo("bois_0_paton_pose")); // paton pose sur la table
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_150109_().m_6836_(0,
                new ItemStack(BuiltInRegistries.f_257033_.m_7745_(pizza("pelle_pizza"))))));
        attendre(3);

        // 2. Clic sur la table avec la pelle -> paton repris sur la pelle.
        ETAPES.add(() -> cliquer(table, surTable));
        attendre(30);
        ETAPES.add(() -> journal("pelle apres la table"));
        ETAPES.add(() -> photo("bois_1_sur_la_pelle"));

        // 3. Enfourner : clic sur la sole avec la pelle chargee.
        Vec3 sole = Vec3.m_82528_(four).m_82520_(0.606_25, SOLE_Y / 16.0, 0.718_75);
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_6021_(
                sole.f_82479_, four.m_123342_(), four.m_123343_() - 1.6)));
        attendre(5);
        ETAPES.add(() -> regarder(sole));
        attendre(2);
        ETAPES.add(() -> cliquer(four, sole));
        attendre(40);
        ETAPES.add(() -> journal("apres enfourner"));
        ETAPES.add(() -> photo("bois_2_au_four"));

        // 4. Attente de la cuisson (220 ticks).
        attendre(220);
        ETAPES.add(() -> photo("bois_3_cuit"));

        // 5. Sortir : clic sole avec la pelle -> le pain revient dessus.
        ETAPES.add(() -> cliquer(four, sole));
        attendre(40);
        ETAPES.add(() -> journal("apres sortir"));

        // 6. Deposer : pain sur la pelle -> pose sur la table.
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_6021_(
                pieds.m_123341_() + 0.5, pieds.m_123342_(), pieds.m_123343_() + 0.5)));
        attendre(5);
        ETAPES.add(() -> regarder(surTable));
        attendre(2);
        ETAPES.add(() -> cliquer(table, surTable));
        attendre(30);
        ETAPES.add(() -> journal("apres deposer"));
        ETAPES.add(() -> photo("bois_4_pain_sur_la_table"));

        // This is the last step, queued after every wait.
        ETAPES.add(jeu::m_91395_);
    }

    /** Journalise l'objet en main et le premier objet qu'il porte. */
    private static void journal(String quand) {
        surLeServeur(joueur -> {
            ItemStack main = joueur.m_21205_();
            JOURNAL.info("Essai four a bois ({}) : en main {}, porte {}", quand, main,
                    Composants.getOrDefault(main, DataComponents.CONTAINER,
                            ItemContainerContents.EMPTY).copyOne());
        });
    }

    private static void regarder(Vec3 cible) {
        Minecraft jeu = Minecraft.m_91087_();
        Vec3 d = cible.m_82546_(jeu.f_91074_.m_146892_());
        // 57.2957... converts radians to degrees. Subtracting 90 turns atan2(z, x) into the game's
        // yaw, where yaw 0 looks south.
        jeu.f_91074_.m_146922_((float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * 57.2957763671875) - 90F);
        // Pitch is negative when looking up, hence the sign flip.
        jeu.f_91074_.m_146926_((float) -(Mth.m_14136_(d.f_82480_, Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 57.2957763671875));
    }

    private static void cliquer(BlockPos bloc, Vec3 ou) {
        Minecraft jeu = Minecraft.m_91087_();
        BlockHitResult vise = new BlockHitResult(ou, Direction.UP,
                BlockPos.m_274561_(ou.f_82479_, ou.f_82480_ - 0.01, ou.f_82481_), false);
        jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND, vise);
    }

    private static void photo(String nom) {
        Minecraft jeu = Minecraft.m_91087_();
        Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(), message -> { });
    }

    private static void surLeServeur(Consumer<ServerPlayer> action) {
        Minecraft jeu = Minecraft.m_91087_();
        IntegratedServer serveur = jeu.m_91092_();
        UUID id = jeu.f_91074_.m_20148_();
        // The action is run on the server thread, with the player looked up there by the client
        // player's UUID.
        serveur.execute(() -> action.accept(serveur.m_6846_().m_11259_(id)));
    }
}
