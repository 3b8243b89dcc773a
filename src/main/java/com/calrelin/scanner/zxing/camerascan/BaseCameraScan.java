/*
 * Starts the back camera through CameraX and runs its frames through the analyzer, handing a
 * result to the callback on the main thread with an optional beep and vibration. The constructor
 * installs pinch zoom; startCamera fetches the camera provider asynchronously and binds a Preview
 * and an ImageAnalysis to the activity's lifecycle; analyzeListener posts each outcome to
 * handleResult or to the failure callback; release unbinds and frees the executor and sound pool.
 * The analysis thread and the main thread share analyzer, analyzeImage and resultPending. release
 * leaves analyzeImage false and startCamera does not reset it, so a restart needs
 * setAnalyzeImage(true) before frames are analyzed again.
 */
package com.calrelin.scanner.zxing.camerascan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.calrelin.scanner.R;
import com.calrelin.scanner.zxing.camerascan.analyze.Analyzer;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * CameraScan bound to an activity and its PreviewView: the back camera's preview goes to the view and its frames to
 * the analyzer on a background thread, one at a time, while analysis is on and no result is waiting.
 */
public class BaseCameraScan<T> extends CameraScan<T> {
    private static final String TAG = "BaseCameraScan";
    private static final long VIBRATE_DURATION_MS = 200L;

    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    private final PreviewView previewView;
    /**
     * Moves analyzer outcomes from the analysis thread to the main thread, where callbacks, beep
     * and vibration run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A single thread, so analyze calls never overlap. It is made lazily in startCamera and shut
     * down and nulled in release, so a later start gets a fresh one.
     */
    private ExecutorService analysisExecutor;
    /**
     * The newest provider request; its listener compares against this to drop stale completions.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private ProcessCameraProvider cameraProvider;
    /**
     * Null until binding succeeds and again after release; every use checks for null first.
     */
    private Camera camera;

    /**
     * Volatile because these are written on the main thread and read by the analysis thread for
     * each frame.
     */
    private volatile Analyzer<T> analyzer;
    private volatile boolean analyzeImage = true;
    /** A result is on its way to the main thread; frames are skipped until it is handled. */
    private volatile boolean resultPending;
    private OnScanResultCallback<T> onScanResultCallback;
    private View flashlightView;
    private boolean playBeep;
    private boolean vibrate;
    private boolean needTouchZoom = true;

    private SoundPool soundPool;
    private int beepSoundId;

    public BaseCameraScan(@NonNull ComponentActivity activity, @NonNull PreviewView previewView) {
        this.context = activity;
        this.lifecycleOwner = activity;
        this.previewView = previewView;
        // Runs before any camera exists; the touch listener checks camera on each event instead.
        initTouchZoom();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchZoom() {
        ScaleGestureDetector detector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(@NonNull ScaleGestureDetector d) {
                        // ZoomState is LiveData whose value is null until the camera reports it,
                        // so no zoom happens before then.
                        ZoomState state = camera == null ? null : camera.getCameraInfo().getZoomState().getValue();
                        if (state == null) return false;
                        float ratio = state.getZoomRatio() * d.getScaleFactor();
                        // Example: ratio 2.0 pinched by scale factor 1.5 gives 3.0; with a max of
                        // 2.5 it is clamped to 2.5.
                        ratio = Math.max(state.getMinZoomRatio(), Math.min(state.getMaxZoomRatio(), ratio));
                        camera.getCameraControl().setZoomRatio(ratio);
                        return true;
                    }
                });
        previewView.setOnTouchListener((v, event) -> {
            // Returning false lets the view handle touches normally while zoom is off or no camera
            // is bound.
            if (!needTouchZoom || camera == null) return false;
            detector.onTouchEvent(event);
            // Claiming ACTION_DOWN keeps the view receiving the rest of the gesture, so a second
            // finger reaches the detector; a lone finger's later moves are not consumed.
            return event.getPointerCount() > 1 || detector.isInProgress()
                    || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        });
    }

    @Override
    public void startCamera() {
        if (analysisExecutor == null) analysisExecutor = Executors.newSingleThreadExecutor();
        // Each call makes a new request and records it before the listener can run.
        final ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(context);
        cameraProviderFuture = future;
        future.addListener(() -> {
            // Example: two startCamera calls in a row make the first listener see the second
            // future here and return; after release the field is null, so no listener binds.
            if (future != cameraProviderFuture) return; // released or restarted meanwhile
            try {
                cameraProvider = future.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is busy, keeping
                // only the newest, so analysis never falls behind the preview.
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                imageAnalysis.setAnalyzer(analysisExecutor, image -> {
                    try {
                        // Reads the volatile field once, so a setAnalyzer(null) on the main thread
                        // cannot land between the null check and the call.
                        Analyzer<T> a = analyzer;
                        if (analyzeImage && !resultPending && a != null) a.analyze(image, analyzeListener);
                    } finally {
                        // The frame is closed right after analyze returns, analyzed or skipped, so
                        // an analyzer must finish with the image inside analyze; CameraX sends no
                        // further frame until this one is closed.
                        image.close();
                    }
                });
                // Clears use cases left by an earlier start before binding the new ones.
                cameraProvider.unbindAll();
                camera = cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA,
                        preview, imageAnalysis);
                // Keeps the flashlight view's selected state in step with the torch; a null state
                // counts as off.
                camera.getCameraInfo().getTorchState().observe(lifecycleOwner, state -> {
                    if (flashlightView != null) flashlightView.setSelected(state != null && state == TorchState.ON);
                });
            } catch (Exception e) {
                // On failure camera stays null, so torch and zoom calls do nothing and
                // hasFlashUnit uses the package feature check.
                Log.e(TAG, "startCamera", e);
            }
        }, ContextCompat.getMainExecutor(context));
    }

    private final Analyzer.OnAnalyzeListener<AnalyzeResult<T>> analyzeListener =
            new Analyzer.OnAnalyzeListener<AnalyzeResult<T>>() {
                @Override
                public void onSuccess(@NonNull AnalyzeResult<T> result) {
                    // Set before posting, so frames that arrive before the main thread handles
                    // this result are skipped; only one result is in flight at a time.
                    resultPending = true;
                    mainHandler.post(() -> handleResult(result));
                }

                @Override
                public void onFailure(@Nullable Exception e) {
                    // A failure does not set resultPending, so the next frame is analyzed at once;
                    // the callback fires only if analysis is still on when the post runs.
                    mainHandler.post(() -> {
                        if (analyzeImage && onScanResultCallback != null) onScanResultCallback.onScanResultFailure();
                    });
                }
            };

    private void handleResult(AnalyzeResult<T> result) {
        // Cleared even when the result is dropped, so a later setAnalyzeImage(true) is not
        // blocked; unless the callback turns analysis off, the next frame is analyzed after it
        // returns.
        resultPending = false;
        if (!analyzeImage) return; // switched off while the result was on its way
        if (playBeep) playBeep();
        if (vibrate) vibrate();
        if (onScanResultCallback != null) onScanResultCallback.onScanResultCallback(result);
    }

    private void playBeep() {
        // Loading is asynchronous, so the first beep plays from the load-complete listener when
        // status is 0; later beeps play the stored id directly. After release the pool is rebuilt
        // on the next beep.
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
            soundPool.setOnLoadCompleteListener((pool, id, status) -> {
                // Full left and right volume, priority 1, no loop, normal rate.
                if (status == 0) pool.play(id, 1f, 1f, 1, 0, 1f);
            });
            beepSoundId = soundPool.load(context, R.raw.camera_scan_beep, 1);
        } else {
            soundPool.play(beepSoundId, 1f, 1f, 1, 0, 1f);
        }
    }

    @SuppressLint("MissingPermission")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        // API 26 and later take a VibrationEffect; older versions use the duration-only overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    @Override
    public void release() {
        // Turned off first, so a result already posted is dropped in handleResult and queued
        // failure posts skip the callback.
        analyzeImage = false;
        flashlightView = null;
        // Makes any provider listener still pending return without binding.
        cameraProviderFuture = null;
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
            cameraProvider = null;
        }
        camera = null;
        if (analysisExecutor != null) {
            analysisExecutor.shutdown();
            analysisExecutor = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public CameraScan<T> setAnalyzer(@Nullable Analyzer<T> analyzer) {
        // Takes effect from the next frame; null makes frames pass unanalyzed.
        this.analyzer = analyzer;
        return this;
    }

    @Override
    public CameraScan<T> setAnalyzeImage(boolean analyze) {
        this.analyzeImage = analyze;
        return this;
    }

    @Override
    public CameraScan<T> setOnScanResultCallback(@Nullable OnScanResultCallback<T> callback) {
        this.onScanResultCallback = callback;
        return this;
    }

    @Override
    public CameraScan<T> setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    @Override
    public CameraScan<T> setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    @Override
    public CameraScan<T> bindFlashlightView(@Nullable View flashlightView) {
        this.flashlightView = flashlightView;
        // Syncs with the torch now; later changes arrive through the observer registered in
        // startCamera.
        if (flashlightView != null) flashlightView.setSelected(isTorchEnabled());
        return this;
    }

    @Override
    public CameraScan<T> setNeedTouchZoom(boolean needTouchZoom) {
        this.needTouchZoom = needTouchZoom;
        return this;
    }

    @Override
    public boolean hasFlashUnit() {
        if (camera != null) return camera.getCameraInfo().hasFlashUnit();
        // Before binding this checks the device-wide camera flash feature, which is not tied to
        // the back camera.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public boolean isTorchEnabled() {
        Integer state = camera == null ? null : camera.getCameraInfo().getTorchState().getValue();
        return state != null && state == TorchState.ON;
    }

    @Override
    public void enableTorch(boolean torch) {
        // Does nothing until bound; the torch observer then updates the flashlight view.
        if (camera != null) camera.getCameraControl().enableTorch(torch);
    }

    @Override
    public void lineZoomTo(float linearZoom) {
        // setLinearZoom takes 0 to 1, spanning the camera's minimum to maximum zoom; nothing
        // happens before binding.
        if (camera != null) camera.getCameraControl().setLinearZoom(linearZoom);
    }
}
