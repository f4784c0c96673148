// Stand-in for Minecraft's ModelManager: model files are not read, every id gets a placeholder cube of six quads.
package net.minecraft.client.resources.model;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelManager {
    private final TextureAtlas atlas = new TextureAtlas();
    private final Map<ResourceLocation, BakedModel> models = new HashMap<>();
    private final Set<ResourceLocation> additional = new LinkedHashSet<>();

    public BakedModel getModel(ResourceLocation id) {
        return models.computeIfAbsent(id, i -> new Cube(atlas.missing()));
    }

    /**
     * The atlas location is ignored, so every location gives the same atlas; Minecraft returns the
     * atlas named.
     */
    public TextureAtlas m_119428_(ResourceLocation atlasLocation) {
        return atlas;
    }

    /** The extra models mods asked for through ModelEvent.RegisterAdditional. */
    public Set<ResourceLocation> additional() {
        return additional;
    }

    private static final class Cube implements BakedModel {
        private final TextureAtlasSprite sprite;
        private final Map<Direction, List<BakedQuad>> faces = new EnumMap<>(Direction.class);

        Cube(TextureAtlasSprite sprite) {
            this.sprite = sprite;
            for (Direction d : Direction.values()) {
                faces.put(d, List.of(face(d)));
            }
        }

        /** The unit cube's face toward d: its four corners, with uv over the whole sprite. */
        private BakedQuad face(Direction d) {
            int[] v = new int[32];
            float[][] uv = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
            for (int i = 0; i < 4; i++) {
                float a = uv[i][0];
                float b = uv[i][1];
                float[] p = switch (d) {
                    case DOWN -> new float[] {a, 0, b};
                    case UP -> new float[] {a, 1, 1 - b};
                    case NORTH -> new float[] {1 - a, 1 - b, 0};
                    case SOUTH -> new float[] {a, 1 - b, 1};
                    case WEST -> new float[] {0, 1 - b, a};
                    case EAST -> new float[] {1, 1 - b, 1 - a};
                };
                v[i * 8] = Float.floatToRawIntBits(p[0]);
                v[i * 8 + 1] = Float.floatToRawIntBits(p[1]);
                v[i * 8 + 2] = Float.floatToRawIntBits(p[2]);
                // Slots 6 and 7, which Minecraft's block vertex format uses for light and normal,
                // stay zero.
                v[i * 8 + 3] = -1;
                v[i * 8 + 4] = Float.floatToRawIntBits(sprite.m_118367_(a));
                v[i * 8 + 5] = Float.floatToRawIntBits(sprite.m_118393_(b));
            }
            return new BakedQuad(v, -1, d, sprite, true);
        }

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random, ModelData data, RenderType type) {
            // The side-less list is always empty and state, random, data and render type are
            // ignored.
            return side == null ? List.of() : faces.get(side);
        }

        @Override
        public TextureAtlasSprite getParticleIcon(ModelData data) {
            return sprite;
        }
    }
}
