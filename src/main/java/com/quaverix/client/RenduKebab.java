/*
 * Builds a filled kebab, bread, flat wrap or durum, by stacking many precomputed models fetched by
 * name. noms() lists every name and enregistrer registers them in the additional-model event, so
 * any model drawn later must be one of those names. The drawing entry points draw a base model,
 * then the filling through garniture or the durum tips, each piece going through modele, which
 * tints by a colour, or ingredient, which remaps UVs onto the ingredient's slice texture and
 * caches the result in RECALEES. The bite state becomes a name suffix: "_b1", "_b2" or nothing.
 */
package com.quaverix.client;

import com.quaverix.garniture.Forme;
import com.quaverix.garniture.Garniture;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.morefood.sauce.Sauce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Rendu du kebab garni par composition de modeles precalcules.
 */
public final class RenduKebab {

    private RenduKebab() {
    }

    // === noms ===
    private static final List<String> BOUCHEES = List.of("", "_b1", "_b2");

    private static ResourceLocation id(String nom) {
        return new ResourceLocation("morefood_kebab", "kebab/" + nom);
    }

    /**
     * Two alternating variants per ingredient layer; garniture picks them by layer index modulo 2,
     * so consecutive layers alternate a, b.
     */
    private static final List<String> VARIANTES = List.of("a", "b");

    /** Tous les noms de modeles (pour l'enregistrement additionnel). */
    public static List<String> noms() {
        // Names follow support + piece + meat level + variant + bite, e.g. form f at meat level 2,
        // an even layer and bite b1 gives "pain_f_2_a_b1"; the galette pieces are listed once,
        // without bite suffix.
        List<String> n = new ArrayList<>(List.of(
                "pain_ferme", "pain_bas", "pain_haut_ouvert", "galette_plate", "durum_roule"));
        for (String b : BOUCHEES) {
            n.add("pain_tenu" + b);
            n.add("durum_tenu" + b);
            // Garniture simple (viande + ingredients + sauces) du pain tenu.
            for (int p = 1; p <= Garniture.VIANDE_MAX; p++) {
                n.add("pain_viande_" + p + b);
            }
            // Starts at 0, unlike the meat loop, because ingredient and sauce pieces are indexed
            // by the meat count, which may be zero, while meat count k draws viande_1 to viande_k.
            for (int p = 0; p <= Garniture.VIANDE_MAX; p++) {
                for (Forme f : Forme.values()) {
                    for (String v : VARIANTES) {
                        n.add("pain_" + f.nom() + "_" + p + "_" + v + b);
                    }
                }
                for (int s = 0; s < Garniture.SAUCES_MAX; s++) {
                    n.add("pain_sauce_" + p + "_" + s + b);
                }
            }
            // Bouts visibles du durum tenu : viande / ingredients / sauce.
            n.add("durum_bout_viande" + b);
            n.add("durum_bout_sauce" + b);
            for (Forme f : Forme.values()) {
                n.add("durum_bout_" + f.nom() + b);
            }
        }
        // Garniture de la galette plate : viande / ingredients / sauces.
        for (int p = 1; p <= Garniture.VIANDE_MAX; p++) {
            n.add("galette_viande_" + p);
        }
        for (int p = 0; p <= Garniture.VIANDE_MAX; p++) {
            for (Forme f : Forme.values()) {
                for (String v : VARIANTES) {
                    n.add("galette_" + f.nom() + "_" + p + "_" + v);
                }
            }
            for (int s = 0; s < Garniture.SAUCES_MAX; s++) {
                n.add("galette_sauce_" + p + "_" + s);
            }
        }
        return n;
    }

    public static void enregistrer(ModelEvent.RegisterAdditional evenement) {
        for (String nom : noms()) {
            evenement.register(id(nom));
        }
    }

    // === pose du pain (tenu, anime) / galette / durum ===

    /** Pose le pain : ferme, ou ouvert (base + dessus ouvert) avec sa garniture. */
    public static void painPose(PoseStack pile, MultiBufferSource tampons, int lumiere, boolean ouvert,
            Garniture g) {
        // Closed bread is a single model with no filling; open bread adds base, open top and
        // filling with an empty bite suffix.
        if (!ouvert) {
            modele(pile, tampons, lumiere, "pain_ferme");
            return;
        }
        modele(pile, tampons, lumiere, "pain_bas");
        modele(pile, tampons, lumiere, "pain_haut_ouvert");
        garniture(pile, tampons, lumiere, "pain_", g, "");
    }

    /** Pain tenu, eventuellement mordu, avec sa garniture (viande, ingredients, sauces). */
    public static void painTenu(PoseStack pile, MultiBufferSource tampons, int lumiere, Garniture g,
                                String etat) {
        // Any state other than exactly "b1" or "b2" draws the unbitten held model.
        String b = suffixe(etat);
        modele(pile, tampons, lumiere, "pain_tenu" + b);
        garniture(pile, tampons, lumiere, "pain_", g, b);
    }

    /** Galette plate avec sa garniture (viande, ingredients, sauces). */
    public static void galettePlate(PoseStack pile, MultiBufferSource tampons, int lumiere, Garniture g) {
        modele(pile, tampons, lumiere, "galette_plate");
        garniture(pile, tampons, lumiere, "galette_", g, "");
    }

    /** Pose le durum : enroule (plat) ou tenu / mordu + bouts visibles. */
    public static void durum(PoseStack pile, MultiBufferSource tampons, int lumiere, Garniture g,
                             boolean tenu, String etat) {
        // When not held the bite state is ignored: the rolled model is drawn and the tips use the
        // unsuffixed names.
        String b = tenu ? suffixe(etat) : "";
        modele(pile, tampons, lumiere, tenu ? "durum_tenu" + b : "durum_roule");
        // Bouts visibles : viande, ingredients (types distincts, max 3), sauce.
        if (g.viande() > 0) {
            modele(pile, tampons, lumiere, "durum_bout_viande" + b);
        }
        // add returns false for a form already seen, so a second ingredient of the same form draws
        // nothing, and the loop stops after three distinct forms; forms A, A, B, C, D draw A, B,
        // C.
        Set<Forme> vues = new LinkedHashSet<>();
        for (int k = 0; k < g.ingredients().size() && vues.size() < 3; k++) {
            ItemStack ing = g.ingredient(k);
            if (!ing.m_41619_() && vues.add(Forme.de(ing))) {
                ingredient(pile, tampons, lumiere, "durum_bout_" + Forme.de(ing).nom() + b, ing);
            }
        }
        // Only the first sauce's colour tints the sauce tip.
        if (!g.sauces().isEmpty()) {
            modele(pile, tampons, lumiere, "durum_bout_sauce" + b, g.sauces().get(0).couleur());
        }
    }

    /**
     * Stacks meat pieces 1 to p, then ingredient layers raised by their index times EP_COUCHE,
     * then all sauces raised past every slot. With p = 2 and three ingredients, slot 2 is raised
     * 0.0125 and uses variant a at level 2, and the sauces sit at 0.01875.
     */
    private static void garniture(PoseStack pile, MultiBufferSource tampons, int lumiere, String support,
            Garniture g, String b) {
        int p = g.viande();
        for (int k = 1; k <= p; k++) {
            modele(pile, tampons, lumiere, support + "viande_" + k + b);
        }
        // Ingredients recales sur leur tranche, chaque couche decalee selon son rang.
        int n = g.ingredients().size();
        for (int k = 0; k < n; k++) {
            ItemStack ing = g.ingredient(k);
            // Skipped slots still count in k and n, so a gap keeps the height and variant of the
            // later layers unchanged.
            if (ing.m_41619_()) {
                continue;
            }
            // A push and pop per layer keeps the offsets from adding up across ingredients.
            pile.m_85836_();
            pile.m_252880_(0, k * EP_COUCHE, 0);
            ingredient(pile, tampons, lumiere, support + Forme.de(ing).nom() + "_" + p + "_"
                    + VARIANTES.get(k % 2) + b, ing);
            pile.m_85849_();
        }
        pile.m_85836_();
        pile.m_252880_(0, n * EP_COUCHE, 0);
        for (int s = 0; s < g.sauces().size(); s++) {
            modele(pile, tampons, lumiere, support + "sauce_" + p + "_" + s + b,
                    g.sauces().get(s).couleur());
        }
        pile.m_85849_();
    }

    /**
     * Exact match; a null state throws on the equals call.
     */
    private static String suffixe(String etat) {
        return (etat.equals("b1") || etat.equals("b2")) ? "_" + etat : "";
    }

    /**
     * 0.00625 block is a tenth of a model pixel (1/16 ÷ 10) per layer.
     */
    private static final float EP_COUCHE = 0.00625F;

    /**
     * Looks for the sprite block/tranche/<item path> in the item's namespace within the block
     * atlas; when the atlas answers with the missing texture, the item model's particle icon is
     * used instead.
     */
    private static TextureAtlasSprite tranche(ItemStack objet) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(objet.m_41720_());
        TextureAtlas atlas = Minecraft.m_91087_().m_91304_().m_119428_(TextureAtlas.f_118259_);
        // Tranche dediee dans l'atlas de blocs si elle existe.
        TextureAtlasSprite t = atlas.m_118316_(
                new ResourceLocation(id.m_135827_(), "block/tranche/" + id.m_135815_()));
        // The sprite's contents name is compared with the missing texture's name, since the atlas
        // returns a sprite even for an unknown id.
        if (!t.m_245424_().m_246162_().equals(MissingTextureAtlasSprite.m_118071_())) {
            return t;
        }
        // Sinon texture de particule du modele de l'objet.
        return Minecraft.m_91087_().m_91291_().m_174264_(objet, null, null, 0).getParticleIcon(ModelData.EMPTY);
    }

    /**
     * Remapped quads per model, then per slice sprite, so each pairing is remapped once; the weak
     * outer keys let an entry go once its model is no longer referenced elsewhere.
     */
    private static final Map<BakedModel, Map<TextureAtlasSprite, List<BakedQuad>>> RECALEES = new WeakHashMap<>();

    /** Dessine la piece en recadrant ses uv sur la tranche de l'ingredient. */
    private static void ingredient(PoseStack pile, MultiBufferSource tampons, int lumiere, String nom,
                                   ItemStack objet) {
        // Quads are drawn untinted (white, full alpha) with the given light and no overlay.
        BakedModel modele = Minecraft.m_91087_().m_91304_().getModel(id(nom));
        TextureAtlasSprite peinture = tranche(objet);
        List<BakedQuad> faces = RECALEES
                .computeIfAbsent(modele, m -> new HashMap<>())
                .computeIfAbsent(peinture, p -> recaler(modele, p));
        VertexConsumer sortie = tampons.m_6299_(RenderType.m_110463_());
        for (BakedQuad face : faces) {
            sortie.putBulkData(pile.m_85850_(), face, 1, 1, 1, 1, lumiere,
                    OverlayTexture.f_118083_, false);
        }
    }

    /** Recopie les quads du modele avec leurs uv ramenes a 0..1 puis a la tranche voulue. */
    private static List<BakedQuad> recaler(BakedModel modele, TextureAtlasSprite peinture) {
        // Each quad's vertex data holds four vertices of equal stride; the UV is read at int
        // offset 4 within a vertex, after position and colour. A u at 25% across the original tile
        // lands 25% across the slice sprite.
        List<BakedQuad> sortie = new ArrayList<>();
        for (BakedQuad face : faces(modele)) {
            TextureAtlasSprite tuile = face.m_173410_();
            // Cloned so the model's own baked data stays unchanged.
            int[] s = face.m_111303_().clone();
            int pas = s.length / 4;
            for (int k = 0; k < 4; k++) {
                int i = k * pas + 4; // offset uv dans le vertex (format standard)
                float fu = (Float.intBitsToFloat(s[i]) - tuile.m_118409_())
                        / (tuile.m_118410_() - tuile.m_118409_());
                float fv = (Float.intBitsToFloat(s[i + 1]) - tuile.m_118411_())
                        / (tuile.m_118412_() - tuile.m_118411_());
                // Position relative dans la tuile d'origine reportee sur la tranche.
                s[i] = Float.floatToRawIntBits(peinture.m_118409_()
                        + fu * (peinture.m_118410_() - peinture.m_118409_()));
                s[i + 1] = Float.floatToRawIntBits(peinture.m_118411_()
                        + fv * (peinture.m_118412_() - peinture.m_118411_()));
            }
            // The new quad keeps tint index, direction and shading, but carries the slice sprite.
            sortie.add(new BakedQuad(s, face.m_111305_(), face.m_111306_(), peinture, face.m_111307_()));
        }
        return sortie;
    }

    public static void modele(PoseStack pile, MultiBufferSource tampons, int lumiere, String nom) {
        // White leaves the model's texture colours untouched.
        modele(pile, tampons, lumiere, nom, 0xFFFFFF);
    }

    public static void modele(PoseStack pile, MultiBufferSource tampons, int lumiere, String nom,
                              int couleur) {
        BakedModel modele = Minecraft.m_91087_().m_91304_().getModel(id(nom));
        // Unpacks 0xRRGGBB into factors in 0..1; 0xFF8000 gives r = 1, v ≈ 0.502, bl = 0.
        float r = ((couleur >> 16) & 0xFF) / 255.0F;
        float v = ((couleur >> 8) & 0xFF) / 255.0F;
        float bl = (couleur & 0xFF) / 255.0F;
        VertexConsumer sortie = tampons.m_6299_(RenderType.m_110463_());
        for (BakedQuad face : faces(modele)) {
            sortie.putBulkData(pile.m_85850_(), face, r, v, bl, 1, lumiere,
                    OverlayTexture.f_118083_, false);
        }
    }

    /** Toutes les faces d'un modele (faces generales + faces par direction). */
    private static List<BakedQuad> faces(BakedModel modele) {
        // Gathers the general quads (null side) and those of each direction in COTES order.
        List<BakedQuad> toutes = new ArrayList<>();
        for (Direction cote : COTES) {
            // Reseeding the shared source with 42 before each call makes random model choices the
            // same every frame.
            HASARD.m_188584_(42L);
            toutes.addAll(modele.getQuads(null, cote, HASARD, ModelData.EMPTY,
                    RenderType.m_110463_()));
        }
        return toutes;
    }

    private static final Direction[] COTES = {null, Direction.DOWN, Direction.UP, Direction.NORTH,
            Direction.SOUTH, Direction.WEST, Direction.EAST};
    private static final RandomSource HASARD = RandomSource.m_216327_();
}
