/*
 * Exercises three paths of the bridge's task handler under Robolectric: posting a batch as
 * gzip-compressed JSON to a loopback HTTP server and turning each reply into a status, redirect
 * URL and wait time; running database tasks against an event store driven by a settable clock; and
 * dispatching an event through a named backend on a queued runnable. Each test builds its own
 * collaborators, so the tests share no state. The HTTP test must start its server before posting
 * and stop it before probing a closed port.
 */
package app.bridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.backend.UploadBackend;
import app.callbacks.KindCallback;
import app.camerainternal.GroupRef;
import app.core.ActionRunnable;
import app.eventstore.EventStore;
import app.holder.MultiHolder;
import app.holder.PairHolder;
import app.json.JsonEncoderConfig;
import app.json.JsonWriterContext;
import app.requests.BatchRequest;
import app.scheduler.WorkScheduler;
import app.uploader.Uploader;

import com.sun.net.httpserver.HttpServer;

import dispatch.Dispatcher;

import event.Context;
import event.Event;
import event.Payload;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import transport.BackendImpl;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    /**
     * Empty batch type that serves only as the lookup key in the encoder map, so the encoder
     * registered for this class decides the JSON body that is sent.
     */
    static final class Batch implements BatchRequest {
    }

    /**
     * Builds a fresh backend on every call, so each post encodes with the given map. The key
     * "key-1" is read back by the server from the X-Goog-Api-Key request header.
     */
    private static GroupRef post(String url, Map<Class<?>, JsonWriterContext.Encoder> encoders) throws Exception {
        UploadBackend backend = new UploadBackend(new KindCallback(0, new JsonEncoderConfig(encoders, Map.of(), null, true)), 5000);
        return new MultiTaskHandler(0, backend).postTransport(new MultiHolder(new URL(url), new Batch(), "key-1"));
    }

    @Test
    public void postTransportSendsGzipJsonAndMapsStatus() throws Exception {
        // Port 0 lets the system pick a free port; create binds at once, so the actual port can be
        // read back on the next lines.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String host = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":";
        String base = host + server.getAddress().getPort();
        // A copy-on-write list, because the server's handler threads add to it while the test
        // thread reads it.
        List<String> received = new CopyOnWriteArrayList<>();
        // Records the header, then the gunzipped body, so each post that reaches this path adds
        // exactly two entries.
        server.createContext("/ok", ex -> {
            received.add(ex.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            received.add(new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes(), UTF_8));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The reply is gzipped and marked with Content-Encoding, so the client must decompress
            // it; the unknown "other" field must be skipped and the quoted "1234" read as a
            // number.
            try (GZIPOutputStream gzip = new GZIPOutputStream(body)) {
                gzip.write("{\"other\":[1],\"nextRequestWaitMillis\":\"1234\"}".getBytes(UTF_8));
            }
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            // body.size() is read only after the try block closes the gzip stream, which writes
            // the trailer; reading it earlier would give a short length.
            ex.sendResponseHeaders(200, body.size());
            ex.getResponseBody().write(body.toByteArray());
            ex.close();
        });
        server.createContext("/moved", ex -> {
            ex.getResponseHeaders().add("Location", base + "/ok");
            // A length of -1 sends no body. The client is expected to report the Location header
            // rather than follow it.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/fail", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        Map<Class<?>, JsonWriterContext.Encoder> encoders = Map.of(Batch.class,
                (value, context) -> context.add("source", "app").add("events", List.of(1, 2)).add("none", null));
        try {
            GroupRef ok = post(base + "/ok", encoders);
            assertEquals(List.of("key-1", "{\"source\":\"app\",\"events\":[1,2]}"), received);
            assertEquals(200, ok.status);
            assertNull(ok.redirectUrl);
            assertEquals(1234L, ok.nextRequestMillis);

            GroupRef moved = post(base + "/moved", encoders);
            assertEquals(302, moved.status);
            assertEquals(new URL(base + "/ok"), moved.redirectUrl);
            assertEquals(0L, moved.nextRequestMillis);

            assertEquals(500, post(base + "/fail", encoders).status);
            // No encoder for the batch: an EncodingException, reported as 400.
            assertEquals(400, post(base + "/ok", Map.of()).status);
            // The count is still two after the redirect, the 500 and the unencodable batch. This
            // shows the redirect was not followed and the encoding failure stopped the post before
            // anything was sent.
            assertEquals(2, received.size());
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0);
        }
        // Binds a port and closes it at once, so a connection to it is most likely refused. The
        // refusal is expected to map to 500 with no redirect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        GroupRef refused = post(host + closedPort + "/ok", encoders);
        assertEquals(500, refused.status);
        assertNull(refused.redirectUrl);
    }

    @Test
    public void databaseTasksClearDroppedEventsAndRescheduleContexts() {
        // The clock reads 100 while rows are inserted and 777 when the task runs, so the stored
        // timestamp proves the task reads the clock at run time.
        AtomicLong now = new AtomicLong(100L);
        EventStore store = new EventStore(RuntimeEnvironment.getApplication(), now::get);
        SQLiteDatabase db = store.getDatabase();
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[]{"app", 1, 3});
        db.execSQL("INSERT INTO transport_contexts VALUES (?, ?)", new Object[]{"cct", 0});
        db.execSQL("INSERT INTO transport_contexts VALUES (?, ?)", new Object[]{"fll", 2});
        now.set(777L);

        // Expected to delete the dropped-event rows and leave a single global state row stamped
        // with the current clock value, 777.
        assertNull(new MultiTaskHandler(24, new Uploader(store)).runDatabaseTask());
        assertEquals(0L, DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(777L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
        assertEquals(1L, DatabaseUtils.queryNumEntries(db, "global_log_event_state"));

        List<String> scheduled = new ArrayList<>();
        // Records backend/priority/attempt/force for each scheduled context, so both the order and
        // the arguments can be checked.
        WorkScheduler scheduler = (context, attempt, force) -> scheduled.add(context.backendName + "/" + context.priority + "/" + attempt + "/" + force);
        assertNull(new MultiTaskHandler(0, new PairHolder(store, scheduler)).runDatabaseTask());
        // Each stored context is rescheduled in table order, with attempt 1 and force false.
        assertEquals(List.of("cct/0/1/false", "fll/2/1/false"), scheduled);
        store.close();
    }

    @Test
    public void dispatchTransformsWithNamedBackendAndDropsUnknown() {
        Payload original = new Payload();
        Payload transformed = new Payload();
        // Throws for any payload but the original, so the later run with a new payload exercises
        // the error path.
        BackendImpl backend = new BackendImpl() {
            @Override
            public Payload transform(Payload payload) {
                if (payload != original) {
                    throw new IllegalStateException("boom");
                }
                return transformed;
            }
        };
        List<Runnable> queued = new ArrayList<>();
        List<Object> delivered = new ArrayList<>();
        // queued::add captures executor work instead of running it, so the test controls when
        // delivery happens.
        Dispatcher dispatcher = new Dispatcher(Map.of("cct", backend), queued::add, (e, p) -> {
            delivered.add(e);
            delivered.add(p);
        });
        Event event = new Event("cct");
        new ActionRunnable(dispatcher, event, new Context(), original).run();
        // run only queues; nothing is delivered until the queued runnable is executed.
        assertEquals(1, queued.size());
        assertTrue(delivered.isEmpty());
        queued.get(0).run();
        assertEquals(List.of(event, transformed), delivered);

        List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Dispatcher.LOGGER.addHandler(handler);
        try {
            new ActionRunnable(dispatcher, new Event("missing"), new Context(), original).run();
            // The queue stays at one and the error is logged, so the transform runs before
            // anything is queued.
            new ActionRunnable(dispatcher, event, new Context(), new Payload()).run();
        } finally {
            // The logger is static, so the handler is removed in finally to keep it from
            // collecting messages in later tests.
            Dispatcher.LOGGER.removeHandler(handler);
        }
        assertEquals(1, queued.size());
        assertEquals(List.of("Transport backend 'missing' is not registered", "Error scheduling event boom"), logged);
    }
}
