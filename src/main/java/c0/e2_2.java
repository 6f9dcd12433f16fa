package c0;

import android.util.Size;
import android.view.Surface;

import app.core.DispatchRunnable;

import camera.RequestResult;

import consumers.ValueConsumer;

import java.util.concurrent.Executor;

/**
 * A request for a surface of size b (d: for the primary input). The provider hands one over with
 * a(surface, executor, listener); once the camera is done with it, c() gives the listener a
 * camera.RequestResult on that executor. k is the transformation info, l its listener (run on m);
 * field a guards them.
 */
public final class e2_2 {
    public final Object a = new Object();
    public final Size b;
    public final boolean d;
    public Object k;
    public Object l;
    public Executor m;
    private Surface surface;
    private Executor resultExecutor;
    private ValueConsumer resultListener;

    public e2_2(Size size, boolean primary) {
        this.b = size;
        this.d = primary;
    }

    public void a(Surface surface, Executor executor, ValueConsumer listener) {
        synchronized (a) {
            this.surface = surface;
            this.resultExecutor = executor;
            this.resultListener = listener;
        }
    }

    /**
     * The camera no longer uses the surface: the provider's listener gets the result, once.
     */
    public void c() {
        ValueConsumer listener;
        Executor executor;
        Surface used;
        synchronized (a) {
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
