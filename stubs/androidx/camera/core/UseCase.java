// Stand-in for CameraX (androidx.camera:camera-core): base of the use cases bound to the stand-in camera.
package androidx.camera.core;

public abstract class UseCase {
    StandInCamera camera;

    void onAttached(StandInCamera camera) { this.camera = camera; }

    void onDetached() { camera = null; }
}
