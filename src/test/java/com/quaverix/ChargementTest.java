/*
 * Boots a fresh world and checks, in a single test, that everything the mod registers can be
 * reached through the game's own registries: blocks, items, the table block entity type, the
 * garnish component, the creative tab's icon and item order, two painting variants, the energy
 * capability of a placed rotisserie, the client renderers and extra models, and the book's
 * end-of-tick hook. Each lookup goes by an id built from the mod id, so a renamed or unregistered
 * entry fails here.
 */
package com.quaverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.client.RenduGarni;
import com.quaverix.client.RotissoireRenderer;
import com.quaverix.client.TableRenderer;
import com.morecubic.port1201.Capabilities;
import com.morecubic.port1201.Caps;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.Test;

class ChargementTest
{
    /**
     * Every id looked up in this test lives in the mod's namespace, so the names below must match
     * the registry names exactly.
     */
    private static ResourceLocation id(String nom)
    {
        return new ResourceLocation(Kebab.MODID, nom);
    }

    @Test
    void leModEstChargeAvecToutCeQuIlEnregistre() throws Exception
    {
        // Registries and client setup can only be queried once the shared game has booted, and
        // this call opens a new world on it.
        var jeu = Jeu.monde();
        // assertSame rather than assertEquals: the holder must resolve to the very instance the
        // registry stores under that name.
        assertSame(Kebab.TABLE.get(), BuiltInRegistries.f_256975_.m_7745_(id("table_kebab")));
        assertSame(Kebab.TABLE_CELLULE.get(), BuiltInRegistries.f_256975_.m_7745_(id("table_kebab_cellule")));
        assertSame(Kebab.ROTISSOIRE.get(), BuiltInRegistries.f_256975_.m_7745_(id("rotissoire")));
        // For these fifteen item names only presence is checked, not identity with a holder.
        for (String nom : List.of("table_kebab", "rotissoire", "tube_de_broche", "couteau_a_kebab", "broche_crue",
                "viande_kebab", "bol_de_marinade", "mouton_marine", "paton_leve", "pain_kebab", "galette_crue",
                "galette", "kebab_garni", "durum_garni", "livre"))
            assertTrue(BuiltInRegistries.f_257033_.m_6612_(id(nom)).isPresent(), nom);
        // orElseThrow makes a missing type fail with an exception instead of comparing against
        // null.
        assertSame(Kebab.TABLE_BE.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.m_6612_(id("table_kebab")).orElseThrow());
        assertNotNull(Kebab.GARNITURE.get());

        CreativeModeTab onglet = BuiltInRegistries.CREATIVE_MODE_TAB.m_6612_(id(Kebab.MODID)).orElseThrow();
        // The stack's text is its count then its item, so the tab icon must be a single raw
        // skewer.
        assertEquals("1 broche_crue", onglet.getIconItem().toString());
        // The whole list is compared, so changing the order in which the tab is filled fails this
        // line as well as adding or dropping an item.
        assertEquals(List.of("livre", "bol_de_marinade", "mouton_marine", "table_kebab", "tube_de_broche",
                "couteau_a_kebab", "broche_crue", "rotissoire", "viande_kebab", "paton_leve", "pain_kebab",
                "galette_crue", "galette", "kebab_garni", "durum_garni"),
                onglet.getDisplayItems().stream().map(p -> p.m_41720_().toString()).toList());
        // Both paintings must be registered with a 32 by 48 variant.
        for (String tableau : List.of("affiche_kebab", "menu_kebab"))
            assertEquals(new PaintingVariant(32, 48), BuiltInRegistries.PAINTING_VARIANT.m_6612_(id(tableau)).orElseThrow());

        // La capacité d'énergie de la rôtissoire.
        BlockPos bas = new BlockPos(3, 64, 3);
        // The capability can only be asked of a rotisserie that actually stands in the server
        // level.
        Jeu.niveau().m_7731_(bas, Kebab.ROTISSOIRE.get().m_49966_(), 3);
        assertNotNull(Caps.get(Jeu.niveau(), Capabilities.EnergyStorage.BLOCK, bas, Direction.UP));

        // Les enregistrements du client.
        assertInstanceOf(TableRenderer.class, jeu.m_167982_().getRenderer(Kebab.TABLE_BE.get()));
        // Each block entity type must have its own renderer class registered on the client.
        assertInstanceOf(RotissoireRenderer.class, jeu.m_167982_().getRenderer(Kebab.ROTISSOIRE_BE.get()));
        // containsAll only: other extra models may be registered, but these two must be among
        // them.
        assertTrue(jeu.m_91304_().additional().containsAll(List.of(TableRenderer.PAIN[0], id("kebab/pain_tenu_b2"))));
        // The durum's held and inventory rendering goes through the mod's custom item renderer.
        assertInstanceOf(RenduGarni.class, IClientItemExtensions.of(Kebab.DURUM_GARNI.get()).getCustomRenderer());

        // Les essais écoutent la fin du tick client : le livre a regardé s'il devait se lancer.
        Jeu.ticks(1);
        // The field is private and static, so it is read by reflection with a null target; being
        // non-null after one tick shows the listener ran.
        var actif = com.quaverix.livre.LivreEssai.class.getDeclaredField("actif");
        actif.setAccessible(true);
        assertNotNull(actif.get(null));
        // Also checks that the English translation of the skewer tube is loaded.
        assertEquals(new ItemStack(Kebab.TUBE_DE_BROCHE.get()).m_41786_().getString(), "Skewer Tube");
    }
}
