/*
 * Checks Garniture's capacity rules and how Forme classifies ingredients from their names; only
 * Jeu.demarrer runs, and no world or table is created. A garnish with seven ingredients accepts no
 * more meat and no more ingredients, but still accepts a sauce.
 */
package com.quaverix.garniture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.Jeu;

import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class GarnitureRegleTest
{
    private static ResourceLocation cru(String nom)
    {
        return new ResourceLocation("morefood_crops", nom);
    }

    @Test
    void lesLimitesEtLesFormesDeLaGarniture()
    {
        Jeu.demarrer();
        Garniture g = new Garniture(1, Collections.nCopies(7, cru("tomate_decoupe")), List.of());
        assertFalse(g.peutPrendreViande());
        assertFalse(g.peutPrendreIngredient());
        assertTrue(g.peutPrendreSauce());
        // plusDeViande on a garnish that already has two meats stays at two, so the meat count
        // does not go past two.
        assertEquals(2, new Garniture(2, List.of(), List.of()).plusDeViande().viande());

        // La première forme trouvée l'emporte ; sans forme, des dés.
        Garniture lue = new Garniture(0, List.of(cru("tomate_decoupe"), cru("salade"), cru("mais_decoupe")), List.of());
        assertEquals(Forme.RONDELLES, Forme.de(lue.ingredient(0)));
        assertEquals(Forme.DES, Forme.de(lue.ingredient(1)));
        assertEquals(Forme.GRAINS, Forme.de(lue.ingredient(2)));
    }
}
