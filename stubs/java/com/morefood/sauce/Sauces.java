// Replacement for MoreFood's Sauces: the charges component, the flasks block and the seven sauce pots.
package com.morefood.sauce;

import com.mojang.serialization.Codec;
import com.morecubic.port1201.DataComponentType;
import com.morecubic.port1201.DeferredBlock;
import com.morecubic.port1201.DeferredHolder;
import com.morecubic.port1201.DeferredItem;
import com.morecubic.port1201.DeferredRegister;
import java.util.List;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;

public final class Sauces {
    private static final String CORE = "morefood_core";
    private static final DeferredRegister<DataComponentType<?>> COMPOSANTS = DeferredRegister.create(DeferredRegister.DATA_COMPONENT_TYPE, CORE);
    private static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks(CORE);
    private static final DeferredRegister.Items OBJETS = DeferredRegister.createItems(CORE);

    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> CHARGES = COMPOSANTS.register("charges",
            () -> DataComponentType.<Integer>builder().persistent(Codec.intRange(0, PotDeSauceItem.PLEIN)).build());
    public static final DeferredBlock<FlaconsBlock> FLACONS = BLOCS.registerBlock("flacons", FlaconsBlock::new,
            BlockBehaviour.Properties.m_284310_().m_60955_());

    public static final DeferredItem<PotDeSauceItem> POT_KETCHUP = pot(Sauce.KETCHUP);
    public static final DeferredItem<PotDeSauceItem> POT_BLANCHE = pot(Sauce.BLANCHE);
    public static final DeferredItem<PotDeSauceItem> POT_MAROCAINE = pot(Sauce.MAROCAINE);
    public static final DeferredItem<PotDeSauceItem> POT_BARBECUE_PIQUANTE = pot(Sauce.BARBECUE_PIQUANTE);
    public static final DeferredItem<PotDeSauceItem> POT_MAYONNAISE = pot(Sauce.MAYONNAISE);
    public static final List<DeferredItem<PotDeSauceItem>> POTS_DE_SAUCE = List.of(POT_KETCHUP, POT_BLANCHE, POT_MAROCAINE,
            POT_BARBECUE_PIQUANTE, POT_MAYONNAISE, pot(Sauce.SAMOURAI), pot(Sauce.ALGERIENNE));

    private Sauces() {
    }

    private static DeferredItem<PotDeSauceItem> pot(Sauce sauce) {
        return OBJETS.registerItem("pot_de_sauce_" + sauce.m_7912_(), p -> new PotDeSauceItem(p, sauce));
    }

    public static void inscrire(IEventBus bus) {
        COMPOSANTS.register(bus);
        BLOCS.register(bus);
        OBJETS.register(bus);
    }
}
