/*
 * Registers the kebab mod's blocks, items, block entity types, one data component and a creative
 * tab through deferred registers, and refers to ingredients owned by two other mods by namespaced
 * id. Static fields only queue entries. Nothing is created until the constructor attaches each
 * register to the mod event bus; after that, suppliers such as the block entity builders and the
 * tab contents run and call get() on earlier entries. The constructor also hands the bus to
 * Tableaux and Port, then adds a listener that exposes the rotisserie's energy storage as a
 * capability.
 */
package com.quaverix;

import com.quaverix.garniture.Garniture;
import com.quaverix.garniture.PlatGarniItem;
import com.quaverix.livre.LivreItem;
import com.quaverix.port.Tableaux;
import com.quaverix.rotissoire.RotissoireBlock;
import com.quaverix.rotissoire.RotissoireBlockEntity;
import com.quaverix.table.CelluleBlock;
import com.quaverix.table.TableBlock;
import com.quaverix.table.TableBlockEntity;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.DataComponentType;
import com.morecubic.port1201.DeferredBlock;
import com.morecubic.port1201.DeferredHolder;
import com.morecubic.port1201.DeferredItem;
import com.morecubic.port1201.DeferredRegister;
import com.morecubic.port1201.Port;
import com.morecubic.port1201.RegisterCapabilitiesEvent;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.food.Foods;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("morefood_kebab")
public final class Kebab {
    public static final String MODID = "morefood_kebab";
    /** Les cultures viennent de MoreFood, mod dont on dépend. */
    public static final String CULTURES = "morefood_crops";

    /**
     * Each register only collects entries, which become real objects once register(bus) runs in
     * the constructor. Holders should therefore be read with get() only from suppliers or from
     * code that runs after the registry events.
     */
    private static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks(MODID);
    private static final DeferredRegister.Items OBJETS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCS_ENTITES =
            DeferredRegister.create(Registries.f_256922_, MODID);
    private static final DeferredRegister<CreativeModeTab> ONGLETS =
            DeferredRegister.create(Registries.f_279569_, MODID);

    // ─── Ingrédients venus de MoreFood ───
    public static final DeferredItem<Item> PAPRIKA = culture("paprika");
    public static final DeferredItem<Item> FARINE = culture("farine");
    public static final DeferredItem<Item> LEVURE = culture("levure");
    public static final DeferredItem<Item> FARINE_DE_MAIS = culture("farine_de_mais");
    public static final DeferredItem<Item> SALADE = culture("salade");
    public static final DeferredItem<Item> TOMATE = culture("tomate");
    public static final DeferredItem<Item> OIGNON = culture("oignon");

    /**
     * Builds a reference by namespace and path without registering anything, so the item exists
     * only if the mod owning CULTURES registers that path; for example, culture("tomate") points
     * at morefood_crops:tomate.
     */
    private static DeferredItem<Item> culture(String nom) {
        return DeferredItem.createItem(new ResourceLocation(Kebab.CULTURES, nom));
    }

    /** Pot en plastique vide de MoreIndustry. */
    public static final String PETROLE = "moreindustry_petrol";
    /**
     * Same lookup-only reference as culture(), but under the PETROLE namespace, giving
     * moreindustry_petrol:pot_plastique_vide.
     */
    public static final DeferredItem<Item> POT_PLASTIQUE_VIDE =
            DeferredItem.createItem(new ResourceLocation(
                    Kebab.PETROLE, "pot_plastique_vide"));

    // ─── Table à kebab : la cellule et la table ───
    public static final DeferredBlock<CelluleBlock> TABLE_CELLULE =
            BLOCS.registerBlock("table_kebab_cellule", CelluleBlock::new,
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_).m_60978_(3.0f)
                            .m_60918_(SoundType.f_56743_).m_60955_().m_222994_());

    /**
     * The lambda reads TABLE_CELLULE each time a table block is constructed during registration,
     * so every TableBlock receives the cell holder; the cell field is declared first, so it is
     * already assigned.
     */
    public static final DeferredBlock<TableBlock> TABLE = BLOCS.registerBlock(
            "table_kebab",
            p -> new TableBlock(p, TABLE_CELLULE),
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60978_(3.0f)
                    .m_60918_(SoundType.f_56743_).m_60955_());

    /**
     * Item form of TABLE under the same id; the block entity type below reuses that id in its own
     * registry.
     */
    public static final DeferredItem<BlockItem> TABLE_OBJET =
            OBJETS.registerSimpleBlockItem("table_kebab", TABLE);

    /**
     * The supplier calls TABLE.get(), which works because it runs only when the block entity
     * registry fires; TABLE is the only block listed as valid for this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TableBlockEntity>> TABLE_BE =
            BLOCS_ENTITES.register("table_kebab", () ->
                    BlockEntityType.Builder.m_155273_(TableBlockEntity::new, TABLE.get())
                            .m_58966_(null));

    // ─── Broche : tube, couteau, broche crue ───
    public static final DeferredItem<Item> TUBE_DE_BROCHE =
            OBJETS.registerSimpleItem("tube_de_broche", new Item.Properties().m_41487_(16));
    public static final DeferredItem<Item> COUTEAU =
            OBJETS.registerSimpleItem("couteau_a_kebab", new Item.Properties().m_41487_(1));
    public static final DeferredItem<Item> BROCHE_CRUE =
            OBJETS.registerSimpleItem("broche_crue", new Item.Properties().m_41487_(1));

    // ─── Rôtissoire et viande de kebab ───
    public static final DeferredBlock<RotissoireBlock> ROTISSOIRE = BLOCS.registerBlock(
            "rotissoire", RotissoireBlock::new,
            BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_).m_60978_(3.5f)
                    .m_60918_(SoundType.f_56743_).m_60955_());
    public static final DeferredItem<BlockItem> ROTISSOIRE_OBJET =
            OBJETS.registerSimpleBlockItem("rotissoire", ROTISSOIRE);
    /**
     * Same pattern as TABLE_BE, with ROTISSOIRE as the only accepted block; instances of this type
     * are what brancherCapacites exposes.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RotissoireBlockEntity>> ROTISSOIRE_BE =
            BLOCS_ENTITES.register("rotissoire", () ->
                    BlockEntityType.Builder.m_155273_(RotissoireBlockEntity::new, ROTISSOIRE.get())
                            .m_58966_(null));
    public static final DeferredItem<Item> VIANDE_KEBAB =
            OBJETS.registerSimpleItem("viande_kebab", new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().m_38760_(3).m_38758_(0.5f).m_38767_()));

    // ─── Marinade : bol (rend un bol vide) et mouton mariné ───
    public static final DeferredItem<Item> BOL_DE_MARINADE = OBJETS.registerSimpleItem(
            "bol_de_marinade", new Item.Properties().m_41487_(16).m_41495_(Items.f_42399_));
    /**
     * Takes an existing food definition from Foods as-is instead of building one.
     */
    public static final DeferredItem<Item> MOUTON_MARINE = OBJETS.registerSimpleItem(
            "mouton_marine", new Item.Properties().m_41489_(Foods.f_38835_));

    // ─── Pain plat : pâton levé, pain kebab ───
    public static final DeferredItem<Item> PATON_LEVE = OBJETS.registerSimpleItem("paton_leve");
    public static final DeferredItem<Item> PAIN_KEBAB = OBJETS.registerSimpleItem("pain_kebab",
            new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(4).m_38758_(0.6f).m_38767_()));
    // ─── Galette : crue et cuite ───
    public static final DeferredItem<Item> GALETTE_CRUE = OBJETS.registerSimpleItem("galette_crue");
    public static final DeferredItem<Item> GALETTE = OBJETS.registerSimpleItem("galette",
            new Item.Properties().m_41489_(new FoodProperties.Builder().m_38760_(3).m_38758_(0.5f).m_38767_()));
    /**
     * Both filled dishes use PlatGarniItem rather than plain Item, and each has its own food
     * builder with one extra setting compared with the breads above, so their values can be tuned
     * separately.
     */
    public static final DeferredItem<PlatGarniItem> KEBAB_GARNI = OBJETS.registerItem(
            "kebab_garni", PlatGarniItem::new, new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().m_38760_(8).m_38758_(0.8f).m_38765_().m_38767_()));
    public static final DeferredItem<PlatGarniItem> DURUM_GARNI = OBJETS.registerItem(
            "durum_garni", PlatGarniItem::new, new Item.Properties()
                    .m_41489_(new FoodProperties.Builder().m_38760_(7).m_38758_(0.7f).m_38765_().m_38767_()));

    // ─── Garniture (données persistées sur le kebab) + onglet + livre ───
    private static final DeferredRegister<DataComponentType<?>> COMPOSANTS =
            DeferredRegister.create(DeferredRegister.DATA_COMPONENT_TYPE, MODID);
    /**
     * Component holding a Garniture: CODEC serves for saving and FLUX for network sync, so both
     * need to describe the same data.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Garniture>> GARNITURE =
            COMPOSANTS.register("garniture", () -> DataComponentType.<Garniture>builder()
                    .persistent(Garniture.CODEC).networkSynchronized(Garniture.FLUX).build());

    /**
     * LivreItem receives MODID along with its properties.
     */
    public static final DeferredItem<LivreItem> LIVRE =
            OBJETS.registerItem("livre", p -> new LivreItem(p, MODID));

    /**
     * The tab is titled by the key itemGroup.morefood_kebab and placed after a vanilla tab. Its
     * icon supplier is lazy, so BROCHE_CRUE's default stack is resolved only when the icon is
     * first needed.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> ONGLET =
            ONGLETS.register(MODID, () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.morefood_kebab"))
                    .m_257737_(() -> BROCHE_CRUE.get().m_7968_())
                    .withTabsBefore(CreativeModeTabs.f_256731_)
                    .m_257501_((p, sortie) -> {
                        // Items appear in the tab in exactly this order. Anything not listed here,
                        // including the references to other mods' items, does not appear in this
                        // tab, so a new item needs its own line.
                        sortie.m_246326_(LIVRE.get());
                        sortie.m_246326_(BOL_DE_MARINADE.get());
                        sortie.m_246326_(MOUTON_MARINE.get());
                        sortie.m_246326_(TABLE_OBJET.get());
                        sortie.m_246326_(TUBE_DE_BROCHE.get());
                        sortie.m_246326_(COUTEAU.get());
                        sortie.m_246326_(BROCHE_CRUE.get());
                        sortie.m_246326_(ROTISSOIRE_OBJET.get());
                        sortie.m_246326_(VIANDE_KEBAB.get());
                        sortie.m_246326_(PATON_LEVE.get());
                        sortie.m_246326_(PAIN_KEBAB.get());
                        sortie.m_246326_(GALETTE_CRUE.get());
                        sortie.m_246326_(GALETTE.get());
                        sortie.m_246326_(KEBAB_GARNI.get());
                        sortie.m_246326_(DURUM_GARNI.get());
                    })
                    .m_257652_());

    public Kebab() {
        // The mod event bus is fetched once and shared by every step below.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        Tableaux.inscrire(bus);
        // Passes fully qualified class names, each paired with the tag CLIENT; adding another such
        // class means appending one more pair to this array.
        Port.init(bus, new String[][]{
                {"com.quaverix.client.EssaiBrocheDev", "CLIENT"},
                {"com.quaverix.client.EssaiFlaconsDev", "CLIENT"},
                {"com.quaverix.client.EssaiFourBoisDev", "CLIENT"},
                {"com.quaverix.client.EssaiGarnitureDev", "CLIENT"},
                {"com.quaverix.client.EssaiKebabierDev", "CLIENT"},
                {"com.quaverix.client.EssaiPainDev", "CLIENT"},
                {"com.quaverix.client.EssaiRotissoireDev", "CLIENT"},
                {"com.quaverix.client.KebabClient", "CLIENT"},
                {"com.quaverix.livre.LivreEssai", "CLIENT"},
        });
        // Blocks are attached first, then items and block entity types whose suppliers read block
        // holders, then the data component and the tab; the capability listener is added last.
        BLOCS.register(bus);
        OBJETS.register(bus);
        BLOCS_ENTITES.register(bus);
        COMPOSANTS.register(bus);
        ONGLETS.register(bus);
        bus.addListener(Kebab::brancherCapacites);
    }

    /**
     * Maps every rotisserie block entity to the energy storage returned by its courant() method;
     * the direction argument is ignored, so the same storage answers for every side.
     */
    private static void brancherCapacites(RegisterCapabilitiesEvent evt) {
        evt.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ROTISSOIRE_BE.get(),
                (be, dir) -> be.courant());
    }
}
