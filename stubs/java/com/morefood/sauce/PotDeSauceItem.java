// Replacement for MoreFood's PotDeSauceItem: a pot of one sauce, holding charges (full: 8).
package com.morefood.sauce;

import com.morecubic.port1201.Composants;
import com.morefood.MoreFood;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PotDeSauceItem extends Item {
    public static final int PLEIN = 8;
    private final Sauce sauce;

    public PotDeSauceItem(Item.Properties proprietes, Sauce sauce) {
        super(proprietes.m_41487_(1));
        this.sauce = sauce;
        Composants.defaut(this, Sauces.CHARGES.get(), PLEIN);
    }

    public Sauce sauce() {
        return sauce;
    }

    /** The pot with one charge less, or an empty plastic pot once the last charge is used. */
    public static ItemStack consommerUneCharge(ItemStack pot) {
        int reste = Composants.getOrDefault(pot, Sauces.CHARGES.get(), PLEIN) - 1;
        if (reste <= 0) {
            return new ItemStack(MoreFood.POT_PLASTIQUE_VIDE.get());
        }
        Composants.set(pot, Sauces.CHARGES.get(), reste);
        return pot;
    }
}
