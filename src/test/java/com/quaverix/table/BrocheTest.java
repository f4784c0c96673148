/*
 * Tests the skewer on place 0 of a table, driven through player clicks and gestures. The first
 * test walks through planting the tube, the 12-piece capacity, knife trimming and taking the
 * trimmed skewer back. The second test checks that threading completes only when the gesture ends,
 * and that taking back an untrimmed skewer splits it into the tube and its pieces.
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

import org.junit.jupiter.api.Test;

class BrocheTest
{
    private static String cliquer(BlockPos table)
    {
        // Returns the chat text produced by one gesture on place 0, so the tests can match refusal
        // messages.
        return Jeu.messages(() -> Jeu.geste(table, 0));
    }

    @Test
    void laBrocheSeGarnitSeTailleEtSeReprend()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        Jeu.tenir(new ItemStack(Kebab.TUBE_DE_BROCHE.get()));
        Jeu.cliquerPlace(table, 0);
        assertTrue(Jeu.place(table, 0).aUnTube());
        assertTrue(Jeu.joueur().m_21205_().m_41619_());

        Jeu.tenir(new ItemStack(Kebab.COUTEAU.get()));
        // The knife is refused until the skewer holds 12 pieces.
        assertTrue(cliquer(table).contains("The skewer needs 12 pieces before trimming."));

        // Thirteen pieces are held, but only 12 thread; the thirteenth gesture is refused, and
        // exactly one piece stays in hand.
        Jeu.tenir(new ItemStack(Kebab.MOUTON_MARINE.get(), 13));
        for (int i = 0; i < 12; i++) cliquer(table);
        assertEquals(12, Jeu.place(table, 0).morceaux());
        assertTrue(cliquer(table).contains("The skewer is full."));
        assertEquals(1, Jeu.joueur().m_21205_().m_41613_());

        Jeu.tenir(new ItemStack(Kebab.COUTEAU.get()));
        // Three knife gestures trim the skewer, and a fourth only reports that it is already
        // trimmed.
        for (int i = 0; i < 3; i++) cliquer(table);
        assertTrue(Jeu.place(table, 0).taillee());
        assertTrue(cliquer(table).contains("The skewer is trimmed"));
        Jeu.tenir(new ItemStack(Kebab.MOUTON_MARINE.get()));
        assertTrue(cliquer(table).contains("The skewer has already been trimmed."));

        // Accroupi main vide : la broche taillée revient crue.
        Jeu.reprendre(table, 0);
        assertFalse(Jeu.place(table, 0).aUnTube());
        // Taking it back with an empty hand while sneaking turns the trimmed skewer into one raw
        // skewer in the first inventory slot.
        assertEquals("1 broche_crue", Jeu.joueur().m_150109_().m_8020_(0).toString());
    }

    @Test
    void leGesteFaitAttendreEtUneBrocheNonTailleeRendSesMorceaux()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        Jeu.tenir(new ItemStack(Kebab.TUBE_DE_BROCHE.get()));
        Jeu.cliquerPlace(table, 0);
        Jeu.tenir(new ItemStack(Kebab.MOUTON_MARINE.get(), 5));
        // Le morceau n'est enfilé qu'à la fin du geste, et un second clic pendant le geste ne fait rien.
        Jeu.cliquerPlace(table, 0);
        // The second click lands while the first gesture is still running and is dropped. After 10
        // ticks no piece is threaded, and after 20 exactly one is, taken from the five held.
        Jeu.cliquerPlace(table, 0);
        Jeu.ticks(10);
        assertEquals(0, Jeu.place(table, 0).morceaux());
        Jeu.ticks(10);
        assertEquals(1, Jeu.place(table, 0).morceaux());
        assertEquals(4, Jeu.joueur().m_21205_().m_41613_());

        Jeu.reprendre(table, 0);
        assertEquals("1 tube_de_broche", Jeu.joueur().m_150109_().m_8020_(0).toString());
        // The untrimmed skewer comes back as its tube in slot 0 and its single threaded piece in
        // slot 1.
        assertEquals("1 mouton_marine", Jeu.joueur().m_150109_().m_8020_(1).toString());
    }
}
