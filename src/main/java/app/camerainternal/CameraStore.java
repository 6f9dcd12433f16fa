package app.camerainternal;

import app.future.PendingResult;

import futures.Completer;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The known cameras (id to CameraHandle), those still being released, and the deinit future with
 * its completer; all guarded by lock.
 */
public final class CameraStore {
    public final Object lock = new Object();
    public final Map<Object, CameraHandle> cameras = new LinkedHashMap<>();
    public final Set<CameraHandle> releasing = new HashSet<>();
    public PendingResult deinitFuture;
    public Completer deinitCompleter;
}
