/*
 * Adapts one object to many callback interfaces, picking the behaviour from an integer kind and
 * acting on a single target object that each method casts to the type it needs. The same class
 * serves as an image-ready listener, a shutdown resolver, a database task, a surface provider, a
 * transport uploader, a billing result relay, a key-event reply handler and a zoom callback.
 * Methods that switch on kind send any value they don't match to their default branch, which
 * treats the target as that branch's type. So a given instance only works for the roles whose cast
 * matches its target. All shared state lives in the targets, guarded by their own locks.
 */
package app.bridge;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import app.backend.UploadBackend;
import app.billing.BillingOutcome;
import app.billing.ChosenProduct;
import app.callbacks.KindCallback;
import app.camera.CameraEvent;
import app.camera.CameraImage;
import app.camera.CameraRuntime;
import app.camera.FutureAdapter;
import app.camera.ImageInfo;
import app.camera.ImageQueueReader;
import app.camera.OrientationTracker;
import app.camera.ResultForwarder;
import app.camera.SurfaceProviderCallback;
import app.cameraimage.CaptureImageInfo;
import app.camerainternal.BalanceState;
import app.camerainternal.CameraControlView;
import app.camerainternal.CameraHandle;
import app.camerainternal.CameraStore;
import app.camerainternal.CaptureResult;
import app.camerainternal.ControlImpl;
import app.camerainternal.ExposureState;
import app.camerainternal.FocusState;
import app.camerainternal.GroupRef;
import app.camerainternal.ImageAvailableListener;
import app.camerainternal.ImageReaderHandle;
import app.codec.CallbackApi;
import app.codec.FillMode;
import app.codec.MappingContinuation;
import app.codec.NamedRef;
import app.codec.OwnerRef;
import app.codec.PlatformUserChoiceDetails;
import app.codec.PlatformUserChoiceProduct;
import app.codec.ReplyHandler;
import app.codec.ResultCallback;
import app.codec.ResultWrapper;
import app.codec.ScopedName;
import app.completer.CompleterResolver;
import app.core.DispatchRunnable;
import app.core.ValueMapper;
import app.encoding.EncodingException;
import app.eventstore.EventStore;
import app.functions.VoidFunction;
import app.future.PendingResult;
import app.futures.AsyncTransform;
import app.futures.FutureUtils;
import app.holder.MultiHolder;
import app.holder.PairHolder;
import app.holder.ValueHolder;
import app.jobs.CoroutineJob;
import app.json.JsonEncoderConfig;
import app.json.JsonWriterContext;
import app.keys.KeyEventResponse;
import app.lifecycle.BoundCamera;
import app.lists.FunctionBox;
import app.messaging.MessageCodec;
import app.messaging.MessageReply;
import app.requests.BatchRequest;
import app.requests.UploadResponse;
import app.results.ErrorSink;
import app.scanner.ResultSink;
import app.scanner.ScannerPlugin;
import app.scanner.ScannerSession;
import app.scheduler.WorkScheduler;
import app.sync.GuardedSection;
import app.taskapi.TaskEndListener;
import app.taskapi.TaskHandle;
import app.taskapi.TaskListener;
import app.taskapi.TaskOutcomeListener;
import app.tasks.KindConsumer;
import app.transport.DeliveryContext;
import app.transport.TransportOps;
import app.uploader.Uploader;
import app.util.BillingMapper;
import app.util.DirectExecutors;
import app.util.LogConfig;
import app.util.LogUtil;

import collections.Sizes;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;

import futures.Completer;

import io.flutter.view.TextureRegistry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

import scanner.NoCameraException;

/**
 * Shared implementation of several callback interfaces; {@code kind} selects the behaviour
 * and {@code target} is the object it acts on.
 */
public final class MultiTaskHandler implements CompleterResolver, MessageReply, ResultForwarder, ImageAvailableListener, SurfaceProviderCallback, TaskListener, TaskOutcomeListener, TaskEndListener, ZoomSuggestionOptions.ZoomCallback, GuardedSection, AsyncTransform, VoidFunction {
    /**
     * Selects the branch in methods that switch on it; the kinds set or matched here are 0, 2, 4,
     * 14, 16, 17 and 24, and any other value takes a method's default branch.
     */
    public final int kind;
    /**
     * The object every method acts on; it is cast to the type the called method expects, so a
     * mismatch shows up as a ClassCastException at call time.
     */
    public final Object target;

    /**
     * Builds the surface-provider role with kind 16 around the producer; the session argument is
     * not kept.
     */
    public MultiTaskHandler(ScannerSession owner, TextureRegistry.SurfaceProducer producer) {
        this.kind = 16;
        this.target = producer;
    }

    public MultiTaskHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onImageAvailable(ImageReaderHandle imageReader) {
        // Kind 4 hands the reader to an ImageQueueReader; every other kind treats the target as
        // ImageAnalysisState and keeps a short queue of settled frames.
        switch (this.kind) {
            case 4:
                ImageQueueReader queueReader = (ImageQueueReader) this.target;
                synchronized (queueReader.lock) {
                    // The pending count is raised under the reader's lock before reading, so the
                    // count already covers this image while readFrom runs.
                    queueReader.pendingCount++;
                }
                queueReader.readFrom(imageReader);
                return;
            default:
                ImageAnalysisState state = (ImageAnalysisState) this.target;
                try {
                    // When no image is ready the result is null and nothing happens; an
                    // IllegalStateException from the reader is logged and swallowed.
                    CameraImage lastImage = imageReader.acquireLatestImage();
                    if (lastImage != null) {
                        MultiHolder imageQueue = state.imageQueue;
                        ImageInfo info = lastImage.imageInfo();
                        // Only capture metadata carries the focus, exposure and balance states; an
                        // image without it counts as unsettled and is closed below.
                        CaptureResult captureResult = ((info instanceof CaptureImageInfo) ? ((CaptureImageInfo) info).captureResult : null);
                        // Only frames whose focus, exposure and white balance have settled are queued.
                        if (captureResult == null
                                || (captureResult.focusState() != FocusState.LOCKED_FOCUSED && captureResult.focusState() != FocusState.PASSIVE_FOCUSED)
                                || captureResult.exposureState() != ExposureState.CONVERGED
                                || captureResult.whiteBalanceState() != BalanceState.CONVERGED) {
                            // Rejected frames are closed right away so their buffers go back to
                            // the reader.
                            lastImage.close();
                            return;
                        }
                        // The queue holds at most three images: with three already queued,
                        // pollQueued takes one out and the new image goes on the front, so the
                        // size stays three.
                        Object dropped = null;
                        synchronized (imageQueue.second) {
                            if (((ArrayDeque) imageQueue.first).size() >= 3) {
                                dropped = imageQueue.pollQueued();
                            }
                            ((ArrayDeque) imageQueue.first).addFirst(lastImage);
                        }
                        // The displaced image is closed only when the holder's third field is set;
                        // a null dropped means nothing was displaced.
                        if (imageQueue.third == null || dropped == null) {
                            return;
                        }
                        ((CameraImage) dropped).close();
                    }
                    return;
                } catch (IllegalStateException e) {
                    if (LogConfig.isErrorEnabled()) {
                        Log.e("CXCP", "Failed to acquire latest image");
                    }
                    return;
                }
        }
    }

    @Override
    public PendingResult apply(Object obj) {
        // Delegates to the wrapped function and casts its result to PendingResult.
        return (PendingResult) ((FunctionBox) this.target).invoke(obj);
    }

    @Override
    public Object runDatabaseTask() {
        switch (this.kind) {
            // Kind 24 clears the dropped-event table and stamps the upload time in one
            // transaction, so either both changes land or endTransaction rolls both back.
            case 24:
                Uploader uploader = (Uploader) this.target;
                EventStore eventStore = uploader.eventStore;
                SQLiteDatabase sQLiteDatabase = eventStore.getDatabase();
                sQLiteDatabase.beginTransaction();
                try {
                    sQLiteDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The time comes from the store's clock and is written into the SQL text as a
                    // number.
                    sQLiteDatabase.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    sQLiteDatabase.setTransactionSuccessful();
                } finally {
                    sQLiteDatabase.endTransaction();
                }
                return null;
            default:
                // Default kind: each delivery context the store's query returns is handed to the
                // scheduler with 1 and false, one call per row; an empty result schedules nothing.
                PairHolder pairHolder = (PairHolder) this.target;
                Iterator it = ((Iterable) ((EventStore) pairHolder.first).query(new TransportOps(9))).iterator();
                while (it.hasNext()) {
                    ((WorkScheduler) pairHolder.second).schedule((DeliveryContext) it.next(), 1, false);
                }
                return null;
        }
    }

    @Override
    public Object shutdownInternal(Completer completer) {
        switch (this.kind) {
            // Kind 0 resolves the completer when the job finishes; each returned string is a
            // descriptive tag, while the completer carries the actual result.
            case 0:
                ((CoroutineJob) this.target).invokeOnCompletion(new FunctionBox(1, completer));
                return "Job.asListenableFuture";
            case 2:
                CameraRuntime runtime = (CameraRuntime) this.target;
                // The scheduler stops first, then the orientation tracker is disabled, then the
                // cameras are released.
                runtime.scheduler.shutdown();
                // The tracker is created lazily; checking isInitialized avoids creating it only to
                // disable it, and when it exists its listeners are dropped and lastRotation reset
                // to -1.
                if (runtime.orientationTracker.isInitialized()) {
                    OrientationTracker tracker = (OrientationTracker) runtime.orientationTracker.getValue();
                    synchronized (tracker.lock) {
                        tracker.eventListener.disable();
                        tracker.listeners.clear();
                        tracker.lastRotation = -1;
                    }
                }
                CameraStore cameraStore = runtime.cameraStore;
                PendingResult deinitFuture;
                // Under the store lock: with no cameras, an existing deinit future is reused or an
                // already-completed null future is used; otherwise the deinit future is made once
                // and stored, each camera is moved to releasing and released, and the map is
                // cleared so a second call finds it empty.
                synchronized (cameraStore.lock) {
                    boolean isEmpty = cameraStore.cameras.isEmpty();
                    deinitFuture = cameraStore.deinitFuture;
                    if (isEmpty) {
                        if (deinitFuture == null) {
                            deinitFuture = FutureUtils.IMMEDIATE_NULL;
                        }
                    } else {
                        if (deinitFuture == null) {
                            // This future's resolver is a kind-14 handler, which takes the default
                            // branch below and stores its completer in the store.
                            deinitFuture = FutureAdapter.getFuture(new MultiTaskHandler(14, cameraStore));
                            cameraStore.deinitFuture = deinitFuture;
                        }
                        cameraStore.releasing.addAll(cameraStore.cameras.values());
                        for (CameraHandle camera : cameraStore.cameras.values()) {
                            PendingResult release = camera.release();
                            DispatchRunnable releaseListener = new DispatchRunnable(cameraStore, 10, camera);
                            // Release listeners run on a direct executor, and each carries its own
                            // camera so the store can act on that camera when its release
                            // finishes.
                            release.addListener(DirectExecutors.direct(), releaseListener);
                        }
                        cameraStore.cameras.clear();
                    }
                }
                DispatchRunnable completion = new DispatchRunnable(runtime, 2, completer);
                // The completer is finished from runtime.executor only after the deinit future
                // completes.
                deinitFuture.addListener(runtime.executor, completion);
                return "CameraX shutdownInternal";
            default:
                CameraStore store = (CameraStore) this.target;
                // Saving the completer under the lock lets code holding the store lock complete
                // the deinit future later.
                synchronized (store.lock) {
                    store.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
        }
    }

    @Override
    public void forwardResult(CameraEvent event) {
        ((ResultForwarder) this.target).forwardResult(event);
    }

    @Override
    public void forwardEvent(Object event) {
        // Kind 17 feeds a ResultSink; any other kind feeds a MappingContinuation.
        switch (this.kind) {
            case 17:
                ((ResultSink) this.target).accept(event);
                return;
            default:
                ((MappingContinuation) this.target).invoke(event);
                return;
        }
    }

    /**
     * The requested size is set before getSurface so the surface handed over matches the spec.
     * Each call creates a new executor for the result; with no core thread, its one thread ends
     * once the result has run, so the executors leave no threads behind.
     */
    @Override
    public void attachSurface(SurfaceRequest spec) {
        TextureRegistry.SurfaceProducer surfaceProducer = (TextureRegistry.SurfaceProducer) this.target;
        // The callback is tied to this request and registered on the producer before it is
        // resized.
        surfaceProducer.setCallback(new KindCallback(23, spec));
        Size size = spec.resolution;
        surfaceProducer.setSize(size.getWidth(), size.getHeight());
        Surface surface = surfaceProducer.getSurface();
        // The KindConsumer gets the same surface, for use when the request reports its result.
        spec.provideSurface(surface, new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>()), new KindConsumer(1, surface));
    }

    /**
     * Posts one gzip-compressed JSON batch and reduces the outcome to a GroupRef of status code,
     * redirect URL and next-request delay. Failures to connect become 500 and failures to encode
     * or write become 400, both with no delay; errors while reading the status or body are thrown
     * as IOException.
     */
    public GroupRef postTransport(MultiHolder request) throws IOException {
        UploadBackend backend = (UploadBackend) this.target;
        URL url = (URL) request.first;
        String logTag = LogUtil.tag("CctTransportBackend");
        if (Log.isLoggable(logTag, 4)) {
            Log.i(logTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms (30 s); the read timeout comes from the
        // backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed, so a 301, 302 or 307 is returned to the caller together with
        // its Location.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", new Object[]{"3.1.8"}));
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        String apiKey = (String) request.third;
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            KindCallback encoderHolder = backend.encoderHolder;
            BatchRequest batchRequest = (BatchRequest) request.second;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            JsonEncoderConfig config = (JsonEncoderConfig) encoderHolder.target;
            JsonWriterContext writerContext = new JsonWriterContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.defaultEncoder, config.ignoreNulls);
            writerContext.add(batchRequest);
            writerContext.finish();
            writerContext.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new GroupRef(500, null, 0L);
        } catch (EncodingException | IOException e) {
            LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new GroupRef(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        Integer num = responseCode;
        String statusTag = LogUtil.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", num));
        }
        LogUtil.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        LogUtil.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Examples: a 307 gives (307, Location URL, 0), a 500 gives (500, null, 0), and a 200
        // parses the body for nextRequestMillis.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new GroupRef(responseCode, null, 0L);
            }
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                long nextRequestMillis = UploadResponse.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestMillis;
                GroupRef groupRef = new GroupRef(responseCode, null, nextRequestMillis);
                return groupRef;
            }
        }
        String headerField = httpURLConnection.getHeaderField("Location");
        return new GroupRef(responseCode, new URL(headerField), 0L);
    }

    /**
     * Maps the billing outcome and resumes the callback with it.
     */
    public void queryPurchases(BillingOutcome outcome) {
        ResultCallback callback = (ResultCallback) this.target;
        ResultWrapper.resumeWith(BillingMapper.toResponse(outcome), callback);
    }

    /**
     * Same mapping, wrapped in a NamedRef with an empty string as its second value.
     */
    public void queryInApp(BillingOutcome outcome) {
        ResultCallback callback = (ResultCallback) this.target;
        String str = "";
        ResultWrapper.resumeWith(new NamedRef(BillingMapper.toResponse(outcome), str), callback);
    }

    /**
     * Same mapping, wrapped in a ScopedName with an empty string as its second value.
     */
    public void querySubscriptions(BillingOutcome outcome) {
        ResultCallback callback = (ResultCallback) this.target;
        String str = "";
        ResultWrapper.resumeWith(new ScopedName(BillingMapper.toResponse(outcome), str), callback);
    }

    /**
     * Resumes the callback with the mapped outcome and the mapped purchase list together.
     */
    public void consumePurchases(BillingOutcome outcome, List list) {
        ResultCallback callback = (ResultCallback) this.target;
        ResultWrapper.resumeWith(new OwnerRef(BillingMapper.toResponse(outcome), BillingMapper.toList(list)), callback);
    }

    /**
     * Turns the user-choice JSON and the chosen products into PlatformUserChoiceDetails and sends
     * it as a one-element list on the channel; the reply goes through ReplyHandler into a
     * MappingContinuation.
     */
    public void userSelectedAlternativeBilling(ValueHolder holder) {
        CallbackApi callbackApi = (CallbackApi) this.target;
        JSONObject jSONObject = (JSONObject) holder.first;
        String originalTransactionId = jSONObject.optString("originalExternalTransactionId");
        // optString gives an empty string for a missing key, so an absent id is passed on as null;
        // the token is passed as it is, even when empty.
        if (originalTransactionId.isEmpty()) {
            originalTransactionId = null;
        }
        String externalTransactionToken = jSONObject.optString("externalTransactionToken");
        ArrayList list = (ArrayList) holder.second;
        ArrayList arrayList = new ArrayList(Sizes.sizeOrDefault(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ChosenProduct product = (ChosenProduct) it.next();
            String productId = product.id;
            String offerToken = product.token;
            String type = product.type;
            // Unknown types fall back to INAPP: "subs" gives SUBS, while "inapp" or any other text
            // gives INAPP.
            FillMode productType = FillMode.INAPP;
            if (type.equals("inapp")) {
                productType = FillMode.INAPP;
            } else if (type.equals("subs")) {
                productType = FillMode.SUBS;
            }
            arrayList.add(new PlatformUserChoiceProduct(productId, offerToken, productType));
        }
        PlatformUserChoiceDetails platformUserChoiceDetails = new PlatformUserChoiceDetails(originalTransactionId, externalTransactionToken, arrayList);
        ValueMapper valueMapper = new ValueMapper(2);
        MappingContinuation mappingContinuation = new MappingContinuation(0, valueMapper);
        String channelName = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling".concat("");
        new MultiHolder(callbackApi.messenger, channelName, (MessageCodec) CallbackApi.codec.getValue(), 3).send(CollectionsKt.listOf(platformUserChoiceDetails), new ReplyHandler(mappingContinuation, channelName, 2));
    }

    @Override
    public void onComplete(TaskHandle task) {
        ((BarcodeScanner) this.target).close();
    }

    @Override
    public void onFailure(Exception exc) {
        ErrorSink errorSink = (ErrorSink) this.target;
        // Some exceptions have no message; toString then gives at least the class name.
        String localizedMessage = exc.getLocalizedMessage();
        if (localizedMessage == null) {
            localizedMessage = exc.toString();
        }
        errorSink.fail(localizedMessage);
    }

    @Override
    public void handleKeyEvent(Object reply) {
        // The target is another handler whose own target receives the result.
        MultiTaskHandler looperExecutor = (MultiTaskHandler) this.target;
        boolean handled = false;
        // A null reply, or one without a readable boolean "handled", counts as not handled.
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponse) looperExecutor.target).onHandled(handled);
    }

    @Override
    public boolean setZoom(float f) {
        boolean zoomSet;
        ScannerPlugin plugin = (ScannerPlugin) this.target;
        try {
            ScannerSession session = plugin.session;
            double d = f;
            // Without a bound camera, NoCameraException is thrown and caught, so false is
            // returned; with a camera, true is returned even when it has no control view to zoom.
            BoundCamera boundCamera = session.camera;
            if (boundCamera != null) {
                CameraControlView cameraControl = boundCamera.cameraControl();
                if (cameraControl != null) {
                    ((ControlImpl) cameraControl).setZoomRatio((float) d);
                }
                zoomSet = true;
            } else {
                throw new NoCameraException();
            }
        } catch (NoCameraException e) {
            zoomSet = false;
        }
        return zoomSet;
    }

    @Override
    public Object applyVoid(Object obj) {
        // Delegates to the wrapped invoker and casts its result to Void.
        return (Void) ((Invoker) this.target).invoke(obj);
    }
}
