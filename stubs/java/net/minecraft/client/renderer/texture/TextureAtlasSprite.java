// Stand-in for Minecraft's TextureAtlasSprite; getU/getV take fractions 0..1 of the sprite, as the mod's callers do.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final SpriteContents contents;

    public TextureAtlasSprite(SpriteContents contents) {
        this.contents = contents;
    }

    public SpriteContents m_245424_() {
        return contents;
    }

    /**
     * Fixed at 0 and 1 here, unlike Minecraft, whose bounds are the sprite's place in the atlas.
     */
    public float m_118409_() {
        return 0f;
    }

    public float m_118410_() {
        return 1f;
    }

    public float m_118411_() {
        return 0f;
    }

    public float m_118412_() {
        return 1f;
    }

    public float m_118367_(double u) {
        return (float) (m_118409_() + (m_118410_() - m_118409_()) * u);
    }

    public float m_118393_(double v) {
        return (float) (m_118411_() + (m_118412_() - m_118411_()) * v);
    }
}
