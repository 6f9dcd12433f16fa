package camera;

/**
 * Gives the callback the value it was made with.
 */
public final class CallbackTask implements Runnable {
    public final SurfaceCallback callback;
    public final Object value;
    public final int kind;

    public CallbackTask(SurfaceCallback callback, Object value, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.accept(value);
    }
}
