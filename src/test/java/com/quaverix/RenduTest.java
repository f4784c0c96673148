/*
 * Measures what the mod draws by counting the vertices of one full frame, taken with the hand
 * empty so the held item adds nothing; differences between frames isolate the contents of a table
 * or rotisserie in each state. The table test builds a skewer, stacked mutton, bread dough, a
 * galette and filled dishes, comparing counts as parts are added; the rotisserie test checks spin
 * speed and flame quads while heating, then that held kebab and durum render at each bite stage.
 */
package com.quaverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.garniture.Garniture;
import com.quaverix.rotissoire.RotissoireBlockEntity;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morecubic.port1201.Composants;
import com.morefood.repas.api.EtatTenu;
import com.morefood.sauce.Sauce;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class RenduTest
{
    /** Les sommets d'une image, la main vide. */
    private static int trace()
    {
        // Emptying the hand first keeps the held item out of the count, so only the world's blocks
        // and their contents are measured.
        Jeu.tenir(ItemStack.f_41583_);
        return Jeu.demarrer().renderFrame().vertices();
    }

    private static void clic(BlockPos table, int n, ItemStack tenu)
    {
        // A single click with the given stack, with no gesture time after it.
        Jeu.tenir(tenu);
        Jeu.cliquerPlace(table, n);
    }

    private static void gestes(BlockPos table, int n, Item tenu, int fois)
    {
        // A null item means an empty hand; each gesture is one click followed by 20 ticks.
        Jeu.tenir(tenu == null ? ItemStack.f_41583_ : new ItemStack(tenu));
        for (int i = 0; i < fois; i++) Jeu.geste(table, n);
    }

    @Test
    void laTableDessineChaqueContenu()
    {
        Jeu.monde();
        BlockPos t1 = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        // An empty table yields zero, so every later count is contents alone.
        assertEquals(0, trace());
        // Une broche de deux morceaux sur sa tache ; la tache seule, la broche reprise.
        clic(t1, 0, new ItemStack(Kebab.TUBE_DE_BROCHE.get()));
        Jeu.tenir(new ItemStack(Kebab.MOUTON_MARINE.get(), 2));
        Jeu.geste(t1, 0);
        Jeu.geste(t1, 0);
        // The tube holding two marinated pieces must draw more than the bare spot left once it is
        // taken back, and the spot itself draws something.
        int broche = trace();
        Jeu.reprendre(t1, 0);
        int tache = trace();
        assertTrue(tache > 0 && broche > tache, broche + " / " + tache);
        // Du mouton cru empilé : un modèle par pièce.
        clic(t1, 1, new ItemStack(Items.f_42658_, 3));
        // Each click lays one piece from the stack, so after three clicks in all the mutton draws
        // three times the first piece.
        int un = trace() - tache;
        Jeu.tenir(new ItemStack(Items.f_42658_, 2));
        Jeu.cliquerPlace(t1, 1);
        Jeu.cliquerPlace(t1, 1);
        assertEquals(3 * un, trace() - tache);

        // Pâte à pain : le tas, l'eau, la pâte, puis les six pâtons.
        BlockPos t2 = Jeu.table(new BlockPos(4, 64, 3), Direction.NORTH);
        // Table 1's contents are still in view, so counts on table 2 are taken relative to this
        // frame.
        int avant = trace();
        Jeu.tenir(new ItemStack(Kebab.FARINE.get(), 3));
        // Three clicks lay three flour into one heap.
        for (int i = 0; i < 3; i++) Jeu.cliquerPlace(t2, 0);
        int tas = trace() - avant;
        clic(t2, 0, new ItemStack(Items.f_42447_));
        assertTrue(trace() - avant > tas);
        clic(t2, 0, new ItemStack(Kebab.LEVURE.get()));
        int pate = trace() - avant;
        assertTrue(pate > 0);
        // Four empty-handed gestures knead the dough and one knife gesture cuts it into six; each
        // dough ball draws as much as the whole dough did.
        gestes(t2, 0, null, 4);
        gestes(t2, 0, Kebab.COUTEAU.get(), 1);
        assertEquals(6, Jeu.place(t2, 0).patons());
        assertEquals(6 * pate, trace() - avant);
        // Galette : farine et semoule côte à côte, puis malaxée et aplatie.
        avant = trace();
        clic(t2, 1, new ItemStack(Kebab.FARINE.get()));
        clic(t2, 1, new ItemStack(Kebab.FARINE_DE_MAIS.get()));
        // One flour and one corn flour side by side draw twice what the three-flour heap drew, so
        // a heap's count does not grow with its size.
        assertEquals(2 * tas, trace() - avant);
        clic(t2, 1, new ItemStack(Items.f_42447_));
        gestes(t2, 1, null, 4);
        // Water and four kneading gestures leave the galette dough flattened once.
        assertEquals(1, Jeu.place(t2, 1).aplati());
        assertTrue(trace() > avant);

        // Le pain garni, la galette garnie puis roulée.
        BlockPos t3 = Jeu.table(new BlockPos(8, 64, 3), Direction.EAST);
        avant = trace();
        Jeu.painGarni(t3, 0);
        int pain = trace() - avant;
        assertTrue(pain > 0);
        clic(t3, 1, new ItemStack(Kebab.GALETTE.get()));
        // A galette with meat on place 1 adds vertices on top of the filled bread on place 0.
        gestes(t3, 1, Kebab.VIANDE_KEBAB.get(), 1);
        assertTrue(trace() - avant > pain);
        gestes(t3, 1, null, 1);
        // One empty-handed gesture rolls the galette, and the rolled form still draws something.
        assertTrue(Jeu.place(t3, 1).roule());
        assertTrue(trace() - avant > pain);
    }

    @Test
    void laRotissoireTourneEnChauffantEtLePlatTenuSeMord()
    {
        var jeu = Jeu.monde();
        BlockPos r = new BlockPos(2, 64, 3);
        Jeu.rotissoire(r);
        Jeu.tenir(new ItemStack(Kebab.BROCHE_CRUE.get()));
        // A raw skewer goes on, then 4000 FE arrive from above, then an empty-handed click
        // switches it on.
        Jeu.cliquer(r, Vec3.m_82512_(r));
        Caps.get(Jeu.niveau(), Capabilities.EnergyStorage.BLOCK, r, Direction.UP).receiveEnergy(4000, false);
        Jeu.tenir(ItemStack.f_41583_);
        Jeu.cliquer(r, Vec3.m_82512_(r));
        // The spin angle is read from the client level's copy of the block entity.
        RotissoireBlockEntity client = (RotissoireBlockEntity) jeu.f_91073_.m_7702_(r);
        assertTrue(client.chauffe());
        // Trois degrés par tick en chauffant ; les flammes et l'écran en plus.
        float angle = client.angle;
        Jeu.ticks(5);
        // Three degrees per tick while heating: 5 ticks add 15.
        assertEquals(angle + 15f, client.angle, 0.01f);
        int chaude = trace();
        // A second empty-handed click switches it off, and the angle then stays still.
        Jeu.cliquer(r, Vec3.m_82512_(r));
        angle = client.angle;
        Jeu.ticks(5);
        assertEquals(angle, client.angle);
        int froide = trace();
        // Deux flammes et l'écran, un quad chacun.
        assertTrue(froide > 0);
        // The difference of 12 vertices is two flames and the screen, four each.
        assertEquals(3 * 4, chaude - froide);
        Jeu.niveau().m_46961_(r, true);
        // Once the block is destroyed the frame is empty again.
        assertEquals(0, trace());

        // Le kebab puis le durum tenus, entiers puis mordus.
        Garniture g = new Garniture(2, List.of(new ResourceLocation("morefood_crops:tomate_decoupe"),
                new ResourceLocation("morefood_crops:oignon_decoupe")), List.of(Sauce.KETCHUP));
        for (Item plat : List.of(Kebab.KEBAB_GARNI.get(), Kebab.DURUM_GARNI.get()))
        {
            ItemStack pile = new ItemStack(plat);
            // Both dishes carry the same garnish so only the item differs.
            Composants.set(pile, Kebab.GARNITURE.get(), g);
            Jeu.tenir(pile);
            assertTrue(jeu.renderFrame().vertices() > 0, plat.toString());
            // Starts eating; after 11 ticks the held state is b1, after 11 more b2, and each stage
            // must still render.
            jeu.f_91072_.m_233721_(jeu.f_91074_, InteractionHand.MAIN_HAND);
            for (String bouchee : List.of("b1", "b2"))
            {
                Jeu.ticks(11);
                assertEquals(bouchee, EtatTenu.courant());
                assertTrue(jeu.renderFrame().vertices() > 0, plat + " " + bouchee);
            }
            // Lets the use run on before the next dish is put in hand.
            Jeu.ticks(12);
        }
    }
}
