package app.camera;

import android.os.HandlerThread;

import app.camerainternal.CameraStore;
import app.lazy.LazyValue;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import pipe.PipeController;

/**
 * The camera instance: its scheduler, rotation tracking, known cameras, camera executor, camera
 * pipe and the scheduler's thread (null when none was started).
 */
public final class CameraRuntime {
    public final ExecutorService scheduler;
    /** Lazily made OrientationTracker. */
    public final LazyValue orientationTracker;
    public final CameraStore cameraStore;
    public final Executor executor;
    public final PipeController pipeController;
    public final HandlerThread handlerThread;

    public CameraRuntime(ExecutorService scheduler, LazyValue orientationTracker, CameraStore cameraStore, Executor executor, PipeController pipeController, HandlerThread handlerThread) {
        this.scheduler = scheduler;
        this.orientationTracker = orientationTracker;
        this.cameraStore = cameraStore;
        this.executor = executor;
        this.pipeController = pipeController;
        this.handlerThread = handlerThread;
    }
}
