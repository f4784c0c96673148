// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    private final List<AbstractWidget> widgets = new ArrayList<>();
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    /**
     * The title is dropped; the game's screen keeps it for getTitle and narration.
     */
    protected Screen(Component title) {
    }

    /** Opening the screen: its size and font, then its own init. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
        f_96547_ = minecraft.font();
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<? extends GuiEventListener> m_6702_() {
        return widgets;
    }

    /**
     * Draws nothing; the game's version fills the background.
     */
    public void m_280273_(GuiGraphics graphics) {
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(w -> w.m_88315_(graphics, mouseX, mouseY, partialTick));
    }
}
