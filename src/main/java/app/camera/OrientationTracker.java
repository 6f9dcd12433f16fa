/*
 * Turns raw orientation-sensor degrees into a Surface rotation and pushes each change to its
 * listeners. The sensor callback maps degrees to a rotation, compares it with lastRotation under
 * lock, and posts the new value to each listener's executor. Code that adds listeners or reads
 * lastRotation should hold lock, since the callback changes both under it.
 */
package app.camera;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

/**
 * Tracks the device rotation (a Surface.ROTATION_* value, -1 while unknown) and tells each
 * listener (an IntConsumer, run on its Executor in listeners) when it changes.
 */
public final class OrientationTracker {
    public final Object lock = new Object();
    public final Map<IntConsumer, Executor> listeners = new HashMap<>();
    public int lastRotation = -1;
    public final OrientationEventListener eventListener;

    public OrientationTracker(Context context) {
        eventListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                // No rotation can be derived from an unknown reading, so lastRotation is kept.
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Each rotation covers the 90 degrees centred on it.
                int rotation = degrees >= 315 || degrees < 45 ? Surface.ROTATION_0
                        : degrees < 135 ? Surface.ROTATION_270
                        : degrees < 225 ? Surface.ROTATION_180 : Surface.ROTATION_90;
                // For example, 100 degrees gives ROTATION_270 and 300 gives ROTATION_90; a repeat
                // of lastRotation returns below without notifying anyone.
                synchronized (lock) {
                    if (rotation == lastRotation) {
                        return;
                    }
                    lastRotation = rotation;
                    for (Map.Entry<IntConsumer, Executor> entry : listeners.entrySet()) {
                        IntConsumer listener = entry.getKey();
                        // The consumer runs on its executor, but this call is made while lock is
                        // held.
                        entry.getValue().execute(() -> listener.accept(rotation));
                    }
                }
            }
        };
    }
}
