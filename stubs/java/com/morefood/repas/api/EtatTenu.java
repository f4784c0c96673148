// Replacement for MoreFood's EtatTenu: how far the local player is through eating what it holds.
package com.morefood.repas.api;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class EtatTenu {
    private EtatTenu() {
    }

    /** "" in the first third of eating or when not eating, "b1" in the second, "b2" in the last. */
    public static String courant() {
        LocalPlayer joueur = Minecraft.m_91087_().f_91074_;
        if (joueur == null || !joueur.isUsingItem()) {
            return "";
        }
        int duree = joueur.getUseItem().getUseDuration();
        int tiers = (duree - joueur.getUseItemRemainingTicks()) * 3 / duree;
        return tiers == 1 ? "b1" : tiers >= 2 ? "b2" : "";
    }
}
