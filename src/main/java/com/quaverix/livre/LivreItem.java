package com.quaverix.livre;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Le livre d'un mod, qui ouvre son écran quand on l'utilise.
 */
public class LivreItem extends Item
{
    private final String mod;

    public LivreItem(Item.Properties proprietes, String mod)
    {
        // One book per stack.
        super(proprietes.m_41487_(1));
        this.mod = mod;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level niveau, Player joueur, InteractionHand main)
    {
        // L'écran n'est ouvert que côté client ; la pile n'est pas modifiée.
        if (niveau.f_46443_) LivreEcran.ouvrir(mod);
        // The stack in hand is returned unchanged on both sides.
        return InteractionResultHolder.m_19092_(joueur.m_21120_(main), niveau.f_46443_);
    }
}
