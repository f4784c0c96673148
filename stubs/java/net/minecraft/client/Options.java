// Stand-in for Minecraft's Options.
package net.minecraft.client;

public class Options {
    public boolean f_92126_ = true;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public void m_92157_(CameraType type) {
        cameraType = type;
    }

    public CameraType getCameraType() {
        return cameraType;
    }
}
