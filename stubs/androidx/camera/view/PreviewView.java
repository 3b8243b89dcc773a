// Stand-in for CameraX (androidx.camera:camera-view): a plain view that shows what the stand-in camera sees
// (StandInCamera.currentFrame()), scaled to fill and centred, once a Preview has asked it for a surface.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.Preview;
import androidx.camera.core.StandInCamera;

public class PreviewView extends FrameLayout {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private boolean streaming;

    /**
     * The request is ignored and streaming never turns off again, whereas CameraX's view provides
     * a Surface for the request to draw into.
     */
    private final Preview.SurfaceProvider surfaceProvider = request -> {
        streaming = true;
        postInvalidateOnAnimation();
    };

    public PreviewView(@NonNull Context context) {
        this(context, null);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @NonNull
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        Bitmap frame = StandInCamera.currentFrame();
        if (!streaming || frame == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.max(getWidth() / (float) frame.getWidth(), getHeight() / (float) frame.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - frame.getWidth() * scale) / 2f, (getHeight() - frame.getHeight() * scale) / 2f);
        canvas.drawBitmap(frame, matrix, paint);
    }
}
