// Stand-in for Minecraft's Options.
package net.minecraft.client;

public class Options {
    public boolean f_92126_ = true;

    /** The frame is drawn from no camera, so the view changes nothing. */
    public void m_92157_(CameraType type) {
    }
}
