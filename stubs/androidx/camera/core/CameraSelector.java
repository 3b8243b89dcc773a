// Stand-in for CameraX (androidx.camera:camera-core): picks a lens; the stand-in has one camera.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {}
}
