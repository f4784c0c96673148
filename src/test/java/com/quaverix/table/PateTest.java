/*
 * Tests the two doughs made on a table place: bread dough, which is cut into dough balls that must
 * rise, and flatbread dough, which is kneaded and then flattened. Ingredients are added with
 * clicks and worked with gestures. The tests check the caps on each step, the containers handed
 * back and when the dough can be taken back.
 */
package com.quaverix.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.Jeu;
import com.quaverix.Kebab;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;

import org.junit.jupiter.api.Test;

class PateTest
{
    private static String inventaire()
    {
        StringBuilder texte = new StringBuilder();
        // Joins the text of the first nine inventory slots, each followed by ';', so a test can
        // look at the start of the list or search the whole of it.
        for (int i = 0; i < 9; i++) texte.append(Jeu.joueur().m_150109_().m_8020_(i)).append(';');
        return texte.toString();
    }

    @Test
    void laPateAPainDonneSixPatonsQuiLevent()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        Jeu.tenir(new ItemStack(Kebab.FARINE.get(), 4));
        // Four flour are held, but the place takes only three.
        for (int i = 0; i < 4; i++) Jeu.cliquerPlace(table, 0);
        assertEquals(3, Jeu.place(table, 0).farine());
        assertEquals(1, Jeu.joueur().m_21205_().m_41613_());

        Jeu.tenir(new ItemStack(Items.f_42447_));
        Jeu.cliquerPlace(table, 0);
        // The bucket item is handed back as an empty bucket in the first slot.
        assertEquals("1 bucket", Jeu.joueur().m_150109_().m_8020_(0).toString());
        Jeu.tenir(new ItemStack(Kebab.LEVURE.get()));
        Jeu.cliquerPlace(table, 0);
        Jeu.tenir(ItemStack.f_41583_);
        // Five empty-hand gestures leave four kneads, so a fifth does nothing.
        for (int i = 0; i < 5; i++) Jeu.geste(table, 0);
        assertEquals(4, Jeu.place(table, 0).malaxe());

        Jeu.tenir(new ItemStack(Kebab.COUTEAU.get()));
        Jeu.geste(table, 0);
        assertEquals(6, Jeu.place(table, 0).patons());

        Jeu.tenir(ItemStack.f_41583_);
        // Before LEVEE ticks have passed, an empty-hand click is refused with a message.
        assertTrue(Jeu.messages(() -> Jeu.cliquerPlace(table, 0)).contains("The dough balls have not risen yet."));
        Jeu.ticks(TableBlockEntity.Place.LEVEE);
        Jeu.cliquerPlace(table, 0);
        // Once risen, one click takes a single dough ball, leaving five of the six.
        assertEquals(5, Jeu.place(table, 0).patons());
        assertEquals("1 paton_leve", Jeu.joueur().m_150109_().m_8020_(0).toString());
    }

    @Test
    void laGaletteSeMalaxeSAplatitEtSePrend()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        Jeu.tenir(new ItemStack(Kebab.FARINE.get(), 2));
        Jeu.cliquerPlace(table, 1);
        Jeu.tenir(new ItemStack(Kebab.FARINE_DE_MAIS.get(), 2));
        // Two corn flour are held and clicked twice, but only one goes in, so the flatbread dough
        // takes one flour and one corn flour.
        Jeu.cliquerPlace(table, 1);
        Jeu.cliquerPlace(table, 1);
        assertEquals(1, Jeu.place(table, 1).mais());
        // L'eau en bouteille rend la bouteille vide.
        Jeu.tenir(PotionUtils.setPotion(new ItemStack(Items.f_42589_), Potions.f_43599_));
        Jeu.cliquerPlace(table, 1);
        assertTrue(Jeu.place(table, 1).melangee());
        assertEquals("1 glass_bottle", Jeu.joueur().m_150109_().m_8020_(0).toString());

        Jeu.tenir(ItemStack.f_41583_);
        // The first three gestures knead the dough; the next three flatten it into a flatbread
        // that is ready to take.
        for (int i = 0; i < 3; i++) Jeu.geste(table, 1);
        assertTrue(Jeu.place(table, 1).malaxee());
        for (int i = 0; i < 3; i++) Jeu.geste(table, 1);
        assertTrue(Jeu.place(table, 1).galettePrete());
        Jeu.cliquerPlace(table, 1);
        assertFalse(Jeu.place(table, 1).aDeLaPate());
        assertEquals("1 galette_crue", Jeu.joueur().m_150109_().m_8020_(0).toString());
    }

    @Test
    void laFarineSecheSeReprendMaisPasLaPateMouillee()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        Jeu.tenir(new ItemStack(Kebab.FARINE.get(), 3));
        for (int i = 0; i < 3; i++) Jeu.cliquerPlace(table, 0);
        Jeu.reprendre(table, 0);
        assertFalse(Jeu.place(table, 0).aDeLaPate());
        // Dry flour is handed back whole: "3 farine;" is exactly nine characters, the first slot's
        // text plus its separator.
        assertEquals("3 farine;", inventaire().substring(0, 9));

        // Mouillée, la pâte reste sur la table.
        for (int i = 0; i < 3; i++) Jeu.cliquerPlace(table, 0);
        Jeu.tenir(new ItemStack(Items.f_42447_));
        Jeu.cliquerPlace(table, 0);
        // Once water is added, taking it back does nothing, and the three flour stay on the place.
        Jeu.reprendre(table, 0);
        assertEquals(3, Jeu.place(table, 0).farine());
        assertFalse(inventaire().contains("farine"));
    }
}
