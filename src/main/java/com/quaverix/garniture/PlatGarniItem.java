/*
 * An item that stacks to 16 and keeps its topping in a data component that defaults to the empty
 * topping. garnitureDe reads that component back, and the tooltip adds each line from
 * Garniture.lignes() in gray.
 */
package com.quaverix.garniture;

import com.quaverix.Kebab;
import com.morecubic.port1201.Composants;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Le plat garni, empilable par 16 ; sa garniture est portée par un
 * composant.
 */
public class PlatGarniItem extends Item
{
    public PlatGarniItem(Item.Properties proprietes)
    {
        super(proprietes.m_41487_(16));
        // Par défaut, un plat sans garniture.
        Composants.defaut(this, Kebab.GARNITURE.get(), Garniture.VIDE);
    }

    public static Garniture garnitureDe(ItemStack pile)
    {
        Garniture g = Composants.get(pile, Kebab.GARNITURE.get());
        // A missing component falls back to VIDE, so callers always get a Garniture.
        return g == null ? Garniture.VIDE : g;
    }

    @Override
    public void m_7373_(ItemStack pile, @Nullable Level contexte, List<Component> lignes, TooltipFlag drapeau)
    {
        for (Component l : garnitureDe(pile).lignes()) lignes.add(l.m_6881_().m_130940_(ChatFormatting.GRAY));
    }
}
