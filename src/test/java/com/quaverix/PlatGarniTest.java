/*
 * Covers the filled kebab and durum items: one built by hand at a table, taken and eaten; their
 * tooltip lines built from a Garniture; and Garniture's round trips through item NBT, through its
 * codec with out-of-range or unknown fields, and through its byte stream codec with its
 * eight-ingredient limit. Most tests only boot the shared game, without opening a world, since no
 * level is needed.
 */
package com.quaverix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quaverix.garniture.Garniture;
import com.quaverix.garniture.PlatGarniItem;
import com.morecubic.port1201.Composants;
import com.morefood.sauce.Sauce;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class PlatGarniTest
{
    private static final ResourceLocation TOMATE = new ResourceLocation("morefood_crops:tomate_decoupe");
    private static final ResourceLocation OIGNON = new ResourceLocation("morefood_crops:oignon_decoupe");

    /**
     * Tooltip lines with no level and normal flags, reduced to their plain text.
     */
    private static List<String> lignes(ItemStack plat)
    {
        return plat.getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    /**
     * A kebab stack carrying the given garnish as its component.
     */
    private static ItemStack kebab(Garniture g)
    {
        ItemStack plat = new ItemStack(Kebab.KEBAB_GARNI.get());
        Composants.set(plat, Kebab.GARNITURE.get(), g);
        return plat;
    }

    @Test
    void leKebabDeLaTableSeDecritPuisSeMange()
    {
        var jeu = Jeu.monde();
        BlockPos table = Jeu.table(new BlockPos(0, 64, 3), Direction.NORTH);
        // The filling recipe leaves a finished dish on place 0; the crouched empty-handed click
        // then moves it into the player's hand.
        Jeu.painGarni(table, 0);
        Jeu.reprendre(table, 0);
        ItemStack plat = Jeu.joueur().m_21205_();
        assertEquals(Kebab.KEBAB_GARNI.get(), plat.m_41720_());
        // Name first, then meat with its count, tomato slices ×2 from the two tomato gestures, and
        // ketchup bare because it was added once.
        assertEquals(List.of("Kebab", "Kebab meat ×1", "Tomato Slices ×2", "Ketchup"), lignes(plat));

        // Mangé : le joueur est nourri, le plat part.
        Jeu.joueur().m_36324_().m_38705_(4);
        // Using the dish for 40 ticks must feed the player to 12 from the level set just above and
        // use up the stack.
        jeu.f_91072_.m_233721_(jeu.f_91074_, InteractionHand.MAIN_HAND);
        Jeu.ticks(40);
        assertEquals(12, Jeu.joueur().m_36324_().m_38702_());
        assertTrue(Jeu.joueur().m_21205_().m_41619_());
    }

    @Test
    void lesLignesRegroupentLesDoublonsEtTaisentLesInconnus()
    {
        Jeu.demarrer();
        // Duplicates are grouped with a count: tomato twice gives ×2 and ketchup twice gives ×2,
        // while single entries show no count; the unknown id produces no line at all, and meat 2
        // reads "Kebab meat ×2".
        Garniture g = new Garniture(2, List.of(TOMATE, OIGNON, new ResourceLocation("morefood_crops:disparu"), TOMATE),
                List.of(Sauce.KETCHUP, Sauce.MAYONNAISE, Sauce.KETCHUP));
        assertEquals(List.of("Kebab", "Kebab meat ×2", "Tomato Slices ×2", "Sliced Onion", "Ketchup ×2", "Mayonnaise"),
                lignes(kebab(g)));
        // Index 2 is the unknown id, which resolves to an empty stack rather than failing.
        assertTrue(g.ingredient(2).m_41619_());
        // Sans garniture, le nom seul.
        assertEquals(List.of("Durum"), lignes(new ItemStack(Kebab.DURUM_GARNI.get())));
    }

    @Test
    void laGarnitureTraverseLeNbtEtLeFlux()
    {
        Jeu.demarrer();
        Garniture g = new Garniture(2, List.of(TOMATE, OIGNON), List.of(Sauce.SAMOURAI, Sauce.BLANCHE));
        // A full save and load of the stack, so the component must survive the item's NBT form.
        ItemStack relu = ItemStack.m_41712_(kebab(g).m_41739_(new CompoundTag()));
        assertEquals(Kebab.KEBAB_GARNI.get(), relu.m_41720_());
        assertEquals(g, PlatGarniItem.garnitureDe(relu));

        // Une viande hors bornes se lit comme aucune ; le reste tient.
        CompoundTag tag = (CompoundTag) Garniture.CODEC.encodeStart(NbtOps.f_128958_, g).result().orElseThrow();
        // Meat 5 is out of range and reads back as 0 while ingredients and sauces are kept.
        tag.m_128405_("viande", 5);
        assertEquals(new Garniture(0, g.ingredients(), g.sauces()),
                Garniture.CODEC.parse(NbtOps.f_128958_, tag).result().orElseThrow());
        // Une sauce inconnue : plus de sauces, le reste tient.
        ListTag sauces = new ListTag();
        sauces.add(new StringTag("moutarde"));
        // One unknown sauce name empties the whole sauce list; the meat of 5 still in the tag
        // still reads as 0.
        tag.m_128365_("sauces", sauces);
        assertEquals(new Garniture(0, g.ingredients(), List.of()),
                Garniture.CODEC.parse(NbtOps.f_128958_, tag).result().orElseThrow());
        // Sans rien, la garniture vide.
        assertEquals(Garniture.VIDE, Garniture.CODEC.parse(NbtOps.f_128958_, new CompoundTag()).result().orElseThrow());

        // Le flux : aller-retour, et pas plus de huit ingrédients.
        ByteBuf tampon = Unpooled.buffer();
        Garniture.FLUX.encode(tampon, g);
        assertEquals(g, Garniture.FLUX.decode(tampon));
        // Encoding then decoding must consume exactly the bytes written, none left over.
        assertEquals(0, tampon.readableBytes());
        Garniture trop = new Garniture(0, Collections.nCopies(9, TOMATE), List.of());
        // Nine ingredients exceed the stream's limit of eight, so encoding throws.
        assertThrows(RuntimeException.class, () -> Garniture.FLUX.encode(Unpooled.buffer(), trop));
    }
}
