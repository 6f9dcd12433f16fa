package tasks;

import camera.validation.CameraStateListener;

/**
 * Reports a state to a CameraStateListener; made in either argument order.
 */
public final class ListenerRunnable implements Runnable {
    public final CameraStateListener listener;
    public final int state;

    public ListenerRunnable(CameraStateListener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    public ListenerRunnable(int state, CameraStateListener listener) {
        this(listener, state);
    }

    @Override
    public void run() {
        listener.state = state;
    }
}
