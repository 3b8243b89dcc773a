// Stand-in for CameraX (androidx.camera:camera-core): the analysis use case. The stand-in camera hands its analyzer the frame fed to StandInCamera.feed(Bitmap),
// one at a time (keep-only-latest): the next frame comes a frame interval after the previous one is closed.
package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

    private Executor executor;
    private Analyzer analyzer;
    private final AtomicBoolean busy = new AtomicBoolean(false);

    private ImageAnalysis() {}

    public interface Analyzer {
        void analyze(@NonNull ImageProxy image);
    }

    public void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Called by the stand-in camera on each frame tick. */
    void offer(final Bitmap frame) {
        final Executor e = executor;
        final Analyzer a = analyzer;
        if (e == null || a == null || !busy.compareAndSet(false, true)) return;
        final ImageProxy proxy = new ImageProxy() {
            private final AtomicBoolean closed = new AtomicBoolean(false);

            @NonNull @Override public ImageInfo getImageInfo() {
                // The rotation is always 0 here. CameraX reports each frame's real rotation.
                return () -> 0; // the fed picture is upright
            }

            @NonNull @Override public Bitmap toBitmap() { return frame.copy(Bitmap.Config.ARGB_8888, false); }

            @Override public void close() {
                if (closed.compareAndSet(false, true)) busy.set(false);
            }
        };
        e.execute(() -> a.analyze(proxy));
    }

    public static final class Builder {
        /** The stand-in always keeps only the latest frame. */
        @NonNull
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        @NonNull
        public ImageAnalysis build() { return new ImageAnalysis(); }
    }
}
