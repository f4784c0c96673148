package com.quaverix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Chaque essai de développement, lancé par sa propriété, va jusqu'à son
 * arrêt du jeu. Celui du livre, qui lit livre_essai.txt une fois pour toutes
 * au premier tick, n'est pas lancé ici.
 */
class EssaiTest
{
    private static final int TICKS_MAX = 20000;

    /** Le jeu n'offre pas de quoi repartir après un arrêt demandé. */
    private static void enMarche(Minecraft jeu, boolean marche) throws Exception
    {
        Field running = Minecraft.class.getDeclaredField("running");
        running.setAccessible(true);
        running.setBoolean(jeu, marche);
    }

    @ParameterizedTest
    @CsvSource({
        "broche, broche_6_tache_seule",
        "flacons, flacon_4_poses",
        "fourbois, bois_4_pain_sur_la_table",
        "garniture, garniture_7b_durum_roule",
        "pain, pain_9_un_de_moins",
        "rotissoire, rot_12_de_cote",
        "kebabier, kebabier_sans_courant"
    })
    void lEssaiVaJusquAuBout(String essai, String photo) throws Exception
    {
        Path image = Path.of("target/jeu-test/screenshots", photo + ".png");
        Files.deleteIfExists(image);
        String propriete = "morefood_kebab." + essai;
        System.setProperty(propriete, "");
        Minecraft jeu = Jeu.monde();
        try
        {
            enMarche(jeu, true);
            int ticks = 0;
            while (jeu.isRunning() && ticks++ < TICKS_MAX) jeu.runTick();
            assertFalse(jeu.isRunning(), essai + " toujours en cours après " + TICKS_MAX + " ticks");
            assertTrue(Files.exists(image), photo);
        }
        finally
        {
            System.clearProperty(propriete);
            enMarche(jeu, true);
        }
    }
}
