// Stand-in for CameraX (androidx.camera:camera-core): facts about one frame.
package androidx.camera.core;

public interface ImageInfo {
    /** Clockwise rotation that makes the frame upright. */
    int getRotationDegrees();
}
