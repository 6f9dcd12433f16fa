package core;

/**
 * Callback of camera state changes; state is the last state its runnables reported.
 */
public abstract class CameraCallback {
    public volatile int state;

    public abstract void onUpdate(int id, int value);

    public abstract void onEvent(int id);
}
