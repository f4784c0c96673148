// Stand-in for Minecraft's Inventory: the 36 main slots of a player.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final Player player;
    private final ItemStack[] items = new ItemStack[36];
    public int f_35977_;

    public Inventory(Player player) {
        this.player = player;
        m_6211_();
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public void m_6211_() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /**
     * Counts the 36 main slots only; Minecraft's Inventory also counts armor and offhand, giving
     * 41.
     */
    public int m_6643_() {
        return items.length;
    }

    public ItemStack getSelected() {
        return items[f_35977_];
    }

    public int m_18947_(Item item) {
        return Arrays.stream(items).filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum();
    }

    /** Adds the stack to matching stacks (the selected slot first), then to free slots; what is left drops. */
    public void m_150079_(ItemStack stack) {
        while (!stack.m_41619_()) {
            int slot = placeFor(stack);
            if (slot < 0) {
                player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), stack));
                return;
            }
            if (items[slot].m_41619_()) {
                items[slot] = stack.split(stack.getMaxStackSize());
            } else {
                int pris = Math.min(stack.m_41613_(), stack.getMaxStackSize() - items[slot].m_41613_());
                items[slot].grow(pris);
                stack.m_41774_(pris);
            }
        }
    }

    /**
     * Minecraft tries the offhand right after the selected slot; this stub has none, so it goes on
     * to the main slots.
     */
    private int placeFor(ItemStack stack) {
        if (hasRoom(f_35977_, stack)) {
            return f_35977_;
        }
        for (int i = 0; i < items.length; i++) {
            if (hasRoom(i, stack)) {
                return i;
            }
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].m_41619_()) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasRoom(int slot, ItemStack stack) {
        ItemStack s = items[slot];
        return !s.m_41619_() && ItemStack.isSameItemSameTags(s, stack) && s.m_41613_() < s.getMaxStackSize();
    }
}
