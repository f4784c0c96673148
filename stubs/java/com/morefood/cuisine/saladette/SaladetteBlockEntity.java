// Replacement for MoreFood's SaladetteBlockEntity: four bins, each holding one kind of ingredient.
package com.morefood.cuisine.saladette;

import com.morefood.cuisine.Cuisine;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SaladetteBlockEntity extends BlockEntity {
    private final ItemStack[] bacs = new ItemStack[4];

    public SaladetteBlockEntity(BlockPos pos, BlockState etat) {
        super(Cuisine.SALADETTE_BE.get(), pos, etat);
        Arrays.fill(bacs, ItemStack.f_41583_);
    }

    /** Pours the stack into the bin, as much as one stack holds, when the bin is empty or holds the same; gives back the rest. */
    public ItemStack verser(int bac, ItemStack pile, boolean simuler) {
        ItemStack dedans = bacs[bac];
        if (pile.m_41619_() || !dedans.m_41619_() && !ItemStack.isSameItemSameTags(dedans, pile)) {
            return pile;
        }
        int pris = Math.min(pile.m_41613_(), pile.getMaxStackSize() - dedans.m_41613_());
        if (!simuler) {
            bacs[bac] = pile.m_255036_(dedans.m_41613_() + pris);
            m_6596_();
        }
        return pile.m_255036_(pile.m_41613_() - pris);
    }
}
