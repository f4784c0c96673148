// Stand-in for Minecraft's AbstractWidget.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    private final Component message;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

    public Component m_6035_() {
        return message;
    }

    /**
     * Draws nothing; the game's widget draws itself when visible.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
