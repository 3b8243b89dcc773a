// Stand-in for CameraX (androidx.camera:camera-core): one camera frame handed to an analyzer; it must be closed so the next frame can come.
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface ImageProxy extends AutoCloseable {
    @NonNull ImageInfo getImageInfo();

    /** The frame as an ARGB_8888 bitmap (not rotated). */
    @NonNull Bitmap toBitmap();

    @Override
    void close();
}
