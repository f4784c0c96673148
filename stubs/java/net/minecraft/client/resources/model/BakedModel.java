// Stand-in for Minecraft's BakedModel (with Forge's getQuads and getParticleIcon).
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import org.jetbrains.annotations.Nullable;

/**
 * Only getQuads and getParticleIcon are declared; Minecraft's model also exposes ambient
 * occlusion, transforms and overrides.
 */
public interface BakedModel {
    List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random, ModelData data,
            @Nullable RenderType renderType);

    TextureAtlasSprite getParticleIcon(ModelData data);
}
