// Stand-in for CameraX (androidx.camera:camera-core): already-completed futures, as the stand-in camera's
// operations finish at once.
package androidx.camera.core.impl.utils.futures;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class Futures {
    private Futures() {}

    @NonNull
    public static <V> ListenableFuture<V> immediateFuture(@Nullable V value) {
        return new Done<>(value, null);
    }

    @NonNull
    public static <V> ListenableFuture<V> immediateFailedFuture(@NonNull Throwable cause) {
        return new Done<>(null, cause);
    }

    private static final class Done<V> implements ListenableFuture<V> {
        private final V value;
        private final Throwable cause;

        Done(V value, Throwable cause) {
            this.value = value;
            this.cause = cause;
        }

        @Override public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }

        @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }

        @Override public boolean isCancelled() { return false; }

        @Override public boolean isDone() { return true; }

        @Override public V get() throws ExecutionException {
            if (cause != null) throw new ExecutionException(cause);
            return value;
        }

        @Override public V get(long timeout, TimeUnit unit) throws ExecutionException { return get(); }
    }
}
