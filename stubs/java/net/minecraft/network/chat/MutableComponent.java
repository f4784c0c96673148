// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** Text is only read as plain text here, so the style is not kept. */
    public MutableComponent m_130940_(ChatFormatting style) {
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(text, key, args);
    }

    @Override
    public String getString() {
        return key == null ? text : Language.m_128107_().format(key, args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
