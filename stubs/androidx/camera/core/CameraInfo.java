// Stand-in for CameraX (androidx.camera:camera-core): camera facts and the state of torch and zoom.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    /** TorchState.ON or TorchState.OFF. */
    @NonNull LiveData<Integer> getTorchState();

    @NonNull LiveData<ZoomState> getZoomState();
}
