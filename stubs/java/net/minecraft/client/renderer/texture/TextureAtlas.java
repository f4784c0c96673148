// Stand-in for Minecraft's TextureAtlas: a sprite for any name, the missing one where no texture file exists.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();
    private final TextureAtlasSprite missing = new TextureAtlasSprite(new SpriteContents(MissingTextureAtlasSprite.m_118071_()));

    /**
     * A sprite is made on first request if the PNG exists on the class path, whereas Minecraft
     * returns only sprites stitched at reload.
     */
    public TextureAtlasSprite m_118316_(ResourceLocation name) {
        return sprites.computeIfAbsent(name, n -> TextureAtlas.class.getClassLoader()
                .getResource("assets/" + n.m_135827_() + "/textures/" + n.m_135815_() + ".png") == null
                ? missing : new TextureAtlasSprite(new SpriteContents(n)));
    }

    public TextureAtlasSprite missing() {
        return missing;
    }
}
