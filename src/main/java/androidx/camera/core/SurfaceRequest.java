package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import app.core.DispatchRunnable;

import camera.RequestResult;

import consumers.ValueConsumer;

import java.util.concurrent.Executor;

/**
 * A request for a surface of the given resolution (isPrimary: for the primary input). The provider
 * hands one over with provideSurface(surface, executor, listener); once the camera is done with it,
 * notifySurfaceReleased() gives the listener a camera.RequestResult on that executor. The lock
 * guards the transformation info and its listener (run on transformationInfoExecutor).
 */
public final class SurfaceRequest {
    public final Object lock = new Object();
    public final Size resolution;
    public final boolean isPrimary;
    public Object transformationInfo;
    public Object transformationInfoListener;
    public Executor transformationInfoExecutor;
    private Surface surface;
    private Executor resultExecutor;
    private ValueConsumer resultListener;

    public SurfaceRequest(Size size, boolean primary) {
        this.resolution = size;
        this.isPrimary = primary;
    }

    public void provideSurface(Surface surface, Executor executor, ValueConsumer listener) {
        synchronized (lock) {
            this.surface = surface;
            this.resultExecutor = executor;
            this.resultListener = listener;
        }
    }

    /**
     * The camera no longer uses the surface: the provider's listener gets the result, once.
     */
    public void notifySurfaceReleased() {
        ValueConsumer listener;
        Executor executor;
        Surface used;
        synchronized (lock) {
            listener = resultListener;
            executor = resultExecutor;
            used = surface;
            resultListener = null;
        }
        if (listener != null) {
            executor.execute(new DispatchRunnable(listener, 14, new RequestResult(used)));
        }
    }
}
