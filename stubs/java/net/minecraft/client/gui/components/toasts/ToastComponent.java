// Stand-in for Minecraft's ToastComponent (no toasts are ever shown).
package net.minecraft.client.gui.components.toasts;

public class ToastComponent {
    public void m_94919_() {
    }
}
