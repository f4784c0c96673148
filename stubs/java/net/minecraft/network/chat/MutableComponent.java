// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public ChatFormatting style() {
        return style;
    }

    @Override
    public MutableComponent m_6881_() {
        return new MutableComponent(text, key, args).m_130940_(style);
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
