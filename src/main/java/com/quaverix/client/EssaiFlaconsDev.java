/*
 * Runs a scripted visual test of the sauce bottles, one queued step per client tick, once the
 * system property is set and a player and level exist. At tick 80 preparer fills ETAPES with
 * runnables, and each later tick removes and runs the head; attendre pads the queue with empty
 * steps to act as delays. Steps that change blocks, entities or the inventory go through
 * surLeServeur, which runs them on the integrated server with the server-side player. Camera,
 * hotbar selection and screenshots act on the client directly. posMandoline is written by one
 * server step and read by later ones, so the order of the queue matters.
 */
package com.quaverix.client;

import com.quaverix.Kebab;
import com.quaverix.table.TableBlock;
import com.morecubic.port1201.ClientTickEvent;
import com.morecubic.port1201.Composants;
import com.morefood.cuisine.Cuisine;
import com.morefood.cuisine.saladette.SaladetteBlock;
import com.morefood.cuisine.saladette.SaladetteBlockEntity;
import com.morefood.sauce.FlaconsBlock;
import com.morefood.sauce.Sauces;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.CameraType;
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
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Essai des flacons de sauce, actif seulement si la propriete systeme
 * {@code morefood_kebab.flacons} est definie : un scenario s'enchaine, un pas
 * par tick, et prend des photos en route.
 */
public final class EssaiFlaconsDev {

    private EssaiFlaconsDev() {
    }

    /**
     * When this property is absent, every tick returns early, so the counter never advances and
     * the scenario never starts.
     */
    private static final String PROPRIETE = "morefood_kebab.flacons";

    /**
     * Queue of pending steps, consumed from index 0 one per tick, so its insertion order is the
     * playback order.
     */
    private static final List<Runnable> ETAPES = new ArrayList<>();
    /**
     * Counts only ticks that passed the guard, so ticks spent without a player or level do not
     * bring setup closer.
     */
    private static int tick;
    /**
     * Null until the scene-setup step has run on the server; later client and server steps build
     * hit results and teleports from it.
     */
    private static BlockPos posMandoline;

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.m_91087_();
        if (System.getProperty(PROPRIETE) == null || jeu.f_91074_ == null || jeu.f_91073_ == null) {
            return;
        }
        // Written on every tick rather than once, so anything that flips this flag back is
        // overridden on the next tick.
        jeu.f_91066_.f_92126_ = false;
        // Whenever f_91080_ is non-null, m_91152_ is called with null on that tick.
        if (jeu.f_91080_ != null) {
            jeu.m_91152_(null);
        }
        tick++;
        // Equality, not a range, so the queue is built exactly once as tick keeps growing.
        if (tick == 80) {
            preparer();
        }
        // The first step runs at tick 81. A step queued after attendre(10) runs 11 ticks after the
        // step before the padding: ten empty ticks, then itself.
        if (tick > 80 && !ETAPES.isEmpty()) {
            ETAPES.remove(0).run();
        }
    }

    /**
     * Each empty runnable consumes one tick when dequeued, so n entries delay whatever follows by
     * n ticks.
     */
    private static void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ETAPES.add(() -> {
            });
        }
    }

    /**
     * Builds a one-item stack of the given pot and stores the charge count on it through
     * Composants under Sauces.CHARGES.
     */
    private static ItemStack flacon(Item pot, int charges) {
        ItemStack pile = new ItemStack(pot);
        Composants.set(pile, Sauces.CHARGES.get(), charges);
        return pile;
    }

    private static void preparer() {
        Minecraft jeu = Minecraft.m_91087_();

        // Charges per sauce, indexed like POTS_DE_SAUCE. With seven values, a list longer than
        // seven makes the loop below throw on the server. The later use of indices 4 to 6 needs at
        // least seven entries.
        final int[] charges = {8, 6, 4, 2, 1, 8, 8};
        // Submitted to the server immediately at tick 80, not queued, so it runs before any
        // dequeued step.
        surLeServeur(joueur -> {
            MinecraftServer serveur = joueur.m_20194_();
            serveur.m_129827_(Difficulty.PEACEFUL, true);
            serveur.m_129783_().m_8615_(6000L);
            serveur.m_129783_().m_8606_(6000, 0, false, false);
            BlockPos pieds = joueur.m_20183_();
            // On vide l'espace autour du joueur.
            for (BlockPos p : BlockPos.m_121940_(pieds.m_7918_(-3, 0, -4), pieds.m_7918_(3, 3, 3))) {
                joueur.m_284548_().m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            }
            joueur.m_143403_(GameType.SURVIVAL);
            joueur.m_146922_(180.0f);
            joueur.m_146926_(10.0f);
            // Cleared first so only slots 0 to 6 (one bottle per sauce) and slot 7 (four empty
            // plastic pots) hold anything.
            joueur.m_150109_().m_6211_();
            for (int i = 0; i < Sauces.POTS_DE_SAUCE.size(); i++) {
                joueur.m_150109_().m_6836_(i, flacon(Sauces.POTS_DE_SAUCE.get(i).get(), charges[i]));
            }
            joueur.m_150109_().m_6836_(7, new ItemStack(Kebab.POT_PLASTIQUE_VIDE.get(), 4));
        });

        attendre(10);

        // Repeats on the client the same angles the server step set, after the 10-tick wait.
        ETAPES.add(() -> {
            jeu.f_91074_.m_146922_(180.0f);
            jeu.f_91074_.m_146926_(10.0f);
        });
        // Une photo de chaque emplacement de la barre en main.
        for (int i = 0; i < 8; i++) {
            final int n = i;
            ETAPES.add(() -> jeu.f_91074_.m_150109_().f_35977_ = n);
            attendre(14);
            ETAPES.add(() -> photo("flacon_1_main_" + n));
        }
        // Slot 1 holds the six-charge bottle, used for the third-person shot.
        ETAPES.add(() -> jeu.f_91074_.m_150109_().f_35977_ = 1);
        ETAPES.add(() -> jeu.f_91066_.m_92157_(CameraType.THIRD_PERSON_FRONT));
        attendre(10);
        ETAPES.add(() -> photo("flacon_2_troisieme"));
        ETAPES.add(() -> jeu.f_91066_.m_92157_(CameraType.FIRST_PERSON));
        // Trois flacons au sol devant le joueur.
        ETAPES.add(() -> surLeServeur(joueur -> {
            for (int k = 0; k < 3; k++) {
                // Bottles of sauces 0, 2 and 4, each with 8 charges, are spread at x offsets -0.5,
                // 0 and +0.5, 1.6 blocks toward negative z.
                ItemEntity e = new ItemEntity(joueur.m_9236_(),
                        joueur.m_20185_() - 0.5 + k * 0.5, joueur.m_20186_(), joueur.m_20189_() - 1.6,
                        flacon(Sauces.POTS_DE_SAUCE.get(k * 2).get(), 8));
                e.m_20334_(0, 0, 0);
                e.m_32061_();
                e.m_32010_(32767);
                joueur.m_9236_().m_7967_(e);
            }
        }));
        ETAPES.add(() -> jeu.f_91074_.m_146926_(45.0f));
        attendre(30);
        ETAPES.add(() -> photo("flacon_3_au_sol"));

        // Mise en place de la scene : table, dalle, bloc plein, mandolines et
        // saladettes, puis essais de pose des flacons.
        ETAPES.add(() -> surLeServeur(joueur -> {
            ServerLevel monde = joueur.m_284548_();
            // Removes every item entity in the player's box grown by 4, including the three
            // dropped bottles, so they do not appear in the next shots.
            for (ItemEntity e : monde.m_45976_(
                    ItemEntity.class,
                    joueur.m_20191_().m_82400_(4.0))) {
                e.m_146870_();
            }
            BlockPos pieds = joueur.m_20183_();
            // Layout relative to the feet: table (-2,0,-2), mandolines (0,0,-2) and (0,0,-3), slab
            // (1,0,-2), full block (2,0,-2), saladettes (-2,0,-5) and (-1,0,-5).
            BlockPos table = pieds.m_7918_(-2, 0, -2);
            BlockState etat = Kebab.TABLE.get().m_49966_()
                    .m_61124_(TableBlock.FACING, Direction.SOUTH);
            monde.m_7731_(table, etat, 3);
            // Calls the block's placement hook with the server player and an empty stack, so the
            // table finishes its setup as after a normal placement.
            etat.m_60734_().m_6402_(monde, table, etat, joueur, ItemStack.f_41583_);
            // On y pose le pain, comme un joueur le ferait.
            joueur.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Kebab.PAIN_KEBAB.get()));
            ((TableBlock) etat.m_60734_())
                    .travailler(monde, table, joueur, 1);
            // Une dalle et un bloc plein a cote.
            BlockPos dalle = pieds.m_7918_(1, 0, -2);
            monde.m_7731_(dalle, Blocks.f_50405_.m_49966_(), 3);
            BlockPos plein = pieds.m_7918_(2, 0, -2);
            monde.m_7731_(plein, Blocks.f_50387_.m_49966_(), 3);
            // Positions de pose dans le bloc, aux quatre coins.
            double[][] coins = {{0.2, 0.2}, {0.8, 0.2}, {0.2, 0.8}, {0.8, 0.8}};
            // Sauces 0 to 3 go to the four corners of the table top with 8, 6, 4 and 2 charges.
            for (int k = 0; k < 4; k++) {
                poserEssai(monde, table.m_7494_(), coins[k],
                        Sauces.POTS_DE_SAUCE.get(k).get(), 8 - k * 2, "table");
            }
            // Aimed above a neighbour of the table; the printed line shows whether poser accepted
            // or refused that spot.
            poserEssai(monde, table.m_122029_().m_7494_(), coins[0], Sauces.POT_KETCHUP.get(), 8,
                    "pain (refus attendu)");
            poserEssai(monde, dalle.m_7494_(), coins[0], Sauces.POT_BLANCHE.get(), 5, "dalle");
            poserEssai(monde, dalle.m_7494_(), coins[3], Sauces.POT_MAROCAINE.get(), 8, "dalle");
            for (int k = 0; k < 3; k++) {
                poserEssai(monde, plein.m_7494_(), coins[k],
                        Sauces.POTS_DE_SAUCE.get(4 + k).get(), 8, "bloc plein");
            }
            // Reuses the first corner after all four are filled, so the output shows how poser
            // handles a fifth bottle on the same table.
            poserEssai(monde, table.m_7494_(), coins[0], Sauces.POT_KETCHUP.get(), 8,
                    "cinquieme (refus attendu)");

            // Une mandoline tournee vers le sud, lame en place.
            Block mandoline = BuiltInRegistries.f_256975_.m_7745_(
                    new ResourceLocation("morefood_crops", "mandoline"));
            // Properties are matched by name, with no compile-time reference to the mandoline
            // class. A missing property leaves the default value. The casts assume facing is a
            // DirectionProperty and lame a BooleanProperty.
            BlockState etatM = mandoline.m_49966_();
            for (Property<?> propriete : etatM.m_61147_()) {
                if (propriete.m_61708_().equals("facing")) {
                    etatM = etatM.m_61124_((DirectionProperty) propriete, Direction.SOUTH);
                } else if (propriete.m_61708_().equals("lame")) {
                    etatM = etatM.m_61124_(
                            (BooleanProperty) propriete, true);
                }
            }
            monde.m_7731_(pieds.m_7918_(0, 0, -2), etatM, 3);
            posMandoline = pieds.m_7918_(0, 0, -2);
            // Unlike the loop above, this sets the property through the shared constant, deriving
            // the second state from the first.
            BlockState etatM2 = etatM.m_61124_(
                    BlockStateProperties.f_61374_, Direction.EAST);
            // Une seconde mandoline, tournee vers l'est, juste derriere.
            monde.m_7731_(pieds.m_7918_(0, 0, -3), etatM2, 3);

            // Deux saladettes, chacune garnie de quatre legumes decoupes.
            String[][] bacs = {
                    {"salade", "tomate", "oignon", "poivron"},
                    {"mais", "avocat", "olive", "carotte"},
            };
            // Counts per bin index, shared by both saladettes: bin 0 gets 64 pieces and bin 3 gets
            // 6.
            int[] portions = {64, 40, 20, 6};
            for (int k = 0; k < 2; k++) {
                BlockPos ici = pieds.m_7918_(-2 + k, 0, -5);
                monde.m_7731_(ici, Cuisine.SALADETTE.get().m_49966_()
                        .m_61124_(SaladetteBlock.FACING, Direction.SOUTH), 3);
                // If the block entity at that position is not a SaladetteBlockEntity, the bins
                // stay empty and no error is raised.
                if (monde.m_7702_(ici) instanceof SaladetteBlockEntity saladette) {
                    for (int n = 0; n < 4; n++) {
                        ItemStack d = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(
                                new ResourceLocation("morefood_crops", bacs[k][n] + "_decoupe")), portions[n]);
                        saladette.verser(n, d, false);
                    }
                }
            }
            // Passes the centre of the feet block (x + 0.5, z + 0.5) with angles 180 and 35 for
            // the overview photo.
            joueur.f_8906_.m_9774_(pieds.m_123341_() + 0.5, pieds.m_123342_(), pieds.m_123343_() + 0.5, 180.0f, 35.0f);
        }));
        attendre(30);
        ETAPES.add(() -> photo("flacon_4_poses"));

        // Offsets of -1.5 on x and -0.9 on z from the current position.
        ETAPES.add(() -> surLeServeur(joueur -> joueur.f_8906_.m_9774_(
                joueur.m_20185_() - 1.5, joueur.m_20186_(), joueur.m_20189_() - 0.9, 180.0f, 12.0f)));
        attendre(20);
        ETAPES.add(() -> photo("flacon_5_table_de_pres"));
        // En spectateur, vue plongeante sur les saladettes.
        ETAPES.add(() -> surLeServeur(joueur -> {
            // Spectator mode comes before the move, which lifts the position by 1.2 above the feet
            // block.
            joueur.m_143403_(GameType.SPECTATOR);
            BlockPos o = joueur.m_20183_();
            joueur.f_8906_.m_9774_(o.m_123341_() - 0.5, o.m_123342_() + 1.2, o.m_123343_() - 3.6, 180.0f, 75.0f);
        }));
        attendre(20);
        ETAPES.add(() -> photo("flacon_6_saladettes"));
        ETAPES.add(() -> surLeServeur(joueur -> joueur.f_8906_.m_9774_(
                joueur.m_20185_(), joueur.m_20186_() - 0.6, joueur.m_20189_() - 4.2, 0.0f, 22.0f)));
        attendre(20);
        ETAPES.add(() -> photo("flacon_7_saladettes_cote_clients"));

        // Essai de la mandoline : tomates en main, devant la mandoline.
        ETAPES.add(() -> surLeServeur(joueur -> {
            // Mode is switched to creative and back to survival before the inventory is cleared.
            joueur.m_143403_(GameType.CREATIVE);
            joueur.m_143403_(GameType.SURVIVAL);
            joueur.m_150109_().m_6211_();
            joueur.m_150109_().m_6836_(0, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(
                    new ResourceLocation("morefood_crops", "tomate")), 3));
            joueur.f_8906_.m_9774_(posMandoline.m_123341_() + 0.5, posMandoline.m_123342_(),
                    posMandoline.m_123343_() + 1.6, 160.0f, 38.0f);
        }));
        // Client-side selection of the slot that now holds the three tomatoes.
        ETAPES.add(() -> jeu.f_91074_.m_150109_().f_35977_ = 0);
        attendre(15);
        // On ote la lame de la mandoline et on la met en main, les tomates
        // passant a l'emplacement suivant.
        ETAPES.add(() -> surLeServeur(joueur -> {
            // Re-reads the live state so only the lame property changes. If the block has no such
            // property, nothing is written.
            BlockState etat = joueur.m_9236_().m_8055_(posMandoline);
            for (Property<?> propriete
                    : etat.m_61147_()) {
                if (propriete.m_61708_().equals("lame")) {
                    joueur.m_9236_().m_7731_(posMandoline, etat.m_61124_(
                            (BooleanProperty)
                                    propriete, false), 3);
                }
            }
            // The tomato stack is copied to slot 1 before slot 0 is overwritten with the blade.
            joueur.m_150109_().m_6836_(1, joueur.m_150109_().m_8020_(0).m_41777_());
            joueur.m_150109_().m_6836_(0, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(
                    new ResourceLocation("morefood_crops", "lame_de_mandoline"))));
        }));
        attendre(5);
        // Uses the blade on the mandoline's top face at the block centre, through the client's own
        // interaction call.
        ETAPES.add(() -> jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(posMandoline),
                        Direction.UP, posMandoline, false)));
        attendre(5);
        // Les tomates reviennent en main.
        ETAPES.add(() -> surLeServeur(joueur -> {
            // The tomatoes return to slot 0 and slot 1 is emptied, so the following cuts use them.
            joueur.m_150109_().m_6836_(0, joueur.m_150109_().m_8020_(1).m_41777_());
            joueur.m_150109_().m_6836_(1, ItemStack.f_41583_);
        }));
        attendre(5);
        // Trois coupes a la mandoline, une photo apres chacune.
        for (int k = 0; k < 3; k++) {
            ETAPES.add(() -> jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(posMandoline),
                            Direction.UP, posMandoline, false)));
            attendre(2);
            final int n = k;
            ETAPES.add(() -> photo("flacon_8_mandoline_" + n));
            attendre(4);
        }
        ETAPES.add(() -> surLeServeur(joueur -> {
            StringBuilder b = new StringBuilder();
            // Prints slots 0 to 8 as stack strings, showing what the three cuts left in the
            // inventory.
            for (int i = 0; i < 9; i++) {
                b.append(joueur.m_150109_().m_8020_(i)).append(' ');
            }
            System.out.println("[essai flacons] apres la mandoline : " + b);
        }));
        ETAPES.add(jeu::m_91395_);
    }

    /** Tente de poser un flacon en appelant le code de jeu, et affiche le resultat. */
    private static void poserEssai(Level monde, BlockPos ou, double[] xz, Item pot,
            int charges, String sur) {
        // Passes false as the last argument and reports only the boolean result.
        boolean pose = FlaconsBlock.poser(monde, ou, xz[0], xz[1],
                flacon(pot, charges), false);
        System.out.println("[essai flacons] " + sur + " : " + (pose ? "pose" : "refuse"));
    }

    /** Photo en PNG au nom donne, depuis la racine du jeu. */
    private static void photo(String nom) {
        Minecraft jeu = Minecraft.m_91087_();
        // The callback ignores the message, so the outcome of the save is not reported.
        Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(), message -> {
        });
    }

    /** Execute une action sur le serveur integre, avec le joueur cote serveur. */
    private static void surLeServeur(Consumer<ServerPlayer> action) {
        // The UUID is read on the calling thread, but the player lookup happens on the server
        // thread when the task runs. The action receives whatever m_11259_ returns for that id.
        Minecraft jeu = Minecraft.m_91087_();
        IntegratedServer serveur = jeu.m_91092_();
        UUID id = jeu.f_91074_.m_20148_();
        serveur.execute(() -> action.accept(serveur.m_6846_().m_11259_(id)));
    }
}
