package com.quaverix.livre;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

/**
 * L'écran du livre d'un mod, deux pages à la fois.
 * <p>
 * Les pages sont les traductions {@code livre.<mod>.<n>}, à partir de 1,
 * tant qu'elles existent.
 */
public class LivreEcran extends Screen
{
    private final List<Component> pages = new ArrayList<>();
    private int courante = 0;

    private LivreEcran(String mod)
    {
        super(Component.m_237115_("item." + mod + ".livre"));
        for (int n = 1; Language.m_128107_().m_6722_("livre." + mod + "." + n); n++)
            pages.add(Component.m_237115_("livre." + mod + "." + n));
    }

    /** Ouvre le livre du mod, côté client. */
    public static void ouvrir(String mod)
    {
        Minecraft.m_91087_().m_91152_(new LivreEcran(mod));
    }

    /** Le nombre de doubles pages. */
    public int doubles()
    {
        return (pages.size() + 1) / 2;
    }

    /** Montre la double page n, ramenée entre la première et la dernière. */
    public void montrer(int n)
    {
        courante = Math.max(0, Math.min(n, doubles() - 1));
    }

    @Override
    protected void m_7856_()
    {
        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> montrer(courante - 1))
                .m_252987_(f_96543_ / 2 - 130, f_96544_ - 30, 20, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> montrer(courante + 1))
                .m_252987_(f_96543_ / 2 + 110, f_96544_ - 30, 20, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphismes, int x, int y, float partiel)
    {
        m_280273_(graphismes);
        // La page de gauche puis celle de droite de la double page courante.
        for (int i = 0; i < 2 && courante * 2 + i < pages.size(); i++)
            graphismes.m_280554_(f_96547_, pages.get(courante * 2 + i), f_96543_ / 2 - 125 + i * 130, 30, 115, 0x3F2A14);
        super.m_88315_(graphismes, x, y, partiel);
    }
}
