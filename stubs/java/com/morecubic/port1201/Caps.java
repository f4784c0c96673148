// Replacement for the port layer's Caps: 1.21's level.getCapability over the providers registered for block entity types.
package com.morecubic.port1201;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.jetbrains.annotations.Nullable;

public final class Caps {
    private static final Map<BlockCapability<?, ?>, Map<BlockEntityType<?>, ICapabilityProvider<?, ?, ?>>> FOURNISSEURS = new HashMap<>();

    private Caps() {
    }

    static void enregistrer(BlockCapability<?, ?> cap, BlockEntityType<?> type, ICapabilityProvider<?, ?, ?> fournisseur) {
        FOURNISSEURS.computeIfAbsent(cap, c -> new HashMap<>()).put(type, fournisseur);
    }

    /** What the block entity at pos gives for the capability, or null where there is none. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T, C> T get(Level monde, BlockCapability<T, C> cap, BlockPos pos, @Nullable C contexte) {
        BlockEntity be = monde.m_7702_(pos);
        if (be == null) {
            return null;
        }
        ICapabilityProvider<BlockEntity, C, T> f = (ICapabilityProvider<BlockEntity, C, T>) FOURNISSEURS
                .getOrDefault(cap, Map.of()).get(be.getType());
        return f == null ? null : f.getCapability(be, contexte);
    }
}
