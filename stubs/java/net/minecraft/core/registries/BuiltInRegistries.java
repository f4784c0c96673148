// Stand-in for Minecraft's BuiltInRegistries, and the registry access every level hands out.
package net.minecraft.core.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /** Every registry, in the order the loader posts their RegisterEvent: blocks, items, then the others. */
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    public static final DefaultedRegistry<Block> f_256975_ = registre(Registries.BLOCK, "air");
    public static final DefaultedRegistry<Item> f_257033_ = registre(Registries.ITEM, "air");
    public static final DefaultedRegistry<Fluid> f_257020_ = registre(Registries.FLUID, "empty");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = registre(Registries.f_256922_, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = registre(Registries.f_279569_, null);
    public static final Registry<PaintingVariant> PAINTING_VARIANT = registre(Registries.f_256836_, null);
    public static final Registry<WorldPreset> WORLD_PRESET = registre(Registries.f_256729_, null);

    /** The registry access of the stand-in: levels, the server and the client all share it. */
    @SuppressWarnings("unchecked")
    public static final RegistryAccess ACCESS = new RegistryAccess() {
        @Override
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            Registry<E> registre = (Registry<E>) REGISTRIES.get(key);
            if (registre == null) {
                throw new IllegalStateException("Missing registry: " + key);
            }
            return registre;
        }
    };

    private BuiltInRegistries() {
    }

    private static <T> MappedRegistry<T> registre(ResourceKey<? extends Registry<T>> key, String defaut) {
        MappedRegistry<T> registre = new MappedRegistry<>(key, defaut);
        REGISTRIES.put(key, registre);
        return registre;
    }

    public static Collection<Registry<?>> all() {
        return REGISTRIES.values();
    }
}
