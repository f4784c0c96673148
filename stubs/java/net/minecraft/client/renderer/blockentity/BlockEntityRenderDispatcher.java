// Stand-in for Minecraft's BlockEntityRenderDispatcher: one renderer per block entity type.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import org.jetbrains.annotations.Nullable;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    public <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        renderers.put(type, provider.create(new BlockEntityRendererProvider.Context()));
    }

    @Nullable
    public BlockEntityRenderer<?> getRenderer(BlockEntityType<?> type) {
        return renderers.get(type);
    }

    /** Draws the block entity at its block, in full light. */
    @SuppressWarnings("unchecked")
    public void render(BlockEntity be, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        // Unlike Minecraft, this translates by the absolute block coordinates without subtracting
        // the camera position, and it skips the renderer's shouldRender distance check.
        BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) renderers.get(be.getType());
        if (renderer != null) {
            pose.m_85836_();
            pose.m_85837_(be.m_58899_().m_123341_(), be.m_58899_().m_123342_(), be.m_58899_().m_123343_());
            renderer.m_6922_(be, partialTick, pose, buffers, LightTexture.FULL_BRIGHT, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
    }
}
