/*
 * Opens the mod's book by using the item in hand, then turns its spreads with the on-screen
 * buttons and checks which two pages are drawn after each press. Pages are read back as the
 * strings one render records and compared with the translations of the expected page keys, so the
 * test also covers clamping at both ends.
 */
package com.quaverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.livre.LivreEcran;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LivreTest
{
    /** Les pages dessinées par l'écran. */
    private static List<String> pages(LivreEcran livre)
    {
        // One render into a fresh GuiGraphics; the strings it recorded come back left page first,
        // at most two of them.
        GuiGraphics graphismes = new GuiGraphics();
        livre.m_88315_(graphismes, 0, 0, 0);
        return graphismes.texts();
    }

    /**
     * Spread n holds pages 2n+1 and 2n+2 because page keys start at 1: spread 1 is pages 3 and 4.
     */
    private static List<String> double_(int n)
    {
        return List.of(Component.m_237115_("livre.morefood_kebab." + (2 * n + 1)).getString(),
                Component.m_237115_("livre.morefood_kebab." + (2 * n + 2)).getString());
    }

    private static void appuyer(LivreEcran livre, String libelle)
    {
        // Every child widget is cast to Button, so a non-button child would throw; the first
        // button whose label matches is pressed.
        livre.m_6702_().stream().map(e -> (Button) e)
                .filter(b -> b.m_6035_().getString().equals(libelle)).findFirst().orElseThrow().m_5691_();
    }

    @Test
    void leLivreSOuvreEtSesDoublesPagesTournent()
    {
        var jeu = Jeu.monde();
        Jeu.tenir(new ItemStack(Kebab.LIVRE.get()));
        jeu.f_91072_.m_233721_(jeu.f_91074_, InteractionHand.MAIN_HAND);
        LivreEcran livre = assertInstanceOf(LivreEcran.class, jeu.f_91080_);
        assertSame(Kebab.LIVRE.get(), Jeu.joueur().m_21205_().m_41720_());
        // Three spreads means five or six pages; the last spread being checked for two full pages
        // below pins it at six.
        assertEquals(3, livre.doubles());
        assertEquals(double_(0), pages(livre));
        assertTrue(pages(livre).get(0).startsWith("The kebab table takes two cells"));

        // « < » à la première double page n'en bouge pas.
        appuyer(livre, "<");
        assertEquals(double_(0), pages(livre));
        appuyer(livre, ">");
        assertEquals(double_(1), pages(livre));
        // « > » à la dernière non plus.
        appuyer(livre, ">");
        // From spread 1 the first press reaches spread 2 and the second is clamped there.
        appuyer(livre, ">");
        assertEquals(double_(2), pages(livre));
        appuyer(livre, "<");
        assertEquals(double_(1), pages(livre));
    }
}
