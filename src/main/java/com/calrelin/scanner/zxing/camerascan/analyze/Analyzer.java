package com.calrelin.scanner.zxing.camerascan.analyze;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.ImageProxy;

import com.calrelin.scanner.zxing.camerascan.AnalyzeResult;

/**
 * Reads one camera frame. Called on the analysis thread; the listener is told before analyze returns, and the
 * caller closes the frame afterwards.
 */
public interface Analyzer<T> {

    /**
     * Don't keep imageProxy after returning: the caller closes it once analyze returns.
     */
    void analyze(@NonNull ImageProxy imageProxy, @NonNull OnAnalyzeListener<AnalyzeResult<T>> listener);

    /**
     * In Analyzer, T here is the whole AnalyzeResult, not the analyzer's raw result type.
     */
    interface OnAnalyzeListener<T> {
        void onSuccess(@NonNull T result);

        /** Nothing found in the frame (e == null) or the frame could not be read. */
        void onFailure(@Nullable Exception e);
    }
}
