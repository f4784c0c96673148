/*
 * Drives a scripted, tick-by-tick garnish run inside a single-player world when the
 * morefood_kebab.garniture system property is set. At tick 80, preparer resets the area around a
 * new table on the integrated server, then fills the shared ETAPES queue with steps. aChaqueTick
 * runs exactly one queued step per client tick, so padding with empty steps is how delays are
 * expressed. The steps assemble a kebab and a durum, take screenshots, log inventory and garnish
 * contents, and then eat each dish. Any step that changes server state is handed to the server
 * thread through surLeServeur.
 */
package com.quaverix.client;

import com.quaverix.Kebab;
import com.quaverix.garniture.Garniture;
import com.quaverix.garniture.PlatGarniItem;
import com.quaverix.table.TableBlock;
import com.mojang.logging.LogUtils;
import com.morecubic.port1201.ClientTickEvent;
import com.morecubic.port1201.Composants;
import com.morefood.sauce.PotDeSauceItem;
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
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;

/** Scripted garnish test run tick by tick on the client when the system property is set. */
public final class EssaiGarnitureDev {

    private EssaiGarnitureDev() {}

    private static final String PROPRIETE = "morefood_kebab.garniture";
    private static final Logger JOURNAL = LogUtils.getLogger();
    /**
     * Ordered script that preparer fills and aChaqueTick drains from the front, one entry per
     * tick.
     */
    private static final List<Runnable> ETAPES = new ArrayList<>();
    private static int tick = 0;
    /**
     * Position of the test table, set once by preparer and read by place and cliquer.
     */
    private static BlockPos table;

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        Minecraft jeu = Minecraft.m_91087_();
        // Does nothing unless the property is set and both a player and a level exist, so tick
        // only counts in-world ticks.
        if (System.getProperty(PROPRIETE) == null || jeu.f_91074_ == null || jeu.f_91073_ == null) return;
        // Clears the pause-on-focus-loss option each tick so the script keeps running while the
        // window is in the background.
        jeu.f_91066_.f_92126_ = false;
        // Closes any open screen so that the simulated clicks reach the world.
        if (jeu.f_91080_ != null) jeu.m_91152_(null);
        tick++;

        // Waits 80 in-world ticks, about four seconds at 20 ticks per second, before building the
        // script; tick passes 80 only once, so preparer runs once.
        if (tick == 80) preparer();
        if (tick > 80 && !ETAPES.isEmpty()) ETAPES.remove(0).run();
    }

    /**
     * Each empty step costs one tick, so attendre(5) delays the next real step by five ticks.
     */
    private static void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) ETAPES.add(() -> {});
    }

    /**
     * Returns the point for cell n as TableBlock.sur computes it from the table's current block
     * state; table must already be set.
     */
    private static Vec3 place(int n) {
        Minecraft jeu = Minecraft.m_91087_();
        return TableBlock.sur(table, jeu.f_91073_.m_8055_(table), n);
    }

    /**
     * Writes a fresh copy into hotbar slot 0 on the server when the step runs, then waits three
     * ticks; the whole call takes four ticks.
     */
    private static void tenir(ItemStack pile) {
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_150109_().m_6836_(0, pile.m_41777_())));
        attendre(3);
    }

    /**
     * One click on cell n followed by duree idle ticks; geste(0, 28) therefore occupies 29 ticks.
     */
    private static void geste(int n, int duree) {
        ETAPES.add(() -> cliquer(n));
        attendre(duree);
    }

    private static void preparer() {
        Minecraft jeu = Minecraft.m_91087_();
        BlockPos pieds = jeu.f_91074_.m_20183_();
        // The table goes two blocks south of the player's feet.
        table = pieds.m_5484_(Direction.SOUTH, 2);

        surLeServeur(joueur -> {
            MinecraftServer serveur = joueur.m_20194_();
            serveur.m_129827_(Difficulty.PEACEFUL, true);
            serveur.m_129783_().m_8615_(6000L);
            serveur.m_129783_().m_8606_(6000, 0, false, false);

            ServerLevel niveau = joueur.m_284548_();
            niveau.m_45976_(ItemEntity.class, joueur.m_20191_().m_82400_(12.0))
                    .forEach(e -> e.m_146870_());

            // Clears a 7 by 3 by 6 box (126 positions) around the table to air, so the new table
            // and the camera start unobstructed.
            for (BlockPos p : BlockPos.m_121940_(table.m_7918_(-3, 0, -2), table.m_7918_(3, 2, 3)))
                niveau.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
            BlockState etat = Kebab.TABLE.get().m_49966_().m_61124_(TableBlock.FACING, Direction.NORTH);
            niveau.m_7731_(table, etat, 3);
            // Runs the block's own placement callback with the player and an empty stack, so
            // whatever the table does on placement also happens here.
            etat.m_60734_().m_6402_(niveau, table, etat, joueur, ItemStack.f_41583_);

            joueur.m_143403_(GameType.SURVIVAL);
            // Puts the player 0.9 blocks north of the table's centre line, facing the north-facing
            // table.
            joueur.m_6021_(table.m_123341_() + 0.5, table.m_123342_(), table.m_123343_() - 0.9);
            joueur.m_150109_().m_6211_();
        });

        // Selects the first hotbar slot on the client, because tenir always fills slot 0.
        ETAPES.add(() -> jeu.f_91074_.m_150109_().f_35977_ = 0);
        attendre(10);

        ETAPES.add(() -> regarder(place(0)));
        tenir(new ItemStack(Kebab.PAIN_KEBAB.get()));
        geste(0, 6);
        ETAPES.add(() -> photo("garniture_1_pain_pose"));

        tenir(new ItemStack(Kebab.COUTEAU.get()));
        geste(0, 12);
        ETAPES.add(() -> photo("garniture_2a_couteau"));
        attendre(14);
        ETAPES.add(() -> photo("garniture_2b_pain_ouvert"));

        tenir(new ItemStack(Kebab.VIANDE_KEBAB.get(), 2));
        geste(0, 28);
        ETAPES.add(() -> photo("garniture_3a_viande_1"));
        geste(0, 28);
        ETAPES.add(() -> photo("garniture_3b_viande_2"));

        for (String nom : List.of("salade", "tomate", "oignon", "poivron", "mais")) {
            tenir(decoupe(nom));
            geste(0, 28);
        }
        ETAPES.add(() -> photo("garniture_4_legumes"));

        tenir(new ItemStack(Sauces.POT_KETCHUP.get()));
        geste(0, 16);
        ETAPES.add(() -> photo("garniture_5a_napper"));
        attendre(22);
        ETAPES.add(() -> photo("garniture_5b_nappe"));

        for (PotDeSauceItem pot : List.of(Sauces.POT_BLANCHE.get(), Sauces.POT_BARBECUE_PIQUANTE.get(),
                Sauces.POT_MAYONNAISE.get())) {
            tenir(new ItemStack(pot));
            geste(0, 40);
        }
        ETAPES.add(() -> photo("garniture_5c_trois_sauces"));
        ETAPES.add(() -> surLeServeur(joueur -> JOURNAL.info("Essai garniture : flacon apres nappage -> {} {}",
                joueur.m_21205_(), Composants.get(joueur.m_21205_(), Sauces.CHARGES.get()))));

        // Empties the hand, so the crouched click that follows picks the dish up instead of adding
        // to it.
        tenir(ItemStack.f_41583_);
        reprendreAccroupi(0);
        ETAPES.add(() -> surLeServeur(joueur -> {
            JOURNAL.info("Essai garniture : pain repris -> {}", inventaire(joueur));
            for (Component ligne : PlatGarniItem.garnitureDe(joueur.m_150109_().m_8020_(0)).lignes())
                JOURNAL.info("Essai garniture :   {}", ligne.getString());
            // Parks the picked-up kebab in slot 8 and empties slot 0, keeping it for mettreEnMain
            // while later items go into slot 0.
            joueur.m_150109_().m_6836_(8, joueur.m_150109_().m_8020_(0).m_41777_());
            joueur.m_150109_().m_6836_(0, ItemStack.f_41583_);
        }));

        ETAPES.add(() -> regarder(place(1)));
        tenir(new ItemStack(Kebab.GALETTE.get()));
        geste(1, 6);
        tenir(new ItemStack(Kebab.VIANDE_KEBAB.get(), 2));
        geste(1, 28);
        geste(1, 28);
        for (String nom : List.of("salade", "tomate", "tomate", "avocat", "oignon")) {
            tenir(decoupe(nom));
            geste(1, 28);
        }

        tenir(new ItemStack(Sauces.POT_BLANCHE.get()));
        geste(1, 40);
        tenir(new ItemStack(Sauces.POT_MAROCAINE.get()));
        geste(1, 40);
        ETAPES.add(() -> photo("garniture_6_galette_garnie"));

        tenir(ItemStack.f_41583_);
        reprendreAccroupi(1);
        ETAPES.add(() -> surLeServeur(joueur -> JOURNAL.info("Essai garniture : galette non roulee -> {}",
                inventaire(joueur))));
        // A plain click with an empty hand on cell 1, after the crouched pickup; the next two
        // photos record the effect.
        geste(1, 18);
        ETAPES.add(() -> photo("garniture_7a_rouler"));
        attendre(22);
        ETAPES.add(() -> photo("garniture_7b_durum_roule"));

        reprendreAccroupi(1);
        ETAPES.add(() -> surLeServeur(joueur -> JOURNAL.info("Essai garniture : durum repris -> {}",
                inventaire(joueur))));

        for (String plat : List.of("kebab", "durum")) {
            ETAPES.add(() -> surLeServeur(joueur -> mettreEnMain(joueur, plat)));
            // Tilts the view 20 degrees so the held dish is in frame.
            ETAPES.add(() -> jeu.f_91074_.m_146926_(20.0F));
            attendre(12);
            ETAPES.add(() -> photo("garniture_8_" + plat + "_en_main"));
            ETAPES.add(() -> jeu.f_91066_.m_92157_(CameraType.THIRD_PERSON_FRONT));
            attendre(6);
            ETAPES.add(() -> photo("garniture_8_" + plat + "_de_face"));
            ETAPES.add(() -> jeu.f_91066_.m_92157_(CameraType.FIRST_PERSON));
            attendre(4);

            // Sets the food level to 8 so the player is hungry enough to start eating.
            ETAPES.add(() -> surLeServeur(joueur -> joueur.m_36324_().m_38705_(8)));
            ETAPES.add(() -> jeu.f_91072_.m_233721_(jeu.f_91074_, InteractionHand.MAIN_HAND));
            // Takes photos 9, 15, 28, 41 and 54 ticks after the use starts; the game time in each
            // name keeps the files distinct.
            for (int k : new int[] {9, 6, 13, 13, 13}) {
                attendre(k);
                ETAPES.add(() -> photo("garniture_9_" + plat + "_repas_" + jeu.f_91073_.m_46467_()));
            }
            attendre(30);
            ETAPES.add(() -> surLeServeur(joueur -> JOURNAL.info(
                    "Essai garniture : {} mange -> faim {} main {}", plat, joueur.m_36324_().m_38702_(),
                    joueur.m_21205_())));
        }

        // Queued last, so it runs only after every earlier step has finished.
        ETAPES.add(jeu::m_91395_);
    }

    /**
     * For example, "salade" looks up the item morefood_crops:salade_decoupe in the item registry.
     */
    private static ItemStack decoupe(String nom) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(
                new ResourceLocation("morefood_crops", nom + "_decoupe")));
    }

    /**
     * Swaps the first stack of the chosen dish into slot 0 and moves the old slot 0 contents into
     * the slot it came from; it only logs a warning if no such stack is found.
     */
    private static void mettreEnMain(ServerPlayer joueur, String plat) {
        Inventory inv = joueur.m_150109_();
        PlatGarniItem objet = plat.equals("kebab") ? Kebab.KEBAB_GARNI.get() : Kebab.DURUM_GARNI.get();
        for (int i = 0; i < inv.m_6643_(); i++) {
            if (inv.m_8020_(i).m_150930_(objet)) {
                ItemStack pile = inv.m_8020_(i).m_41777_();
                inv.m_6836_(i, inv.m_8020_(0).m_41777_());
                inv.m_6836_(0, pile);
                return;
            }
        }
        JOURNAL.warn("Essai garniture : pas de {} dans l'inventaire", plat);
    }

    private static void regarder(Vec3 cible) {
        Minecraft jeu = Minecraft.m_91087_();
        Vec3 d = cible.m_82546_(jeu.f_91074_.m_146892_());
        // 57.2957763671875 converts radians to degrees. A target straight to the south (dx 0, dz
        // positive) gives atan2 of 90 degrees, so yaw 0.
        jeu.f_91074_.m_146922_((float)(Mth.m_14136_(d.f_82481_, d.f_82479_) * 57.2957763671875) - 90.0F);
        // Pitch is the negated elevation angle, so a target below eye level gives a positive
        // pitch, which looks down.
        jeu.f_91074_.m_146926_((float)(-Mth.m_14136_(d.f_82480_,
                Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 57.2957763671875));
    }

    private static void cliquer(int n) {
        Minecraft jeu = Minecraft.m_91087_();
        // Cell 0 is the table block itself; cell 1 is the neighbour in the direction that
        // TableBlock.secondeCellule reads from the table state.
        BlockPos cellule = n == 0 ? table : table.m_121945_(
                TableBlock.secondeCellule(jeu.f_91073_.m_8055_(table)));
        // Builds a hit on the top face at the exact cell point, so the interaction code receives
        // the same position that place returns.
        BlockHitResult vise = new BlockHitResult(place(n), Direction.UP, cellule, false);
        jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.MAIN_HAND, vise);
    }

    /**
     * Crouches the player on the server, waits two ticks, clicks, waits four ticks and then stands
     * up again; it uses nine steps in all.
     */
    private static void reprendreAccroupi(int n) {
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_20260_(true)));
        attendre(2);
        ETAPES.add(() -> cliquer(n));
        attendre(4);
        ETAPES.add(() -> surLeServeur(joueur -> joueur.m_20260_(false)));
    }

    private static void photo(String nom) {
        Minecraft jeu = Minecraft.m_91087_();
        // Saves the image as nom.png under the game directory; the callback throws away the result
        // message.
        Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(), message -> {});
    }

    /**
     * Lists each non-empty slot as [index: stack], adding the garnish when the stack has one, and
     * returns "(vide)" for an empty inventory.
     */
    private static String inventaire(ServerPlayer joueur) {
        StringBuilder texte = new StringBuilder();
        for (int i = 0; i < joueur.m_150109_().m_6643_(); i++) {
            ItemStack pile = joueur.m_150109_().m_8020_(i);
            if (!pile.m_41619_()) {
                texte.append('[').append(i).append(": ").append(pile);
                Garniture g = Composants.get(pile, Kebab.GARNITURE.get());
                if (g != null) texte.append(' ').append(g);
                texte.append(']');
            }
        }
        return texte.isEmpty() ? "(vide)" : texte.toString();
    }

    private static void surLeServeur(Consumer<ServerPlayer> action) {
        Minecraft jeu = Minecraft.m_91087_();
        IntegratedServer serveur = jeu.m_91092_();
        UUID id = jeu.f_91074_.m_20148_();
        // Looks the player up by UUID on the server thread when the action runs, rather than
        // passing the client-side player object across threads.
        serveur.execute(() -> action.accept(serveur.m_6846_().m_11259_(id)));
    }
}
