// Stand-in for CameraX (androidx.camera:camera-core): the preview use case; on the stand-in camera it asks its surface provider (a PreviewView) to show the frames.
package androidx.camera.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    private Preview() {}

    public interface SurfaceProvider {
        void onSurfaceRequested(@NonNull SurfaceRequest request);
    }

    public void setSurfaceProvider(@Nullable SurfaceProvider provider) {
        surfaceProvider = provider;
        if (provider != null && camera != null && camera.isOpen()) provider.onSurfaceRequested(new SurfaceRequest());
    }

    void onCameraOpened() {
        if (surfaceProvider != null) surfaceProvider.onSurfaceRequested(new SurfaceRequest());
    }

    public static final class Builder {
        @NonNull
        public Preview build() { return new Preview(); }
    }
}
