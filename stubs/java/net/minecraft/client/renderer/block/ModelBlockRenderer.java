// Stand-in for Minecraft's ModelBlockRenderer (with Forge's renderModel).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import org.jetbrains.annotations.Nullable;

public class ModelBlockRenderer {
    private static final Direction[] COTES = {null, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH,
            Direction.WEST, Direction.EAST};
    private final RandomSource hasard = RandomSource.m_216327_();

    /**
     * Quads are drawn with the given r, g, b whether tinted or not, and the random source is not
     * reseeded before each side; Minecraft colours only tinted quads and reseeds with 42 for each
     * side.
     */
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, @Nullable BlockState state, BakedModel model,
            float r, float g, float b, int light, int overlay, ModelData data, @Nullable RenderType type) {
        for (Direction cote : COTES) {
            for (BakedQuad quad : model.getQuads(state, cote, hasard, data, type)) {
                consumer.putBulkData(pose, quad, r, g, b, 1f, light, overlay, false);
            }
        }
    }
}
