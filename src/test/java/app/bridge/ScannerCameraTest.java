/*
 * Robolectric tests for the scanner camera bridge. They cover zoom control and its timed reset,
 * outgoing events and method replies, filtering of incoming frames, runtime shutdown, lens-facing
 * validation, and surface providers with the camera registry. Each test drives its objects
 * directly through MultiTaskHandler, DispatchRunnable or CaseRunnable with numeric selectors, then
 * asserts on fields, captured channel buffers or recorded replies. Asynchronous completion is
 * checked with done, which only sees results already complete when it is called. The main looper
 * is idled by hand wherever work is posted to it.
 */
package app.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analysis.ScanAnalyzer;
import android.content.*;
import android.graphics.*;
import android.hardware.camera2.CameraCaptureSession;
import android.media.Image;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import androidx.camera.core.SurfaceRequest;
import androidx.lifecycle.CaseRunnable;
import app.callbacks.KindCallback;
import app.camera.*;
import app.cameraimage.CaptureImageInfo;
import app.camerainternal.*;
import app.codec.MappingContinuation;
import app.completer.CompleterResolver;
import app.core.*;
import app.core.DispatchRunnable;
import app.future.PendingResult;
import app.holder.MultiHolder;
import app.lazy.*;
import app.results.ErrorSink;
import app.scanner.*;
import bridge.*;
import camera.validation.*;
import channel.BridgeResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import core.*;
import dual.*;
import futures.Completer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.view.TextureRegistry;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;
import models.CameraStartInfo;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import pipe.PipeController;
import processing.*;
import registry.CameraRegistry;
import results.*;
import scanner.*;
import selector.ScopedName;
import support.ZoomValue;
import surfaces.*;

@RunWith(RobolectricTestRunner.class)
public class ScannerCameraTest {
    /**
     * Attaches the listener with a direct executor and reads the flag straight away. It returns
     * true only if the result was already complete; a result that completes later sets the flag
     * after the method has returned.
     */
    static boolean done(PendingResult result) {
        boolean[] done = {false};
        result.addListener(Runnable::run, () -> done[0] = true);
        return done[0];
    }

    /**
     * Fake camera handle. Each release call is counted in releases[i] and returns a future that
     * completes when the given resolver sets its completer, so a test can keep one release
     * pending.
     */
    static CameraHandle camera(int[] releases, int i, CompleterResolver release) {
        return new CameraHandle() {
            public PendingResult release() {
                releases[i]++;
                return FutureAdapter.getFuture(release);
            }

            public FlagValue getSource() { return null; }
        };
    }

    @Test
    public void zoom() {
        var plugin = new ScannerPlugin();
        plugin.session = new ScannerSession();
        var zoom = new MultiTaskHandler(0, plugin);
        // Without a camera supplier setZoom returns false. A supplier that yields null already
        // makes it return true, and once a control is present the ratio is written to that
        // control.
        assertFalse(zoom.setZoom(2f));
        plugin.session.camera = () -> null;
        assertTrue(zoom.setZoom(2f));
        var control = new ControlImpl();
        plugin.session.camera = () -> control;
        assertTrue(zoom.setZoom(2.5f));
        assertEquals(2.5f, control.zoomRatio, 0f);

        List<Object> out = new ArrayList<>();
        // The expected outputs follow (1/min − 1/ratio) / (1/min − 1/max), clamped to [0, 1]. For
        // example, ratio 2 on a 1–4 range gives (1 − 0.5) / (1 − 0.25) = 0.5/0.75. Ratio 8 clamps
        // to 1, ratios 0.5 and 0 clamp to 0, and a range whose min equals its max gives 0. A
        // linear value that is supplied, 0.25 in the last call, is passed through unchanged.
        var linear = new MappingContinuation(2, out::add);
        for (float[] c : new float[][]{{2, 2, 2}, {1, 1, 4}, {4, 1, 4}, {2, 1, 4}, {8, 1, 4}, {0.5f, 1, 4}, {0, 1, 4}}) {
            linear.invoke(new ZoomValue(null, c[0], c[1], c[2]));
        }
        linear.invoke(new ZoomValue(0.25f, 3, 1, 4));
        assertEquals(Arrays.asList(0.0, 0.0, 1.0, (double) (0.5f / 0.75f), 1.0, 0.0, 0.0, 0.25), out);

        // The controller is built with a 1000 ms reset delay.
        var auto = new AutoZoomController(zoom, new AutoZoomController.Options(1000));
        auto.setZoom(3f, ZoomEvent.SCANNER_AUTO_ZOOM_AUTO_RESET, null);
        auto.state = 2;
        auto.resetFuture = new CompletableFuture<>();
        new CaseRunnable(11, auto).run();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        auto.closed.set(true);
        new CaseRunnable(11, auto).run();
        // Neither the run before the clock advanced nor the run while closed changed the ratio
        // from 3.
        assertEquals(3f, control.zoomRatio, 0f);
        auto.closed.set(false);
        new CaseRunnable(11, auto).run();
        // Only when the delay has passed and the controller is open does case 11 reset both the
        // control and currentZoom to 1.
        assertEquals(1f, control.zoomRatio, 0f);
        assertEquals(1f, auto.currentZoom, 0f);
    }

    @Test
    public void repliesAndEvents() {
        List<ByteBuffer> sent = new ArrayList<>();
        var messenger = new BinaryMessenger() {
            // Only the two-argument send records anything, so sent holds the outgoing event stream
            // in order.
            public void send(String c, ByteBuffer message) { sent.add(message); }
            public void send(String c, ByteBuffer m, BinaryReply r) { }
            public void setMessageHandler(String c, BinaryMessageHandler h) { }
        };
        var bridge = new ScannerBridge(new ErrorChannel(messenger, "scanner/events"));
        var handler = new ScanResultHandler(bridge);
        var analyzer = new ScanAnalyzer();
        Map event = Map.of("name", "barcode");
        // Events are dropped while the analyzer has no handler and while the bridge's active
        // handler is not this one. They are dropped again once the handler is marked done. Only
        // the three dispatches in between reach the messenger.
        new DispatchRunnable(analyzer, 15, event).run();
        analyzer.resultHandler = handler;
        new DispatchRunnable(analyzer, 16, "inactive").run();
        bridge.activeHandler.set(handler);
        new DispatchRunnable(analyzer, 15, event).run();
        new DispatchRunnable(analyzer, 16, "blurry").run();
        var sink = new ImageSink();
        sink.resultHandler = handler;
        new DispatchRunnable(sink, 17, new ScanFailure("no image")).run();
        handler.done.set(true);
        new DispatchRunnable(analyzer, 16, "ended").run();
        StandardMessageCodec codec = new StandardMessageCodec();
        // Each buffer is a standard envelope. A first byte of 0 marks success and is followed by
        // the value. A first byte of 1 marks an error and is followed by the code, message and
        // details, which are read in turn from the same buffer.
        assertEquals(List.of(0, 1, 0), sent.stream().map(b -> (int) b.get()).toList());
        assertEquals(event, codec.readValue(sent.get(0)));
        assertEquals(Arrays.asList("MOBILE_SCANNER_BARCODE_ERROR", "blurry", null), Arrays.asList(codec.readValue(sent.get(1)), codec.readValue(sent.get(1)), codec.readValue(sent.get(1))));
        assertEquals(Map.of("name", "error", "data", "no image"), codec.readValue(sent.get(2)));

        List<Object> replies = new ArrayList<>();
        var result = new BridgeResult() {
            public void success(Object value) { replies.add(value); }
            public void error(String code, String message, Object d) { replies.add(code + ":" + message); }
            public void notImplemented() { }
        };
        // Proxy barcode source that answers only the getters the event mapping reads; any other
        // call returns null.
        var barcode = new Barcode((BarcodeSource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{BarcodeSource.class}, (p, m, a) -> switch (m.getName()) {
            case "getFormat" -> Barcode.FORMAT_QR_CODE;
            case "getValueType" -> Barcode.TYPE_URL;
            case "getRawValue", "getDisplayValue" -> "https://shop.example";
            case "getBoundingBox" -> new Rect(0, 0, 40, 20);
            case "getCornerPoints" -> new Point[]{new Point(1, 2)};
            default -> null;
        }));
        // Mode 3 turns each barcode into a map. Corner points become x/y doubles and the bounding
        // box becomes width/height doubles.
        new MultiTaskHandler(0, new MappingContinuation(3, replies::add)).forwardEvent(List.of(barcode));
        Map data = (Map) ((List) replies.remove(0)).get(0);
        assertEquals(List.of(Barcode.FORMAT_QR_CODE, Barcode.TYPE_URL, "https://shop.example", List.of(Map.of("x", 1.0, "y", 2.0)), Map.of("width", 40.0, "height", 20.0)),
                Arrays.asList(data.get("format"), data.get("type"), data.get("rawValue"), data.get("corners"), data.get("size")));

        var pending = new OrientationCompanion();
        pending.pendingResult = result;
        // The pending result is answered at most once. Case 18 answers it with the data and clears
        // the slot, so the next case 19 is dropped until the slot is set again.
        new DispatchRunnable(pending, 18, List.of(data)).run();
        new DispatchRunnable(pending, 19, "answered already").run();
        pending.pendingResult = result;
        new DispatchRunnable(pending, 19, "bad image").run();
        var info = new CameraStartInfo();
        info.textureId = 7L;
        info.width = 640.0;
        info.height = 480.0;
        // Case 20 answers with the texture id and a size map built from the width and height.
        new DispatchRunnable(result, 20, info).run();
        // Each known exception maps to its own error code and any other exception to the generic
        // code. The loop order fixes the order checked below.
        for (Exception e : new Exception[]{new AlreadyStartedException(), new CameraOpenException(), new NoCameraException(), new RuntimeException()}) {
            new DispatchRunnable(e, 21, result).run();
        }
        new MultiTaskHandler(17, (ResultSink) replies::add).forwardEvent("raw");
        // Failures land in the same reply list. One with a message reports that message, and one
        // without reports the exception's class name.
        new MultiTaskHandler(0, (ErrorSink) replies::add).onFailure(new IllegalStateException("boom"));
        new MultiTaskHandler(0, (ErrorSink) replies::add).onFailure(new IllegalStateException());
        assertEquals(Map.of("name", "barcode", "data", List.of(data)), replies.get(0));
        assertEquals("MOBILE_SCANNER_BARCODE_ERROR:bad image", replies.get(1));
        Map start = (Map) replies.get(2);
        assertEquals(List.of(7L, Map.of("width", 640.0, "height", 480.0)), List.of(start.get("textureId"), start.get("size")));
        // Each entry is cut at its first colon, so error replies are compared by code alone.
        assertEquals(List.of("MOBILE_SCANNER_ALREADY_STARTED_ERROR", "MOBILE_SCANNER_CAMERA_ERROR", "MOBILE_SCANNER_NO_CAMERA_ERROR", "MOBILE_SCANNER_GENERIC_ERROR", "raw", "boom", "java.lang.IllegalStateException"),
                replies.subList(3, 10).stream().map(r -> r.toString().split(":")[0]).toList());

        boolean[] closed = {false};
        new MultiTaskHandler(0, new BarcodeScanner() {
            public void close() { closed[0] = true; }
            public Task<List<Barcode>> process(MlImage i) { return null; }
            public Task<List<Barcode>> process(InputImage i) { return null; }
            public Task<List<Barcode>> process(Bitmap b, int r) { return null; }
            public Task<List<Barcode>> process(Image i, int r) { return null; }
            public Task<List<Barcode>> process(Image i, int r, Matrix m) { return null; }
            public Task<List<Barcode>> process(ByteBuffer b, int w, int h, int r, int f) { return null; }
            public int getDetectorType() { return 0; }
            public Feature[] getOptionalFeatures() { return null; }
        }).onComplete(null);
        assertTrue(closed[0]);
    }

    /**
     * Test frame that serves as both the image and its capture result. With no states its image
     * info is a bare stub; otherwise a CaptureImageInfo reads the focus, exposure and balance
     * states back from the frame.
     */
    static final class Frame implements CameraImage, CaptureResult {
        final Object[] states;
        boolean closed;

        Frame(Object... states) {
            this.states = states;
        }

        static Frame ok(FocusState focus) {
            return new Frame(focus, ExposureState.CONVERGED, BalanceState.CONVERGED);
        }

        public ImageInfo imageInfo() { return states.length == 0 ? new ImageInfo() {} : new CaptureImageInfo(this); }
        public void close() { closed = true; }
        public FocusState focusState() { return (FocusState) states[0]; }
        public ExposureState exposureState() { return (ExposureState) states[1]; }
        public BalanceState whiteBalanceState() { return (BalanceState) states[2]; }
    }

    @Test
    public void frameIntake() {
        Frame[] settled = {Frame.ok(FocusState.LOCKED_FOCUSED), Frame.ok(FocusState.PASSIVE_FOCUSED), Frame.ok(FocusState.LOCKED_FOCUSED), Frame.ok(FocusState.PASSIVE_FOCUSED)};
        // For each closer setting, four settled frames are offered. The queue keeps the newest
        // three, newest first, and the displaced oldest frame is closed only when a closer is
        // present.
        for (Object closer : new Object[]{null, true}) {
            var queue = new ArrayDeque();
            var intake = new MultiTaskHandler(0, new ImageAnalysisState(new MultiHolder(queue, new Object(), closer)));
            for (Frame frame : settled) {
                intake.onImageAvailable(() -> frame);
            }
            assertEquals(List.of(settled[3], settled[2], settled[1]), new ArrayList<>(queue));
            assertEquals(List.of(closer != null, false, false, false), Arrays.stream(settled).map(f -> f.closed).toList());
        }
        var intake = new MultiTaskHandler(0, new ImageAnalysisState(new MultiHolder(new ArrayDeque(), new Object(), true)));
        // Frames are rejected and closed at once if they lack capture info, or if they report
        // focus scanning, exposure searching or white balance metering.
        for (Frame frame : new Frame[]{new Frame(), Frame.ok(FocusState.SCANNING), new Frame(FocusState.LOCKED_FOCUSED, ExposureState.SEARCHING, BalanceState.CONVERGED),
                new Frame(FocusState.PASSIVE_FOCUSED, ExposureState.CONVERGED, BalanceState.METERING)}) {
            intake.onImageAvailable(() -> frame);
            assertTrue(frame.closed);
        }
        // Neither a null image nor a supplier that throws lets an exception reach the test.
        intake.onImageAvailable(() -> null);
        intake.onImageAvailable(() -> {
            throw new IllegalStateException("too many images");
        });

        var reader = new ImageQueueReader();
        int[] countWhileRead = {-1};
        // Handler 4 counts the read as pending while the supplier runs and uncounts it after the
        // image is queued, so the count reads 1 inside the supplier and 0 after.
        new MultiTaskHandler(4, reader).onImageAvailable(() -> {
            countWhileRead[0] = reader.pendingCount;
            return settled[0];
        });
        assertEquals(List.of(1, 0), List.of(countWhileRead[0], reader.pendingCount));
        assertSame(settled[0], reader.images.peek());
    }

    @Test
    public void shutdown() {
        // The tracker is lazy, so reading it here creates it. Setting lastRotation lets the test
        // see shutdown reset it to -1.
        LazyValue tracker = LazyFactory.of(() -> new OrientationTracker(RuntimeEnvironment.getApplication()));
        ((OrientationTracker) tracker.getValue()).lastRotation = 1;
        var store = new CameraStore();
        ExecutorService scheduler = Executors.newSingleThreadExecutor();
        var onRuntime = new AtomicInteger();
        // The runtime executor runs each task inline and counts it.
        var runtime = new CameraRuntime(scheduler, tracker, store, task -> {
            onRuntime.incrementAndGet();
            task.run();
        }, new PipeController(LazyFactory.of(() -> null)), null);
        var shutdown = new MultiTaskHandler(2, runtime);
        // With no stored cameras, shutdown completes at once, shuts the scheduler down and closes
        // the pipe controller.
        assertTrue(done(FutureAdapter.getFuture(shutdown)));
        assertTrue(scheduler.isShutdown() && runtime.pipeController.closed.get());
        assertEquals(-1, ((OrientationTracker) tracker.getValue()).lastRotation);

        int[] releases = {0, 0};
        Completer[] slow = new Completer[1];
        CameraHandle late = camera(releases, 1, c -> slow[0] = c);
        // Camera 0 releases at once, while camera 1 keeps its completer in slow. Both shutdown
        // futures therefore stay pending until that completer is set.
        store.cameras.put("0", camera(releases, 0, c -> c.set(null)));
        store.cameras.put("1", late);
        PendingResult first = FutureAdapter.getFuture(shutdown);
        PendingResult second = FutureAdapter.getFuture(shutdown);
        assertFalse(done(first) || done(second));
        slow[0].set(null);
        assertTrue(done(first) && done(second));
        // Two shutdown requests made while one was pending still release each camera once, and
        // deinitFuture is cleared afterwards.
        assertArrayEquals(new int[]{1, 1}, releases);
        assertNull(store.deinitFuture);
        assertEquals(3, onRuntime.get());
    }

    @Test
    public void lensFacing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowPackageManager features = shadowOf(app.getPackageManager());
        ShapeProfile back = () -> new selector.Orientation("0", 1);
        var backOnly = new LinkedHashSet(List.of(back));
        var both = new LinkedHashSet(List.of(back, () -> new selector.Orientation("1", 0)));
        // With the back-camera feature reported, validating a set that holds only the back camera
        // passes.
        features.setSystemFeature("android.hardware.camera", true);
        var validator = new CameraValidator(app, null);
        validator.validateCameras(() -> backOnly);
        assertTrue(validator.isLensFacingLost(both, Set.of(new selector.Orientation("0", 1))));
        assertFalse(validator.isLensFacingLost(both, Set.of(new selector.Orientation("1", 0))));
        // hasMatchingCamera checks the set against the requested facing: a back-only set matches
        // BACK but not FRONT.
        assertTrue(CameraValidator.hasMatchingCamera(backOnly, ScopedName.BACK));
        assertFalse(CameraValidator.hasMatchingCamera(backOnly, ScopedName.FRONT));

        features.setSystemFeature("android.hardware.camera", false);
        // When only the front feature is reported, the two-camera set passes while the back-only
        // set fails, and the exception carries a camera count of 1.
        features.setSystemFeature("android.hardware.camera.front", true);
        var frontOnly = new CameraValidator(app, null);
        frontOnly.validateCameras(() -> both);
        CameraValidationException e = assertThrows(CameraValidationException.class, () -> frontOnly.validateCameras(() -> backOnly));
        assertEquals(1, e.cameraCount);
        features.setSystemFeature("android.hardware.camera", true);
        // Asking explicitly for FRONT fails on a back-only set even when both features are
        // reported.
        assertThrows(CameraValidationException.class, () -> new CameraValidator(app, ScopedName.FRONT).validateCameras(() -> backOnly));

        // On a context with a non-default device id, an empty camera set passes validation and
        // lens loss is not reported.
        var onVirtual = new CameraValidator(new ContextWrapper(app) {
            @Override
            public int getDeviceId() {
                return 7;
            }
        }, null);
        onVirtual.validateCameras(LinkedHashSet::new);
        assertFalse(onVirtual.isLensFacingLost(both, Set.of(new selector.Orientation("0", 1))));
    }

    @Test
    public void surfacesAndRegistry() throws Exception {
        var surface = new Surface(new SurfaceTexture(1));
        Object[] callback = new Object[1];
        List<Integer> size = new ArrayList<>();
        var producer = new TextureRegistry.SurfaceProducer() {
            public void setCallback(Callback c) { callback[0] = c; }
            public void setSize(int w, int h) { size.addAll(List.of(w, h)); }
            public Surface getSurface() { return surface; }
        };
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480), true);
        var before = Set.copyOf(Thread.getAllStackTraces().keySet());
        // Case 5 copies the request's size to the producer and installs a surface callback whose
        // target is the request.
        new DispatchRunnable(new MultiTaskHandler(new ScannerSession(), producer), 5, request).run();
        assertEquals(List.of(640, 480), size);
        assertSame(request, ((KindCallback) callback[0]).target);
        request.notifySurfaceReleased();
        // Releasing the request invalidates the surface on another thread, so the test polls for
        // up to five seconds.
        for (int i = 0; i < 500 && surface.isValid(); i++) {
            Thread.sleep(10);
        }
        assertFalse(surface.isValid());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads named pool- come from default executors. Any such thread started during this
            // test must finish, so handling the request leaves no worker running.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(5000);
                assertFalse(thread.isAlive());
            }
        }

        var output = new Surface(new SurfaceTexture(2));

        var dualRenderer = new DualRenderer(Thread.currentThread(), 3, 4);
        var dual = new DualProcessor(dualRenderer, Runnable::run, null);
        SurfaceRequest secondary = new SurfaceRequest(new Size(8, 8), false);
        // Adding the secondary request throws until the renderer is initialized. After that the
        // input is counted, and the count returns to 0 when the request is released.
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(dual, -1, secondary).run());
        dual.inputCount = 0;
        dualRenderer.initialized.set(true);
        new DispatchRunnable(dual, -1, secondary).run();
        assertEquals(1, dual.inputCount);
        secondary.notifySurfaceReleased();
        assertEquals(0, dual.inputCount);

        SurfaceRequest input = new SurfaceRequest(new Size(8, 8), true);
        input.transformationInfo = "info";
        var onGl = new GlRenderer(Thread.currentThread(), 5);
        onGl.initialized.set(true);
        var processor = new TextureProcessor(Runnable::run, onGl, null);
        // Case 27 registers a transformation listener that receives the request's info. Releasing
        // the request removes the listener and the input.
        new DispatchRunnable(processor, 27, input).run();
        assertEquals("info", ((camera.SurfaceCallback) input.transformationInfoListener).info);
        input.notifySurfaceReleased();
        assertNull(input.transformationInfoListener);
        assertEquals(0, processor.inputCount);

        var listener = new AtomicReference();
        // Output target that records the close listener it is given and returns the fixed output
        // surface.
        OutputTarget target = (executor, closeListener) -> {
            listener.set(closeListener);
            return output;
        };
        new DispatchRunnable(processor, 26, target).run();
        assertEquals(List.of(output), onGl.outputs);
        // Case 28 invokes the captured close listener, which removes the surface from both the
        // processor and the renderer.
        new DispatchRunnable(target, 28, listener).run();
        assertTrue(processor.outputSurfaces.isEmpty() && onGl.outputs.isEmpty());

        var registry = new CameraRegistry();
        registry.entries.put(new camera.Orientation("0"), "a");
        registry.entries.put(new camera.Orientation("0"), "b");
        registry.entries.put(new camera.Orientation("1"), "c");
        // Case 7 removes the entries whose keys match the given set, leaving only the value stored
        // under orientation 1.
        new DispatchRunnable(new DetailRecord(registry), 7, Set.of(new camera.Orientation("0"))).run();
        assertEquals(List.of("c"), new ArrayList<>(registry.entries.values()));

        var state = new CameraStateListener();
        // onUpdate posts the new state to the main looper, so the state is unchanged until the
        // looper is idled. onEvent(3) likewise takes effect only after idling.
        state.onUpdate(0, 5);
        assertEquals(0, state.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, state.state);
        state.onEvent(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, state.state);
        int[] runs = {0};
        for (int kind = 0; kind < 5; kind++) {
            // Kinds 0 to 4 each run the given runnable once. With a null runnable, kinds 1 and 2
            // return normally while kind 3 throws NullPointerException.
            new camera.validation.DispatchRunnable(() -> runs[0]++, kind).run();
        }
        new camera.validation.DispatchRunnable(null, 1).run();
        new camera.validation.DispatchRunnable(null, 2).run();
        assertThrows(NullPointerException.class, () -> new camera.validation.DispatchRunnable(null, 3).run());
        assertEquals(5, runs[0]);

        var sessionCallback = new camera.SessionStateCallback() {
            public void onConfigured(CameraCaptureSession s) { }
            public void onConfigureFailed(CameraCaptureSession s) { }
        };
        // The session configuration built by the factory returns the same state callback it was
        // given.
        assertSame(sessionCallback, TaskDescriptionCompatFactory.createSessionConfiguration(0, new ArrayList<>(), Runnable::run, sessionCallback).getStateCallback());
    }
}
