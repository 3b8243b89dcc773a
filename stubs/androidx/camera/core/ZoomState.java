// Stand-in for CameraX (androidx.camera:camera-core): zoom state.
package androidx.camera.core;

public interface ZoomState {
    float getZoomRatio();

    float getMaxZoomRatio();

    float getMinZoomRatio();
}
