/*
 * Draws the contents of each work spot on a kebab table every frame, using the block entity's
 * per-spot state as its only input. The main render method loops over the spots, moves the pose to
 * each spot's centre and draws the marinade stain first. It then draws exactly one of a skewer, a
 * dough stage or the items lying there. Animations are computed from the game time plus the
 * partial tick, measured against timestamps stored on each spot. The extra dough models are looked
 * up by name when drawn, so they must be registered at model loading through enregistrer.
 */
package com.quaverix.client;

import com.quaverix.table.TableBlock;
import com.quaverix.table.TableBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.data.ModelData;

public class TableRenderer implements BlockEntityRenderer<TableBlockEntity> {
    private static final ResourceLocation TACHE  = new ResourceLocation("morefood_kebab", "block/tache_marinade");
    private static final ResourceLocation FARINE = new ResourceLocation("morefood_kebab", "block/farine_tas");
    private static final ResourceLocation EAU    = new ResourceLocation("block/water_still");

    // Les quatre étapes du pavé de pâte (de la boule au disque).
    private static final String[] ETAPES = {"etape_1_boule", "etape_2_ecrasee", "etape_3_palet", "etape_4_disque"};
    /**
     * Indexed by dough step 0 to 3 in ETAPES order; for example PAIN[1] is
     * morefood_kebab:block/pate/pain_etape_2_ecrasee.
     */
    public static final ResourceLocation[] PAIN = modeles("pain");
    public static final ResourceLocation[] GALETTE = modeles("galette");

    /**
     * Builds one model location per entry of ETAPES, so the result always has ETAPES.length
     * entries in step order.
     */
    private static ResourceLocation[] modeles(String pate) {
        ResourceLocation[] m = new ResourceLocation[ETAPES.length];
        for (int i = 0; i < ETAPES.length; i++) {
            m[i] = new ResourceLocation("morefood_kebab", "block/pate/" + pate + "_" + ETAPES[i]);
        }
        return m;
    }

    /** Enregistre les modèles de pâte auprès du chargeur (sinon ils restent invisibles). */
    public static void enregistrer(ModelEvent.RegisterAdditional evenement) {
        for (ResourceLocation m : PAIN) evenement.register(m);
        for (ResourceLocation m : GALETTE) evenement.register(m);
    }

    // Durée pendant laquelle la viande goutte après la pose d'un morceau, en ticks.
    private static final int COULE_PENDANT = 200;
    // Séchage de la tache de marinade, en ticks.
    private static final float SECHE_EN = 6000f; // ~5 min réelles
    // Arrivée des morceaux sur la broche.
    private static final float GLISSE_DE = 4f; // glissement de départ avant le placement
    /**
     * The slide offset GLISSE_DE shrinks linearly to zero over this many ticks after the last
     * piece is added.
     */
    private static final float GLISSE_PENDANT = 5f; // ticks
    private static final float TAILLE_PENDANT = 8f; // ticks par étape du galbe (1→2→3)
    /**
     * Length of the squash-and-rebound curve that plays after each kneading gesture.
     */
    private static final float TASSEMENT = 8f; // ticks pour que la pâte finisse de s'écraser
    private static final float BOULE_PAIN = 1.75f; // taille de la boule de pain
    // Pâton individuel sur le plan (lève 26 %, ronde des pâtons).
    private static final float PATON = 0.62f;
    private static final float LEVEE = 1.26f;
    /**
     * Distance of each dough ball from the spot's centre, divided by 16 where it is used.
     */
    private static final float RONDE_DES_PATONS = 4.3f;

    public TableRenderer(BlockEntityRendererProvider.Context contexte) {}

    @Override
    public void m_6922_(TableBlockEntity plan, float partiel, PoseStack pose,
                        MultiBufferSource tampons, int lumiere, int recouvrement) {
        // A block entity not yet attached to a level has nothing to draw.
        Level monde = plan.m_58904_();
        if (monde == null) return;
        // Adding the partial tick lets animations move smoothly between game ticks.
        float heure = monde.m_46467_() + partiel;
        BlockPos ou = plan.m_58899_();

        for (int n = 0; n < TableBlockEntity.PLACES; n++) {
            TableBlockEntity.Place place = plan.place(n);
            // The spot's world position minus the block origin gives an offset from the block,
            // which is where the pose starts.
            Vec3 centre = TableBlock.sur(ou, plan.m_58900_(), n).m_82546_(Vec3.m_82528_(ou));
            // Each spot gets its own push/pop so its translation does not build up on the next
            // spot.
            pose.m_85836_();
            pose.m_85837_(centre.f_82479_, centre.f_82480_, centre.f_82481_);

            // The stain is drawn before the other branches, so it shows under a skewer, dough or
            // items.
            tache(place, heure, pose, tampons, lumiere);
            if (place.aUnTube()) {
                broche(place, heure, pose, tampons, lumiere);
                // Particles are spawned at the world position, not the local offset.
                gouttes(monde, place, TableBlock.sur(ou, plan.m_58900_(), n));
            } else if (place.aDeLaPate()) {
                // Dough receives the whole game tick as well, because rising is computed from
                // whole ticks.
                pate(place, heure, monde.m_46467_(), pose, tampons, lumiere);
            } else if (!place.objet().m_41619_()) {
                objet(place, pose, tampons, lumiere, monde, plan.m_58900_());
            }
            pose.m_85849_();
        }
    }

    /** La broche : le galbe s'installe par étapes (1→2→3), les morceaux glissent à leur place. */
    private static void broche(TableBlockEntity.Place place, float heure, PoseStack pose,
                               MultiBufferSource tampons, int lumiere) {
        float forme = 0f;
        if (place.taille() > 0) {
            // Progress through the current shaping step, clamped to 0..1. At size 2 and 4 ticks
            // after the change, t = 0.5, so forme = 1.5 / PASSES_DE_TAILLE.
            float t = Mth.m_14036_((heure - place.changement()) / TAILLE_PENDANT, 0f, 1f);
            forme = (place.taille() - 1 + t) / TableBlockEntity.Place.PASSES_DE_TAILLE;
        }
        int morceaux = place.morceaux();
        // Pieces slide only while the skewer is unshaped. Two ticks after the last piece the
        // factor is 1 - 0.4, giving 4 * 0.6 = 2.4.
        float glisse = place.taille() == 0 && morceaux > 0
                ? GLISSE_DE * (1f - Mth.m_14036_((heure - place.dernierMorceau()) / GLISSE_PENDANT, 0f, 1f)) : 0f;
        BrocheRendu.dessiner(pose, tampons, lumiere, morceaux, TableBlockEntity.Place.MORCEAUX_MAX, forme, glisse, 1f,
                BrocheRendu.CRUE, 0);
    }

    /** Le plan de travail : les pâtons s'il y en a, sinon les tas d'ingrédients ou la pâte. */
    private static void pate(TableBlockEntity.Place place, float heure, long maintenant,
                              PoseStack pose, MultiBufferSource tampons, int lumiere) {
        // Les pâtons, qui lèvent peu à peu.
        if (place.patons() > 0) {
            patons(place, maintenant, heure, pose, tampons, lumiere);
            return;
        }
        // Pas encore mélangée : les tas d'ingrédients et l'eau.
        if (!place.melangee()) {
            // Pour la galette, farine et semoule ont chacune leur tas, posés côte à côte.
            boolean galette = place.galette();
            // For flatbread the flour pile and the semolina pile sit on opposite sides, 2.4 units
            // apart. For bread both sides collapse onto the centre.
            float decale = galette ? 2.4f : 0f;
            float hautFarine = 0f;
            // For flatbread each flour dose counts three times toward the pile size. The pile
            // height is kept so the water can be placed on top of it.
            if (place.farine() > 0) hautFarine = tas(pose, tampons, lumiere, -decale, place.farine() * (galette ? 3 : 1), -1);
            if (place.mais() > 0) tas(pose, tampons, lumiere, decale, 3, 0xFFF0C860); // semoule jaune
            if (place.eau()) { // l'eau versée sur la farine
                // The water widens with the flour amount: two doses give a radius of 2.0.
                float r = 1.4f + 0.3f * place.farine();
                disque(pose, tampons, lumiere, -decale, hautFarine * PATON, r, BrocheRendu.sprite(EAU), 0xC03F76E4);
            }
            return;
        }
        // Mélangée : la pâte s'écrase à chaque geste puis reprend sa forme.
        float t = Mth.m_14036_((heure - place.changement()) / TASSEMENT, 0f, 1f);
        // This damped oscillation is 1 right after a gesture, which makes the dough 12 % wider and
        // 30 % flatter. At t = 0.5 it is about -0.048, a slight rebound taller than rest. At t = 1
        // it is 0.
        float ecrase = (float) (Math.exp(-4f * t) * Math.cos(t * Math.PI * 1.5)) * (1f - t);
        ResourceLocation modele;
        float echelle, bosse;
        if (place.galette()) {
            // Une fois malaxée, le modèle suit le nombre d'aplatissements.
            modele = GALETTE[Math.min(place.malaxee() ? place.aplati() : 0, ETAPES.length - 1)];
            echelle = 1.2f;
            // The height grows from 0.8 to 1 as kneading nears MALAXE_GALETTE, then stays at 1
            // once kneaded.
            bosse = place.malaxee() ? 1f : 0.8f + 0.2f * place.malaxe() / TableBlockEntity.Place.MALAXE_GALETTE;
        } else {
            modele = PAIN[0];
            echelle = BOULE_PAIN;
            // Bread grows from 0.7 to 1 in height, clamped so extra kneading does nothing more.
            bosse = 0.7f + 0.3f * Math.min(1f, place.malaxe() / (float) TableBlockEntity.Place.MALAXE_PAIN);
        }
        pose.m_85836_();
        pose.m_85841_(echelle * (1f + 0.12f * ecrase), echelle * bosse * (1f - 0.3f * ecrase), echelle * (1f + 0.12f * ecrase));
        // Moves the model's 0..1 block space so its centre sits on the spot; the scale is applied
        // first so it grows around that centre.
        pose.m_85837_(-0.5, 0, -0.5);
        modele(pose, tampons, lumiere, modele);
        pose.m_85849_();
    }

    /** Les pâtons : disposés en cercle, ils s'écartent puis grossissent en levant (jusqu'à 26 %). */
    private static void patons(TableBlockEntity.Place place, long maintenant, float heure,
                               PoseStack pose, MultiBufferSource tampons, int lumiere) {
        float levee = place.levee(maintenant);
        // At zero rise k = 0.62; fully risen k = 0.62 * 1.26 = 0.7812.
        float k = PATON * (1f + (LEVEE - 1f) * levee);
        // Over the first 6 ticks after a change the balls move out from the centre to their ring.
        float ecart = Mth.m_14036_((heure - place.changement()) / 6f, 0f, 1f);
        for (int i = 0; i < place.patons(); i++) {
            // Balls are spaced 60 degrees apart, so six fill the ring.
            float a = 6.2831855f * i / 6f;
            pose.m_85836_();
            pose.m_85837_(Mth.m_14089_(a) * RONDE_DES_PATONS * ecart / 16f, 0, Mth.m_14031_(a) * RONDE_DES_PATONS * ecart / 16f);
            pose.m_252781_(Axis.f_252436_.m_252977_(i * 61f)); // une rotation propre à chaque pâton
            pose.m_85841_(k, k, k);
            pose.m_85837_(-0.5, 0, -0.5);
            modele(pose, tampons, lumiere, PAIN[0]);
            pose.m_85849_();
        }
    }

    /** Un tas conique selon sa dose. Renvoie sa hauteur. */
    private static float tas(PoseStack pose, MultiBufferSource tampons, int lumiere,
                              float x, int dose, int couleur) {
        // Radius and height grow with the dose: one dose gives r = 2.5 and h = 1.5, three give r =
        // 4.3 and h = 2.9.
        float r = 1.6f + 0.9f * dose;
        float h = 0.8f + 0.7f * dose;
        TextureAtlasSprite image = BrocheRendu.sprite(FARINE);
        VertexConsumer s = tampons.m_6299_(RenderType.m_110463_());
        PoseStack.Pose repere = pose.m_85850_();
        int cotes = 12;
        for (int i = 0; i < cotes; i++) {
            float a0 = 6.2831855f * i / cotes;
            float a1 = 6.2831855f * (i + 1) / cotes;
            // The fourth corner repeats the third, so each quad draws one triangle from the tip to
            // two rim points. The rim sits at 0.02 to stay just above the surface.
            float[][] p = {
                {x, h, 0},
                {x + Mth.m_14089_(a0) * r, 0.02f, Mth.m_14031_(a0) * r},
                {x + Mth.m_14089_(a1) * r, 0.02f, Mth.m_14031_(a1) * r},
                {x + Mth.m_14089_(a1) * r, 0.02f, Mth.m_14031_(a1) * r}
            };
            float am = (a0 + a1) / 2f;
            // The side normal (cos·h, r, sin·h) divided by this length has unit length, because
            // cos² + sin² = 1.
            float n = Mth.m_14116_(h * h + r * r);
            BrocheRendu.quad(s, repere, image, p,
                    new float[][]{{0.5f, 0}, {0, 1}, {1, 1}, {1, 1}},
                    Mth.m_14089_(am) * h / n, r / n, Mth.m_14031_(am) * h / n,
                    lumiere, couleur);
        }
        return h;
    }

    /** Un disque horizontal (l'eau). */
    private static void disque(PoseStack pose, MultiBufferSource tampons, int lumiere,
                                float x, float y, float r, TextureAtlasSprite image, int couleur) {
        // Uses a different buffer from the opaque piles, since the water is drawn with a tint that
        // has alpha.
        VertexConsumer s = tampons.m_6299_(RenderType.m_110466_());
        PoseStack.Pose repere = pose.m_85850_();
        int cotes = 10;
        for (int i = 0; i < cotes; i++) {
            float a0 = 6.2831855f * i / cotes;
            float a1 = 6.2831855f * (i + 1) / cotes;
            float[][] p = {
                {x, y, 0},
                {x + Mth.m_14089_(a0) * r, y, Mth.m_14031_(a0) * r},
                {x + Mth.m_14089_(a1) * r, y, Mth.m_14031_(a1) * r},
                {x + Mth.m_14089_(a1) * r, y, Mth.m_14031_(a1) * r}
            };
            // Maps the circle onto the texture's inscribed circle, with the centre at 0.5, 0.5.
            float[][] uv = {
                {0.5f, 0.5f},
                {0.5f + Mth.m_14089_(a0) / 2f, 0.5f + Mth.m_14031_(a0) / 2f},
                {0.5f + Mth.m_14089_(a1) / 2f, 0.5f + Mth.m_14031_(a1) / 2f},
                {0.5f + Mth.m_14089_(a1) / 2f, 0.5f + Mth.m_14031_(a1) / 2f}
            };
            BrocheRendu.quad(s, repere, image, p, uv, 0, 1, 0, lumiere, couleur);
        }
    }

    /**
     * Looks the model up by location, so it only draws the intended shape if enregistrer
     * registered that location.
     */
    private static void modele(PoseStack pose, MultiBufferSource tampons, int lumiere, ResourceLocation id) {
        BakedModel modele = Minecraft.m_91087_().m_91304_().getModel(id);
        Minecraft.m_91087_().m_91289_().m_110937_().renderModel(pose.m_85850_(),
                tampons.m_6299_(RenderType.m_110463_()), null, modele, 1f, 1f, 1f, lumiere,
                OverlayTexture.f_118083_, ModelData.EMPTY, RenderType.m_110463_());
    }

    /** Un pain ou une galette avec sa garniture, sinon les objets posés en vrac. */
    private static void objet(TableBlockEntity.Place place, PoseStack pose,
                               MultiBufferSource tampons, int lumiere, Level monde, BlockState etat) {
        if (place.estUnPain() || place.estUneGalette()) {
            pose.m_85836_();
            // Falls back to north when the block state has no facing property.
            Direction devant = etat.m_61138_(TableBlock.FACING)
                    ? etat.m_61143_(TableBlock.FACING) : Direction.NORTH;
            // Tourné selon l'orientation de la table.
            pose.m_252781_(Axis.f_252436_.m_252977_(180f - devant.m_122435_()));
            pose.m_85837_(-0.5, 0, -0.5);
            if (place.estUnPain()) RenduKebab.painPose(pose, tampons, lumiere, place.ouvert(), place.garniture());
            else if (place.roule()) RenduKebab.durum(pose, tampons, lumiere, place.garniture(), false, "");
            else RenduKebab.galettePlate(pose, tampons, lumiere, place.garniture());
            pose.m_85849_();
            return;
        }
        // Autres objets : empilés en vrac, un exemplaire dessiné par unité de la pile.
        ItemStack un = place.objet().m_255036_(1);
        // Draws one copy of a single item per unit in the stack. For example the second copy is
        // shifted by (0.08, 0.05, -0.05), the third by (-0.07, 0.08, 0.06), and each is turned 47
        // degrees further.
        for (int i = 0; i < place.objet().m_41613_(); i++) {
            pose.m_85836_();
            pose.m_85837_(
                    i == 0 ? 0 : (i % 2 == 1 ? 0.08 : -0.07),
                    0.02 + i * 0.03,
                    i == 0 ? 0 : (i % 2 == 1 ? -0.05 : 0.06));
            pose.m_252781_(Axis.f_252436_.m_252977_(i * 47f));
            pose.m_252781_(Axis.f_252529_.m_252977_(-90f)); // posé à plat
            pose.m_85841_(0.55f, 0.55f, 0.55f);
            Minecraft.m_91087_().m_91291_().m_269128_(un, ItemDisplayContext.FIXED,
                    lumiere, OverlayTexture.f_118083_, pose, tampons, monde, i);
            pose.m_85849_();
        }
    }

    /** La tache de marinade, qui s'efface en séchant tant qu'aucun tube n'est posé. */
    private static void tache(TableBlockEntity.Place place, float heure, PoseStack pose,
                               MultiBufferSource tampons, int lumiere) {
        if (place.tache() <= 0) return;
        // While a skewer stands on the spot the stain stays fresh. Otherwise it fades linearly
        // over SECHE_EN ticks from the last change.
        float seche = place.aUnTube() ? 0f : Mth.m_14036_((heure - place.changement()) / SECHE_EN, 0f, 1f);
        if (seche >= 1f) return; // entièrement sèche : plus rien à afficher
        // A stain level of 2 gives a square of half-width 3.3.
        float r = 2.2f + 0.55f * place.tache();
        int alpha = (int) (255 * (1f - seche));
        TextureAtlasSprite image = BrocheRendu.sprite(TACHE);
        VertexConsumer s = tampons.m_6299_(RenderType.m_110466_());
        PoseStack.Pose repere = pose.m_85850_();
        float y = 0.03f; // juste au-dessus du plan
        // White tint with alpha from the drying progress; half dry gives alpha 127.
        int couleur = (alpha << 24) | 0xFFFFFF;
        BrocheRendu.quad(s, repere, image,
                new float[][]{{-r, y, -r}, {-r, y, r}, {r, y, r}, {r, y, -r}},
                new float[][]{{0, 0}, {0, 1}, {1, 1}, {1, 0}},
                0, 1, 0, lumiere, couleur);
    }

    /** Les gouttes qui tombent de la viande (pendant 10 s après la pose d'un morceau). */
    private static void gouttes(Level monde, TableBlockEntity.Place place, Vec3 base) {
        long maintenant = monde.m_46467_();
        // Render runs several times per tick, so the spot remembers the last tick handled and
        // tries at most once per game tick.
        if (place.dernieresGouttes == maintenant) return;
        // No drops without meat, or once COULE_PENDANT ticks have passed since the last piece.
        if (place.morceaux() == 0 || maintenant - place.dernierMorceau() > COULE_PENDANT) return;
        place.dernieresGouttes = maintenant;
        if (monde.f_46441_.m_188501_() > 0.3f) return; // une goutte seulement une fois sur trois environ
        float a = monde.f_46441_.m_188501_() * (float) (Math.PI * 2);
        // Drops fall from a ring 6 to 6.4 sixteenths of a block from the centre. The height range
        // grows with the number of pieces.
        float r = 6f + monde.f_46441_.m_188501_() * 0.4f;
        float h = 0.5f + monde.f_46441_.m_188501_() * place.morceaux() * 1.4f;
        monde.m_7106_(ParticleTypes.f_123801_,
                base.f_82479_ + Mth.m_14089_(a) * r / 16.0,
                base.f_82480_ + h / 16.0,
                base.f_82481_ + Mth.m_14031_(a) * r / 16.0,
                0, 0, 0);
    }
}
