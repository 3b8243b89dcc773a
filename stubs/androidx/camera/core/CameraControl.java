// Stand-in for CameraX (androidx.camera:camera-core): torch and zoom control.
package androidx.camera.core;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    @NonNull ListenableFuture<Void> enableTorch(boolean torch);

    /** linearZoom in [0, 1] from the minimum to the maximum zoom ratio. */
    @NonNull ListenableFuture<Void> setLinearZoom(float linearZoom);

    @NonNull ListenableFuture<Void> setZoomRatio(float ratio);
}
