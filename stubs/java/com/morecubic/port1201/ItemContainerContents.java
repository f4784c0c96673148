// Replacement for the port layer's ItemContainerContents: stacks held by an item, such as a peel's load.
package com.morecubic.port1201;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

    /** Each stack as the game saves it; the stacks keep their own NBT, so this codec only works with NBT. */
    static final Codec<ItemContainerContents> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemContainerContents contenu) {
            return DataResult.success(ops.createList(contenu.piles.stream().map(p -> (T) p.m_41739_(new CompoundTag())).toList()));
        }

        @Override
        public <T> DataResult<ItemContainerContents> parse(DynamicOps<T> ops, T entree) {
            return ops.getList(entree).map(l -> new ItemContainerContents(l.stream().map(t -> ItemStack.m_41712_((CompoundTag) t)).toList()));
        }
    };

    private final List<ItemStack> piles;

    private ItemContainerContents(List<ItemStack> piles) {
        this.piles = piles;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        return new ItemContainerContents(items.stream().map(ItemStack::m_41777_).toList());
    }

    /** A copy of the first stack, count included, or the empty stack. */
    public ItemStack copyOne() {
        return piles.isEmpty() ? ItemStack.f_41583_ : piles.get(0).m_41777_();
    }
}
