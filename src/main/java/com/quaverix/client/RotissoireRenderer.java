package com.quaverix.client;

import com.quaverix.rotissoire.RotissoireBlock;
import com.quaverix.rotissoire.RotissoireBlockEntity;
import com.quaverix.table.TableBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Rendu anime de la rotissoire : la broche tourne autour de l'axe vertical quand
 * la rotissoire chauffe, et les flammes du bruleur et l'ecran sont alors dessines
 * en quads, legerement decolles le long de leur normale pour eviter le z-fighting.
 */
public class RotissoireRenderer implements BlockEntityRenderer<RotissoireBlockEntity> {

    private static final ResourceLocation BRULEUR = new ResourceLocation("morefood_kebab",
            "block/rotissoire_bruleur_allume");
    private static final ResourceLocation ECRAN = new ResourceLocation("morefood_kebab",
            "block/rotissoire_ecran");

    /** Vitesse de rotation (degres/tick). */
    private static final float DEGRES_PAR_TICK = 3.0F;
    /** Decollement des plans le long de leur normale pour eviter le z-fighting. */
    private static final float DECOLLE = 0.04F;

    /** Plan de flamme gauche, quatre coins. */
    private static final float[][] BRULEUR_GAUCHE = {
            {2.379F, 25.0F, 8.714F},
            {8.036F, 25.0F, 14.371F},
            {8.036F, 2.0F, 14.371F},
            {2.379F, 2.0F, 8.714F}
    };
    private static final float[] NORMALE_GAUCHE = {0.707F, 0.0F, -0.707F};

    /** Plan de flamme droit, meme hauteur 2 -> 25. */
    private static final float[][] BRULEUR_DROIT = {
            {7.964F, 25.0F, 14.371F},
            {13.621F, 25.0F, 8.714F},
            {13.621F, 2.0F, 8.714F},
            {7.964F, 2.0F, 14.371F}
    };
    private static final float[] NORMALE_DROITE = {-0.707F, 0.0F, -0.707F};

    /** Ecran : rectangle de 4 x 1,5, quatre coins. */
    private static final float[][] ECRAN_COINS = {
            {6.0F, 3.4F, -0.25F},
            {2.0F, 3.4F, -0.25F},
            {2.0F, 1.9F, -0.25F},
            {6.0F, 1.9F, -0.25F}
    };
    private static final float[] NORMALE_ECRAN = {0.0F, 0.0F, -1.0F};

    public RotissoireRenderer(BlockEntityRendererProvider.Context contexte) {
    }

    @Override
    public void m_6922_(RotissoireBlockEntity r, float partiel, PoseStack pose,
                        MultiBufferSource tampons, int lumiere, int recouvrement) {
        Level monde = r.m_58904_();
        if (monde == null) return;

        long maintenant = monde.m_46467_();
        double heure = maintenant + (double) partiel;
        // Avance la rotation seulement quand la rotissoire chauffe.
        if (r.chauffe()) {
            // dernierRendu holds time in thousandths of a tick. Zero means never rendered, so the
            // first frame adds no turn, and time going backwards adds nothing. Two elapsed ticks
            // turn the spit 6 degrees.
            float ecoule = r.dernierRendu == 0 ? 0.0F : (float) Math.max(0.0, heure - r.dernierRendu / 1000.0);
            r.angle = (r.angle + ecoule * DEGRES_PAR_TICK) % 360.0F;
        }
        // This is updated even when not heating, so resuming does not jump by the idle time.
        r.dernierRendu = (long) (heure * 1000.0);

        pose.m_85836_();
        // Oriente le rendu selon FACING, autour de l'axe vertical.
        Direction face = r.m_58900_().m_61143_(RotissoireBlock.FACING);
        // The turn is about the block centre: north needs none, and east needs 270 degrees.
        float rotation = switch (face) {
            case EAST -> 270.0F;
            case SOUTH -> 180.0F;
            case WEST -> 90.0F;
            default -> 0.0F;
        };
        pose.m_85837_(0.5, 0.0, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(rotation));
        pose.m_85837_(-0.5, 0.0, -0.5);

        // Broche, tournee de son angle courant autour de l'axe vertical.
        if (r.aUneBroche()) {
            pose.m_85836_();
            pose.m_252880_(RotissoireBlock.AXE_X / 16F, RotissoireBlock.SUPPORT_BAS / 16F,
                    RotissoireBlock.AXE_Z / 16F);
            pose.m_252781_(Axis.f_252436_.m_252977_(r.angle));
            // Epaisseur de la broche selon la viande restante.
            float maigreur = 0.35F + 0.65F * r.restant() / RotissoireBlockEntity.COUPES_PAR_BROCHE;
            // This is integer arithmetic, so two cuts give 8.
            int aVif = r.coupes() * BrocheRendu.COTES / RotissoireBlockEntity.COUPES_PAR_CUISSON;
            // Lumiere de bloc relevee a 13 au minimum quand elle chauffe.
            int eclairee = r.chauffe() ? LightTexture.m_109885_(
                    Math.max(LightTexture.m_109883_(lumiere), 13), LightTexture.m_109894_(lumiere)) : lumiere;
            BrocheRendu.dessiner(pose, tampons, eclairee, TableBlockEntity.Place.MORCEAUX_MAX,
                    TableBlockEntity.Place.MORCEAUX_MAX, 1.0F, 0.0F, maigreur, BrocheRendu.CUISSON[r.palier()], aVif);
            pose.m_85849_();
        }

        // Flammes + ecran, seulement quand ca chauffe.
        if (r.chauffe()) {
            VertexConsumer s = tampons.m_6299_(RenderType.m_110463_());
            TextureAtlasSprite feu = BrocheRendu.sprite(BRULEUR);
            face(s, pose.m_85850_(), feu, BRULEUR_GAUCHE, NORMALE_GAUCHE);
            face(s, pose.m_85850_(), feu, BRULEUR_DROIT, NORMALE_DROITE);
            face(s, pose.m_85850_(), BrocheRendu.sprite(ECRAN), ECRAN_COINS, NORMALE_ECRAN);
            effets(monde, r, maintenant);
        }
        pose.m_85849_();
    }

    /** Un quad de flamme/ecran : decale les coins de DECOLLE le long de la normale et le dessine en pleine lumiere. */
    private static void face(VertexConsumer s, PoseStack.Pose repere, TextureAtlasSprite image,
                             float[][] coins, float[] n) {
        float[][] p = new float[4][3];
        for (int i = 0; i < 4; i++)
            for (int k = 0; k < 3; k++) p[i][k] = coins[i][k] + n[k] * DECOLLE;
        // The uv corners follow the order of the corner arrays.
        float[][] uv = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
        // 0xF000F0 is full block and sky light, so flames and screen ignore the surrounding light.
        BrocheRendu.quad(s, repere, image, p, uv, n[0], n[1], n[2], 0xF000F0);
    }

    /** Effets ambiants (particules et son) autour de l'axe de la broche. */
    private static void effets(Level monde, RotissoireBlockEntity r, long maintenant) {
        // Rendering runs every frame, so remembering the tick keeps the random rolls to one set
        // per game tick.
        if (r.derniersEffets == maintenant || !r.aUneBroche()) return; // 1 fois par tick, que broche
        r.derniersEffets = maintenant;
        Vec3 axe = RotissoireBlock.axe(r.m_58900_(), r.m_58899_());
        // Particules qui s'elevent au-dessus.
        if (monde.f_46441_.m_188501_() < 0.12F) {
            // These spawn within 0.2 either way horizontally around the axis and 1.15 above it.
            monde.m_7106_(ParticleTypes.f_123762_,
                    axe.f_82479_ + (monde.f_46441_.m_188501_() - 0.5D) * 0.4D, axe.f_82480_ + 1.15D,
                    axe.f_82481_ + (monde.f_46441_.m_188501_() - 0.5D) * 0.4D, 0.0D, 0.02D, 0.0D);
        }
        // Particules sur les cotes, a hauteur aleatoire.
        if (monde.f_46441_.m_188501_() < 0.04F) {
            // These spawn within 0.25 either way horizontally and 0.3 to 0.9 above the axis.
            monde.m_7106_(ParticleTypes.f_123801_,
                    axe.f_82479_ + (monde.f_46441_.m_188501_() - 0.5D) * 0.5D,
                    axe.f_82480_ + 0.3D + monde.f_46441_.m_188501_() * 0.6D,
                    axe.f_82481_ + (monde.f_46441_.m_188501_() - 0.5D) * 0.5D, 0.0D, 0.0D, 0.0D);
        }
        // Son, rare.
        if (monde.f_46441_.m_188501_() < 0.025F) {
            // The volume is 0.4 and the pitch falls between 1.2 and 1.5.
            monde.m_7785_(axe.f_82479_, axe.f_82480_ + 0.5D, axe.f_82481_,
                    SoundEvents.f_11784_, SoundSource.BLOCKS, 0.4F,
                    1.2F + monde.f_46441_.m_188501_() * 0.3F, false);
        }
    }
}
