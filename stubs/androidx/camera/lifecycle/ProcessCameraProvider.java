// Stand-in for CameraX (androidx.camera:camera-lifecycle): binds use cases to the stand-in camera
// (androidx.camera.core.StandInCamera), which opens while the lifecycle owner is started and closes when it stops.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Context context;
    private StandInCamera camera;
    private LifecycleOwner owner;
    private DefaultLifecycleObserver observer;

    private ProcessCameraProvider(Context context) {
        this.context = context;
    }

    @NonNull
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
        if (instance == null) instance = new ProcessCameraProvider(context.getApplicationContext());
        return Futures.immediateFuture(instance);
    }

    @NonNull
    public Camera bindToLifecycle(@NonNull LifecycleOwner lifecycleOwner, @NonNull CameraSelector cameraSelector,
                                  @NonNull UseCase... useCases) {
        // The camera selector is ignored here, whereas CameraX picks a camera by it.
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case group with destroyed lifecycle.");
        }
        // A new lifecycle owner drops every earlier binding here, whereas CameraX keeps bindings
        // for several owners at once.
        if (camera != null && owner != lifecycleOwner) unbindAll();
        if (camera == null) {
            camera = new StandInCamera(context);
            owner = lifecycleOwner;
            final StandInCamera bound = camera;
            observer = new DefaultLifecycleObserver() {
                @Override public void onStart(@NonNull LifecycleOwner o) { bound.open(); }

                @Override public void onStop(@NonNull LifecycleOwner o) { bound.close(); }

                @Override public void onDestroy(@NonNull LifecycleOwner o) { unbindAll(); }
            };
            lifecycleOwner.getLifecycle().addObserver(observer);
        }
        camera.attach(useCases);
        return camera;
    }

    public void unbindAll() {
        if (camera == null) return;
        camera.detachAll();
        if (owner != null && observer != null) owner.getLifecycle().removeObserver(observer);
        camera = null;
        owner = null;
        observer = null;
    }
}
