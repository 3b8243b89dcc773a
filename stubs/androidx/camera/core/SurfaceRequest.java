// Stand-in for CameraX (androidx.camera:camera-core): a preview's request for somewhere to draw.
package androidx.camera.core;

public final class SurfaceRequest {
    SurfaceRequest() {}
}
