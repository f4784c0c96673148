package com.quaverix.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;

/**
 * Rendu à facettes de la viande à la broche : une pile de prismes irréguliers enfilés sur une tige d'acier.
 *
 * <p>Tout est en pixels de modèle (une unité Minecraft vaut seize pixels), centré sur la tige du centre.
 */
public final class BrocheRendu {

    private BrocheRendu() {}

    /** Nombre de faces du prisme. */
    public static final int COTES = 12;
    /** Épaisseur d'une section de viande. */
    public static final float EPAIS = 1.4f;
    /** Hauteur de la platine de base, où commence la viande. */
    public static final float PLATINE = 0.5f;
    /** Demi-côté de la tige d'acier, carrée. */
    public static final float TUBE_DEMI   = 0.5f;
    /** Hauteur du sommet de la tige. */
    public static final float TUBE_HAUT   = 18.0f;
    /** Rayon du cône, en bas puis en haut de la broche. */
    public static final float CONE_BAS = 4.0f;
    public static final float CONE_HAUT = 6.0f;
    /** Rayon qui occupe toute l'image du dessus. */
    private static final float RAYON_MAX   = CONE_HAUT + 0.8f;

    /**
     * Les deux images d'une section : le flanc et le dessus.
     */
    public record Habillage(ResourceLocation flanc, ResourceLocation dessus) {
        /** Les images d'une étape de cuisson, cherchées en {@code block/}. */
        public static Habillage de(String etape) {
            return new Habillage(new ResourceLocation("morefood_kebab", "block/broche_flanc_" + etape),
                    new ResourceLocation("morefood_kebab", "block/broche_dessus_" + etape));
        }
    }

    public static final Habillage CRUE = Habillage.de("crue");
    /** Les images de chaque palier de cuisson, de la crue à la cuite. */
    public static final Habillage[] CUISSON = {CRUE, Habillage.de("cuisson_1"), Habillage.de("cuisson_2"), Habillage.de("cuite")};
    private static final ResourceLocation ACIER = new ResourceLocation("morefood_kebab", "block/tube_broche");

    /**
     * Dessine la broche en coordonnées locales (en pixels).
     *
     * @param pleine nombre de morceaux d'une broche pleine, pour répartir la texture et le cône.
     * @param glisse décalage vertical du dernier morceau.
     * @param maigreur facteur d'échelle du rayon.
     * @param aVif nombre de faces, en partant de la première, qui gardent le flanc cru.
     */
    public static void dessiner(PoseStack pose, MultiBufferSource tampons, int lumiere,
                                int morceaux, int pleine, float forme, float glisse, float maigreur,
                                Habillage habit, int aVif) {
        var s = tampons.m_6299_(RenderType.m_110463_());
        PoseStack.Pose repere = pose.m_85850_();
        TextureAtlasSprite acier = sprite(ACIER);
        TextureAtlasSprite flanc = sprite(habit.flanc());
        TextureAtlasSprite dessus = sprite(habit.dessus());
        // Faces with an index below aVif always use the raw flank, whatever habit is passed.
        TextureAtlasSprite flancVif = sprite(CRUE.flanc());

        // Platine de base, puis tige d'acier.
        prisme(s, repere, i -> acier, acier, 0f, 0.5f, 0f, 1f, i -> CONE_BAS * maigreur + 0.6f, 0f, lumiere);
        boite(s, repere, acier, -TUBE_DEMI, PLATINE, -TUBE_DEMI, TUBE_DEMI, TUBE_HAUT, TUBE_DEMI, lumiere);

        float hauteur = pleine * EPAIS;
        for (int m = 0; m < morceaux; m++) {
            // Only the last piece is offset by glisse. The pieces below it stay stacked on the
            // plate.
            float y0 = PLATINE + m * EPAIS + (m == morceaux - 1 ? glisse : 0f);
            // The radius goes from CONE_BAS at piece 0 to CONE_HAUT at piece pleine-1. With pleine
            // 13, piece 6 gets 4 + 2 * 6 / 12 = 5. Math.max keeps the divisor at least 1 when
            // pleine is 0 or 1.
            float cone = CONE_BAS + (CONE_HAUT - CONE_BAS) * m / Math.max(1f, pleine - 1f);
            // This is a per-piece copy so the lambdas capture a fixed value. Seeding by index
            // keeps each piece's shape the same from frame to frame.
            int graine = m;
            // Texture V runs top-down, so piece m takes the band just above piece m-1. With pleine
            // 13, hauteur is 18.2 and piece 0 gets V from about 0.923 to 1.0, the bottom of the
            // image. A piece past pleine gets a negative V, which quad clamps to 0.
            float v0 = 1f - (m + 1) * EPAIS / hauteur;
            prisme(s, repere, i -> i < aVif ? flancVif : flanc, dessus,
                    y0, y0 + EPAIS, v0, v0 + EPAIS / hauteur,
                    i -> Mth.m_14179_(forme, rayonBrut(graine, i), cone) * maigreur,
                    rotation(graine) * (1f - forme), lumiere);
        }
    }

    /** Rayon irrégulier d'un morceau cru, pour la face donnée. */
    private static float rayonBrut(int morceau, int i) {
        // base lies in [4.2, 6.0] and depends only on the piece, not the face.
        float base = 4.2f + 1.8f * hasard(morceau * 31 + 7);
        // bosse lies in [-0.47, 0.48], so the radius factor lies in about [0.765, 1.24].
        float bosse = 0.35f * (float) Math.sin(i * 2.1 + morceau * 1.7) + 0.25f * hasard(morceau * 97 + i * 13) - 0.12f;
        return base * (1f + bosse * 0.5f);
    }

    private static float rotation(int morceau) {
        // The result is a full turn in radians, scaled by the hash.
        return hasard(morceau * 53 + 3) * 6.2831855f;
    }

    /** Hachage entier ramené dans [0, 1]. */
    private static float hasard(int graine) {
        // Multiplication overflow wraps by design. Only the low 16 bits are kept, so the result is
        // in [0, 1] with 1 reachable at 0xFFFF.
        int h = graine * 0x9E3779B1;
        h ^= h >>> 15;
        h *= 0x85EBCA6B;
        h ^= h >>> 13;
        return (h & 0xFFFF) / 65535f;
    }

    /**
     * Tranche verticale à {@link #COTES} faces entre deux niveaux, avec un rayon par face. Chaque image de flanc
     * couvre la moitié du tour.
     */
    private static void prisme(VertexConsumer s, PoseStack.Pose repere, Image flanc, TextureAtlasSprite dessus,
                               float y0, float y1, float v0, float v1, Rayon rayon, float tourne, int lumiere) {
        float[] x = new float[COTES];
        float[] z = new float[COTES];
        for (int i = 0; i < COTES; i++) {
            float a = tourne + 6.2831855f * i / COTES;
            float r = rayon.de(i);
            x[i] = Mth.m_14089_(a) * r;
            z[i] = Mth.m_14031_(a) * r;
        }
        // Faces 0–5 and 6–11 each repeat the flank image across U. For example, face 7 gets U from
        // 1/6 to 2/6.
        int parImage = COTES / 2;
        for (int i = 0; i < COTES; i++) {
            // j wraps so the last face closes onto the first.
            int j = (i + 1) % COTES;
            // The normal points from the axis toward the edge midpoint, not across the true face
            // plane.
            float nx = (x[i] + x[j]) * 0.5f;
            float nz = (z[i] + z[j]) * 0.5f;
            float n = Mth.m_14116_(nx * nx + nz * nz);

            float u0 = (float) (i % parImage) / parImage;
            float u1 = (float) ((i % parImage) + 1) / parImage;
            quad(s, repere, flanc.de(i),
                    new float[][]{{x[i], y1, z[i]}, {x[j], y1, z[j]}, {x[j], y0, z[j]}, {x[i], y0, z[i]}},
                    new float[][]{{u0, v0}, {u1, v0}, {u1, v1}, {u0, v1}},
                    nx / n, 0f, nz / n, lumiere);

            // Le centre du disque tombe au milieu de l'image.
            float[][] uv = {{0.5f, 0.5f}, disque(x[i], z[i]), disque(x[j], z[j]), disque(x[j], z[j])};
            // The last vertex is repeated, so the quad draws one triangle of the fan from the
            // centre. The bottom copy lists the same vertices, and quad flips it because of its
            // downward normal.
            quad(s, repere, dessus, new float[][]{{0, y1, 0}, {x[i], y1, z[i]}, {x[j], y1, z[j]}, {x[j], y1, z[j]}}, uv, 0f, 1f, 0f, lumiere);
            quad(s, repere, dessus, new float[][]{{0, y0, 0}, {x[i], y0, z[i]}, {x[j], y0, z[j]}, {x[j], y0, z[j]}}, uv, 0f, -1f, 0f, lumiere);
        }
    }

    /** Position d'un point du prisme dans le motif : le rayon maximal occupe toute l'image. */
    private static float[] disque(float x, float z) {
        return new float[]{0.5f + x / (2 * RAYON_MAX), 0.5f + z / (2 * RAYON_MAX)};
    }

    /** Un parallélépipède rectangle, sans face du dessous. */
    private static void boite(VertexConsumer s, PoseStack.Pose repere, TextureAtlasSprite image,
                              float x0, float y0, float z0, float x1, float y1, float z1, int lumiere) {
        // Only the narrow strip from 0.4 to 0.5 of the steel sprite is used on every side.
        float[][] uv = {{0.4f, 0f}, {0.5f, 0f}, {0.5f, 1f}, {0.4f, 1f}};
        quad(s, repere, image, new float[][]{{x0, y1, z0}, {x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}}, uv, 0f, 0f, -1f, lumiere);
        quad(s, repere, image, new float[][]{{x0, y1, z1}, {x1, y1, z1}, {x1, y0, z1}, {x0, y0, z1}}, uv, 0f, 0f, 1f, lumiere);
        quad(s, repere, image, new float[][]{{x0, y1, z0}, {x0, y1, z1}, {x0, y0, z1}, {x0, y0, z0}}, uv, -1f, 0f, 0f, lumiere);
        quad(s, repere, image, new float[][]{{x1, y1, z0}, {x1, y1, z1}, {x1, y0, z1}, {x1, y0, z0}}, uv, 1f, 0f, 0f, lumiere);
        quad(s, repere, image, new float[][]{{x0, y1, z0}, {x1, y1, z0}, {x1, y1, z1}, {x0, y1, z1}}, uv, 0f, 1f, 0f, lumiere);
    }

    /** Un quadrilatère, parcouru à l'envers si l'ordre de ses sommets contredit la normale donnée. */
    static void quad(VertexConsumer s, PoseStack.Pose repere, TextureAtlasSprite image,
                     float[][] sommets, float[][] uv, float nx, float ny, float nz, int lumiere) {
        quad(s, repere, image, sommets, uv, nx, ny, nz, lumiere, 0xFFFFFFFF);
    }

    static void quad(VertexConsumer s, PoseStack.Pose repere, TextureAtlasSprite image,
                     float[][] sommets, float[][] uv, float nx, float ny, float nz, int lumiere, int couleur) {
        float ux = sommets[1][0] - sommets[0][0], uy = sommets[1][1] - sommets[0][1], uz = sommets[1][2] - sommets[0][2];
        float vx = sommets[2][0] - sommets[0][0], vy = sommets[2][1] - sommets[0][1], vz = sommets[2][2] - sommets[0][2];
        float cx = uy * vz - uz * vy, cy = uz * vx - ux * vz, cz = ux * vy - uy * vx;
        // This check applies when the first three vertices are coincident or collinear. In that
        // case vertices 1, 2 and 3 give the winding instead.
        if (Math.abs(cx) + Math.abs(cy) + Math.abs(cz) < 1e-6f) {
            // Premier triangle dégénéré : on prend le second.
            ux = sommets[2][0] - sommets[1][0]; uy = sommets[2][1] - sommets[1][1]; uz = sommets[2][2] - sommets[1][2];
            vx = sommets[3][0] - sommets[1][0]; vy = sommets[3][1] - sommets[1][1]; vz = sommets[3][2] - sommets[1][2];
            cx = uy * vz - uz * vy; cy = uz * vx - ux * vz; cz = ux * vy - uy * vx;
        }
        // Winding follows the given normal, so callers may list vertices in either order. Reversal
        // walks the indices from 3 down to 0.
        boolean envers = cx * nx + cy * ny + cz * nz < 0;
        for (int i = 0; i < 4; i++) {
            int k = envers ? 3 - i : i;
            // Coordinates are divided by 16 to turn model pixels into block units.
            s.m_252986_(repere.m_252922_(), sommets[k][0] / 16f, sommets[k][1] / 16f, sommets[k][2] / 16f).m_193479_(couleur)
                    .m_7421_(image.m_118367_(Mth.m_14036_(uv[k][0], 0f, 1f)), image.m_118393_(Mth.m_14036_(uv[k][1], 0f, 1f)))
                    .m_86008_(OverlayTexture.f_118083_).m_85969_(lumiere).m_252939_(repere.m_252943_(), nx, ny, nz).m_5752_();
        }
    }

    static TextureAtlasSprite sprite(ResourceLocation nom) {
        // Textures must be stitched into this atlas to be found.
        return Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(nom);
    }

    private interface Image {
        TextureAtlasSprite de(int i);
    }

    private interface Rayon {
        float de(int i);
    }
}
