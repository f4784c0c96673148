/*
 * Draws a held filled item from the item renderer's entry point: the filling is read from the
 * stack and the bite state from EtatTenu, the pose is centred and turned 90 degrees, then drawing
 * is handed to RenduKebab. Only the DURUM_GARNI item takes the durum branch; any other stack is
 * drawn as held bread.
 */
package com.quaverix.client;

import com.quaverix.Kebab;
import com.quaverix.garniture.Garniture;
import com.quaverix.garniture.PlatGarniItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.morefood.repas.api.EtatTenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Rendu de l'objet garni tenu (durum ou pain), selon l'etat de bouchee courant. */
public class RenduGarni extends BlockEntityWithoutLevelRenderer {

    /**
     * Height in model pixels of the bread's middle; after the rotation it is divided by 16, 1.3/16
     * ≈ 0.081 block, and subtracted to recentre the piece.
     */
    private static final float MILIEU_PAIN = 1.3F;

    private static final float MILIEU_DURUM = 1.05F;

    public RenduGarni() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_108829_(ItemStack plat, ItemDisplayContext contexte, PoseStack pile,
                          MultiBufferSource tampons, int lumiere, int recouvrement) {
        Garniture g = PlatGarniItem.garnitureDe(plat);
        String etat = EtatTenu.courant();
        // Matched by the pop at the end so the translations and rotation of either branch do not
        // affect what is drawn afterwards.
        pile.m_85836_();
        pile.m_252880_(0.5F, 0.5F, 0.5F);
        if (plat.m_150930_(Kebab.DURUM_GARNI.get())) {
            pile.m_252781_(Axis.f_252403_.m_252977_(90.0F));
            pile.m_252880_(-0.5F, -MILIEU_DURUM / 16F, -0.5F);
            RenduKebab.durum(pile, tampons, lumiere, g, true, etat);
        } else {
            pile.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            pile.m_252880_(-0.5F, -MILIEU_PAIN / 16F, -0.5F);
            RenduKebab.painTenu(pile, tampons, lumiere, g, etat);
        }
        pile.m_85849_();
    }
}
