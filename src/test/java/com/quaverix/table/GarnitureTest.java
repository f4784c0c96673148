/*
 * Tests what goes onto a table place beyond the skewer: stacking and marinating raw meat, and
 * garnishing an opened bread or a flatbread. Items are placed with clicks and changed with
 * gestures; the tests count what stays in hand to see what each place accepted. Taking a finished
 * dish back gives a garnished item whose Garniture is read with PlatGarniItem.garnitureDe.
 */
package com.quaverix.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.Jeu;
import com.quaverix.Kebab;
import com.quaverix.garniture.Garniture;
import com.quaverix.garniture.PlatGarniItem;
import com.morecubic.port1201.Composants;
import com.morefood.sauce.Sauce;
import com.morefood.sauce.Sauces;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class GarnitureTest
{
    static ItemStack decoupe(String nom, int n)
    {
        // Looks up the item registered as morefood_crops:<nom>_decoupe and builds a stack of n of
        // it.
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("morefood_crops", nom + "_decoupe")), n);
    }

    @Test
    void leMoutonSEmpileEtSeMarine()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        Jeu.tenir(new ItemStack(Items.f_42658_, 4));
        // Four are held but only three go onto the place, so a place stacks up to three of this
        // item.
        for (int i = 0; i < 4; i++) Jeu.cliquerPlace(table, 0);
        assertEquals(3, Jeu.place(table, 0).objet().m_41613_());
        assertEquals(1, Jeu.joueur().m_21205_().m_41613_());

        Jeu.tenir(new ItemStack(Kebab.BOL_DE_MARINADE.get()));
        // One gesture with the marinade bowl turns the whole stack of three into marinated mutton,
        // sets tache to 3 and leaves one emptied container item in the inventory.
        Jeu.geste(table, 0);
        assertEquals("3 mouton_marine", Jeu.place(table, 0).objet().toString());
        assertEquals(3, Jeu.place(table, 0).tache());
        assertEquals(1, Jeu.joueur().m_150109_().m_18947_(Items.f_42399_));
    }

    @Test
    void lePainSeGarnitDansSesLimitesEtSeReprendEnKebab()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        Jeu.tenir(new ItemStack(Kebab.PAIN_KEBAB.get()));
        Jeu.cliquerPlace(table, 0);
        Jeu.tenir(new ItemStack(Kebab.COUTEAU.get()));
        // A knife gesture opens the bread; the fillings below need it open.
        Jeu.geste(table, 0);
        assertTrue(Jeu.place(table, 0).ouvert());

        Jeu.tenir(new ItemStack(Kebab.VIANDE_KEBAB.get(), 3));
        // Of three meats held, two are taken, which matches the two-meat cap seen in
        // GarnitureRegleTest.
        for (int i = 0; i < 3; i++) Jeu.geste(table, 0);
        assertEquals(1, Jeu.joueur().m_21205_().m_41613_());
        Jeu.tenir(decoupe("tomate", 7));
        // Of seven tomato slices, six are taken; the six-ingredient count is checked again on the
        // finished kebab.
        for (int i = 0; i < 7; i++) Jeu.geste(table, 0);
        assertEquals(1, Jeu.joueur().m_21205_().m_41613_());

        // Trois sauces au plus, chacune prend une charge ; la dernière charge laisse un pot vide.
        for (ItemStack pot : List.of(new ItemStack(Sauces.POT_KETCHUP.get()), new ItemStack(Sauces.POT_BLANCHE.get())))
        {
            Jeu.tenir(pot);
            Jeu.geste(table, 0);
            // Each pot loses one charge per sauce, so a fresh pot with 8 charges is left with 7.
            assertEquals(7, Composants.get(Jeu.joueur().m_21205_(), Sauces.CHARGES.get()));
        }
        ItemStack presqueVide = new ItemStack(Sauces.POT_MAROCAINE.get());
        Composants.set(presqueVide, Sauces.CHARGES.get(), 1);
        Jeu.tenir(presqueVide);
        // Using the last charge replaces the pot with an empty plastic pot.
        Jeu.geste(table, 0);
        assertEquals("1 pot_plastique_vide", Jeu.joueur().m_21205_().toString());
        Jeu.tenir(new ItemStack(Sauces.POT_MAYONNAISE.get()));
        // A fourth sauce is refused, so the fresh mayonnaise pot keeps all 8 charges.
        Jeu.geste(table, 0);
        assertEquals(8, Composants.get(Jeu.joueur().m_21205_(), Sauces.CHARGES.get()));

        Jeu.reprendre(table, 0);
        ItemStack kebab = Jeu.joueur().m_150109_().m_8020_(0);
        assertTrue(kebab.m_150930_(Kebab.KEBAB_GARNI.get()));
        Garniture g = PlatGarniItem.garnitureDe(kebab);
        assertEquals(2, g.viande());
        assertEquals(6, g.ingredients().size());
        // Sauces are kept in the order they were added.
        assertEquals(List.of(Sauce.KETCHUP, Sauce.BLANCHE, Sauce.MAROCAINE), g.sauces());
    }

    @Test
    void laGaletteGarnieSeRouleAvantDeSeReprendreEnDurum()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        Jeu.tenir(new ItemStack(Kebab.GALETTE.get()));
        Jeu.cliquerPlace(table, 1);
        Jeu.tenir(new ItemStack(Kebab.VIANDE_KEBAB.get()));
        Jeu.geste(table, 1);
        Jeu.tenir(decoupe("salade", 1));
        Jeu.geste(table, 1);

        Jeu.tenir(ItemStack.f_41583_);
        // While sneaking, the empty-hand click is refused with a message, and the flatbread stays
        // on the place until it is rolled.
        Jeu.joueur().m_20260_(true);
        assertTrue(Jeu.messages(() -> Jeu.cliquerPlace(table, 1)).contains("Roll the flatbread before taking it."));
        assertTrue(Jeu.place(table, 1).estUneGalette());
        Jeu.joueur().m_20260_(false);
        // Without sneaking, the same empty-hand gesture rolls the flatbread.
        Jeu.geste(table, 1);
        assertTrue(Jeu.place(table, 1).roule());
        // Roulée, la galette ne prend plus rien.
        Jeu.tenir(decoupe("oignon", 1));
        Jeu.geste(table, 1);
        // Once rolled, the flatbread refuses the onion, and the one slice stays in hand.
        assertEquals(1, Jeu.joueur().m_21205_().m_41613_());

        Jeu.reprendre(table, 1);
        ItemStack durum = Jeu.joueur().m_150109_().m_8020_(0);
        assertTrue(durum.m_150930_(Kebab.DURUM_GARNI.get()));
        assertEquals(new Garniture(1, List.of(new ResourceLocation("morefood_crops", "salade_decoupe")), List.of()),
                PlatGarniItem.garnitureDe(durum));
        // Taking back the rolled flatbread gives a garnished durum and frees the place.
        assertFalse(Jeu.place(table, 1).estUneGalette());
    }
}
