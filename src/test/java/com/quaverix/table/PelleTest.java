/*
 * Tests the pizza peel used on a table: a gesture loads the item on a place into the peel, and the
 * next gesture on a place puts it down. charge reads what the held peel carries, and "0 air" means
 * it is empty.
 */
package com.quaverix.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.Jeu;
import com.quaverix.Kebab;
import com.morecubic.port1201.Composants;
import com.morecubic.port1201.DataComponents;
import com.morecubic.port1201.ItemContainerContents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class PelleTest
{
    private static ItemStack pelle()
    {
        // The peel is looked up in the registry as morefood_pizza:pelle_pizza.
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("morefood_pizza", "pelle_pizza")));
    }

    private static String charge()
    {
        // Reads the held item's container contents, defaulting to empty, and renders one copied
        // stack as text.
        return Composants.getOrDefault(Jeu.joueur().m_21205_(), DataComponents.CONTAINER, ItemContainerContents.EMPTY)
                .copyOne().toString();
    }

    @Test
    void laPelleChargeLObjetPoseEtLeDeposeSurUnePlaceLibre()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        Jeu.tenir(new ItemStack(Kebab.PAIN_KEBAB.get()));
        Jeu.cliquerPlace(table, 0);
        Jeu.tenir(new ItemStack(Kebab.GALETTE.get()));
        Jeu.cliquerPlace(table, 1);

        Jeu.tenir(pelle());
        Jeu.geste(table, 0);
        assertEquals("1 pain_kebab", charge());
        assertTrue(Jeu.place(table, 0).libre());
        // Chargée, elle ne dépose que sur une place libre.
        Jeu.geste(table, 1);
        assertEquals("1 galette", Jeu.place(table, 1).objet().toString());
        Jeu.geste(table, 0);
        assertEquals("1 pain_kebab", Jeu.place(table, 0).objet().toString());
        // After putting the bread down on the free place, the held peel has no tag left.
        assertNull(Jeu.joueur().m_21205_().getTag());
    }

    @Test
    void laPelleNePrendLesPatonsQueLevesEtRendUneChargeDePlusieurs()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        TableBlockEntity.Place p = Jeu.place(table, 0);
        // Calling the Place methods directly makes six dough balls without any player clicks.
        for (int i = 0; i < 3; i++) p.fariner();
        p.mouiller();
        p.lever();
        for (int i = 0; i < 4; i++) p.malaxer();
        p.couper();

        Jeu.tenir(pelle());
        Jeu.geste(table, 0);
        // Dough balls that have not risen are not loaded.
        assertEquals("0 air", charge());
        Jeu.ticks(TableBlockEntity.Place.LEVEE);
        Jeu.geste(table, 0);
        // After LEVEE ticks, one gesture loads all six dough balls and empties the place.
        assertEquals("6 paton_leve", charge());
        assertEquals(0, p.patons());

        Jeu.geste(table, 1);
        assertTrue(Jeu.place(table, 1).libre());
        assertEquals("0 air", charge());
        // A gesture on the free place does not put down the six-ball load; the peel empties, and
        // all six dough balls end up in the player's inventory.
        assertEquals(6, Jeu.joueur().m_150109_().m_18947_(Kebab.PATON_LEVE.get()));
    }
}
