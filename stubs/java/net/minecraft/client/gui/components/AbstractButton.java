// Stand-in for Minecraft's AbstractButton.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    /**
     * Unlike Minecraft's constructor, which also takes the button's position and size, this stub's
     * keeps only the message.
     */
    protected AbstractButton(Component message) {
        super(message);
    }

    public abstract void m_5691_();
}
