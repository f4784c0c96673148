/*
 * Drives the rotisserie end to end on the server level: placing its two halves, mounting a raw
 * skewer, the switch and the messages it prints, energy drawn per heated tick, cooking and
 * re-cooking times, thirty knife cuts, and what taking the skewer back or breaking the block
 * gives. Messages are checked in what the client prints to standard output during an action.
 * Heating helpers refill the store before each tick, so cooking time is measured without running
 * out of power.
 */
package com.quaverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.rotissoire.RotissoireBlock;
import com.quaverix.rotissoire.RotissoireBlockEntity;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.energy.IEnergyStorage;

import org.junit.jupiter.api.Test;

class RotissoireTest
{
    /**
     * The lower half; the upper half sits one block above.
     */
    private static final BlockPos BAS = new BlockPos(2, 64, 2);

    /**
     * Action-bar messages as the client prints them, in English, matched by contains inside the
     * captured output.
     */
    private static final String SANS_COURANT = "[ACTION BAR] The rotisserie has no power.";
    private static final String PAS_CUITE = "[ACTION BAR] The meat is not cooked yet.";
    private static final String ETEINTE = "[ACTION BAR] The rotisserie is switched off.";

    private static boolean etat(BooleanProperty propriete)
    {
        // A boolean property of the lower half's state.
        return Jeu.niveau().m_8055_(BAS).m_61143_(propriete);
    }

    private static void clic(BlockPos bloc, ItemStack tenu)
    {
        Jeu.tenir(tenu);
        // Clicks aim at the centre of the block.
        Jeu.cliquer(bloc, Vec3.m_82512_(bloc));
    }

    private static IEnergyStorage courant(BlockPos bas)
    {
        // Taken from the north side; leCourantSeConsommeEtSArrete shows the same storage is
        // returned from every side.
        return Caps.get(Jeu.niveau(), Capabilities.EnergyStorage.BLOCK, bas, Direction.NORTH);
    }

    /** Des ticks avec le courant tenu plein. */
    private static void chauffer(BlockPos bas, int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            // Topping up to full capacity before each tick means power never limits heating.
            courant(bas).receiveEnergy(RotissoireBlockEntity.CAPACITE_FE, false);
            Jeu.ticks(1);
        }
    }

    /** Chauffe jusqu'à la viande cuite ; rend le nombre de ticks. */
    private static int cuire(RotissoireBlockEntity rot)
    {
        int n = 0;
        // The 2000-tick cap stops the loop if the meat never cooks, leaving the failure to the
        // assertions that follow.
        while (!rot.cuite() && n < 2000)
        {
            chauffer(rot.m_58899_(), 1);
            n++;
        }
        return n;
    }

    private static int compte(Item objet)
    {
        // How many of this item the player's whole inventory holds.
        return Jeu.joueur().m_150109_().m_18947_(objet);
    }

    private static List<ItemEntity> tombes(BlockPos ou)
    {
        // Item entities within a box grown by one block around the position.
        return Jeu.niveau().m_45976_(ItemEntity.class, new AABB(ou).m_82400_(1));
    }

    @Test
    void laBrocheCuitPuisSeTranche()
    {
        var jeu = Jeu.monde();
        // Le joueur regarde vers l'ouest : la rôtissoire lui fait face, vers l'est.
        jeu.f_91074_.m_146922_(90f);
        Jeu.tenir(new ItemStack(Kebab.ROTISSOIRE_OBJET.get()));
        // Clicking the top of the block below places the lower half at BAS.
        Jeu.cliquer(BAS.m_7495_(), new Vec3(2.5, 64, 2.5));
        BlockState bas = Kebab.ROTISSOIRE.get().m_49966_().m_61124_(RotissoireBlock.FACING, Direction.EAST);
        // Block states are shared instances, so assertSame checks the exact state; the upper half
        // differs only by its HALF value.
        assertSame(bas, Jeu.niveau().m_8055_(BAS));
        assertSame(bas.m_61124_(RotissoireBlock.HALF, DoubleBlockHalf.UPPER), Jeu.niveau().m_8055_(BAS.m_7494_()));
        // Placing takes the single item from the hand.
        assertTrue(Jeu.joueur().m_21205_().m_41619_());
        RotissoireBlockEntity rot = (RotissoireBlockEntity) Jeu.niveau().m_7702_(BAS);

        // La broche, posée d'un clic sur la moitié haute.
        clic(BAS.m_7494_(), new ItemStack(Kebab.BROCHE_CRUE.get()));
        assertTrue(rot.aUneBroche());
        assertTrue(Jeu.joueur().m_21205_().m_41619_());
        assertTrue(etat(RotissoireBlock.BROCHE));

        // Allumée main nue, sans courant : le message, et rien ne chauffe.
        assertTrue(Jeu.messages(() -> clic(BAS, ItemStack.f_41583_)).contains(SANS_COURANT));
        assertTrue(rot.allumee());
        Jeu.ticks(5);
        assertFalse(rot.chauffe());
        assertEquals(0f, rot.cuisson());

        // Le courant arrive : 40 FE par tick chauffé.
        IEnergyStorage courant = courant(BAS);
        // 4000 FE then 10 heated ticks at 40 each leave 3600.
        courant.receiveEnergy(4000, false);
        Jeu.ticks(10);
        assertEquals(4000 - 10 * RotissoireBlockEntity.FE_PAR_TICK, courant.getEnergyStored());
        assertTrue(rot.chauffe());
        assertTrue(etat(RotissoireBlock.CHAUFFE));
        // The first 10 ticks plus those cuire needs give the full cook, 1200 ticks with one of
        // slack for where its check falls; the meat then reaches full cooking, level 3 and the
        // golden state.
        int cuisson = 10 + cuire(rot);
        assertTrue(cuisson >= 1200 && cuisson <= 1201, "cuite en " + cuisson + " ticks");
        assertEquals(1f, rot.cuisson());
        assertEquals(3, rot.palier());
        assertTrue(etat(RotissoireBlock.DOREE));

        // Trente coupes au couteau, une viande chacune ; la broche recuit toutes les trois.
        String fin = "";
        // Each cut is a knife click followed by 20 heated ticks; the meat count climbs by one and
        // the remaining count falls by one per cut.
        for (int coupe = 1; coupe <= RotissoireBlockEntity.COUPES_PAR_BROCHE; coupe++)
        {
            fin = Jeu.messages(() ->
            {
                clic(BAS, new ItemStack(Kebab.COUTEAU.get()));
                chauffer(BAS, 20);
            });
            assertEquals(coupe, compte(Kebab.VIANDE_KEBAB.get()), "coupe " + coupe);
            assertEquals(RotissoireBlockEntity.COUPES_PAR_BROCHE - coupe, rot.restant());
            // After every third cut except the last, cooking has started over from zero.
            if (coupe % 3 == 0 && coupe < RotissoireBlockEntity.COUPES_PAR_BROCHE)
            {
                // Repartie de zéro depuis la coupe, quelques ticks plus tôt.
                float depuis = rot.cuisson() * RotissoireBlockEntity.CUISSON_REPRISE;
                assertTrue(depuis < 10, "cuisson " + rot.cuisson());
                assertFalse(etat(RotissoireBlock.DOREE));
                int reprise = Math.round(depuis) + cuire(rot);
                assertTrue(reprise >= 300 && reprise <= 301, "recuite en " + reprise + " ticks");
            }
        }
        // The thirtieth cut hands back the empty tube and prints the finishing message, kept from
        // the last captured action.
        assertEquals(1, compte(Kebab.TUBE_DE_BROCHE.get()));
        assertTrue(fin.contains("[ACTION BAR] The skewer is finished: here is its tube."));
        // With the skewer used up, the skewer and golden states are both cleared.
        assertFalse(rot.aUneBroche());
        assertFalse(rot.cuite());
        assertFalse(etat(RotissoireBlock.BROCHE));
        assertFalse(etat(RotissoireBlock.DOREE));
    }

    @Test
    void laPoseDemandeDeLaPlaceAuDessus()
    {
        Jeu.monde();
        ItemStack objet = new ItemStack(Kebab.ROTISSOIRE_OBJET.get(), 2);
        // Un bloc au-dessus de la place.
        Jeu.niveau().m_7731_(BAS.m_7494_(), Blocks.f_50470_.m_49966_(), 3);
        Jeu.tenir(objet);
        Jeu.cliquer(BAS.m_7495_(), new Vec3(2.5, 64, 2.5));
        assertSame(Blocks.f_50016_, Jeu.niveau().m_8055_(BAS).m_60734_());
        // Tout en haut du monde, plus de rang pour la moitié haute.
        BlockPos sommet = new BlockPos(6, 318, 2);
        Jeu.niveau().m_7731_(sommet, Blocks.f_50470_.m_49966_(), 3);
        Jeu.cliquer(sommet, new Vec3(6.5, 319, 2.5));
        assertSame(Blocks.f_50016_, Jeu.niveau().m_8055_(sommet.m_7494_()).m_60734_());
        // The held count still at 2 shows neither refused placement used an item.
        assertEquals(2, Jeu.joueur().m_21205_().m_41613_());
    }

    @Test
    void leCourantSeConsommeEtSArrete()
    {
        Jeu.monde();
        RotissoireBlockEntity rot = Jeu.rotissoire(BAS);
        // Le même stock de tous les côtés ; rien sur la moitié haute ni ailleurs.
        for (Direction cote : Direction.values())
            assertSame(rot.courant(), Caps.get(Jeu.niveau(), Capabilities.EnergyStorage.BLOCK, BAS, cote));
        assertSame(rot.courant(), Caps.get(Jeu.niveau(), Capabilities.EnergyStorage.BLOCK, BAS, null));
        assertNull(Caps.get(Jeu.niveau(), Capabilities.EnergyStorage.BLOCK, BAS.m_7494_(), Direction.UP));
        assertNull(Caps.get(Jeu.niveau(), Capabilities.EnergyStorage.BLOCK, BAS.m_7495_(), Direction.UP));

        // Le stock plafonne à sa capacité, de quoi chauffer 400 ticks.
        IEnergyStorage courant = courant(BAS);
        // 100000 FE offered, only CAPACITE_FE accepted.
        assertEquals(RotissoireBlockEntity.CAPACITE_FE, courant.receiveEnergy(100000, false));
        // Allumée sans broche : le courant part quand même.
        assertFalse(Jeu.messages(() -> clic(BAS, ItemStack.f_41583_)).contains(SANS_COURANT));
        Jeu.ticks(9);
        // The click's own tick plus these 9 make 10 heated ticks drawn from the store.
        assertEquals(RotissoireBlockEntity.CAPACITE_FE - 10 * RotissoireBlockEntity.FE_PAR_TICK, courant.getEnergyStored());
        clic(BAS, new ItemStack(Kebab.BROCHE_CRUE.get()));
        // The store covers 400 ticks and ten were spent before the skewer went on, so the meat
        // gets under 400 of the 1200 heated ticks it needs: a little under a third.
        Jeu.ticks(400);
        assertEquals(0, courant.getEnergyStored());
        assertFalse(rot.chauffe());
        assertFalse(etat(RotissoireBlock.CHAUFFE));
        float arretee = rot.cuisson();
        assertTrue(arretee > 0.3f && arretee < 0.35f, "cuisson " + arretee);
        assertEquals(0, rot.palier());
        Jeu.ticks(50);
        // Without power the cooking neither goes on nor falls back.
        assertEquals(arretee, rot.cuisson());

        // Éteinte, elle ne prend plus rien au stock.
        clic(BAS, ItemStack.f_41583_);
        assertFalse(rot.allumee());
        courant.receiveEnergy(1000, false);
        Jeu.ticks(20);
        assertEquals(1000, courant.getEnergyStored());
        assertEquals(arretee, rot.cuisson());
    }

    @Test
    void leCouteauDitCeQuiManque()
    {
        Jeu.monde();
        RotissoireBlockEntity rot = Jeu.rotissoire(BAS);
        clic(BAS, new ItemStack(Kebab.BROCHE_CRUE.get()));
        // The knife is checked against the switch first: while it is off, the switched-off
        // message.
        assertTrue(Jeu.messages(() -> clic(BAS, new ItemStack(Kebab.COUTEAU.get()))).contains(ETEINTE));
        courant(BAS).receiveEnergy(1000, false);
        String allumage = Jeu.messages(() -> clic(BAS, ItemStack.f_41583_));
        assertFalse(allumage.contains(SANS_COURANT), allumage);
        // Switched on and powered but raw: the not-cooked message, and no meat or cut is taken.
        assertTrue(Jeu.messages(() -> clic(BAS, new ItemStack(Kebab.COUTEAU.get()))).contains(PAS_CUITE));
        Jeu.ticks(20);
        assertEquals(0, compte(Kebab.VIANDE_KEBAB.get()));
        assertEquals(RotissoireBlockEntity.COUPES_PAR_BROCHE, rot.restant());
        // Une seconde broche n'est pas prise tant qu'une est posée.
        clic(BAS, new ItemStack(Kebab.BROCHE_CRUE.get()));
        assertEquals(1, compte(Kebab.BROCHE_CRUE.get()));
    }

    @Test
    void laBrocheSeRepriseIntacteOuTombeAvecLaRotissoire()
    {
        Jeu.monde();
        RotissoireBlockEntity rot = Jeu.rotissoire(BAS);
        // Accroupi main nue : la broche intacte revient crue, sans toucher à l'interrupteur.
        clic(BAS, new ItemStack(Kebab.BROCHE_CRUE.get()));
        Jeu.joueur().m_20260_(true);
        // Crouching with an empty hand returns an intact skewer raw and leaves the switch off.
        clic(BAS, ItemStack.f_41583_);
        Jeu.joueur().m_20260_(false);
        assertFalse(rot.aUneBroche());
        assertFalse(rot.allumee());
        assertEquals(1, compte(Kebab.BROCHE_CRUE.get()));

        // Casser la moitié haute : les deux partent, la broche intacte tombe crue.
        clic(BAS, new ItemStack(Kebab.BROCHE_CRUE.get()));
        // Breaking the upper half removes both halves, and exactly one item entity, the raw
        // skewer, drops.
        Jeu.niveau().m_46961_(BAS.m_7494_(), true);
        assertSame(Blocks.f_50016_, Jeu.niveau().m_8055_(BAS).m_60734_());
        assertSame(Blocks.f_50016_, Jeu.niveau().m_8055_(BAS.m_7494_()).m_60734_());
        List<ItemEntity> tombe = tombes(BAS);
        assertEquals(1, tombe.size());
        assertSame(Kebab.BROCHE_CRUE.get(), tombe.get(0).getItem().m_41720_());

        // Entamée, elle ne se reprend plus ; casser la moitié basse rend le tube.
        BlockPos ailleurs = new BlockPos(12, 64, 2);
        RotissoireBlockEntity autre = Jeu.rotissoire(ailleurs);
        clic(ailleurs, new ItemStack(Kebab.BROCHE_CRUE.get()));
        courant(ailleurs).receiveEnergy(100, false);
        clic(ailleurs, ItemStack.f_41583_);
        cuire(autre);
        // One cut makes the skewer started; the crouched empty-handed click then keeps it on the
        // block and does not touch the switch.
        clic(ailleurs, new ItemStack(Kebab.COUTEAU.get()));
        chauffer(ailleurs, 20);
        assertEquals(1, compte(Kebab.VIANDE_KEBAB.get()));
        Jeu.joueur().m_20260_(true);
        clic(ailleurs, ItemStack.f_41583_);
        Jeu.joueur().m_20260_(false);
        assertTrue(autre.aUneBroche());
        assertTrue(autre.allumee());
        assertEquals(0, compte(Kebab.BROCHE_CRUE.get()));
        // Breaking the lower half removes the upper too, and the only drop is the empty tube.
        Jeu.niveau().m_46961_(ailleurs, true);
        assertSame(Blocks.f_50016_, Jeu.niveau().m_8055_(ailleurs.m_7494_()).m_60734_());
        tombe = tombes(ailleurs);
        assertEquals(1, tombe.size());
        assertSame(Kebab.TUBE_DE_BROCHE.get(), tombe.get(0).getItem().m_41720_());
    }
}
