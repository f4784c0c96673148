// Replacement for MoreFood's Cuisine: the saladette and its block entity type.
package com.morefood.cuisine;

import com.morecubic.port1201.DeferredBlock;
import com.morecubic.port1201.DeferredHolder;
import com.morecubic.port1201.DeferredRegister;
import com.morefood.cuisine.saladette.SaladetteBlock;
import com.morefood.cuisine.saladette.SaladetteBlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;

public final class Cuisine {
    private static final DeferredRegister.Blocks BLOCS = DeferredRegister.createBlocks("morefood_core");
    private static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(Registries.f_256922_, "morefood_core");

    public static final DeferredBlock<SaladetteBlock> SALADETTE = BLOCS.registerBlock("saladette", SaladetteBlock::new,
            BlockBehaviour.Properties.m_284310_());
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SaladetteBlockEntity>> SALADETTE_BE = TYPES.register(
            "saladette", () -> BlockEntityType.Builder.m_155273_(SaladetteBlockEntity::new, SALADETTE.get()).m_58966_(null));

    private Cuisine() {
    }

    public static void inscrire(IEventBus bus) {
        BLOCS.register(bus);
        TYPES.register(bus);
    }
}
