/*
 * Runs an automated in-game scenario from the client tick whenever the system property is set. In
 * the main mode it creates a fresh test world, then on tick 100 fills a queue of steps: build a
 * walled room, place and stock the machines, hang the board, log state and take screenshots, with
 * one queued step run per tick. Steps that touch the world are posted to the integrated server's
 * thread, which looks up its own player by the client player's id. The field o, set when the room
 * is built, anchors every position offset, so scene steps must run after construire. The fiche
 * mode instead follows a fixed tick schedule that clicks the board, removes two machines and
 * photographs the result.
 */
package com.quaverix.client;

import com.quaverix.Kebab;
import com.mojang.logging.LogUtils;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.ClientTickEvent;
import com.morecubic.port1201.CraftingInput;
import com.morecubic.port1201.Recettes;
import com.morecubic.port1201.Utilisable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.ItemHandlerHelper;

import org.slf4j.Logger;

/**
 * L'essai du kebabier en jeu, lance par la propriete systeme {@code morefood_kebab.kebabier}.
 *
 * Toute valeur cree un monde d'essai, pose la cuisine, laisse le kebabier travailler, coupe le
 * courant puis quitte. {@code -Dmorefood_kebab.kebabier=fiche} clique sur le tableau proche du
 * joueur et photographie la fiche avant et apres avoir retire la rotissoire et la table.
 *
 * Tout passe par le serveur integre.
 */
public final class EssaiKebabierDev {
    /**
     * Read on every tick. When it is absent the handler does nothing, and the value fiche switches
     * to the board-photo schedule instead of the full scenario.
     */
    private static final String PROPRIETE = "morefood_kebab.kebabier";
    /**
     * Used both as the folder name under saves and as the level name, so deleting that folder
     * before creation guarantees a fresh world.
     */
    private static final String NOM = "essai_kebabier";
    private static final Logger JOURNAL = LogUtils.getLogger();
    /**
     * Steps are taken from the head one per tick once tick passes 100. An empty Runnable therefore
     * costs exactly one tick, which is how attendre measures delays.
     */
    private static final List<Runnable> ETAPES = new ArrayList<>();

    /**
     * Set before creerMonde is called, so the world request is sent only once; attente counts
     * qualifying ticks before that.
     */
    private static boolean mondeCree;
    private static int attente;
    /**
     * Counts only ticks where a player and level exist. The scenario start at 100 and every fiche
     * milestone are compared against it.
     */
    private static int tick;
    /**
     * Corner the room is built from: the player position shifted by (-3, 0, -3). It stays null
     * until construire runs on the server thread, so b and vue are only valid in steps queued
     * after it.
     */
    private static BlockPos o;
    /**
     * A queued step flips this to false, after which the per-tick energy feed stops for good.
     */
    private static boolean courant = true;

    /**
     * Offsets {x, y, z} from o, resolved by b(int[]). All lie inside the room, whose interior
     * spans x 0 to 6 and z 0 to 5; TABLEAU sits one block up against the inner side of the south
     * wall.
     */
    private static final int[] TABLE = {1, 0, 0};
    private static final int[] ROTISSOIRE = {4, 0, 0};
    private static final int[] FRITEUSE = {6, 0, 0};
    private static final int[] FRIGO = {0, 0, 3};
    private static final int[] SALADETTE = {0, 0, 4};
    private static final int[] CONGELATEUR = {6, 0, 3};
    private static final int[] TABLEAU = {5, 1, 5};

    private EssaiKebabierDev() {
    }

    /**
     * World creation is checked before the player guard, because a player and level only exist
     * once the world has loaded. The scenario is queued on tick 100, and its first step runs on
     * tick 101, since the same tick fails the greater-than check.
     */
    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement) {
        if (System.getProperty(PROPRIETE) == null) {
            return;
        }
        var jeu = Minecraft.m_91087_();
        if ("fiche".equals(System.getProperty(PROPRIETE))) {
            fiche(jeu);
            return;
        }
        // The test world is created once, only after more than 40 ticks on a screen with no level
        // loaded. The mondeCree flag keeps it from being created again while it loads.
        if (!mondeCree && jeu.f_91073_ == null && jeu.m_91265_() == null && jeu.f_91080_ != null) {
            // Because the test is greater than 40, the world is requested on the 41st qualifying
            // tick; attente is never reset.
            if (++attente > 40) {
                mondeCree = true;
                creerMonde(jeu);
            }
        }
        // Everything below needs a loaded player and level; before that, only the world creation
        // above can act.
        if (jeu.f_91074_ == null || jeu.f_91073_ == null) {
            return;
        }
        jeu.f_91066_.f_92126_ = false;
        jeu.m_91300_().m_94919_();
        if (jeu.f_91080_ != null) {
            // on ferme tout ecran ouvert.
            jeu.m_91152_(null);
        }
        // Advances only after the guard, so loading time does not eat into the 100-tick delay.
        tick++;
        if (tick == 100) {
            scenario();
        }
        // tant que le courant passe, la rotissoire et la friteuse recoivent de l'energie a chaque tick.
        if (tick > 100 && o != null && courant) {
            // One server task is posted per tick. It asks each of the two machines for an energy
            // capability on its top face and pushes 200 units for real, so over 50 ticks each
            // machine is offered 10000, minus whatever it refuses.
            maintenant(joueur -> {
                for (int[] m : new int[][]{ROTISSOIRE, FRITEUSE}) {
                    var energie = Caps.get(joueur.m_9236_(), Capabilities.EnergyStorage.BLOCK, b(m),
                            Direction.UP);
                    if (energie != null) {
                        energie.receiveEnergy(200, false);
                    }
                }
            });
        }
        // Steps run in insertion order and the queue is only filled by scenario. Once it is empty,
        // only the energy feed keeps acting.
        if (tick > 100 && !ETAPES.isEmpty()) {
            ETAPES.remove(0).run();
        }
    }

    /**
     * Fixed schedule keyed on tick: clicks at 80 and 180, photos at 120 and 220, block removal at
     * 130 between the two rounds, aiming at 230, a last photo at 270, and at 290 the same closing
     * call the main scenario ends with. Each click is followed 40 ticks later by its photo.
     */
    private static void fiche(Minecraft jeu) {
        if (jeu.f_91074_ == null || jeu.f_91073_ == null) {
            return;
        }
        jeu.f_91066_.f_92126_ = false;
        tick++;
        // un clic sur le tableau ouvre la fiche au joueur.
        if (tick == 80 || tick == 180) {
            maintenant(joueur -> {
                BlockPos p = tableau(joueur);
                if (p == null) {
                    return;
                }
                // The board is hit at its block center from the north side with no item involved.
                // The result is only logged; a missing board skips the click after tableau logs
                // it.
                var r = Utilisable.sansObjet(joueur.m_284548_().m_8055_(p),
                        joueur.m_284548_(), joueur, new BlockHitResult(
                        Vec3.m_82512_(p), Direction.NORTH, p, false));
                JOURNAL.info("[essai kebabier] clic sur le tableau {} : {}", p.m_123344_(), r);
            });
        }
        if (tick == 120 || tick == 220) {
            // Tick 120 names the first photo and 220 the one taken after the removal.
            String nom = tick == 120 ? "kebabier_fiche" : "kebabier_fiche_manques";
            Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(), message -> {
            });
            JOURNAL.info("[essai kebabier] photo {}, ecran {}", nom, jeu.f_91080_);
        }
        // Closes the screen opened by the first click before blocks are removed, so the click at
        // 180 starts from no screen.
        if (tick == 130) {
            jeu.m_91152_(null);
            // les manques : on efface la rotissoire et la table, et la fiche doit le voir.
            maintenant(joueur -> {
                var niveau = joueur.m_284548_();
                // Scans the same 49 by 13 by 49 box around the player as tableau, and clears every
                // block whose registry id matches one of the two names.
                for (var p : BlockPos.m_121940_(joueur.m_20183_().m_7918_(-24, -6, -24),
                        joueur.m_20183_().m_7918_(24, 6, 24))) {
                    String nom = BuiltInRegistries.f_256975_.m_7981_(niveau.m_8055_(p).m_60734_()).toString();
                    if (nom.equals("morefood_kebab:rotissoire") || nom.equals("morefood_kebab:table_kebab")) {
                        niveau.m_7471_(p, false);
                    }
                }
            });
        }
        if (tick == 230) {
            jeu.m_91152_(null);
            maintenant(joueur -> {
                BlockPos p = tableau(joueur);
                if (p == null) {
                    return;
                }
                // Framing follows the board's direction property. milieu starts at the block
                // center, moves 0.45 against the facing, 0.5 along the rotated direction and 1 up.
                // The eye then sits 3 out along the facing and 0.1 lower. For a board facing
                // north, the eye ends 2.55 north of the center, 0.9 up and 0.5 to the side.
                Direction face = joueur.m_284548_().m_8055_(p).m_61143_(BlockStateProperties.f_61374_);
                Direction droite = face.m_122428_();
                var milieu = Vec3.m_82512_(p)
                        .m_82546_(Vec3.m_82528_(face.m_122436_()).m_82490_(0.45))
                        .m_82549_(Vec3.m_82528_(droite.m_122436_()).m_82490_(0.5))
                        .m_82520_(0.0, 1.0, 0.0);
                var oeil = milieu
                        .m_82549_(Vec3.m_82528_(face.m_122436_()).m_82490_(3.0))
                        .m_82520_(0.0, -0.1, 0.0);
                Essai.viser(joueur, milieu, oeil);
            });
        }
        if (tick == 270) {
            Screenshot.m_92295_(jeu.f_91069_, "kebabier_affiche.png", jeu.m_91385_(), message -> {
            });
            JOURNAL.info("[essai kebabier] photo kebabier_affiche");
        }
        // Ends the fiche run 20 ticks after the last photo.
        if (tick == 290) {
            jeu.m_91395_();
        }
    }

    /** Le premier tableau trouve autour du joueur, ou null. */
    private static BlockPos tableau(ServerPlayer joueur) {
        var id = new ResourceLocation("morevillager_townsfolk:tableau");
        // The box reaches 24 blocks each way horizontally and 6 vertically, which is 31213
        // positions. The first match in iteration order wins when several boards are present.
        for (var p : BlockPos.m_121940_(joueur.m_20183_().m_7918_(-24, -6, -24),
                joueur.m_20183_().m_7918_(24, 6, 24))) {
            if (BuiltInRegistries.f_256975_.m_7981_(joueur.m_284548_().m_8055_(p).m_60734_()).equals(id)) {
                return p.m_7949_();
            }
        }
        JOURNAL.info("[essai kebabier] PAS DE TABLEAU autour du joueur");
        return null;
    }

    /**
     * Only enqueues; nothing runs yet. Step count: 64 for setup, 6 times 201 for the arrival, 22
     * per vue, 323 per work round plus nine table views, 2410 for the power-off rounds, then a vue
     * and the exit. That makes 15551 steps, so the closing step runs on tick 15651.
     */
    private static void scenario() {
        surLeServeur(EssaiKebabierDev::construire);
        // garnir is posted 41 ticks after construire, so the machines placed by construire already
        // exist when their capabilities are queried.
        attendre(40);
        surLeServeur(EssaiKebabierDev::garnir);
        surLeServeur(EssaiKebabierDev::accrocher);
        attendre(20);
        surLeServeur(joueur -> etat(joueur, "tableau accroche"));

        // L'arrivee du kebabier.
        for (int i = 0; i < 6; i++) {
            attendre(200);
            surLeServeur(joueur -> etat(joueur, "arrivee"));
        }
        vue("kebabier_00_arrive", 3.5, 3.4, 5.4, 3.5, 0.6, 0.4);

        // Le travail : un releve et une photo toutes les 300 ticks.
        for (int i = 1; i <= 36; i++) {
            attendre(300);
            // Copied into n because the lambdas need an effectively final value, while i keeps
            // changing.
            int n = i;
            surLeServeur(joueur -> etat(joueur, "travail " + n));
            vue(String.format("kebabier_%02d", n), 3.5, 3.4, 5.4, 3.5, 0.6, 0.4);
            // With n from 1 to 36, this adds table views at 4, 8 and so on up to 36, nine in all.
            if (n % 4 == 0) {
                // une vue de la table tous les quatre releves.
                vue(String.format("kebabier_%02d_table", n), 2.0, 2.2, 2.6, 2.0, 0.9, 0.5);
            }
        }

        // Le courant coupe en plein service.
        ETAPES.add(() -> courant = false);
        surLeServeur(joueur -> JOURNAL.info("[essai kebabier] courant coupe"));
        for (int i = 1; i <= 8; i++) {
            attendre(300);
            int n = i;
            surLeServeur(joueur -> etat(joueur, "sans courant " + n));
        }
        vue("kebabier_sans_courant", 3.5, 3.4, 5.4, 3.5, 0.6, 0.4);
        ETAPES.add(() -> Minecraft.m_91087_().m_91395_());
    }

    // --- le decor ---

    private static BlockPos b(int[] c) {
        // Fails while o is still null, so this only works in steps that run after construire.
        return o.m_7918_(c[0], c[1], c[2]);
    }

    private static BlockPos b(int x, int y, int z) {
        return o.m_7918_(x, y, z);
    }

    /**
     * Runs on the server thread as the first queued step. It sets the difficulty and turns two
     * game rules off, fixes o, clears and rebuilds the surroundings, places the six machines, and
     * parks the player at the camera spot most views use.
     */
    private static void construire(ServerPlayer joueur) {
        var monde = joueur.m_284548_();
        monde.m_7654_().m_129827_(Difficulty.PEACEFUL, true);
        monde.m_46469_().m_46170_(GameRules.f_46140_)
                .m_46246_(false, monde.m_7654_());
        monde.m_46469_().m_46170_(GameRules.f_46134_)
                .m_46246_(false, monde.m_7654_());
        monde.m_8615_(1500);
        o = joueur.m_20183_().m_7918_(-3, 0, -3);

        // on aplanit les alentours : un sol, de l'air au-dessus, puis les quatre murs de la salle.
        for (var p : BlockPos.m_121940_(b(-12, -1, -12), b(18, 6, 18))) {
            monde.m_7731_(p, p.m_123342_() == o.m_123342_() - 1
                    ? Blocks.f_50470_.m_49966_() : Blocks.f_50016_.m_49966_(), 2);
        }
        // Walls cover y 0 to 3. The north and south rows span x -1 to 7 at z -1 and z 6, and the
        // west and east rows span z -1 to 6 at x -1 and x 7. Corners are set twice, and the
        // interior is x 0 to 6, z 0 to 5.
        for (int y = 0; y <= 3; y++) {
            for (int i = -1; i <= 7; i++) {
                monde.m_7731_(b(i, y, -1), Blocks.f_50287_.m_49966_(), 2);
                monde.m_7731_(b(i, y, 6), Blocks.f_50287_.m_49966_(), 2);
            }
            for (int i = -1; i <= 6; i++) {
                monde.m_7731_(b(-1, y, i), Blocks.f_50287_.m_49966_(), 2);
                monde.m_7731_(b(7, y, i), Blocks.f_50287_.m_49966_(), 2);
            }
        }
        // le plafond et le plancher de la salle.
        for (int x = -1; x <= 7; x++) {
            for (int z = -1; z <= 6; z++) {
                monde.m_7731_(b(x, 4, z), Blocks.f_50058_.m_49966_(), 2);
                monde.m_7731_(b(x, -1, z), Blocks.f_50741_.m_49966_(), 2);
            }
        }
        // The door replaces the south wall at x 1: the lower half goes at y 0 and the upper half
        // at y 1, each written with its own half value.
        var porte = Blocks.f_50484_.m_49966_().m_61124_(DoorBlock.f_52726_, Direction.NORTH);
        monde.m_7731_(b(1, 0, 6), porte.m_61124_(DoorBlock.f_52730_,
                DoubleBlockHalf.LOWER), 2);
        monde.m_7731_(b(1, 1, 6), porte.m_61124_(DoorBlock.f_52730_,
                DoubleBlockHalf.UPPER), 2);

        poser(monde, "morefood_kebab:table_kebab", TABLE, Direction.NORTH);
        poser(monde, "morefood_kebab:rotissoire", ROTISSOIRE, Direction.NORTH);
        poser(monde, "morefood_core:friteuse", FRITEUSE, Direction.NORTH);
        poser(monde, "morefood_core:frigo", FRIGO, Direction.WEST);
        poser(monde, "morefood_core:saladette", SALADETTE, Direction.WEST);
        poser(monde, "morefood_extract:freezer", CONGELATEUR, Direction.EAST);

        // The eye lands at o plus (3.5, 3.4, 5.4), the same spot most vue calls look from.
        Essai.place(joueur, 3.5, 3.4, 5.4);
    }

    /**
     * Places a block by using its item on the top face of the floor block under the target, with
     * the user turned toward regard.
     */
    private static void poser(ServerLevel monde, String id, int[] ou,
                              Direction regard) {
        var objet = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
        // garde : si l'objet n'existe pas, inutile de continuer.
        if (objet == Items.f_41852_) {
            JOURNAL.info("[essai kebabier] {} absent", id);
            return;
        }

        // un faux joueur, un bloc et demi en retrait et tourne vers regard, pose le bloc.
        var fauxJoueur = FakePlayerFactory.getMinecraft(monde);
        // sol is the block under the target. The user stands 1.5 from its center on the side
        // opposite to regard, one block above it. For example, regard NORTH at sol (x, y, z) gives
        // (x+0.5, y+1, z+2.0), south of the spot, with pitch 40.
        var sol = b(ou).m_7495_();
        fauxJoueur.m_7678_(sol.m_123341_() + 0.5 - regard.m_122429_() * 1.5, sol.m_123342_() + 1,
                sol.m_123343_() + 0.5 - regard.m_122431_() * 1.5, regard.m_122435_(), 40.0F);
        fauxJoueur.m_21008_(InteractionHand.MAIN_HAND,
                new ItemStack(objet));
        // The hit point is the center of sol's top face with side UP. The hand is emptied
        // afterwards, so the fake player holds nothing into the next call.
        var r = fauxJoueur.m_21205_().m_41661_(new UseOnContext(fauxJoueur,
                InteractionHand.MAIN_HAND,
                new BlockHitResult(
                        Vec3.m_82512_(sol).m_82520_(0, 0.5, 0),
                        Direction.UP, sol, false)));
        fauxJoueur.m_21008_(InteractionHand.MAIN_HAND,
                ItemStack.f_41583_);
        JOURNAL.info("[essai kebabier] {} pose : {} -> {}", id, r, monde.m_8055_(b(ou)));
    }

    /**
     * Stocks the three stores, then pours oil. ranger logs each item that is unknown or only
     * partly inserted, and the log shows the amount the fryer actually accepted, which may be
     * below 1000.
     */
    private static void garnir(ServerPlayer joueur) {
        var monde = joueur.m_284548_();
        // Le frigo, la saladette et le congelateur.
        ranger(monde, FRIGO,
                "minecraft:mutton", 15, "morefood_kebab:bol_de_marinade", 5,
                "morefood_kebab:tube_de_broche", 1, "morefood_kebab:pain_kebab", 6,
                "morefood_kebab:galette", 6, "morefood_core:pot_de_sauce_blanche", 1,
                "morefood_core:pot_de_sauce_marocaine", 1, "morefood_core:cornet", 16,
                "morefood_extract:seau_d_huile_de_tournesol", 1);
        ranger(monde, SALADETTE,
                "morefood_crops:salade_decoupe", 20, "morefood_crops:tomate_decoupe", 20,
                "morefood_crops:oignon_decoupe", 20);
        ranger(monde, CONGELATEUR, "morefood_crops:pomme_de_terre_decoupe", 32);

        // La friteuse recoit 1000 mB d'huile.
        var cuve = Caps.get(monde, Capabilities.FluidHandler.BLOCK, b(FRITEUSE), Direction.UP);
        var huile = BuiltInRegistries.f_257020_.m_7745_(
                new ResourceLocation("morefood_extract:huile_de_tournesol"));
        if (cuve != null) {
            int verse = cuve.fill(new FluidStack(huile, 1000),
                    IFluidHandler.FluidAction.EXECUTE);
            JOURNAL.info("[essai kebabier] huile versee dans la friteuse : {} mB", verse);
        }
    }

    /**
     * quoi alternates registry id strings and Integer counts, for example ("minecraft:mutton", 15,
     * ...); an odd length or a swapped pair fails at the index or the cast. insertItemStacked runs
     * for real, and the stack it returns is the part that did not fit.
     */
    private static void ranger(ServerLevel monde, int[] ou, Object... quoi) {
        var stock = Caps.get(monde, Capabilities.ItemHandler.BLOCK, b(ou), null);
        if (stock == null) {
            JOURNAL.info("[essai kebabier] RANGEMENT SANS CAPACITE D'OBJETS : {}", monde.m_8055_(b(ou)));
            return;
        }
        for (int i = 0; i < quoi.length; i += 2) {
            var objet = BuiltInRegistries.f_257033_.m_7745_(
                    new ResourceLocation((String) quoi[i]));
            var reste = ItemHandlerHelper.insertItemStacked(stock,
                    new ItemStack(objet, (int) quoi[i + 1]), false);
            // on signale ce qui ne rentre pas ou n'existe pas.
            if (!reste.m_41619_() || objet == Items.f_41852_) {
                JOURNAL.info("[essai kebabier] {} : {} ne rentre pas", monde.m_8055_(b(ou)).m_60734_(), quoi[i]);
            }
        }
    }

    /**
     * Gets the board item from a recipe rather than by id. A 2 by 1 grid holding one vanilla item
     * and the garnished kebab is matched against crafting recipes, and the first match's result is
     * hung on the south wall.
     */
    private static void accrocher(ServerPlayer joueur) {
        var monde = joueur.m_284548_();
        // le tableau sort de la recette d'etabli avec le kebab garni. Si elle n'est pas la,
        // l'essai ne sert a rien.
        var entree = CraftingInput.of(2, 1, List.of(
                new ItemStack(Items.f_42487_),
                new ItemStack(
                        Kebab.KEBAB_GARNI.get())));
        var recette = Recettes
                .getRecipeFor(monde.m_7465_(),
                        RecipeType.f_44107_, entree, monde);
        if (recette.isEmpty()) {
            JOURNAL.info("[essai kebabier] PAS DE RECETTE DU TABLEAU : Townsfolk est-il la ?");
            return;
        }
        var tableau = recette.get().value().m_5874_(entree, monde.m_9598_());

        var fauxJoueur = FakePlayerFactory.getMinecraft(monde);
        // mur is the wall block just south of TABLEAU, at z 6. The user stands one block north of
        // TABLEAU and one below it, then clicks the wall's north face at its center, so placement
        // lands in TABLEAU, whose state is then logged.
        var mur = b(TABLEAU).m_121945_(Direction.SOUTH);
        fauxJoueur.m_7678_(b(TABLEAU).m_123341_() + 0.5, b(TABLEAU).m_123342_() - 1,
                b(TABLEAU).m_123343_() - 1.0, 0.0f, 0.0f);
        fauxJoueur.m_21008_(InteractionHand.MAIN_HAND, tableau);
        var r = fauxJoueur.m_21205_().m_41661_(new UseOnContext(fauxJoueur,
                InteractionHand.MAIN_HAND,
                new BlockHitResult(
                        Vec3.m_82512_(mur).m_82520_(0, 0, -0.5), Direction.NORTH, mur,
                        false)));
        fauxJoueur.m_21008_(InteractionHand.MAIN_HAND,
                ItemStack.f_41583_);
        JOURNAL.info("[essai kebabier] tableau {} accroche : {} -> {}", tableau.m_41786_().getString(), r,
                monde.m_8055_(b(TABLEAU)));

        // si le bloc du tableau a une methode presser, on l'appelle par reflexion au lieu d'attendre.
        var be = monde.m_7702_(b(TABLEAU));
        try {
            be.getClass().getMethod("presser", int.class).invoke(be, 20);
        } catch (ReflectiveOperationException | RuntimeException e) {
            JOURNAL.info("[essai kebabier] pas de raccourci ({}), on attend sa venue", e.toString());
        }
    }

    // --- ce qu'on lit ---

    private static void etat(ServerPlayer joueur, String quand) {
        var monde = joueur.m_284548_();
        monde.m_7654_().m_129892_().m_230957_(
                monde.m_7654_().m_129893_().m_81329_(joueur).m_81348_(Vec3.m_82512_(b(3, 0, 3))),
                "townsfolk etat");
        JOURNAL.info("[essai kebabier] {} : {} ; {} (huile {}/15) ; frigo {} ; saladette {} ; congelateur {}",
                quand, monde.m_8055_(b(ROTISSOIRE)), monde.m_8055_(b(FRITEUSE)),
                monde.m_8055_(b(FRITEUSE)).m_60674_(monde, b(FRITEUSE)), contenu(monde, FRIGO),
                contenu(monde, SALADETTE), contenu(monde, CONGELATEUR));
    }

    private static String contenu(ServerLevel monde, int[] ou) {
        var stock = Caps.get(monde, Capabilities.ItemHandler.BLOCK, b(ou), null);
        // "?" marks a missing handler, distinct from "{}" for an empty one.
        if (stock == null) {
            return "?";
        }
        // Counts are summed per item key across slots and printed in sorted order, for example
        // slots of 12 and 3 mutton give {mutton=15}.
        var r = new TreeMap<String, Integer>();
        for (int i = 0; i < stock.getSlots(); i++) {
            var s = stock.getStackInSlot(i);
            if (!s.m_41619_()) {
                r.merge(BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).m_135815_(), s.m_41613_(), Integer::sum);
            }
        }
        return r.toString();
    }

    // --- le temps et les photos ---

    private static void vue(String nom, double ex, double ey, double ez, double cx, double cy, double cz) {
        surLeServeur(joueur -> Essai.viser(joueur, Vec3.m_82528_(o).m_82520_(cx, cy, cz),
                Vec3.m_82528_(o).m_82520_(ex, ey, ez)));
        attendre(20);
        // la photo, une fois la vue posee.
        ETAPES.add(() -> {
            var jeu = Minecraft.m_91087_();
            Screenshot.m_92295_(jeu.f_91069_, nom + ".png", jeu.m_91385_(), message -> {
            });
            JOURNAL.info("[essai kebabier] photo {}", nom);
        });
    }

    /**
     * A delay in ticks, paid as that many empty steps.
     */
    private static void attendre(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ETAPES.add(() -> {
            });
        }
    }

    /**
     * Defers the action into the queue; the player lookup happens only when the step runs.
     */
    private static void surLeServeur(Consumer<ServerPlayer> action) {
        ETAPES.add(() -> maintenant(action));
    }

    /**
     * Reads the client player's id on the client thread, so a client player must exist. The server
     * looks up its own player by that id and silently skips the action if none is found. The
     * action runs on the server thread after this call returns.
     */
    private static void maintenant(Consumer<ServerPlayer> action) {
        var jeu = Minecraft.m_91087_();
        var serveur = jeu.m_91092_();
        var id = jeu.f_91074_.m_20148_();
        // l'action tourne sur le fil du serveur integre, avec le joueur cote serveur.
        serveur.execute(() -> {
            var joueur = serveur.m_6846_().m_11259_(id);
            if (joueur != null) {
                action.accept(joueur);
            }
        });
    }

    /**
     * Deletes any earlier save of the same name. It then requests a new creative, peaceful world
     * with one game rule off and seed 420.
     */
    private static void creerMonde(Minecraft jeu) {
        var dossier = jeu.f_91069_.toPath().resolve("saves").resolve(NOM);
        try {
            // un monde d'une session precedente se chargerait tel quel : on l'efface d'abord.
            if (Files.exists(dossier)) {
                try (var chemins = Files.walk(dossier)) {
                    // Reverse order visits children before their parent folders, so each folder is
                    // already empty when it is deleted; the delete results are not checked.
                    chemins.sorted(Comparator.reverseOrder()).forEach(c -> c.toFile().delete());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        var regles = new GameRules();
        regles.m_46170_(GameRules.f_46134_).m_46246_(false, null);
        var reglages = new LevelSettings(NOM,
                GameType.CREATIVE, false, Difficulty.PEACEFUL, true, regles,
                WorldDataConfiguration.f_244649_);
        jeu.m_231466_().m_233157_(NOM, reglages,
                new WorldOptions(420L, false, false),
                registres -> registres
                        .m_175515_(Registries.f_256729_)
                        .m_246971_(WorldPresets.f_226438_)
                        .m_203334_().m_247748_());
    }

    /** Placement et visee du joueur, en spectateur. */
    private static final class Essai {
        /**
         * Switches to spectator and subtracts 1.62 from y, so the given coordinates are the eye
         * position relative to o.
         */
        static void place(ServerPlayer joueur, double x, double y, double z) {
            joueur.m_143403_(GameType.SPECTATOR);
            joueur.m_6021_(EssaiKebabierDev.o.m_123341_() + x, EssaiKebabierDev.o.m_123342_() + y - 1.62,
                    EssaiKebabierDev.o.m_123343_() + z);
        }

        /**
         * Yaw and pitch come from the vector from eye to target, using atan2 converted to degrees.
         * Yaw is shifted by -90 so a target straight along +z gives 0, and a target below gives a
         * positive pitch. For example, a target 3 along +z and 3 below gives yaw 0 and pitch 45.
         */
        static void viser(ServerPlayer joueur, Vec3 cible,
                          Vec3 oeil) {
            joueur.m_143403_(GameType.SPECTATOR);
            var d = cible.m_82546_(oeil);
            float lacet = (float) (Mth.m_14136_(d.f_82481_, d.f_82479_) * 57.2957763671875) - 90.0F;
            float tangage = (float) -(Mth.m_14136_(d.f_82480_,
                    Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82481_ * d.f_82481_)) * 57.2957763671875);
            // Teleports within the player's current level with the feet 1.62 below the eye.
            joueur.m_8999_(joueur.m_284548_(), oeil.f_82479_, oeil.f_82480_ - 1.62, oeil.f_82481_, lacet, tangage);
        }
    }
}
