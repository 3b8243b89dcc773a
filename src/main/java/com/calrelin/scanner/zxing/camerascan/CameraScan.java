package com.calrelin.scanner.zxing.camerascan;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrelin.scanner.zxing.camerascan.analyze.Analyzer;

/**
 * Camera scanning: a camera preview whose frames go to an {@link Analyzer}; a result is reported to the
 * {@link OnScanResultCallback} on the main thread, with a beep and a vibration when those are on.
 */
public abstract class CameraScan<T> {

    /**
     * T is the analyzer's result type; the same T ties the Analyzer, the AnalyzeResult and this
     * callback together.
     */
    public interface OnScanResultCallback<T> {
        /** A frame gave a result. */
        void onScanResultCallback(@NonNull AnalyzeResult<T> result);

        /** A frame gave nothing; scanning goes on. */
        default void onScanResultFailure() {
        }
    }

    public abstract void startCamera();

    public abstract void release();

    /**
     * Setters return a CameraScan<T>, so configuration calls can be chained.
     */
    public abstract CameraScan<T> setAnalyzer(@Nullable Analyzer<T> analyzer);

    /** Whether frames are analyzed; with false the preview runs and frames are dropped. */
    public abstract CameraScan<T> setAnalyzeImage(boolean analyze);

    public abstract CameraScan<T> setOnScanResultCallback(@Nullable OnScanResultCallback<T> callback);

    public abstract CameraScan<T> setPlayBeep(boolean playBeep);

    public abstract CameraScan<T> setVibrate(boolean vibrate);

    /** The view shows the torch state: selected while the torch is on. */
    public abstract CameraScan<T> bindFlashlightView(@Nullable View flashlightView);

    /** Whether a pinch on the preview zooms the camera. */
    public abstract CameraScan<T> setNeedTouchZoom(boolean needTouchZoom);

    /**
     * hasFlashUnit tells whether a torch exists at all; isTorchEnabled reports its current state.
     */
    public abstract boolean hasFlashUnit();

    public abstract boolean isTorchEnabled();

    public abstract void enableTorch(boolean torch);

    /** linearZoom in [0, 1], from no zoom to the camera's largest. */
    public abstract void lineZoomTo(float linearZoom);
}
