/*
 * Tests the guard methods of a table place and the clicks it rejects. The first two tests call the
 * Place methods directly and check each peut* guard along the bread and flatbread recipes. The
 * third test checks, through player clicks, that something already on the place, sneaking, a
 * non-food item or an off-hand click puts nothing on it.
 */
package com.quaverix.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.Jeu;
import com.quaverix.Kebab;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class PlaceTest
{
    private static TableBlockEntity.Place place()
    {
        // Each call starts a new world and table at the same position, so a Place fetched earlier
        // no longer belongs to the current table.
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        return ((TableBlockEntity) Jeu.niveau().m_7702_(table)).place(0);
    }

    @Test
    void lesGardesDeLaRecetteDuPain()
    {
        TableBlockEntity.Place p = place();
        assertFalse(p.peutMouiller());
        for (int i = 0; i < 3; i++) p.fariner();
        assertFalse(p.peutFariner());
        assertFalse(p.peutMettreDuMais());
        assertFalse(p.peutLever());
        // After three flour, more flour, corn flour and yeast are all refused; only water is
        // accepted.
        assertTrue(p.peutMouiller());
        p.mouiller();
        assertFalse(p.peutMalaxer());
        // Wet dough takes yeast but cannot be kneaded before it.
        assertTrue(p.peutLever());
        p.lever();
        for (int i = 0; i < 4; i++) p.malaxer();
        assertFalse(p.peutMalaxer());
        assertFalse(p.peutAplatir());
        // After four kneads, kneading stops, flattening is not allowed for bread, and cutting is.
        assertTrue(p.peutCouper());
        p.couper();
        assertFalse(p.peutCouper());
        assertEquals(0, p.farine());
        assertFalse(p.leves(Jeu.niveau().m_46467_() + TableBlockEntity.Place.LEVEE - 1));
        // leves turns true exactly LEVEE ticks after cutting; one tick earlier it is still false.
        assertTrue(p.leves(Jeu.niveau().m_46467_() + TableBlockEntity.Place.LEVEE));
    }

    @Test
    void lesGardesDeLaRecetteDeLaGalette()
    {
        TableBlockEntity.Place p = place();
        p.fariner();
        p.fariner();
        // Two flour already rule out corn flour, since the flatbread needs one flour and one corn
        // flour.
        assertFalse(p.peutMettreDuMais());
        p = place();
        p.fariner();
        p.mettreDuMais();
        assertFalse(p.peutFariner());
        assertFalse(p.peutMettreDuMais());
        p.mouiller();
        // Wet flatbread dough is mixed and refuses yeast.
        assertFalse(p.peutLever());
        assertTrue(p.melangee());
        for (int i = 0; i < 3; i++) p.malaxer();
        assertFalse(p.peutCouper());
        for (int i = 0; i < 3; i++) p.aplatir();
        // Three kneads and then three flattenings make the flatbread ready; a fourth flattening is
        // refused.
        assertFalse(p.peutAplatir());
        assertTrue(p.galettePrete());
    }

    @Test
    void uneChoseSurLaPlaceEcarteLesAutresGestes()
    {
        TableBlockEntity.Place p = place();
        BlockPos table = new BlockPos(0, 64, 3);
        p.planterLeTube();
        // Le tube planté, ni la farine ni un objet posé ne prennent.
        Jeu.tenir(new ItemStack(Kebab.FARINE.get()));
        Jeu.cliquerPlace(table, 0);
        Jeu.tenir(new ItemStack(Kebab.PAIN_KEBAB.get()));
        Jeu.cliquerPlace(table, 0);
        // With the tube planted, the flour click and the bread click are both refused, and the
        // bread stays in hand.
        assertEquals(0, p.farine());
        assertTrue(p.objet().m_41619_());
        assertEquals(1, Jeu.joueur().m_21205_().m_41613_());

        // La pâte en cours, le pain ne se pose pas ; accroupi, on ne pose rien non plus.
        p = place();
        p.fariner();
        // The hand still holds the bread from before; dough already started keeps it off the
        // place.
        Jeu.cliquerPlace(table, 0);
        assertTrue(p.objet().m_41619_());
        p = place();
        Jeu.tenir(new ItemStack(Kebab.PAIN_KEBAB.get()));
        Jeu.joueur().m_20260_(true);
        // Sneaking stops the bread from being placed even on a free place.
        Jeu.cliquerPlace(table, 0);
        Jeu.joueur().m_20260_(false);
        assertTrue(p.libre());
        // Un objet qui n'est ni nourriture ni marqué pour la table ne se pose pas.
        Jeu.tenir(new ItemStack(Kebab.COUTEAU.get()));
        // The knife is neither food nor marked for the table, so it is not placed.
        Jeu.cliquerPlace(table, 0);
        assertTrue(p.libre());
        // Un clic de l'autre main ne passe pas au geste sans objet : la farine tenue reste en main.
        Jeu.tenir(new ItemStack(Kebab.FARINE.get()));
        Minecraft jeu = Minecraft.m_91087_();
        // Uses the client's interaction call with the off hand on place 0's point from
        // TableBlock.sur; the flour in the main hand is not used.
        jeu.f_91072_.m_233732_(jeu.f_91074_, InteractionHand.OFF_HAND,
                new BlockHitResult(TableBlock.sur(table, Jeu.niveau().m_8055_(table), 0), Direction.UP, table, false));
        assertEquals(0, p.farine());
    }
}
