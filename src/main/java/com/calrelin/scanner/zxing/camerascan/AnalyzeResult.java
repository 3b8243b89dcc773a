package com.calrelin.scanner.zxing.camerascan;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What an analyzer found in one image: the result, the upright image it was found in and that image's size (the
 * coordinate space of the result's boxes and points).
 */
public class AnalyzeResult<T> {
    private final Bitmap bitmap;
    private final int imageWidth;
    private final int imageHeight;
    private final T result;

    /**
     * bitmap is null when the analyzer keeps no image, and result is never null. Box coordinates
     * are in imageWidth by imageHeight, not preview pixels, so map them before drawing.
     */
    public AnalyzeResult(@Nullable Bitmap bitmap, int imageWidth, int imageHeight, @NonNull T result) {
        this.bitmap = bitmap;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.result = result;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    @NonNull
    public T getResult() {
        return result;
    }
}
