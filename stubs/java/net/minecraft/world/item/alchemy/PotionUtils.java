// Stand-in for Minecraft's PotionUtils: the potion is kept in the stack's "Potion" tag.
package net.minecraft.world.item.alchemy;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    private PotionUtils() {
    }

    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.getTag();
        // Any name but water gives EMPTY here; Minecraft looks it up among all potions.
        return tag != null && tag.getString("Potion").equals(Potions.f_43599_.name()) ? Potions.f_43599_ : Potions.EMPTY;
    }

    public static ItemStack setPotion(ItemStack stack, Potion potion) {
        CompoundTag tag = stack.getTag() == null ? new CompoundTag() : stack.getTag();
        tag.putString("Potion", potion.name());
        stack.setTag(tag);
        return stack;
    }
}
