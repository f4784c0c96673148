/*
 * Checks the two-block table through the Jeu test harness: placing it from its item beside its
 * cell block, breaking it together with what it holds, refusing it when the cell has no room,
 * rotating and mirroring it, and standing flasks on its places. Each test calls Jeu.monde() first
 * and then acts as the player. It puts a stack in hand with Jeu.tenir, clicks with Jeu.cliquer or
 * Jeu.cliquerPlace, and reads back block states, the held stack, dropped item entities or the
 * table's block entity. Every test works with a table at (0, 64, 3) facing north, so its cell is
 * the block to the west; place 1 holds items on the cell and place 0 on the table itself.
 */
package com.quaverix.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.Jeu;
import com.quaverix.Kebab;
import com.morefood.sauce.FlaconsBlock;
import com.morefood.sauce.Sauces;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class TableTest
{
    /**
     * Puts one table item in the hand and clicks sol at its centre raised half a block, the middle
     * of its top face, so the table goes on the block above sol.
     */
    private static void poserParLObjet(BlockPos sol)
    {
        Jeu.tenir(new ItemStack(Kebab.TABLE_OBJET.get()));
        Jeu.cliquer(sol, Vec3.m_82512_(sol).m_82520_(0, 0.5, 0));
    }

    @Test
    void laTableSePoseAvecSaCelluleEtPartEnEntierAvecCeQuElleTient()
    {
        Jeu.monde();
        // Le joueur regarde vers le sud : la table lui fait face, au nord, sa cellule à l'ouest.
        BlockPos table = new BlockPos(0, 64, 3);
        poserParLObjet(table.m_7495_());
        BlockState etat = Jeu.niveau().m_8055_(table);
        assertSame(Kebab.TABLE.get(), etat.m_60734_());
        assertEquals(Direction.NORTH, etat.m_61143_(TableBlock.FACING));
        BlockState cellule = Jeu.niveau().m_8055_(table.m_121945_(Direction.WEST));
        assertSame(Kebab.TABLE_CELLULE.get(), cellule.m_60734_());
        // The cell stores the direction back to the table: it sits west of the table, so it points
        // east.
        assertEquals(Direction.EAST, cellule.m_61143_(CelluleBlock.VERS_LA_TABLE));
        // An empty hand shows that the one table item was spent on the placement.
        assertTrue(Jeu.joueur().m_21205_().m_41619_());

        // Du mouton sur la cellule, puis la cellule cassée : tout part et le mouton tombe.
        Jeu.tenir(new ItemStack(Items.f_42658_));
        Jeu.cliquerPlace(table, 1);
        // Only the cell is broken, with drops; the next two checks expect both spots to be
        // replaceable, so the table must leave with it.
        Jeu.niveau().m_46961_(table.m_121945_(Direction.WEST), true);
        assertTrue(Jeu.niveau().m_8055_(table).m_247087_());
        assertTrue(Jeu.niveau().m_8055_(table.m_121945_(Direction.WEST)).m_247087_());
        // Exactly one dropped stack is expected within two blocks of the table, the mutton put on
        // place 1; ItemStack's toString gives the count, then the item name.
        assertEquals("[1 mutton]", Jeu.niveau().m_45976_(ItemEntity.class, new AABB(table).m_82400_(2))
                .stream().map(e -> e.getItem().toString()).toList().toString());
    }

    @Test
    void laTableEstRefuseeSansPlacePourSaCelluleEtTourneAvecElle()
    {
        Jeu.monde();
        BlockPos table = new BlockPos(0, 64, 3);
        // Flag 3 updates neighbours and clients; the block takes the spot west of the table that
        // the cell needs.
        Jeu.niveau().m_7731_(table.m_121945_(Direction.WEST), Blocks.f_50387_.m_49966_(), 3);
        poserParLObjet(table.m_7495_());
        assertTrue(Jeu.niveau().m_8055_(table).m_247087_());
        // A table spot that is still replaceable and a hand that still holds its one item mean the
        // placement was refused without spending the item.
        assertEquals(1, Jeu.joueur().m_21205_().m_41613_());

        // Tournées ensemble, la table et sa cellule restent accordées ; en miroir, la cellule regarde toujours la table.
        BlockState etat = Kebab.TABLE.get().m_49966_().m_61124_(TableBlock.FACING, Direction.NORTH);
        BlockState cellule = Kebab.TABLE_CELLULE.get().m_49966_().m_61124_(CelluleBlock.VERS_LA_TABLE, Direction.EAST);
        // Each rotation must keep the pair matched: with CLOCKWISE_90 the cell's east turns south,
        // so secondeCellule of the now east-facing table must give north.
        for (Rotation r : Rotation.values())
            assertEquals(TableBlock.secondeCellule(etat.m_60717_(r)).m_122424_(),
                    cellule.m_60717_(r).m_61143_(CelluleBlock.VERS_LA_TABLE));
        assertEquals(Direction.SOUTH, etat.m_60734_().m_6943_(etat, Mirror.LEFT_RIGHT).m_61143_(TableBlock.FACING));
        assertEquals(Direction.WEST, cellule.m_60734_().m_6943_(cellule, Mirror.FRONT_BACK).m_61143_(CelluleBlock.VERS_LA_TABLE));
    }

    @Test
    void lesFlaconsNeVontQueSurUnePlaceLibreEtBloquentLeTravailDessous()
    {
        Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        BlockPos cellule = table.m_121945_(Direction.WEST);
        Jeu.tenir(new ItemStack(Kebab.PAIN_KEBAB.get()));
        Jeu.cliquerPlace(table, 1);
        ItemStack pot = new ItemStack(Sauces.POT_KETCHUP.get());
        // Place 1, on the cell, now holds bread, so no flask may stand above the cell.
        assertFalse(FlaconsBlock.poser(Jeu.niveau(), cellule.m_7494_(), 0.2, 0.2, pot, false));
        assertTrue(FlaconsBlock.poser(Jeu.niveau(), table.m_7494_(), 0.2, 0.2, pot, false));
        // A second flask at (0.3, 0.1), beside the first at (0.2, 0.2), is refused, while one at
        // (0.8, 0.8) with the last flag true is taken.
        assertFalse(FlaconsBlock.poser(Jeu.niveau(), table.m_7494_(), 0.3, 0.1, pot, false));
        assertTrue(FlaconsBlock.poser(Jeu.niveau(), table.m_7494_(), 0.8, 0.8, pot, true));
        // A spot away from the table takes no flask.
        assertFalse(FlaconsBlock.poser(Jeu.niveau(), new BlockPos(5, 70, 5), 0.5, 0.5, pot, false));

        // Sous les flacons, la place libre refuse le travail.
        Jeu.tenir(new ItemStack(Kebab.FARINE.get()));
        String dit = Jeu.messages(() -> Jeu.cliquerPlace(table, 0));
        assertTrue(dit.contains("Flasks stand above this place."), dit);
        // Place 0's flour count staying at 0 shows that the refusal put nothing down.
        assertEquals(0, ((TableBlockEntity) Jeu.niveau().m_7702_(table)).place(0).farine());
    }
}
