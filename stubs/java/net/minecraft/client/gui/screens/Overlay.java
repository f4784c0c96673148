// Stand-in for Minecraft's Overlay (the stand-in never shows a loading overlay).
package net.minecraft.client.gui.screens;

public abstract class Overlay {
}
