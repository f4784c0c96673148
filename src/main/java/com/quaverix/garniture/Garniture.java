/*
 * An immutable record of what a dish carries: a meat count, the registry ids of added ingredients
 * in the order they were added, and a list of sauces. The adding methods never change the record;
 * each returns a new one. Only plusDeViande keeps its value within a limit. The other two adders
 * append whatever they get, while the peutPrendre methods report the limits. CODEC saves the
 * record, FLUX sends it over the network, and lignes() turns it into tooltip lines.
 */
package com.quaverix.garniture;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.morecubic.port1201.ByteBufCodecs;
import com.morecubic.port1201.StreamCodec;
import com.morefood.sauce.Sauce;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Ce dont un plat a été garni : des parts de viande, des ingrédients et
 * des sauces.
 */
public record Garniture(int viande, List<ResourceLocation> ingredients, List<Sauce> sauces)
{
    public static final int VIANDE_MAX = 2;
    public static final int GARNITURES_MAX = 8;
    public static final int SAUCES_MAX = 3;

    public static final Garniture VIDE = new Garniture(0, List.of(), List.of());

    public Garniture
    {
        // Copying here makes both lists unmodifiable, so a record can't change once built, and any
        // null element is rejected with an exception.
        ingredients = List.copyOf(ingredients);
        sauces = List.copyOf(sauces);
    }

    /**
     * Each field is optional, so missing data decodes as 0 meat and empty lists. A saved meat
     * value outside 0 to VIANDE_MAX fails to decode, and the ingredient and sauce lists have no
     * length limit here.
     */
    public static final Codec<Garniture> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, VIANDE_MAX).optionalFieldOf("viande", 0).forGetter(Garniture::viande),
            ResourceLocation.f_135803_.listOf().optionalFieldOf("ingredients", List.of())
                    .forGetter(Garniture::ingredients),
            Sauce.CODEC.listOf().optionalFieldOf("sauces", List.of()).forGetter(Garniture::sauces)
    ).apply(i, Garniture::new));

    /**
     * On the stream, the ingredient list is capped at GARNITURES_MAX (8) entries and the sauce
     * list at SAUCES_MAX (3), while meat is a plain variable-length int with no range check.
     */
    public static final StreamCodec<ByteBuf, Garniture> FLUX = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, Garniture::viande,
            ByteBufCodecs.RESOURCE_LOCATION.apply(ByteBufCodecs.list(GARNITURES_MAX)), Garniture::ingredients,
            Sauce.FLUX.apply(ByteBufCodecs.list(SAUCES_MAX)), Garniture::sauces,
            Garniture::new
    );

    public boolean vide()
    {
        return viande == 0 && ingredients.isEmpty() && sauces.isEmpty();
    }

    /**
     * Le nombre de garnitures sur le plat : viande et ingrédients, sans
     * compter les sauces.
     */
    public int garnitures()
    {
        // For example, 2 portions of meat plus 3 ingredients make 5 toppings towards the shared
        // limit of 8.
        return viande + ingredients.size();
    }

    public boolean peutPrendreViande()
    {
        // Meat has its own cap and also counts toward the shared cap. With 1 meat and 7
        // ingredients the total is already 8, so it is refused.
        return viande < VIANDE_MAX && garnitures() < GARNITURES_MAX;
    }

    public boolean peutPrendreIngredient()
    {
        return garnitures() < GARNITURES_MAX;
    }

    public boolean peutPrendreSauce()
    {
        return sauces.size() < SAUCES_MAX;
    }

    public Garniture plusDeViande()
    {
        // The clamp keeps meat at VIANDE_MAX even if this is called when the dish is already full.
        return new Garniture(Math.min(VIANDE_MAX, viande + 1), ingredients, sauces);
    }

    public Garniture avec(ItemStack ingredient)
    {
        List<ResourceLocation> l = new ArrayList<>(ingredients);
        // Only the item's registry id is kept, so the stack's count and any other data on it are
        // dropped.
        l.add(BuiltInRegistries.f_257033_.m_7981_(ingredient.m_41720_()));
        return new Garniture(viande, l, sauces);
    }

    public Garniture avecSauce(Sauce s)
    {
        List<Sauce> l = new ArrayList<>(sauces);
        l.add(s);
        return new Garniture(viande, ingredients, l);
    }

    /**
     * Un ingrédient remis en pile, ou une pile vide s'il n'est plus
     * enregistré.
     */
    public ItemStack ingredient(int n)
    {
        // An id that no longer resolves in the item registry gives an empty stack instead of
        // failing.
        return BuiltInRegistries.f_257033_.m_6612_(ingredients.get(n))
                .map(ItemStack::new)
                .orElse(ItemStack.f_41583_);
    }

    /** La viande d'abord, les ingrédients par ordre d'ajout, puis les sauces. */
    public List<Component> lignes()
    {
        List<Component> l = new ArrayList<>();
        if (viande > 0)
            l.add(Component.m_237110_("garniture.morefood_kebab.viande", viande));
        // The insertion-ordered map groups duplicates while keeping first-seen order, so [a, b, a]
        // becomes a×2 then b.
        Map<ResourceLocation, Integer> fois = new LinkedHashMap<>();
        for (ResourceLocation id : ingredients) fois.merge(id, 1, Integer::sum);
        // Ids no longer present in the item registry are skipped and produce no line.
        fois.forEach((id, n) -> BuiltInRegistries.f_257033_.m_6612_(id).ifPresent(objet ->
        {
            Component nom = new ItemStack(objet).m_41786_();
            l.add(n > 1 ? Component.m_237110_("garniture.morefood_kebab.fois", nom, n) : nom);
        }));
        Map<Sauce, Integer> sauceFois = new LinkedHashMap<>();
        for (Sauce s : sauces) sauceFois.merge(s, 1, Integer::sum);
        sauceFois.forEach((s, n) ->
        {
            // The translation key is built from the sauce's m_7912_ value.
            Component nom = Component.m_237115_("garniture.morefood_kebab.sauce." + s.m_7912_());
            l.add(n > 1 ? Component.m_237110_("garniture.morefood_kebab.fois", nom, n) : nom);
        });
        return l;
    }
}
