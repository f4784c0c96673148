// Stand-in for Minecraft's Registries: the registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.material.Fluid;

public final class Registries {
    public static final ResourceKey<Registry<Block>> BLOCK = cle("block");
    public static final ResourceKey<Registry<Item>> ITEM = cle("item");
    public static final ResourceKey<Registry<Fluid>> FLUID = cle("fluid");
    public static final ResourceKey<Registry<BlockEntityType<?>>> f_256922_ = cle("block_entity_type");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = cle("creative_mode_tab");
    public static final ResourceKey<Registry<PaintingVariant>> f_256836_ = cle("painting_variant");
    public static final ResourceKey<Registry<WorldPreset>> f_256729_ = cle("worldgen/world_preset");

    private Registries() {
    }

    private static <T> ResourceKey<Registry<T>> cle(String nom) {
        return ResourceKey.createRegistryKey(new ResourceLocation(nom));
    }
}
