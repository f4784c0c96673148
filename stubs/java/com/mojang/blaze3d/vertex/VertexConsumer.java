// Stand-in for Mojang's VertexConsumer (with Forge's putBulkData).
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    VertexConsumer m_193479_(int argb);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_86008_(int overlay);

    VertexConsumer m_85969_(int light);

    VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z);

    void m_5752_();

    /** A baked quad's four vertices (8 ints each: x, y, z, colour, u, v, light, normal), tinted. */
    default void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light,
            int overlay, boolean readExistingColor) {
        int[] v = quad.m_111303_();
        int couleur = (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
        for (int i = 0; i < 4; i++) {
            int o = i * 8;
            // Unlike Forge, every vertex gets the normal (0, 1, 0) rather than the quad face's
            // normal, and readExistingColor is ignored.
            m_252986_(pose.m_252922_(), Float.intBitsToFloat(v[o]), Float.intBitsToFloat(v[o + 1]), Float.intBitsToFloat(v[o + 2]))
                    .m_193479_(couleur).m_7421_(Float.intBitsToFloat(v[o + 4]), Float.intBitsToFloat(v[o + 5]))
                    .m_86008_(overlay).m_85969_(light).m_252939_(pose.m_252943_(), 0, 1, 0).m_5752_();
        }
    }
}
