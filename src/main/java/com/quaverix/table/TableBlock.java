/*
 * Implements a two-cell kebab worktable. Placing it also places a CelluleBlock on the cell to the
 * right of its facing, and removing it clears that cell and drops the contents of its
 * TableBlockEntity. Each click goes through travailler, which reads one of the entity's two places
 * and the main-hand stack, picks an Action in action(), and applies it on the server only. Most
 * changes wait behind a Gestes gesture and, when it ends, re-check that the block entity and the
 * place's counters have not changed. The static helpers secondeCellule and sur turn a place index
 * into a world position used for sounds, particles and the check for racks above.
 */
package com.quaverix.table;

import com.quaverix.Kebab;
import com.quaverix.garniture.Forme;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.DataComponents;
import com.morecubic.port1201.ItemContainerContents;
import com.morecubic.port1201.ItemInteractionResult;
import com.morecubic.port1201.Utilisable;
import com.morefood.repas.api.Gestes;
import com.morefood.sauce.PotDeSauceItem;
import com.morefood.sauce.Sauce;
import com.morefood.sauce.Sauces;
import com.morefood.sauce.SupportDeFlacons;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/**
 * Le terrain de travail du kebab. Une table, c'est toujours deux
 * cases posées ensemble : la table et sa cellule voisine, chacune
 * avec sa place.
 *
 * Au clic, on lit ce qu'il y a sur la place et dans la main, on en
 * déduit le geste, et le serveur l'applique.
 */
public class TableBlock extends Block implements EntityBlock,
        SupportDeFlacons, Utilisable {

    /**
     * Facing of the table. It selects the shape from FORMES and, through secondeCellule, where the
     * second cell and place 1 lie.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /** Le plateau, avec un rebord d'un pixel à l'arrière selon le sens. */
    private static final VoxelShape[] FORMES = new VoxelShape[4];

    static {
        // Shapes are in sixteenths of a block: a slab 13 high over the whole cell, to which each
        // facing adds a strip one pixel high, from 13 to 14, along one edge.
        VoxelShape plateau =
                Block.m_49796_(0.0, 0.0, 0.0, 16.0, 13.0, 16.0);
        // Facing north puts the strip on the z = 15..16 edge, opposite the north side. The other
        // three facings mirror this.
        FORMES[Direction.NORTH.m_122416_()] =
                Shapes.m_83110_(plateau,
                        Block.m_49796_(0.0, 13.0, 15.0, 16.0, 14.0, 16.0));
        FORMES[Direction.SOUTH.m_122416_()] =
                Shapes.m_83110_(plateau,
                        Block.m_49796_(0.0, 13.0, 0.0, 16.0, 14.0, 1.0));
        // East and west run their strips along z instead, on the x = 0..1 and x = 15..16 edges.
        FORMES[Direction.EAST.m_122416_()] =
                Shapes.m_83110_(plateau,
                        Block.m_49796_(0.0, 13.0, 0.0, 1.0, 14.0, 16.0));
        FORMES[Direction.WEST.m_122416_()] =
                Shapes.m_83110_(plateau,
                        Block.m_49796_(15.0, 13.0, 0.0, 16.0, 14.0, 16.0));
    }

    /**
     * Returns a precomputed shape by the direction's index, so no shape is built per call. Only
     * the four entries filled in the static block exist.
     */
    public static VoxelShape forme(Direction sens) {
        return FORMES[sens.m_122416_()];
    }

    /**
     * Worktop height as a fraction of a block, 0.8125, matching the 13-pixel slab. sur uses it so
     * effects appear on the surface.
     */
    public static final double PLATEAU = 13.0 / 16.0;

    /**
     * Supplier of the cell block. It is read only in m_6402_, when a table is placed.
     */
    private final Supplier<CelluleBlock> cellule;

    /**
     * @param cellule le bloc posé sur la seconde case de chaque table
     */
    public TableBlock(BlockBehaviour.Properties proprietes,
                      Supplier<CelluleBlock> cellule) {
        super(proprietes);
        this.cellule = cellule;
        // Tables start facing north until m_5573_ picks the facing from the placer.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH));
    }

    /** Les gestes joués par le cuisinier, sous gestes/. */
    private static final ResourceLocation EMBROCHER = geste("embrocher");
    private static final ResourceLocation TAILLER = geste("tailler");
    private static final ResourceLocation MALAXER = geste("malaxer");
    private static final ResourceLocation APLATIR = geste("aplatir");
    private static final ResourceLocation TRANCHER = geste("trancher");
    private static final ResourceLocation PARSEMER = geste("parsemer");
    private static final ResourceLocation NAPPER = geste("napper");
    private static final ResourceLocation ROULER = geste("rouler");

    /**
     * Builds an id under the morefood_kebab namespace. For example, geste("rouler") gives
     * morefood_kebab:gestes/rouler.
     */
    private static ResourceLocation geste(String nom) {
        return new ResourceLocation("morefood_kebab", "gestes/" + nom);
    }

    /**
     * Items in this tag count as a shovel. action() tests it before anything else, and pelle()
     * tests it again when its gesture ends.
     */
    public static final TagKey<Item> PELLE = ItemTags.create(
            new ResourceLocation("morefood", "pelle"));

    /** Objets qu'on peut poser sur une place vide, en plus de la
     *  nourriture. */
    public static final TagKey<Item> POSE_SUR_TABLE = ItemTags.create(
            new ResourceLocation("morefood", "pose_sur_table"));

    @Override
    protected void m_7926_(
            StateDefinition.Builder<Block, BlockState> constructeur) {
        // Registers FACING, which every other state read in this class relies on.
        constructeur.m_61104_(FACING);
    }

    /** Direction de la seconde case, à droite du sens de la table. */
    public static Direction secondeCellule(BlockState etat) {
        // States without FACING fall back to north, so the helper always returns a direction.
        Direction face = etat.m_61138_(FACING)
                ? etat.m_61143_(FACING) : Direction.NORTH;
        // Turns right of the facing: a north-facing table has its second cell to the east, at x +
        // 1.
        return face.m_122428_();
    }

    /** Le centre d'une place de la table, à hauteur du plateau. */
    public static Vec3 sur(BlockPos table,
            BlockState etat, int place) {
        // Place 0 sits at the table's centre and place 1 one block further toward the second cell.
        // Example: for a table at (10, 64, 20) facing north, place 1 goes east to (11.5, 64.8125,
        // 20.5).
        Direction vers = secondeCellule(etat);
        return Vec3.m_82528_(table)
                .m_82520_(0.5 + vers.m_122429_() * place, PLATEAU,
                        0.5 + vers.m_122431_() * place);
    }

    /** La place qui correspond à cette case, table ou cellule ; null
     *  si la case n'appartient à aucune table. */
    private static TableBlockEntity.Place placeDe(
            BlockGetter monde, BlockPos cellule) {
        // A table cell maps to place 0 of its own entity. A CelluleBlock follows its VERS_LA_TABLE
        // direction back to the table's entity and maps to place 1. Any other block, or a table
        // whose entity is not a TableBlockEntity, yields null.
        BlockState etat = monde.m_8055_(cellule);
        if (etat.m_60734_() instanceof TableBlock
                && monde.m_7702_(cellule)
                instanceof TableBlockEntity plan) {
            return plan.place(0);
        }
        if (etat.m_60734_() instanceof CelluleBlock
                && monde.m_7702_(cellule.m_121945_(
                        etat.m_61143_(CelluleBlock.VERS_LA_TABLE)))
                instanceof TableBlockEntity plan) {
            return plan.place(1);
        }
        return null;
    }

    /** Des flacons ne vont au-dessus d'une table que si la place
     *  dessous est libre. */
    @Override
    public boolean flaconsPermis(
            BlockGetter monde, BlockPos dessus) {
        // Reads the place on the cell under the racks. A cell that belongs to no table imposes no
        // restriction.
        TableBlockEntity.Place place =
                placeDe(monde, dessus.m_7495_());
        return place == null || place.libre();
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext contexte) {
        // The table takes the opposite of the placer's horizontal direction, so it faces them.
        BlockState pose = m_49966_().m_61124_(FACING,
                contexte.m_8125_().m_122424_());
        // La seconde case doit pouvoir accueillir la cellule.
        if (!contexte.m_43725_().m_8055_(
                contexte.m_8083_().m_121945_(secondeCellule(pose)))
                .m_247087_()) {
            // Returning null stops placement when the second cell cannot be replaced, so m_6402_
            // is never reached without room for the cell.
            return null;
        }
        return pose;
    }

    @Override
    public void m_6402_(Level monde, BlockPos pos, BlockState etat,
                        LivingEntity poseur, ItemStack pile) {
        super.m_6402_(monde, pos, etat, poseur, pile);
        // Only the server writes the second cell. Its VERS_LA_TABLE points back at the table so
        // placeDe can find the entity. Flag 3 notifies neighbours and sends the change to clients.
        if (!monde.m_5776_()) {
            Direction versLAutre = secondeCellule(etat);
            monde.m_7731_(pos.m_121945_(versLAutre), cellule.get()
                    .m_49966_().m_61124_(CelluleBlock.VERS_LA_TABLE,
                            versLAutre.m_122424_()), 3);
        }
    }

    @Override
    public VoxelShape m_5940_(
            BlockState etat,
            BlockGetter monde,
            BlockPos pos,
            CollisionContext contexte) {
        // The shape follows the facing, so the strip always sits at the back.
        return forme(etat.m_61143_(FACING));
    }

    @Override
    public BlockState m_6843_(BlockState etat, Rotation rotation) {
        // Rotation only turns FACING. The second cell moves with it through secondeCellule.
        return etat.m_61124_(FACING,
                rotation.m_55954_(etat.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState etat, Mirror miroir) {
        // Mirroring is applied as the rotation that the mirror maps the current facing to.
        return etat.m_60717_(miroir.m_54846_(
                etat.m_61143_(FACING)));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState etat) {
        // Only the table cell gets an entity. It holds both places, and the second cell reaches it
        // through placeDe.
        return new TableBlockEntity(pos, etat);
    }

    protected InteractionResult useWithoutItem(BlockState etat, Level monde,
            BlockPos pos, Player joueur, BlockHitResult vise) {
        // A click on the table block itself always works place 0.
        return travailler(monde, pos, joueur, 0);
    }

    /** Ce qu'un clic va faire sur une place. */
    private enum Action {
        RIEN,
        PLANTER,
        ENFILER,
        TAILLER,
        REPRENDRE_BROCHE,
        FARINER,
        MAIS,
        MOUILLER,
        LEVER,
        MALAXER,
        APLATIR,
        COUPER,
        PRENDRE_PATON,
        PRENDRE_GALETTE,
        REPRENDRE_FARINE,
        POSER,
        EMPILER,
        MARINER,
        REPRENDRE_OBJET,
        OUVRIR,
        GARNIR_VIANDE,
        NAPPER,
        GARNIR_LEGUME,
        ROULER,
        PAS_ROULE,
        PELLE_POSER,
        PELLE_PRENDRE
    }

    /** Déduit le geste de l'état de la place et de ce que tient le
     *  joueur ; avec une pelle, tout dépend de ce qu'elle porte. */
    private static Action action(TableBlockEntity.Place place,
            ItemStack tenu, boolean accroupi, long maintenant) {
        boolean mainVide = tenu.m_41619_();
        // The shovel is tested first, so a held shovel never triggers the skewer, object or dough
        // branches. When loaded, it unloads only onto a free place. When empty, it loads an object
        // or risen dough balls.
        if (tenu.m_204117_(PELLE)) {
            ItemStack portee = porteePar(tenu);
            if (!portee.m_41619_()) {
                return place.libre() ? Action.PELLE_POSER : Action.RIEN;
            }
            // Rien à charger tant que la place est vide et que les
            // pâtons ne sont pas levés.
            return place.objet().m_41619_() && !place.leves(maintenant)
                    ? Action.RIEN : Action.PELLE_PRENDRE;
        }
        // A planted tube outranks objects and dough. With one in place, the only possible actions
        // are taking the skewer back, threading marinated mutton, or carving with the knife.
        if (place.aUnTube()) {
            // Accroupi, mains vides : on reprend la broche.
            if (mainVide && accroupi) {
                return Action.REPRENDRE_BROCHE;
            }
            if (tenu.m_150930_(Kebab.MOUTON_MARINE.get())) {
                return Action.ENFILER;
            }
            return tenu.m_150930_(Kebab.COUTEAU.get()) ? Action.TAILLER : Action.RIEN;
        }
        if (!place.objet().m_41619_()) {
            // With an object on the place, the checks run in order and the first match wins.
            // Crouching with an empty hand therefore always means taking the object back, or the
            // not-rolled message, never ROULER.
            if (mainVide && accroupi) {
                return place.reprenable() ? Action.REPRENDRE_OBJET
                        : Action.PAS_ROULE;
            }
            if (tenu.m_150930_(Kebab.COUTEAU.get()) && place.peutOuvrir()) {
                return Action.OUVRIR;
            }
            // Stacking needs this particular vanilla item and a place that accepts more mutton.
            if (tenu.m_150930_(Items.f_42658_) && place.peutEmpilerDuMouton()) {
                return Action.EMPILER;
            }
            if (tenu.m_150930_(Kebab.BOL_DE_MARINADE.get()) && place.peutMariner()) {
                return Action.MARINER;
            }
            if (mainVide && place.peutRouler()) {
                return Action.ROULER;
            }
            if (tenu.m_150930_(Kebab.VIANDE_KEBAB.get()) && place.peutGarnirViande()) {
                return Action.GARNIR_VIANDE;
            }
            if (tenu.m_41720_() instanceof PotDeSauceItem
                    && place.peutNapper()) {
                return Action.NAPPER;
            }
            if (tenu.m_204117_(Forme.GARNITURE)
                    && place.peutGarnir()) {
                return Action.GARNIR_LEGUME;
            }
            return Action.RIEN;
        }
        // Dough branch. Taking the flour back while crouching empty-handed is tested before the
        // dough-ball check, so that check cannot hide it.
        if (place.aDeLaPate()) {
            if (mainVide && accroupi && place.pateReprenable()) {
                return Action.REPRENDRE_FARINE;
            }
            // While dough balls sit on the place, every later dough step is blocked. An empty hand
            // takes one only once they have risen at the current game time. Otherwise the click
            // passes, and travailler shows the not-risen message.
            if (place.patons() > 0) {
                return mainVide && place.leves(maintenant)
                        ? Action.PRENDRE_PATON : Action.RIEN;
            }
            if (tenu.m_150930_(Kebab.FARINE.get()) && place.peutFariner()) {
                return Action.FARINER;
            }
            if (tenu.m_150930_(Kebab.FARINE_DE_MAIS.get()) && place.peutMettreDuMais()) {
                return Action.MAIS;
            }
            if (eau(tenu) && place.peutMouiller()) {
                return Action.MOUILLER;
            }
            if (tenu.m_150930_(Kebab.LEVURE.get()) && place.peutLever()) {
                return Action.LEVER;
            }
            if (mainVide && place.peutMalaxer()) {
                return Action.MALAXER;
            }
            if (mainVide && place.peutAplatir()) {
                return Action.APLATIR;
            }
            if (mainVide && place.galettePrete()) {
                return Action.PRENDRE_GALETTE;
            }
            return tenu.m_150930_(Kebab.COUTEAU.get()) && place.peutCouper()
                    ? Action.COUPER : Action.RIEN;
        }
        // Empty place: a tube plants a skewer. Flour or corn flour starts dough with no further
        // check on the place.
        if (tenu.m_150930_(Kebab.TUBE_DE_BROCHE.get())) {
            return Action.PLANTER;
        }
        if (tenu.m_150930_(Kebab.FARINE.get())) {
            return Action.FARINER;
        }
        if (tenu.m_150930_(Kebab.FARINE_DE_MAIS.get())) {
            return Action.MAIS;
        }
        // Place vide : on y pose de la nourriture ou un objet marqué,
        // debout et la main pleine.
        return !mainVide && !accroupi
                && (Composants.has(tenu, DataComponents.FOOD)
                || tenu.m_204117_(POSE_SUR_TABLE))
                ? Action.POSER : Action.RIEN;
    }

    private static boolean eau(ItemStack pile) {
        // A water source is the first item outright, or the potion item only when its potion
        // matches. Since && binds tighter than ||, the potion check never applies to the first
        // item.
        return pile.m_150930_(Items.f_42447_)
                || pile.m_150930_(Items.f_42589_)
                && PotionUtils.m_43579_(pile) == Potions.f_43599_;
    }

    private static ItemStack porteePar(ItemStack pelle) {
        // Returns the stack stored in the shovel's CONTAINER component, with the EMPTY contents
        // used when the component is absent. Because porter stores whole stacks, the count can
        // exceed one.
        return Composants.getOrDefault(pelle, DataComponents.CONTAINER,
                ItemContainerContents.EMPTY).copyOne();
    }

    private static void porter(ItemStack pelle, ItemStack objet) {
        // An empty stack removes the component rather than storing empty contents. Otherwise a
        // copy of the stack, with its full count, is stored.
        if (objet.m_41619_()) {
            Composants.remove(pelle, DataComponents.CONTAINER);
        } else {
            Composants.set(pelle, DataComponents.CONTAINER,
                    ItemContainerContents.fromItems(
                            List.of(objet.m_41777_())));
        }
    }

    /**
     * n selects the place: 0 for the table cell, 1 for the second cell. The action is worked out
     * on both sides, but only the server with a ServerPlayer changes anything.
     */
    public InteractionResult travailler(Level monde, BlockPos table,
            Player joueur, int n) {
        if (monde.m_7702_(table) instanceof TableBlockEntity plan) {
            TableBlockEntity.Place place = plan.place(n);
            ItemStack tenu = joueur.m_21205_();
            // The sneak state feeds action()'s accroupi flag, and the level's game time feeds its
            // maintenant, used for rising dough.
            Action action = action(place, tenu, joueur.m_6144_(),
                    monde.m_46467_());
            // Des flacons posés au-dessus d'une place libre bloquent le
            // travail.
            if (place.libre() && action != Action.RIEN
                    && monde.m_8055_(BlockPos.m_274446_(sur(table,
                            monde.m_8055_(table), n)).m_7494_())
                    .m_60713_(Sauces.FLACONS.get())) {
                // The racks are looked for in the block above the place's centre. For place 1 of a
                // north-facing table at (10, 64, 20), that is (11, 65, 20). Only the server sends
                // the message, and both sides pass.
                if (!monde.m_5776_()) {
                    joueur.m_5661_(Component.m_237115_(
                            "message.morefood_kebab.table.flacons_dessus"), true);
                }
                return InteractionResult.PASS;
            }
            // When nothing applies, an empty-handed click on unrisen dough balls explains why.
            // Other failed clicks pass silently.
            if (action == Action.RIEN) {
                if (!monde.m_5776_() && place.patons() > 0
                        && tenu.m_41619_()) {
                    joueur.m_5661_(Component.m_237115_(
                            "message.morefood_kebab.pate.pas_levee"), true);
                }
                return InteractionResult.PASS;
            }
            // Effects need the server and a ServerPlayer. Every path that chose an action returns
            // CONSUME, including the client's.
            if (!monde.m_5776_() && joueur instanceof ServerPlayer cuisinier) {
                Vec3 ou = sur(table, monde.m_8055_(table), n);
                // Creative state captured once for immediate consumption. Deferred effects re-read
                // it when they run.
                boolean creatif = cuisinier.m_150110_().f_35937_;
                // Items given back to the player go into their inventory through this callback.
                Consumer<ItemStack> rendre =
                        pile -> cuisinier.m_150109_().m_150079_(pile);
                switch (action) {
                    case REPRENDRE_BROCHE:
                        place.reprendreLaBroche(rendre);
                        son(monde, ou, SoundEvents.f_11794_, 1.2f);
                        break;
                    case PLANTER:
                        place.planterLeTube();
                        consommer(tenu, creatif);
                        son(monde, ou, SoundEvents.f_11745_, 1.1f);
                        break;
                    case ENFILER:
                        enfiler(monde, table, plan, place, cuisinier, tenu, ou);
                        break;
                    case TAILLER:
                        tailler(monde, table, plan, place, cuisinier, tenu, ou);
                        break;
                    case FARINER:
                    case MAIS: {
                        // A one-item copy is taken before consuming, so the particles still show
                        // the powder when the last unit is used.
                        ItemStack poudre = tenu.m_255036_(1);
                        if (action == Action.FARINER) {
                            place.fariner();
                        } else {
                            place.mettreDuMais();
                        }
                        consommer(tenu, creatif);
                        son(monde, ou, SoundEvents.f_12334_, 1.4f);
                        ((ServerLevel) monde).m_8767_(
                                new ItemParticleOption(ParticleTypes.f_123752_, poudre),
                                ou.f_82479_, ou.f_82480_ + 0.1, ou.f_82481_,
                                6, 0.1, 0.02, 0.1, 0.02);
                        break;
                    }
                    case MOUILLER: {
                        // Records which water source was used before the stack shrinks, so the
                        // matching empty container is returned.
                        boolean seau = tenu.m_150930_(Items.f_42447_);
                        place.mouiller();
                        if (!creatif) {
                            tenu.m_41774_(1);
                            rendre.accept(new ItemStack(
                                    seau ? Items.f_42446_ : Items.f_42590_));
                        }
                        son(monde, ou, SoundEvents.f_11769_, 1.0f);
                        break;
                    }
                    case LEVER:
                        place.lever();
                        consommer(tenu, creatif);
                        son(monde, ou, SoundEvents.f_12334_, 1.6f);
                        break;
                    case MALAXER:
                        // Kneading and flattening need no held item, so the gesture gets an empty
                        // stack.
                        geste(monde, table, plan, place, cuisinier, ou, MALAXER,
                                ItemStack.f_41583_, () -> {
                                    place.malaxer();
                                    son(monde, ou, SoundEvents.f_12470_, 0.7f);
                                });
                        break;
                    case APLATIR:
                        geste(monde, table, plan, place, cuisinier, ou, APLATIR,
                                ItemStack.f_41583_, () -> {
                                    place.aplatir();
                                    son(monde, ou, SoundEvents.f_12470_, 0.9f);
                                });
                        break;
                    case COUPER:
                        // The one-knife copy only feeds the gesture's shown item. The knife is not
                        // consumed.
                        geste(monde, table, plan, place, cuisinier, ou, TRANCHER,
                                tenu.m_255036_(1), () -> {
                                    place.couper();
                                    son(monde, ou, SoundEvents.f_12344_, 1.1f);
                                });
                        break;
                    case PRENDRE_PATON:
                        // The dough ball or flatbread taken goes straight to the inventory.
                        rendre.accept(place.prendreUnPaton());
                        son(monde, ou, SoundEvents.f_12389_, 1.2f);
                        break;
                    case PRENDRE_GALETTE:
                        rendre.accept(place.prendreLaGalette());
                        son(monde, ou, SoundEvents.f_12389_, 1.2f);
                        break;
                    case REPRENDRE_FARINE:
                        // reprendreLaFarine gives items back itself through rendre, and no sound
                        // is played for it.
                        place.reprendreLaFarine(rendre);
                        break;
                    case POSER:
                        // poserObjet receives the held stack while it still contains the item.
                        // consommer shrinks it afterwards.
                        place.poserObjet(tenu);
                        consommer(tenu, creatif);
                        son(monde, ou, SoundEvents.f_12642_, 1.2f);
                        break;
                    case EMPILER:
                        place.empiler();
                        consommer(tenu, creatif);
                        son(monde, ou, SoundEvents.f_12470_, 0.8f);
                        break;
                    case MARINER:
                        // Marinating reuses the NAPPER gesture. The re-check requires a marinade
                        // bowl still in the main hand, since the stack can change while the
                        // gesture plays.
                        garnir(monde, table, plan, place, cuisinier, NAPPER,
                                tenu.m_255036_(1),
                                () -> place.peutMariner()
                                        && cuisinier.m_21205_().m_150930_(
                                        Kebab.BOL_DE_MARINADE.get()),
                                () -> {
                                    // In survival, one unit of the held stack is spent and an item
                                    // is handed back. Creative keeps the stack.
                                    if (!cuisinier.m_150110_().f_35937_) {
                                        cuisinier.m_21205_().m_41774_(1);
                                        rendre.accept(new ItemStack(Items.f_42399_));
                                    }
                                    place.mariner();
                                    son(monde, ou, SoundEvents.f_11968_, 1.1f);
                                    ((ServerLevel) monde).m_8767_(
                                            new DustParticleOptions(
                                                    new Vector3f(0.78f, 0.22f, 0.08f), 0.8f),
                                            ou.f_82479_, ou.f_82480_ + 0.12, ou.f_82481_,
                                            16, 0.14, 0.03, 0.14, 0.0);
                                    ((ServerLevel) monde).m_8767_(
                                            ParticleTypes.f_123801_,
                                            ou.f_82479_, ou.f_82480_ + 0.1, ou.f_82481_,
                                            5, 0.12, 0.02, 0.12, 0.0);
                                });
                        break;
                    case REPRENDRE_OBJET:
                        rendre.accept(place.reprendreObjet());
                        son(monde, ou, SoundEvents.f_12019_, 1.0f);
                        break;
                    case OUVRIR:
                        // The knife itself, not a copy, is shown during the gesture, and opening
                        // consumes nothing.
                        garnir(monde, table, plan, place, cuisinier, TRANCHER,
                                tenu, place::peutOuvrir, () -> {
                                    place.ouvrir();
                                    son(monde, ou, SoundEvents.f_12344_, 1.2f);
                                    miettes(monde, ou,
                                            new ItemStack(Kebab.PAIN_KEBAB.get()));
                                });
                        break;
                    case GARNIR_VIANDE: {
                        // The copy is taken up front. It is shown in the gesture and used for the
                        // crumbs even after the held stack has shrunk.
                        ItemStack morceau = tenu.m_255036_(1);
                        garnir(monde, table, plan, place, cuisinier, PARSEMER,
                                morceau,
                                () -> place.peutGarnirViande()
                                        && cuisinier.m_21205_().m_150930_(
                                        Kebab.VIANDE_KEBAB.get()),
                                () -> {
                                    consommer(cuisinier.m_21205_(),
                                            cuisinier.m_150110_().f_35937_);
                                    place.ajouterViande();
                                    son(monde, ou, SoundEvents.f_12470_, 1.3f);
                                    miettes(monde, ou, morceau);
                                });
                        break;
                    }
                    case GARNIR_LEGUME: {
                        // portion fixes which item was clicked with. The effect runs only if the
                        // hand still holds that same item, and that portion is what gets added.
                        ItemStack portion = tenu.m_255036_(1);
                        garnir(monde, table, plan, place, cuisinier, PARSEMER,
                                portion,
                                () -> place.peutGarnir()
                                        && cuisinier.m_21205_().m_150930_(portion.m_41720_()),
                                () -> {
                                    consommer(cuisinier.m_21205_(),
                                            cuisinier.m_150110_().f_35937_);
                                    place.ajouter(portion);
                                    son(monde, ou, SoundEvents.f_12457_, 1.2f);
                                    miettes(monde, ou, portion);
                                });
                        break;
                    }
                    case NAPPER:
                        // A copy of the whole pot is shown during the gesture.
                        garnir(monde, table, plan, place, cuisinier, NAPPER,
                                tenu.m_41777_(),
                                () -> place.peutNapper()
                                        && cuisinier.m_21205_().m_41720_()
                                        instanceof PotDeSauceItem,
                                () -> {
                                    ItemStack pot = cuisinier.m_21205_();
                                    Sauce sauce = ((PotDeSauceItem) pot.m_41720_()).sauce();
                                    place.napper(sauce);
                                    // In survival, the main hand is replaced by whatever
                                    // consommerUneCharge returns for the pot. Creative leaves it
                                    // untouched.
                                    if (!cuisinier.m_150110_().f_35937_) {
                                        cuisinier.m_21008_(InteractionHand.MAIN_HAND,
                                                PotDeSauceItem.consommerUneCharge(pot));
                                    }
                                    // For the dust that follows, colour 0xC83214 splits into 200,
                                    // 50 and 20, which is about 0.78, 0.20 and 0.08 per channel.
                                    son(monde, ou, SoundEvents.f_11968_, 1.3f);
                                    // Particules de la couleur de la sauce (RGB).
                                    int c = sauce.couleur();
                                    ((ServerLevel) monde).m_8767_(
                                            new DustParticleOptions(new Vector3f(
                                                    (c >> 16 & 0xff) / 255.0f,
                                                    (c >> 8 & 0xff) / 255.0f,
                                                    (c & 0xff) / 255.0f), 0.7f),
                                            ou.f_82479_, ou.f_82480_ + 0.15, ou.f_82481_,
                                            14, 0.12, 0.02, 0.12, 0.0);
                                });
                        break;
                    case ROULER:
                        // Rolling needs no held item, so an empty stack is shown. The re-check is
                        // just peutRouler.
                        garnir(monde, table, plan, place, cuisinier, ROULER,
                                ItemStack.f_41583_, place::peutRouler, () -> {
                                    place.rouler();
                                    son(monde, ou, SoundEvents.f_12642_, 0.8f);
                                });
                        break;
                    case PAS_ROULE:
                        // Only a message for a flatbread that cannot be taken back yet. The place
                        // is not touched.
                        cuisinier.m_5661_(Component.m_237115_(
                                "message.morefood_kebab.galette.pas_roulee"), true);
                        break;
                    case PELLE_POSER:
                    case PELLE_PRENDRE:
                        // Both shovel actions share pelle(). The flag picks unloading over
                        // loading.
                        pelle(monde, table, plan, place, cuisinier, ou,
                                action == Action.PELLE_POSER);
                        break;
                    default:
                        break;
                }
                return InteractionResult.CONSUME;
            }
            return InteractionResult.CONSUME;
        }
        // PASS when the position has no TableBlockEntity.
        return InteractionResult.PASS;
    }

    /** Joue le geste puis applique l'effet si la place n'a pas changé
     *  entre-temps ; sans geste joué, l'effet s'applique tout de suite.
     *  Rien ne se passe si les mains du cuisinier sont déjà prises. */
    private static void garnir(Level monde, BlockPos table,
            TableBlockEntity plan, TableBlockEntity.Place place,
            ServerPlayer cuisinier, ResourceLocation geste,
            ItemStack tenu, BooleanSupplier encore,
            Runnable effet) {
        // The change counter is read when the click is handled and compared when the gesture ends.
        // Any change to the place in between, a replaced block entity, or encore turning false
        // cancels the effect.
        long avant = place.changement();
        Runnable action = () -> {
            if (monde.m_7702_(table) == plan
                    && place.changement() == avant && encore.getAsBoolean()) {
                effet.run();
            }
        };
        // A player whose hands are busy gets nothing: no gesture and no immediate effect.
        if (Gestes.mainsPrises(cuisinier)) {
            return;
        }
        // If no gesture is played, the same guarded action runs at once. There the counter still
        // matches, so only encore can stop it.
        if (!Gestes.jouer(cuisinier, geste, tenu, action)) {
            action.run();
        }
    }

    private static void miettes(Level monde,
            Vec3 ou, ItemStack quoi) {
        ((ServerLevel) monde).m_8767_(
                new ItemParticleOption(
                        ParticleTypes.f_123752_, quoi.m_255036_(1)),
                ou.f_82479_, ou.f_82480_ + 0.12, ou.f_82481_,
                6, 0.1, 0.03, 0.1, 0.02);
    }

    private static void consommer(ItemStack tenu, boolean creatif) {
        // Creative players keep their stack. Otherwise exactly one unit is removed.
        if (!creatif) {
            tenu.m_41774_(1);
        }
    }

    private static void son(Level monde,
            Vec3 ou,
            SoundEvent son, float hauteur) {
        // No player is excluded from hearing it. Volume is fixed at 0.6, and only the pitch varies
        // by action.
        monde.m_6263_(null, ou.f_82479_, ou.f_82480_, ou.f_82481_, son,
                SoundSource.BLOCKS, 0.6f, hauteur);
    }

    /**
     * Unlike garnir, this has no busy-hands check and no immediate fallback. The effect runs only
     * from the callback given to Gestes.jouer.
     */
    private static void geste(Level monde, BlockPos table,
            TableBlockEntity plan, TableBlockEntity.Place place,
            ServerPlayer cuisinier, Vec3 ou,
            ResourceLocation geste, ItemStack tenu, Runnable effet) {
        // L'effet n'est appliqué que si la table et la place sont
        // restées les mêmes pendant le geste.
        long avant = place.changement();
        Gestes.jouer(cuisinier, geste, tenu, () -> {
            if (monde.m_7702_(table) != plan
                    || place.changement() != avant) {
                return;
            }
            // Flour particles follow each gesture run through this helper, whichever gesture it
            // is.
            effet.run();
            ((ServerLevel) monde).m_8767_(
                    new ItemParticleOption(
                            ParticleTypes.f_123752_,
                            new ItemStack(Kebab.FARINE.get())),
                    ou.f_82479_, ou.f_82480_ + 0.1, ou.f_82481_,
                    5, 0.12, 0.02, 0.12, 0.02);
        });
    }

    /** Vide la pelle sur la place, ou la charge de l'objet posé ou des
     *  pâtons levés. */
    private static void pelle(Level monde, BlockPos table,
            TableBlockEntity plan, TableBlockEntity.Place place,
            ServerPlayer cuisinier, Vec3 ou,
            boolean poser) {
        // On completion, both directions require the same entity, the same change counter and a
        // shovel in the main hand. The hand is read fresh, so the stack edited is the one held at
        // that moment.
        long avant = place.changement();
        Runnable effet = () -> {
            ItemStack main = cuisinier.m_21205_();
            if (monde.m_7702_(table) != plan
                    || place.changement() != avant
                    || !main.m_204117_(PELLE)) {
                return;
            }
            if (poser && place.libre() && !porteePar(main).m_41619_()) {
                ItemStack portee = porteePar(main);
                // A load of more than one item goes to the inventory instead of the place, while a
                // single item is put down. In both cases the shovel is then emptied.
                if (portee.m_41613_() > 1) {
                    cuisinier.m_150109_().m_150079_(portee);
                } else {
                    place.poserObjet(portee);
                }
                porter(main, ItemStack.f_41583_);
            } else if (!poser && porteePar(main).m_41619_()) {
                // Loading prefers an object on the place. Otherwise it takes all the dough balls,
                // but only once they have risen.
                if (!place.objet().m_41619_()) {
                    porter(main, place.reprendreObjet());
                } else if (!place.leves(monde.m_46467_())) {
                    return;
                } else {
                    porter(main, place.prendreLesPatons());
                }
            } else {
                return;
            }
            // Reached only after an actual transfer. Every other branch returns before the sound.
            son(monde, ou, SoundEvents.f_12634_, 1.4f);
        };
        // If no gesture plays, the effect runs at once, with its checks still applied.
        if (!Gestes.jouer(cuisinier,
                poser ? PELLE_DEPOSER : PELLE_CHARGER,
                cuisinier.m_21205_(), effet)) {
            effet.run();
        }
    }

    /**
     * Shovel gesture ids, from the morefood_pizza namespace rather than morefood_kebab.
     */
    private static final ResourceLocation PELLE_DEPOSER = new ResourceLocation(
            "morefood_pizza", "gestes/deposer");
    private static final ResourceLocation PELLE_CHARGER = new ResourceLocation(
            "morefood_pizza", "gestes/charger");

    /** Enfile un morceau de mouton mariné sur la broche à la fin du
     *  geste « embrocher ». */
    private static void enfiler(Level monde, BlockPos table,
            TableBlockEntity plan, TableBlockEntity.Place place,
            ServerPlayer cuisinier, ItemStack tenu,
            Vec3 ou) {
        // Refusal message: a skewer that has been carved reports already carved, any other reports
        // full.
        if (!place.peutEnfiler()) {
            cuisinier.m_5661_(Component.m_237115_(
                    place.taille() > 0
                            ? "message.morefood_kebab.broche.deja_taillee"
                            : "message.morefood_kebab.broche.pleine"),
                    true);
            return;
        }
        // The piece count guards this gesture instead of the change counter. A piece added by
        // anyone in the meantime cancels it.
        int avant = place.morceaux();
        Gestes.jouer(cuisinier, EMBROCHER, tenu.m_255036_(1), () -> {
            // La table ne doit ni avoir changé ni s'être remplie pendant
            // le geste.
            if (monde.m_7702_(table) != plan
                    || place.morceaux() != avant || !place.peutEnfiler()) {
                return;
            }
            ItemStack main = cuisinier.m_21205_();
            // Creative threads a piece without needing or spending the mutton. Survival needs it
            // still in the main hand.
            if (!cuisinier.m_150110_().f_35937_) {
                if (!main.m_150930_(Kebab.MOUTON_MARINE.get())) {
                    return;
                }
                main.m_41774_(1);
            }
            place.enfiler();
            ServerLevel serveur = (ServerLevel) monde;
            // Effects rise with the skewer. After threading the third piece, they play 3.5/16,
            // about 0.22, above the worktop.
            double haut = ou.f_82480_ + (0.5 + place.morceaux()) / 16.0;
            serveur.m_6263_(null, ou.f_82479_, haut, ou.f_82481_,
                    SoundEvents.f_12470_,
                    SoundSource.BLOCKS, 0.6f, 0.8f);
            serveur.m_8767_(ParticleTypes.f_123801_,
                    ou.f_82479_, haut, ou.f_82481_, 6, 0.12, 0.02, 0.12, 0.0);
        });
    }

    /** Taille la broche pleine à la fin du geste « tailler », si rien
     *  n'a changé entre-temps. */
    private static void tailler(Level monde, BlockPos table,
            TableBlockEntity plan, TableBlockEntity.Place place,
            ServerPlayer cuisinier, ItemStack tenu,
            Vec3 ou) {
        // A carved skewer gets the finished message, and anything else gets the not-full one.
        if (!place.peutTailler()) {
            // The same argument, MORCEAUX_MAX, is passed to both message keys.
            cuisinier.m_5661_(Component.m_237110_(place.taillee()
                    ? "message.morefood_kebab.broche.finie"
                    : "message.morefood_kebab.broche.pas_pleine",
                    TableBlockEntity.Place.MORCEAUX_MAX), true);
            return;
        }
        // The carve count guards the gesture, so a carve that happens during it cancels this one.
        int avant = place.taille();
        Gestes.jouer(cuisinier, TAILLER, tenu.m_255036_(1), () -> {
            if (monde.m_7702_(table) != plan
                    || place.taille() != avant || !place.peutTailler()) {
                return;
            }
            place.tailler();
            ServerLevel serveur = (ServerLevel) monde;
            serveur.m_6263_(null, ou.f_82479_, ou.f_82480_ + 0.4, ou.f_82481_,
                    SoundEvents.f_12344_, SoundSource.BLOCKS, 0.7f, 0.8f);
            serveur.m_8767_(
                    new ItemParticleOption(
                            ParticleTypes.f_123752_,
                            new ItemStack(Kebab.MOUTON_MARINE.get())),
                    ou.f_82479_, ou.f_82480_ + 0.4, ou.f_82481_,
                    12, 0.12, 0.2, 0.12, 0.03);
        });
    }

    /** À la destruction, la cellule voisine disparaît aussi et tout ce
     *  qui était sur le plan tombe au sol. */
    @Override
    public void m_6810_(BlockState etat, Level monde, BlockPos pos,
                        BlockState nouvel, boolean deplace) {
        // Skipped when the new state is the same block, as after a rotation, so only real removal
        // tears down the cell and drops items. The client does nothing here.
        if (!etat.m_60713_(nouvel.m_60734_()) && !monde.m_5776_()) {
            BlockPos autre = pos.m_121945_(secondeCellule(etat));
            // Only a CelluleBlock is cleared, so an unrelated block on that side is left alone.
            if (monde.m_8055_(autre).m_60734_()
                    instanceof CelluleBlock) {
                monde.m_7731_(autre, Blocks.f_50016_.m_49966_(), 35);
            }
            if (monde.m_7702_(pos)
                    instanceof TableBlockEntity plan) {
                // Each stack the entity gives up is dropped at the table's position.
                plan.viderDans(pile -> Block.m_49840_(monde, pos, pile));
            }
        }
        // super runs after the contents have been dropped and the cell cleared.
        super.m_6810_(etat, monde, pos, nouvel, deplace);
    }

    public InteractionResult m_6227_(BlockState etat, Level monde,
            BlockPos pos, Player joueur, InteractionHand main,
            BlockHitResult vise) {
        // Sends the use call through ItemInteractionResult.utiliser with this class's item and
        // no-item handlers.
        return ItemInteractionResult.utiliser(this::useItemOn,
                this::useWithoutItem, etat, monde, pos, joueur, main, vise);
    }

    /** Avec un objet en main, on retombe toujours sur l'usage sans
     *  objet. */
    protected ItemInteractionResult useItemOn(ItemStack objet,
            BlockState etat, Level monde, BlockPos pos, Player joueur,
            InteractionHand main, BlockHitResult vise) {
        // Always answers PASS_TO_DEFAULT_BLOCK_INTERACTION. The held stack is read from the main
        // hand in travailler, not from this parameter.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Forwards to useItemOn unchanged.
     */
    public ItemInteractionResult port$avecObjet(ItemStack objet,
            BlockState etat, Level monde, BlockPos pos, Player joueur,
            InteractionHand main, BlockHitResult vise) {
        return useItemOn(objet, etat, monde, pos, joueur, main, vise);
    }

    public InteractionResult port$sansObjet(BlockState etat, Level monde,
            BlockPos pos, Player joueur, BlockHitResult vise) {
        // Forwards to useWithoutItem, so this entry also works place 0.
        return useWithoutItem(etat, monde, pos, joueur, vise);
    }
}
