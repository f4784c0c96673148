// Stand-in for Minecraft's ItemRenderer: an item's custom renderer when it has one, else its (placeholder) model.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.client.model.data.ModelData;
import org.jetbrains.annotations.Nullable;

public class ItemRenderer {
    private final ModelManager models;
    private final ModelBlockRenderer modelRenderer;

    public ItemRenderer(ModelManager models, ModelBlockRenderer modelRenderer) {
        this.models = models;
        this.modelRenderer = modelRenderer;
    }

    /**
     * Level, entity and seed are ignored and no model overrides apply; the model comes straight
     * from the item's registry id.
     */
    public BakedModel m_174264_(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        return models.getModel(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
    }

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, @Nullable Level level, int seed) {
        if (stack.m_41619_()) {
            return;
        }
        // The custom renderer is used whenever the item supplies one, while Minecraft uses it only
        // for models marked as custom renderers; the fallback always draws in the cutout layer,
        // with no display-context transform and no glint.
        BlockEntityWithoutLevelRenderer custom = IClientItemExtensions.of(stack.m_41720_()).getCustomRenderer();
        if (custom != null) {
            custom.m_108829_(stack, context, pose, buffers, light, overlay);
        } else {
            modelRenderer.renderModel(pose.m_85850_(), buffers.m_6299_(RenderType.m_110463_()), null,
                    m_174264_(stack, level, null, seed), 1f, 1f, 1f, light, overlay, ModelData.EMPTY, RenderType.m_110463_());
        }
    }
}
