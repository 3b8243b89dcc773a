package com.calrelin.scanner.zxing.camerascan.util;

import android.graphics.Point;

/** Maps a point of an image to the view that shows it, scaled about the centres. */
public final class PointUtils {

    private PointUtils() {
    }

    /**
     * @param fromGallery a picked picture is shown whole (fit, centred); a camera frame fills the view (centre
     *                    crop), as the preview shows it.
     */
    public static Point transform(int x, int y, int srcWidth, int srcHeight, int destWidth, int destHeight,
                                  boolean fromGallery) {
        // Without a source size there is no scale, so the point comes back unchanged; this also
        // avoids dividing by zero.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new Point(x, y);
        }
        float scaleX = destWidth / (float) srcWidth;
        float scaleY = destHeight / (float) srcHeight;
        // Fit takes the smaller scale so the whole image shows; crop takes the larger so the view
        // is filled. For 1000x500 shown in 500x500, fit is 0.5 and crop is 1.0.
        float scale = fromGallery ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        // Under centre crop this is negative, and the overflow is cut equally on both sides: (500
        // - 1000) / 2 = -250.
        float offsetX = (destWidth - srcWidth * scale) / 2f;
        float offsetY = (destHeight - srcHeight * scale) / 2f;
        return new Point(Math.round(x * scale + offsetX), Math.round(y * scale + offsetY));
    }
}
