// Stand-in for CameraX (androidx.camera:camera-core): the camera device itself, which is not rebuilt. It "sees" the
// Bitmap handed to feed(Bitmap) (by a test, or by the README's start command); with none, no frames arrive. While
// open it offers that frame to the bound ImageAnalysis every FRAME_INTERVAL_MS on the main thread's clock. Torch and
// zoom keep their state in LiveData as CameraX reports it; the flash unit is what the package manager reports.
package androidx.camera.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StandInCamera implements Camera, CameraControl, CameraInfo {
    public static final long FRAME_INTERVAL_MS = 100;
    public static final float MIN_ZOOM_RATIO = 1f;
    /**
     * The zoom range is fixed at 1 to 8 in this stub, whereas CameraX reports the range of the
     * bound camera device.
     */
    public static final float MAX_ZOOM_RATIO = 8f;

    private static volatile Bitmap scene;

    /** What the camera looks at from now on; null: nothing (no frames arrive). */
    public static void feed(@Nullable Bitmap frame) {
        scene = frame;
    }

    @Nullable
    public static Bitmap currentFrame() {
        return scene;
    }

    private final Context context;
    private final List<UseCase> useCases = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
    private final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(zoom(MIN_ZOOM_RATIO));
    private boolean open;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Bitmap frame = scene;
            if (frame != null) {
                for (UseCase u : new ArrayList<>(useCases)) {
                    if (u instanceof ImageAnalysis) ((ImageAnalysis) u).offer(frame);
                }
            }
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public StandInCamera(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void attach(@NonNull UseCase... cases) {
        for (UseCase u : cases) {
            if (useCases.contains(u)) continue;
            useCases.add(u);
            u.onAttached(this);
            if (open && u instanceof Preview) ((Preview) u).onCameraOpened();
        }
    }

    private void detach(@NonNull UseCase... cases) {
        for (UseCase u : cases) {
            if (useCases.remove(u)) u.onDetached();
        }
    }

    public void detachAll() {
        close();
        detach(useCases.toArray(new UseCase[0]));
    }

    public void open() {
        if (open) return;
        open = true;
        for (UseCase u : useCases) if (u instanceof Preview) ((Preview) u).onCameraOpened();
        handler.postDelayed(tick, FRAME_INTERVAL_MS);
    }

    /** Closing the camera stops the frames and turns the torch off. */
    public void close() {
        if (!open) return;
        open = false;
        handler.removeCallbacks(tick);
        set(torchState, TorchState.OFF);
    }

    boolean isOpen() {
        return open;
    }

    @NonNull @Override public CameraControl getCameraControl() { return this; }

    @NonNull @Override public CameraInfo getCameraInfo() { return this; }

    @Override
    public boolean hasFlashUnit() {
        // This stub asks the package manager for the flash feature, whereas CameraX reads whether
        // the bound camera itself has a flash unit.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @NonNull @Override public LiveData<Integer> getTorchState() { return torchState; }

    @NonNull @Override public LiveData<ZoomState> getZoomState() { return zoomState; }

    @NonNull
    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        // A closed camera fails here with IllegalStateException, whereas CameraX fails the torch
        // future with CameraControl.OperationCanceledException.
        if (!open) return failed(new IllegalStateException("Camera is not active."));
        if (!hasFlashUnit()) return failed(new IllegalStateException("No flash unit"));
        set(torchState, torch ? TorchState.ON : TorchState.OFF);
        return done();
    }

    @NonNull
    @Override
    public ListenableFuture<Void> setLinearZoom(float linearZoom) {
        if (linearZoom < 0f || linearZoom > 1f) {
            return failed(new IllegalArgumentException("Requested linearZoom " + linearZoom + " is not within valid range [0, 1]"));
        }
        // Linear in the field of view: 1/ratio moves evenly from 1/min to 1/max.
        float inv = 1f / MIN_ZOOM_RATIO - linearZoom * (1f / MIN_ZOOM_RATIO - 1f / MAX_ZOOM_RATIO);
        return setZoomRatio(1f / inv);
    }

    @NonNull
    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        if (ratio < MIN_ZOOM_RATIO || ratio > MAX_ZOOM_RATIO) {
            return failed(new IllegalArgumentException("Requested zoomRatio " + ratio + " is not within valid range"));
        }
        set(zoomState, zoom(ratio));
        return done();
    }

    private static ZoomState zoom(final float ratio) {
        return new ZoomState() {
            @Override public float getZoomRatio() { return ratio; }

            @Override public float getMaxZoomRatio() { return MAX_ZOOM_RATIO; }

            @Override public float getMinZoomRatio() { return MIN_ZOOM_RATIO; }

            @NonNull @Override public String toString() { return "ZoomState{ratio=" + ratio + "}"; }
        };
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value); else data.postValue(value);
    }

    private static ListenableFuture<Void> done() {
        return Futures.immediateFuture(null);
    }

    private static ListenableFuture<Void> failed(Exception e) {
        return Futures.immediateFailedFuture(e);
    }

    @NonNull @Override public String toString() { return "StandInCamera" + Arrays.toString(useCases.toArray()); }
}
