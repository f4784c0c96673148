// Replacement for the MoreFood mods: one stand-in mod registering what the kebab mod names from them.
package com.morefood;

import com.morecubic.port1201.DeferredItem;
import com.morecubic.port1201.DeferredRegister;
import com.morefood.cuisine.Cuisine;
import com.morefood.repas.api.Gestes;
import com.morefood.sauce.Sauces;
import java.util.List;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("morefood")
public final class MoreFood {
    private static final DeferredRegister.Items CULTURES = DeferredRegister.createItems("morefood_crops");
    private static final DeferredRegister.Blocks CULTURES_BLOCS = DeferredRegister.createBlocks("morefood_crops");
    private static final DeferredRegister.Items PIZZA = DeferredRegister.createItems("morefood_pizza");
    private static final DeferredRegister.Blocks PIZZA_BLOCS = DeferredRegister.createBlocks("morefood_pizza");
    private static final DeferredRegister.Items PETROLE = DeferredRegister.createItems("moreindustry_petrol");

    public static final DeferredItem<Item> POT_PLASTIQUE_VIDE = PETROLE.registerSimpleItem("pot_plastique_vide");

    static {
        for (String nom : List.of("paprika", "farine", "levure", "farine_de_mais", "salade", "tomate", "oignon",
                "salade_decoupe", "tomate_decoupe", "oignon_decoupe", "poivron_decoupe", "mais_decoupe", "avocat_decoupe")) {
            CULTURES.registerSimpleItem(nom);
        }
        PIZZA.registerSimpleItem("pelle_pizza", new Item.Properties().m_41487_(1));
        CULTURES_BLOCS.registerBlock("mandoline", Mandoline::new, BlockBehaviour.Properties.m_284310_());
        PIZZA_BLOCS.registerBlock("pizza_oven", Four::new, BlockBehaviour.Properties.m_284310_());
    }

    public MoreFood() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        Sauces.inscrire(bus);
        Cuisine.inscrire(bus);
        List.of(CULTURES, CULTURES_BLOCS, PIZZA, PIZZA_BLOCS, PETROLE).forEach(r -> r.register(bus));
        MinecraftForge.EVENT_BUS.addListener(Gestes::tick);
    }

    /** The mandoline, plain: a facing and whether its blade is in. */
    static final class Mandoline extends Block {
        static final BooleanProperty LAME = BooleanProperty.m_61465_("lame");

        Mandoline(BlockBehaviour.Properties proprietes) {
            super(proprietes);
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
            constructeur.m_61104_(BlockStateProperties.f_61374_, LAME);
        }
    }

    /** The pizza oven, plain: a facing. */
    static final class Four extends Block {
        Four(BlockBehaviour.Properties proprietes) {
            super(proprietes);
        }

        @Override
        protected void m_7926_(StateDefinition.Builder<Block, BlockState> constructeur) {
            constructeur.m_61104_(BlockStateProperties.f_61374_);
        }
    }
}
