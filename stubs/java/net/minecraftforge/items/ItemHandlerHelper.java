// Stand-in for Forge's ItemHandlerHelper.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /** Fills the slots already holding the same item first, then the others; gives back what is left. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        for (int i = 0; i < inventory.getSlots() && !stack.m_41619_(); i++) {
            if (ItemStack.isSameItemSameTags(inventory.getStackInSlot(i), stack)) {
                stack = inventory.insertItem(i, stack, simulate);
            }
        }
        for (int i = 0; i < inventory.getSlots() && !stack.m_41619_(); i++) {
            if (inventory.getStackInSlot(i).m_41619_()) {
                stack = inventory.insertItem(i, stack, simulate);
            }
        }
        return stack;
    }
}
