// Replacement for the port layer's Composants: 1.21 data components on a 1.20.1 ItemStack.
package com.morecubic.port1201;

import com.mojang.serialization.DataResult;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class Composants {
    private static final Map<Item, Map<DataComponentType<?>, Object>> DEFAUTS = new HashMap<>();

    private Composants() {
    }

    /** The value every stack of the item has when it stores none. */
    public static <T> void defaut(Item item, DataComponentType<T> type, T valeur) {
        DEFAUTS.computeIfAbsent(item, i -> new HashMap<>()).put(type, valeur);
    }

    /** The stored value, else the item's default, else null; a value that fails to decode reads as the default. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> T get(ItemStack pile, DataComponentType<T> type) {
        if (type.derive != null) {
            return type.derive.apply(pile);
        }
        T defaut = (T) DEFAUTS.getOrDefault(pile.m_41720_(), Map.of()).get(type);
        CompoundTag tag = pile.getTag();
        if (tag == null || !tag.m_128441_(type.id().toString())) {
            return defaut;
        }
        return type.codec.parse(NbtOps.f_128958_, tag.m_128423_(type.id().toString())).result().orElse(defaut);
    }

    public static boolean has(ItemStack pile, DataComponentType<?> type) {
        return !pile.m_41619_() && get(pile, type) != null;
    }

    public static <T> T getOrDefault(ItemStack pile, DataComponentType<T> type, T sinon) {
        T valeur = get(pile, type);
        return valeur != null ? valeur : sinon;
    }

    public static <T> void set(ItemStack pile, DataComponentType<T> type, T valeur) {
        DataResult<Tag> code = type.codec.encodeStart(NbtOps.f_128958_, valeur);
        Tag encode = code.result().orElseThrow(() -> new IllegalArgumentException(type + ": " + code.error().orElse("")));
        CompoundTag tag = pile.getTag() != null ? pile.getTag() : new CompoundTag();
        tag.m_128365_(type.id().toString(), encode);
        pile.setTag(tag);
    }

    /** Drops the stored value, and the stack's tag once nothing is left in it. */
    public static void remove(ItemStack pile, DataComponentType<?> type) {
        CompoundTag tag = pile.getTag();
        if (tag != null) {
            tag.remove(type.id().toString());
            if (tag.isEmpty()) {
                pile.setTag(null);
            }
        }
    }
}
