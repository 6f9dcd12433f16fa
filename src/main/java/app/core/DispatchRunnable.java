/*
 * Holds a receiver, an integer kind and an argument. When run, it casts both objects to the types
 * that kind expects and performs one short action. The kinds cover an update download checked by
 * size and SHA-256, wiring camera inputs to GL textures, stopping a camera pipe and its executor,
 * pruning registry entries, registering a LiveData observer, passing scan results and errors to a
 * bridge result, and releasing surfaces. Kinds 10, 11 and 27 delegate to private helpers that read
 * the same two fields. The kind given to the constructor must match the receiver and argument
 * types, or the casts in run throw ClassCastException.
 */
package app.core;

import africa.notifyic.shoplite.MainActivity;

import analysis.ScanAnalyzer;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.AlwaysActiveObserver;
import androidx.lifecycle.LifecycleBoundObserver;
import androidx.lifecycle.ObserverWrapper;

import bridge.ScanFailure;
import bridge.ScannerBridge;

import app.camera.CameraRuntime;
import app.camera.SurfaceProviderCallback;
import app.camerainternal.CameraHandle;
import app.camerainternal.CameraStore;

import camera.CallbackTask;
import camera.CloseablePair;
import camera.ManagedExecutor;
import camera.Orientation;
import camera.OutputEvent;
import camera.RequestResult;
import camera.SurfaceCallback;
import camera.SurfaceSession;

import capture.DetachableRunner;
import capture.GraphHolder;
import capture.ResultHolder;

import channel.BridgeResult;

import checks.NamedRef;

import consumers.ValueConsumer;

import dispatch.GlExecutor;

import dual.DualProcessor;
import dual.DualRenderer;
import dual.DualSurfaceRelease;

import events.StateUpdate;

import fonts.TypefaceTarget;

import futures.Completer;

import gl.GlUtils;

import handlers.DeferredAction;

import kotlinx.coroutines.Job;

import maps.KeyedStyle;
import maps.LinkedEntry;
import maps.ObserverMap;

import models.CameraStartInfo;

import pipe.CameraTracker;
import pipe.CaptureCallbackAdapter;
import pipe.GroupLayout;
import pipe.PipeController;

import processing.GlRenderer;
import processing.OutputTarget;
import processing.SurfaceReleaseCallback;
import processing.TextureProcessor;

import registry.CameraRegistry;

import results.ErrorChannel;
import results.ScanResultHandler;

import scanner.AlreadyStartedException;
import scanner.CameraOpenException;
import scanner.NoCameraException;
import scanner.OrientationCompanion;

import streams.StreamDispatcher;

import support.Converters;
import support.Guard;
import support.ShapeKindCompanion;

import surfaces.ActionHandler;
import surfaces.DetailRecord;
import surfaces.FlagValue;
import surfaces.ImageSink;
import surfaces.TitledFill;

import tasks.SuspendedCall;

import threading.ThreadLocalRunner;

import pairs.KeyValuePair;

import util.Hex;
import util.ValueHolder;

import work.GraphHandle;
import work.PendingWork;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one of several small tasks, chosen by {@code kind}, on a receiver and an argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 28 each have their own case, and any other value
     * falls to the default branch, which treats the pair as a dual-input processor and a surface
     * request.
     */
    public final int kind;
    /**
     * First operand. Its type depends on kind, and in kind 21 it is the exception being reported
     * rather than the target of the call.
     */
    public final Object receiver;
    /**
     * Second operand. Kind 3 accepts null here for its second pair.
     */
    public final Object argument;

    /**
     * Parameters come in the order receiver, kind, argument, unlike the field order. Nothing is
     * checked here, so a mismatched pair fails only when run casts it.
     */
    public DispatchRunnable(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object receiver = this.receiver;
        Object argument = this.argument;
        switch (kind) {
            // Downloads an update build into the cache's updates folder and verifies it against
            // the PendingUpdate record, then reports success or failure on the UI thread.
            case 0: {
                MainActivity activity = (MainActivity) receiver;
                PendingUpdate update = (PendingUpdate) argument;
                // The holder keeps the target file so the catch block can delete a partial
                // download. It stays empty if the failure comes before the file name is set.
                ValueHolder apkRef = new ValueHolder();
                // Also outside the try, so a failed download still closes its connection.
                HttpURLConnection connection = null;
                try {
                    File updatesDir = new File(activity.getCacheDir(), "updates");
                    // The mkdirs result is ignored. If the folder cannot be made, the
                    // FileOutputStream below throws and the catch path runs.
                    updatesDir.mkdirs();
                    // Drop any earlier downloads before fetching the new build
                    File[] staleFiles = updatesDir.listFiles();
                    if (staleFiles != null) {
                        for (File staleFile : staleFiles) {
                            staleFile.delete();
                        }
                    }
                    long buildNumber = update.expectedVersionCode;
                    long expectedSize = update.expectedSize;
                    // The expected version code is part of the file name, so build 42 gives a name
                    // ending in -build-42.apk.
                    apkRef.value = new File(updatesDir, "Sample-StoreApp-build-" + buildNumber + ".apk");
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    connection = MainActivity.openConnection(update.url);
                    // getContentLengthLong returns -1 when the server sends no length, so the
                    // check below applies only to a known positive length.
                    long contentLength = connection.getContentLengthLong();
                    long received = 0L;
                    // With expectedSize 5000000, a declared length of 5000001 fails at once,
                    // before any byte is read.
                    if (contentLength > 0L && contentLength != expectedSize) {
                        throw new IllegalStateException("The update download size did not match the release record.");
                    }
                    try (BufferedInputStream input = new BufferedInputStream(connection.getInputStream())) {
                        try (FileOutputStream output = new FileOutputStream((File) apkRef.value)) {
                            byte[] buffer = new byte[8192];
                            while (true) {
                                // read returns -1 at end of stream, which ends the loop. A
                                // zero-length read only loops again.
                                int read = input.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                received += (long) read;
                                // Hard cap of 250 MiB, and never more than the release record announces
                                if (received > 262144000L || received > expectedSize) {
                                    throw new IllegalStateException("The update download was larger than expected.");
                                }
                                // Only bytes that passed the size check are hashed and written, so
                                // an oversized stream fails before its excess reaches disk.
                                digest.update(buffer, 0, read);
                                output.write(buffer, 0, read);
                            }
                            // sync forces the written bytes to storage before the stream closes
                            // and the file is handed to storeUpdate.
                            output.getFD().sync();
                        }
                    }
                    connection.disconnect();
                    // Bytes become upper-case hex, two digits each (0x0A gives "0A"), so
                    // update.expectedHash must be upper-case for equals to match.
                    String checksum = Hex.join(digest.digest(), new ValueMapper(0));
                    // Both checks run after the stream ends. A short download, where received is
                    // below expectedSize, fails here, and so does any hash mismatch.
                    if (received != expectedSize || !checksum.equals(update.expectedHash)) {
                        throw new IllegalStateException("The update failed its security verification.");
                    }
                    activity.storeUpdate((File) apkRef.value, update.expectedVersionCode);
                    // The UI-thread task receives the holder, not the file itself, along with the
                    // update record.
                    activity.runOnUiThread(new ActionRunnable(activity, apkRef, update, 0));
                    return;
                } catch (Exception e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    File apk = (File) apkRef.value;
                    if (apk != null) {
                        // Deletes the partial or rejected file, so an unverified build is not left
                        // in the updates folder.
                        apk.delete();
                    }
                    // The three-argument ActionRunnable carries the exception to the UI thread.
                    activity.runOnUiThread(new ActionRunnable(activity, update, e));
                    return;
                }
            }
            case 1: {
                // The StateUpdate is the receiver and the handler is the argument, so the roles
                // are reversed against the call.
                StateUpdate stateUpdate = (StateUpdate) receiver;
                ((ActionHandler) argument).handle(stateUpdate);
                return;
            }
            // Reached for any kind without its own case, including negative values and values
            // above 28. checkGlThread asserts that it runs on the renderer's GL thread.
            default: {
                DualProcessor processor = (DualProcessor) receiver;
                SurfaceRequest request = (SurfaceRequest) argument;
                processor.inputCount++;
                DualRenderer renderer = processor.renderer;
                boolean primary = request.isPrimary;
                Size size = request.resolution;
                GlUtils.checkInitialized(renderer.initialized, true);
                GlUtils.checkGlThread(renderer.glThread);
                // The primary and the secondary input each render from their own external texture
                int textureId = primary ? renderer.primaryTextureId : renderer.secondaryTextureId;
                SurfaceTexture texture = new SurfaceTexture(textureId);
                // The texture's buffer takes the requested resolution, so a 1920x1080 request
                // produces frames of that size.
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(texture);
                request.provideSurface(surface, processor.executor, new DualSurfaceRelease(processor, texture, surface));
                // Only the secondary texture registers a frame listener on the processor's
                // handler. The primary one is stored without a listener, so frame-available
                // callbacks come from the secondary input alone.
                if (primary) {
                    processor.primaryTexture = texture;
                } else {
                    processor.secondaryTexture = texture;
                    texture.setOnFrameAvailableListener(processor, processor.handler);
                }
                return;
            }
            case 2: {
                // Tears down a camera runtime. It closes the pipe controller the first time only,
                // stops the executor and handler thread, then completes the completer with null.
                CameraRuntime session = (CameraRuntime) receiver;
                Completer completer = (Completer) argument;
                PipeController controller = session.pipeController;
                // Shut the pipe down only once
                if (!controller.closed.getAndSet(true)) {
                    CameraTracker tracker = controller.tracker;
                    // active is cleared outside the lock. The tracked camera, the count and the
                    // pending queue are then reset under it.
                    tracker.active = false;
                    synchronized (tracker.lock) {
                        tracker.current = null;
                        tracker.count = 0;
                        tracker.pending.clear();
                    }
                    GroupLayout presenceSource = controller.presenceSource;
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // compareAndSet lets only the caller that finds collecting true cancel the
                    // job, so a repeated stop does nothing here.
                    if (presenceSource.collecting.compareAndSet(true, false)) {
                        Job collectJob = presenceSource.collectJob;
                        if (collectJob != null) {
                            collectJob.cancel(null);
                        }
                        presenceSource.collectJob = null;
                    }
                    // Checking isInitialized first avoids calling getValue, which on a lazy value
                    // would build the holder only to close it.
                    if (controller.lazyGraphHolder.isInitialized()) {
                        GraphHolder holder = (GraphHolder) controller.lazyGraphHolder.getValue();
                        synchronized (holder.lock) {
                            // A holder already marked closed makes this throw, so a close from any
                            // other path before this one fails here.
                            if (holder.closed) {
                                throw new IllegalStateException("Check failed.");
                            }
                            ((GraphHandle) holder.graph.handle.get()).close();
                            holder.closed = true;
                        }
                    }
                }
                // Without a handler thread, neither the executor nor the thread is touched.
                if (session.handlerThread != null) {
                    Executor executor = session.executor;
                    if (executor instanceof ManagedExecutor) {
                        ManagedExecutor managedExecutor = (ManagedExecutor) executor;
                        synchronized (managedExecutor.lock) {
                            // isShutdown is checked under the executor's lock, so shutdown is
                            // requested only while the service is still running.
                            if (!managedExecutor.service.isShutdown()) {
                                managedExecutor.service.shutdown();
                            }
                        }
                    }
                    session.handlerThread.quit();
                }
                // The completer is set even when the pipe was already closed, so a waiter on a
                // repeated stop still resumes.
                completer.set(null);
                return;
            }
            case 3: {
                // Closes the first pair in every case, and the second only when it is non-null.
                CloseablePair first = (CloseablePair) receiver;
                CloseablePair second = (CloseablePair) argument;
                first.close();
                if (second != null) {
                    second.close();
                }
                return;
            }
            case 4: {
                SurfaceSession session = (SurfaceSession) receiver;
                ((ActionHandler) argument).handle(session);
                return;
            }
            case 5:
                ((SurfaceProviderCallback) receiver).attachSurface((SurfaceRequest) argument);
                return;
            case 6:
                ((TypefaceTarget) receiver).deliver((Typeface) argument);
                return;
            case 7: {
                // Removes from the registry every entry whose key id equals the id of any
                // orientation in the removed set.
                DetailRecord record = (DetailRecord) receiver;
                Set removed = (Set) argument;
                CameraRegistry registry = record.registry;
                Guard.check();
                // The registry lock is held across the whole loop, so scans and removals do not
                // interleave with other users of that lock.
                synchronized (registry.lock) {
                    for (Orientation key : (Set<Orientation>) removed) {
                        // Collect the matching keys first so the map is not changed while it is iterated
                        Iterable candidates = registry.entries.keySet();
                        ArrayList matches = new ArrayList<>();
                        for (Object candidate : candidates) {
                            // Matching is by id only, so several keys sharing one id are all
                            // removed, for example two keys with id "0".
                            if (((Orientation) candidate).id.equals(key.id)) {
                                matches.add(candidate);
                            }
                        }
                        int size = matches.size();
                        int index = 0;
                        while (index < size) {
                            Object match = matches.get(index);
                            index++;
                            registry.entries.remove((Orientation) match);
                        }
                    }
                }
                return;
            }
            // Detaches the observer from the LiveData of the handle's source.
            case 8:
                ((CameraHandle) receiver).getSource().getLiveData().removeObserver((Observer) argument);
                return;
            case 9: {
                // Registers the observer on the source LiveData as observeForever does, inserting
                // straight into the linked list of the observer map.
                FlagValue source = (FlagValue) receiver;
                Observer observer = (Observer) argument;
                LiveData liveData = source.getLiveData();
                // assertMainThread throws off the main thread, before the map is touched.
                LiveData.assertMainThread("observeForever");
                ObserverWrapper wrapper = new AlwaysActiveObserver(liveData, observer);
                // Put the wrapper in unless the observer is already registered
                ObserverMap observers = liveData.observers;
                Object existing = null;
                LinkedEntry entry = observers.find(observer);
                if (entry != null) {
                    existing = entry.value;
                } else {
                    LinkedEntry added = new LinkedEntry(observer, wrapper);
                    // The size is raised and the new entry is linked after end, so observers keep
                    // their insertion order.
                    observers.size++;
                    LinkedEntry end = observers.end;
                    // An empty map has no end, so the new entry becomes both start and end.
                    if (end == null) {
                        observers.start = added;
                        observers.end = added;
                    } else {
                        end.next = added;
                        added.previous = end;
                        observers.end = added;
                    }
                }
                ObserverWrapper existingWrapper = (ObserverWrapper) existing;
                // An existing wrapper of type LifecycleBoundObserver fails. A newly added wrapper is
                // activated once with true. Any other existing wrapper is left as it is.
                if (!(existingWrapper instanceof LifecycleBoundObserver)) {
                    if (existingWrapper == null) {
                        wrapper.activeStateChanged(true);
                    }
                } else {
                    NamedRef.fail("Cannot add the same observer with different lifecycles");
                }
                return;
            }
            case 10:
                releaseListener();
                return;
            case 11:
                reportSurfaceTermination();
                return;
            case 12:
                ((SuspendedCall) receiver).dispatch((StreamDispatcher) argument);
                return;
            case 13: {
                // Runs the work and counts down the latch in finally, so a thread waiting on the
                // latch is released even when the work throws.
                PendingWork pendingWork = (PendingWork) receiver;
                CountDownLatch latch = (CountDownLatch) argument;
                try {
                    pendingWork.run();
                } finally {
                    latch.countDown();
                }
                return;
            }
            case 14:
                ((ValueConsumer) receiver).accept((RequestResult) argument);
                return;
            case 15: {
                ScanAnalyzer analyzer = (ScanAnalyzer) receiver;
                // With no result handler set, the result is dropped.
                ScanResultHandler handler = (ScanResultHandler) analyzer.resultHandler;
                if (handler != null) {
                    handler.deliver((Serializable) argument);
                    return;
                }
                return;
            }
            case 16: {
                ScanAnalyzer analyzer = (ScanAnalyzer) receiver;
                String message = (String) argument;
                ScanResultHandler handler = (ScanResultHandler) analyzer.resultHandler;
                if (handler != null) {
                    ScannerBridge scannerBridge = handler.owner;
                    // Report only while this handler is still the active one
                    if (!handler.done.get() && scannerBridge.activeHandler.get() == handler) {
                        ErrorChannel channel = scannerBridge.errorSink;
                        // The error is encoded with the fixed code, the message and null details,
                        // then sent on the channel name of the bridge's error sink.
                        channel.messenger.send(channel.channelName, channel.codec.encodeError("MOBILE_SCANNER_BARCODE_ERROR", message, null));
                    }
                }
                return;
            }
            case 17: {
                ImageSink imageSink = (ImageSink) receiver;
                ScanFailure failure = (ScanFailure) argument;
                // The failure is converted before delivery. Nothing happens without a handler.
                ScanResultHandler handler = (ScanResultHandler) imageSink.resultHandler;
                if (handler != null) {
                    handler.deliver(Converters.convert(failure));
                    return;
                }
                return;
            }
            case 18: {
                OrientationCompanion orientationCompanion = (OrientationCompanion) receiver;
                // Sends the barcode list as a map with name and data keys. pendingResult is
                // cleared whether or not it was set, so a pending result is answered at most once.
                BridgeResult brushStyleCompanion = orientationCompanion.pendingResult;
                if (brushStyleCompanion != null) {
                    brushStyleCompanion.success(KeyedStyle.mapOf(new KeyValuePair("name", "barcode"), new KeyValuePair("data", (List) argument)));
                }
                orientationCompanion.pendingResult = null;
                return;
            }
            case 19: {
                OrientationCompanion orientationCompanion = (OrientationCompanion) receiver;
                // Error counterpart of kind 18. The argument becomes the error message, and
                // pendingResult is cleared the same way.
                BridgeResult brushStyleCompanion = orientationCompanion.pendingResult;
                if (brushStyleCompanion != null) {
                    brushStyleCompanion.error("MOBILE_SCANNER_BARCODE_ERROR", (String) argument, null);
                }
                orientationCompanion.pendingResult = null;
                return;
            }
            case 20: {
                BridgeResult brushStyleCompanion = (BridgeResult) receiver;
                CameraStartInfo info = (CameraStartInfo) argument;
                // Builds a nested map: size holds width and height, while the other start details
                // sit at the top level beside textureId.
                brushStyleCompanion.success(KeyedStyle.mapOf(new KeyValuePair("textureId", info.textureId), new KeyValuePair("size", KeyedStyle.mapOf(new KeyValuePair("width", info.width), new KeyValuePair("height", info.height))), new KeyValuePair("naturalDeviceOrientation", info.naturalDeviceOrientation), new KeyValuePair("handlesCropAndRotation", info.handlesCropAndRotation), new KeyValuePair("sensorOrientation", info.sensorOrientation), new KeyValuePair("currentTorchState", info.currentTorchState), new KeyValuePair("numberOfCameras", info.numberOfCameras), new KeyValuePair("cameraDirection", info.cameraDirection)));
                return;
            }
            case 21: {
                Exception exc = (Exception) receiver;
                BridgeResult brushStyleCompanion = (BridgeResult) argument;
                // Maps the exception type to a fixed code and message. The exception's own message
                // is not passed on, and any type not listed gets the generic error.
                if (exc instanceof AlreadyStartedException) {
                    brushStyleCompanion.error("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "The scanner was already started.", null);
                    return;
                }
                if (exc instanceof CameraOpenException) {
                    brushStyleCompanion.error("MOBILE_SCANNER_CAMERA_ERROR", "An error occurred when opening the camera.", null);
                    return;
                } else if (exc instanceof NoCameraException) {
                    brushStyleCompanion.error("MOBILE_SCANNER_NO_CAMERA_ERROR", "No cameras available.", null);
                    return;
                } else {
                    brushStyleCompanion.error("MOBILE_SCANNER_GENERIC_ERROR", "An unknown error occurred.", null);
                    return;
                }
            }
            case 22:
                ((CaptureCallbackAdapter) receiver).callback.onCaptureSequenceAborted((CameraCaptureSession) argument, -1);
                return;
            case 23:
                ((DetachableRunner) receiver).handleResult((ResultHolder) argument);
                return;
            // Releases the surface first, then the texture behind it.
            case 24:
                ((Surface) receiver).release();
                ((SurfaceTexture) argument).release();
                return;
            case 25: {
                ThreadLocalRunner runner = (ThreadLocalRunner) receiver;
                Runnable task = (Runnable) argument;
                ThreadLocal running = runner.running;
                // Mark the current thread while the task runs
                running.set(Boolean.TRUE);
                try {
                    task.run();
                } finally {
                    // remove clears the entry rather than storing false, so the thread holds no
                    // value once the task ends, even if the task threw.
                    running.remove();
                }
                return;
            }
            case 26: {
                TextureProcessor processor = (TextureProcessor) receiver;
                OutputTarget request = (OutputTarget) argument;
                // getSurface receives a kind 2 DeferredAction bound to this processor and request,
                // to run on the processor's executor. The returned surface is registered with the
                // renderer and stored under its request.
                Surface surface = request.getSurface(processor.executor, new DeferredAction(processor, 2, request));
                processor.renderer.registerOutput(surface);
                processor.outputSurfaces.put(request, surface);
                return;
            }
            case 27:
                setUpSurfaceTexture();
                return;
            case 28: {
                OutputTarget request2 = (OutputTarget) receiver;
                ((ValueConsumer) ((AtomicReference) argument).get()).accept(new OutputEvent(request2));
                return;
            }
        }
    }

    /**
     * Waits for the surface's termination future. A normal completion logs the decremented total
     * and the used count. A failure logs the captured stack trace and rethrows with the closed
     * flag and use count.
     */
    private final void reportSurfaceTermination() {
        final TitledFill surfaceTexture = (TitledFill) this.receiver;
        final String stacktrace = (String) this.argument;
        try {
            // get blocks the running thread until the future completes.
            surfaceTexture.terminationFuture.get();
            // totalCount is decremented only on normal termination, not on the failure path.
            surfaceTexture.logCounts(TitledFill.totalCount.decrementAndGet(), TitledFill.usedCount.get(), "Surface terminated");
        } catch (Exception e) {
            ShapeKindCompanion.error("DeferrableSurface", "Unexpected surface termination for " + surfaceTexture + "\nStack Trace:\n" + stacktrace);
            // The lock is held while closed and useCount are read into the message.
            synchronized (surfaceTexture.lock) {
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", new Object[]{surfaceTexture, surfaceTexture.closed, Integer.valueOf(surfaceTexture.useCount)}), e);
            }
        }
    }

    /**
     * Removes one handle from the store's set of releasing handles while holding the store lock.
     */
    private final void releaseListener() {
        final CameraStore owner = (CameraStore) this.receiver;
        final CameraHandle observer = (CameraHandle) this.argument;
        synchronized (owner.lock) {
            owner.releasing.remove(observer);
            // Once the last observer is gone, complete and drop the pending future
            if (owner.releasing.isEmpty()) {
                // Completes the future with null, then drops both references, so neither the
                // completed completer nor its future stays referenced.
                owner.deinitCompleter.set(null);
                owner.deinitCompleter = null;
                owner.deinitFuture = null;
            }
        }
    }

    /**
     * Single-input counterpart of the default branch. It builds a SurfaceTexture on the renderer's
     * external texture, installs a transformation listener, provides the surface and listens for
     * frames.
     */
    private final void setUpSurfaceTexture() {
        final TextureProcessor processor = (TextureProcessor) this.receiver;
        final SurfaceRequest surfaceRequest = (SurfaceRequest) this.argument;
        processor.inputCount++;
        GlRenderer presenter = processor.renderer;
        GlUtils.checkInitialized(presenter.initialized, true);
        GlUtils.checkGlThread(presenter.glThread);
        SurfaceTexture surfaceTexture = new SurfaceTexture(presenter.externalTextureId);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.resolution.getWidth(), surfaceRequest.resolution.getHeight());
        final Surface surface = new Surface(surfaceTexture);
        GlExecutor managedExecutor = processor.executor;
        SurfaceCallback callback = new SurfaceCallback(processor, 4, surfaceRequest);
        CallbackTask task = null;
        // The listener and executor are stored under the request lock. Any transformation info
        // already present is captured as a task there, so info that arrived earlier is not missed.
        synchronized (surfaceRequest.lock) {
            surfaceRequest.transformationInfoListener = callback;
            surfaceRequest.transformationInfoExecutor = managedExecutor;
            if (surfaceRequest.transformationInfo != null) {
                task = new CallbackTask(callback, surfaceRequest.transformationInfo, 0);
            }
        }
        // The captured task runs outside the lock, on the processor's executor.
        if (task != null) {
            managedExecutor.execute(task);
        }
        surfaceRequest.provideSurface(surface, processor.executor, new SurfaceReleaseCallback(processor, surfaceRequest, surfaceTexture, surface));
        // Frames are reported to the processor on its handler once the surface has been provided.
        surfaceTexture.setOnFrameAvailableListener(processor, processor.handler);
    }
}
