// Stand-in for Minecraft's MultiBufferSource; its BufferSource takes vertices and counts them per layer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, Integer> vertices = new HashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return new VertexConsumer() {
                @Override
                public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
                    return this;
                }

                @Override
                public VertexConsumer m_193479_(int argb) {
                    return this;
                }

                @Override
                public VertexConsumer m_7421_(float u, float v) {
                    return this;
                }

                @Override
                public VertexConsumer m_86008_(int overlay) {
                    return this;
                }

                @Override
                public VertexConsumer m_85969_(int light) {
                    return this;
                }

                @Override
                public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
                    return this;
                }

                @Override
                public void m_5752_() {
                    // Only a count per layer is kept; the position, colour and other attributes
                    // given above are dropped, and nothing is drawn.
                    vertices.merge(type, 1, Integer::sum);
                }
            };
        }

        public int vertices() {
            return vertices.values().stream().mapToInt(Integer::intValue).sum();
        }
    }
}
