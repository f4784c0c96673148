/*
 * Registers the client side of the mod. It adds the table and kebab extra models, attaches
 * renderers to the table and rotisserie block entities, and gives the filled kebab and durum items
 * a custom item renderer.
 */
package com.quaverix.client;

import com.quaverix.Kebab;
import com.morecubic.port1201.RegisterClientExtensionsEvent;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Enregistrements cote client.
 */
public final class KebabClient {
    private KebabClient() {
    }

    @SubscribeEvent
    static void modelesSupplementaires(ModelEvent.RegisterAdditional evenement) {
        TableRenderer.enregistrer(evenement);
        RenduKebab.enregistrer(evenement);
    }

    @SubscribeEvent
    static void rendus(EntityRenderersEvent.RegisterRenderers evenement) {
        evenement.registerBlockEntityRenderer(Kebab.TABLE_BE.get(), TableRenderer::new);
        evenement.registerBlockEntityRenderer(Kebab.ROTISSOIRE_BE.get(), RotissoireRenderer::new);
    }

    /** Les kebabs garnis utilisent un rendu d'objet personnalise, cree a la premiere demande. */
    @SubscribeEvent
    static void extensions(RegisterClientExtensionsEvent evenement) {
        // One extension object serves both items, so they share a single renderer, built the first
        // time either one asks for it.
        evenement.registerItem(new IClientItemExtensions() {
            private RenduGarni rendu;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (rendu == null) {
                    rendu = new RenduGarni();
                }
                return rendu;
            }
        }, Kebab.KEBAB_GARNI.get(), Kebab.DURUM_GARNI.get());
    }
}
