package com.quaverix.livre;

import com.morecubic.port1201.ClientTickEvent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Capture automatique des pages du livre.
 * <p>
 * Active seulement si {@code livre_essai.txt} existe : on charge le monde
 * qui y est nommé, on ouvre le livre, puis on photographie chaque double
 * page avant de quitter le jeu.
 */
public final class LivreEssai
{
    private static final Path FICHIER = Path.of("livre_essai.txt");

    private static Boolean actif;
    private static boolean ouvert = false;
    private static int tick = 0;
    private static int attente = 0;
    private static int numero = 0;

    private LivreEssai() {}

    @SubscribeEvent
    static void aChaqueTick(ClientTickEvent.Post evenement)
    {
        // Checked once, on the first tick; creating the file later has no effect until restart.
        if (actif == null) actif = Files.exists(FICHIER);
        if (!actif) return;

        Minecraft jeu = Minecraft.m_91087_();
        jeu.f_91066_.f_92126_ = false;

        if (jeu.f_91074_ == null)
        {
            // Depuis l'écran-titre, on charge le monde nommé dans le
            // fichier ; en cas d'échec, on quitte.
            if (jeu.f_91080_ instanceof TitleScreen && !ouvert)
            {
                // Set before loading, so the load is attempted only once even if it fails.
                ouvert = true;
                try
                {
                    String essai = Files.readString(FICHIER).trim();
                    jeu.m_231466_().m_233133_(jeu.f_91080_, essai);
                }
                catch (Exception e)
                {
                    jeu.m_91395_();
                }
            }
            else if (jeu.f_91080_ != null && ++attente % 40 == 0)
            {
                // On accepte les écrans de confirmation qui précèdent le
                // chargement, sans passer par une sauvegarde ni annuler.
                for (var e : jeu.f_91080_.m_6702_())
                {
                    if (!(e instanceof Button b)) continue;
                    String t = b.m_6035_().getString().toLowerCase(Locale.ROOT);
                    // "load" must match exactly; any label mentioning backup or cancel is skipped.
                    if ((t.contains("proceed") || t.contains("continue")
                            || t.contains("yes") || t.equals("load"))
                            && !t.contains("backup") && !t.contains("cancel"))
                    {
                        b.m_5691_();
                        return;
                    }
                }
            }
            return;
        }

        tick++;
        // The book opens 60 ticks after the player exists, once the world has settled.
        if (tick == 60) LivreEcran.ouvrir("morefood_kebab");

        // With 3 spreads: tick 70 shows 0; 80, 90 and 100 capture livre_01 to livre_03; then the
        // game quits.
        if (tick > 60 && (tick - 60) % 10 == 0 && jeu.f_91080_ instanceof LivreEcran livre)
        {
            // On capture la double page montrée au tour précédent, puis on
            // passe à la suivante.
            if (numero > 0)
            {
                Screenshot.m_92295_(jeu.f_91069_, String.format("livre_%02d.png", numero),
                        jeu.m_91385_(), m -> {});
            }
            // With no spreads, the game quits at the first step without any capture.
            if (numero >= livre.doubles())
            {
                jeu.m_91395_();
                return;
            }
            livre.montrer(numero++);
        }

        // Hard stop after 6000 ticks, whatever stage was reached.
        if (tick > 6000) jeu.m_91395_();
    }
}
