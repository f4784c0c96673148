package com.quaverix.garniture;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Les formes de découpe d'un ingrédient.
 * <p>
 * Chaque forme correspond à un tag {@code morefood:forme/<nom>} ; un
 * ingrédient classé dans aucun retombe sur {@link #DES}.
 */
public enum Forme
{
    /**
     * Forms are tried in declaration order, so an ingredient in several form tags takes the
     * earliest one; reordering these constants changes results.
     */
    FEUILLES("feuilles"),
    RONDELLES("rondelles"),
    EMINCE("emince"),
    DES("des"),
    GRAINS("grains");

    /** Tout ce qui peut figurer sur un plat garni. */
    public static final TagKey<Item> GARNITURE =
            ItemTags.create(new ResourceLocation("morefood", "garniture"));

    private final String nom;
    private final TagKey<Item> etiquette;

    Forme(String nom)
    {
        this.nom = nom;
        // The tag id is derived from the name, e.g. "emince" gives morefood:forme/emince.
        this.etiquette = ItemTags.create(new ResourceLocation("morefood", "forme/" + nom));
    }

    public String nom()
    {
        return nom;
    }

    /** La forme d'un ingrédient — {@link #DES} s'il n'est classé nulle part. */
    public static Forme de(ItemStack objet)
    {
        // The first matching form wins; an ingredient in no form tag falls back to DES.
        for (Forme f : values()) if (objet.m_204117_(f.etiquette)) return f;
        return DES;
    }
}
