/*
 * Checks that table and rotisserie block entities keep their whole state through a save and
 * reload, and that the client-side copies match the server. Each test first builds state through
 * the Jeu helpers: holding stacks, clicking places, doing gestures and running ticks. It then
 * snapshots every public accessor with the lu overloads and compares the snapshots. relue writes a
 * block entity, loads the tag into a fresh entity of the same type and requires the re-save to
 * equal the first tag, so both the values and their encoding must round-trip. The second test
 * loads hand-built partial tags to check the fallback values.
 */
package com.quaverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.garniture.Garniture;
import com.quaverix.rotissoire.RotissoireBlockEntity;
import com.quaverix.table.TableBlockEntity;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;
import com.morefood.sauce.Sauce;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class SauvegardeTest
{
    /** Tout ce que les accesseurs publics disent des deux places. */
    private static List<Object> lu(TableBlockEntity table)
    {
        List<Object> l = new ArrayList<>();
        // The values of each place are appended in place order, so a mismatch in any field of
        // either place breaks the list equality.
        for (int n = 0; n < TableBlockEntity.PLACES; n++)
        {
            TableBlockEntity.Place p = table.place(n);
            // levee depends on the time passed in; the snapshots compared below are taken with no
            // tick between them, so both use the same instant. The item is rendered as text with
            // its tag, so two distinct stacks with the same contents compare equal.
            l.addAll(List.of(p.aUnTube(), p.morceaux(), p.taille(), p.tache(), p.dernierMorceau(), p.farine(),
                    p.mais(), p.eau(), p.melangee(), p.malaxe(), p.aplati(), p.patons(), p.levee(Jeu.niveau().m_46467_()),
                    p.objet() + " " + p.objet().getTag(), p.ouvert(), p.roule(), p.garniture(), p.changement()));
        }
        return l;
    }

    private static List<Object> lu(RotissoireBlockEntity r)
    {
        // The stored energy is read through the rotisserie's own storage, so energy belongs to the
        // compared state.
        return List.of(r.allumee(), r.chauffe(), r.courant().getEnergyStored(), r.aUneBroche(), r.restant(),
                r.coupes(), r.cuisson(), r.palier(), r.cuite());
    }

    /** Enregistrée puis relue dans un bloc-entité neuf : les mêmes valeurs, et le même enregistrement. */
    private static <T extends BlockEntity> T relue(T be, T neuf)
    {
        CompoundTag tag = be.saveWithoutMetadata();
        neuf.m_142466_(tag);
        // Comparing the re-save with the first tag catches a field that loads but is written back
        // differently, or not at all.
        assertEquals(tag, neuf.saveWithoutMetadata());
        return neuf;
    }

    private static void clic(BlockPos table, int n, ItemStack tenu, boolean geste)
    {
        // The stack is held first because both paths act with the main-hand item; geste chooses
        // the gesture path over a plain place click.
        Jeu.tenir(tenu);
        if (geste) Jeu.geste(table, n);
        else Jeu.cliquerPlace(table, n);
    }

    @Test
    void lesTablesEtLaRotissoireSurviventALaSauvegardeEtAuClient()
    {
        // jeu gives the client-side level that the client copies are fetched from below.
        var jeu = Jeu.monde();
        // Une table : une broche entamée de deux morceaux, un pain garni.
        BlockPos a = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        clic(a, 0, new ItemStack(Kebab.TUBE_DE_BROCHE.get()), false);
        // The gesture threads one piece; the next gesture threads the second from the same stack,
        // which gives the two pieces asserted below.
        clic(a, 0, new ItemStack(Kebab.MOUTON_MARINE.get(), 2), true);
        Jeu.geste(a, 0);
        Jeu.painGarni(a, 1);
        // Une autre : deux pâtes à pain, l'une malaxée une fois, l'autre coupée en pâtons qui lèvent.
        BlockPos b = Jeu.table(new BlockPos(5, 64, 3), Direction.SOUTH);
        // Each place gets three flour, the bucket item, yeast and one empty-hand kneading gesture,
        // so both places start at one knead.
        for (int n = 0; n < 2; n++)
        {
            Jeu.tenir(new ItemStack(Kebab.FARINE.get(), 3));
            for (int i = 0; i < 3; i++) Jeu.cliquerPlace(b, n);
            clic(b, n, new ItemStack(Items.f_42447_), false);
            clic(b, n, new ItemStack(Kebab.LEVURE.get()), false);
            clic(b, n, ItemStack.f_41583_, true);
        }
        // Place 0 reaches four kneads (one from the loop plus three here); PateTest shows this as
        // the cap, and the knife then cuts six dough balls.
        for (int i = 0; i < 3; i++) Jeu.geste(b, 0);
        clic(b, 0, new ItemStack(Kebab.COUTEAU.get()), true);

        TableBlockEntity ta = (TableBlockEntity) Jeu.niveau().m_7702_(a);
        TableBlockEntity tb = (TableBlockEntity) Jeu.niveau().m_7702_(b);
        assertEquals(2, ta.place(0).morceaux());
        // Jeu.painGarni is expected to leave one meat, two sliced tomatoes and ketchup.
        assertEquals(new Garniture(1, List.of(new ResourceLocation("morefood_crops:tomate_decoupe"),
                new ResourceLocation("morefood_crops:tomate_decoupe")), List.of(Sauce.KETCHUP)), ta.place(1).garniture());
        assertEquals(6, tb.place(0).patons());
        assertTrue(tb.place(1).melangee());
        assertEquals(1, tb.place(1).malaxe());
        for (TableBlockEntity t : List.of(ta, tb))
        {
            // The fresh entity gets the same position and block state, so only the loaded tag can
            // make it match.
            assertEquals(lu(t), lu(relue(t, new TableBlockEntity(t.m_58899_(), t.m_58900_()))));
            // La copie du client, tenue à jour à chaque changement.
            TableBlockEntity client = (TableBlockEntity) jeu.f_91073_.m_7702_(t.m_58899_());
            // Without this check the equality below could hold because both sides are the same
            // object, not because the client was synced.
            assertNotSame(t, client);
            assertEquals(lu(t), lu(client));
        }

        // Une rôtissoire allumée, au milieu de sa deuxième cuisson, après trois coupes.
        BlockPos r = new BlockPos(10, 64, 3);
        RotissoireBlockEntity rot = Jeu.rotissoire(r);
        var courant = Caps.get(Jeu.niveau(), Capabilities.EnergyStorage.BLOCK, r, Direction.UP);
        Jeu.tenir(new ItemStack(Kebab.BROCHE_CRUE.get()));
        // A click with the raw skewer and then a click with an empty hand set up the rotisserie
        // that the later asserts expect to be heating.
        Jeu.cliquer(r, Vec3.m_82512_(r));
        Jeu.tenir(ItemStack.f_41583_);
        Jeu.cliquer(r, Vec3.m_82512_(r));
        Jeu.tenir(new ItemStack(Kebab.COUTEAU.get()));
        for (int coupe = 0; coupe < 3; coupe++)
        {
            // Energy is fed one tick's worth at a time until the meat is cooked; the 1300-tick cap
            // stops a stalled cook from looping forever.
            for (int i = 0; i < 1300 && !rot.cuite(); i++)
            {
                courant.receiveEnergy(RotissoireBlockEntity.FE_PAR_TICK, false);
                Jeu.ticks(1);
            }
            Jeu.cliquer(r, Vec3.m_82512_(r));
            // After each cut the storage is filled to capacity and run for 20 ticks, so the next
            // cook starts with energy in hand.
            courant.receiveEnergy(RotissoireBlockEntity.CAPACITE_FE, false);
            Jeu.ticks(20);
        }
        Jeu.ticks(100);
        assertEquals(27, rot.restant());
        // The snapshot is passed as the failure message, so a failed check prints the whole
        // rotisserie state.
        assertTrue(rot.cuisson() > 0.3f && rot.cuisson() < 1f && rot.chauffe(), lu(rot).toString());
        assertEquals(lu(rot), lu(relue(rot, new RotissoireBlockEntity(r, rot.m_58900_()))));
        // Relue en place, elle finit sa cuisson courte.
        float cuisson = rot.cuisson();
        // Reloading in place must keep the shorter resumed cook. For example, with cuisson at 0.4
        // and a CUISSON_REPRISE of 500 ticks, about 300 ticks should remain, within a tolerance of
        // 2.
        rot.m_142466_(rot.saveWithoutMetadata());
        int reste = 0;
        for (; reste < 1300 && !rot.cuite(); reste++)
        {
            courant.receiveEnergy(RotissoireBlockEntity.FE_PAR_TICK, false);
            Jeu.ticks(1);
        }
        assertEquals((1f - cuisson) * RotissoireBlockEntity.CUISSON_REPRISE, reste, 2);

        // Éteinte : le client suit.
        Jeu.tenir(ItemStack.f_41583_);
        Jeu.cliquer(r, Vec3.m_82512_(r));
        RotissoireBlockEntity client = (RotissoireBlockEntity) jeu.f_91073_.m_7702_(r);
        assertNotSame(rot, client);
        assertEquals(lu(rot), lu(client));
        // The block states are compared as well, so the lit or unlit look reaches the client along
        // with the entity data.
        assertEquals(Jeu.niveau().m_8055_(r), jeu.f_91073_.m_8055_(r));
    }

    @Test
    void uneSauvegardeIncompleteSeLitAvecLesValeursParDefaut()
    {
        Jeu.monde();
        BlockPos a = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        // Une place sans sa seconde, une garniture illisible.
        CompoundTag place = new CompoundTag();
        place.m_128379_("tube", true);
        place.m_128365_("garniture", new StringTag("illisible"));
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("place0", place);
        TableBlockEntity table = new TableBlockEntity(a, Jeu.niveau().m_8055_(a));
        table.m_142466_(tag);
        assertTrue(table.place(0).aUnTube());
        // An unreadable garniture falls back to Garniture.VIDE instead of failing the load, and
        // the missing second place loads as free.
        assertEquals(Garniture.VIDE, table.place(0).garniture());
        assertTrue(table.place(1).libre());
        // Une ancienne sauvegarde sans durée de cuisson : la première cuisson, la longue.
        RotissoireBlockEntity rot = new RotissoireBlockEntity(new BlockPos(9, 64, 3), Kebab.ROTISSOIRE.get().m_49966_());
        CompoundTag ancienne = new CompoundTag();
        ancienne.m_128379_("broche", true);
        ancienne.m_128405_("restant", 27);
        rot.m_142466_(ancienne);
        assertEquals(27, rot.restant());
        // A tag without a duree key is written back with CUISSON_PREMIERE, so an older save
        // resumes with the long first cook.
        assertEquals(RotissoireBlockEntity.CUISSON_PREMIERE, rot.saveWithoutMetadata().m_128451_("duree"));
    }
}
