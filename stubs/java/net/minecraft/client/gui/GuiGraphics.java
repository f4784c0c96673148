// Stand-in for Minecraft's GuiGraphics: nothing reaches a screen, the text drawn in a frame is kept instead.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;

public class GuiGraphics {
    private final List<String> texts = new ArrayList<>();

    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int color) {
        texts.add(text.getString());
    }

    public List<String> texts() {
        return texts;
    }
}
