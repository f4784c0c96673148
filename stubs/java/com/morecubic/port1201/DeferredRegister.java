// Replacement for the port layer's DeferredRegister: Forge's registers, plus one of its own for data component types.
package com.morecubic.port1201;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    /** 1.20.1 has no registry of component types: entries of this key are bound when the register meets the bus. */
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE =
            ResourceKey.createRegistryKey(new ResourceLocation("data_component_type"));

    private final String modid;
    private final net.minecraftforge.registries.DeferredRegister<T> forge;
    private final List<Runnable> composants = new ArrayList<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> key, String modid) {
        this.modid = modid;
        this.forge = key.equals(DATA_COMPONENT_TYPE) ? null : net.minecraftforge.registries.DeferredRegister.create(key, modid);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public static Blocks createBlocks(String modid) {
        return new Blocks(modid);
    }

    public static Items createItems(String modid) {
        return new Items(modid);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> sup) {
        return new DeferredHolder<>(entree(name, sup));
    }

    public void register(IEventBus bus) {
        if (forge == null) {
            // Component entries are built and bound right here, not during a registry event as in
            // NeoForge; a second call runs each supplier again, where NeoForge throws, and holders
            // keep the first value.
            composants.forEach(Runnable::run);
        } else {
            forge.register(bus);
        }
    }

    /** How a holder reads its value: Forge's registry object, or the component type bound by register(bus). */
    protected <I extends T> Supplier<I> entree(String name, Supplier<? extends I> sup) {
        if (forge != null) {
            return forge.register(name, sup);
        }
        ResourceLocation id = new ResourceLocation(modid, name);
        List<I> lie = new ArrayList<>(1);
        composants.add(() -> {
            I valeur = sup.get();
            ((DataComponentType<?>) valeur).setId(id);
            lie.add(valeur);
        });
        return () -> {
            if (lie.isEmpty()) {
                throw new IllegalStateException("Component type not bound yet: " + id);
            }
            return lie.get(0);
        };
    }

    public static class Blocks extends DeferredRegister<Block> {
        Blocks(String modid) {
            super(net.minecraft.core.registries.Registries.BLOCK, modid);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory,
                BlockBehaviour.Properties props) {
            return new DeferredBlock<>(entree(name, () -> factory.apply(props)));
        }
    }

    public static class Items extends DeferredRegister<Item> {
        Items(String modid) {
            super(net.minecraft.core.registries.Registries.ITEM, modid);
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory,
                Item.Properties props) {
            return new DeferredItem<>(entree(name, () -> factory.apply(props)));
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return registerItem(name, factory, new Item.Properties());
        }

        public DeferredItem<Item> registerSimpleItem(String name, Item.Properties props) {
            return registerItem(name, Item::new, props);
        }

        public DeferredItem<Item> registerSimpleItem(String name) {
            return registerSimpleItem(name, new Item.Properties());
        }

        public DeferredItem<BlockItem> registerSimpleBlockItem(String name, Supplier<? extends Block> block) {
            return registerItem(name, p -> new BlockItem(block.get(), p));
        }
    }
}
