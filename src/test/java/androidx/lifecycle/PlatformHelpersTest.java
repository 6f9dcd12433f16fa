/*
 * Robolectric tests for small helper runnables and adapters, each driven directly while a shared
 * log list records what they do. Each test builds a target, runs a CaseRunnable, ActionRunnable or
 * DispatchRunnable on it with a numeric selector, and then checks the log, fields of the target,
 * or the main looper after idling it by hand. JUnit creates a fresh instance for each test method,
 * so the log starts empty in every test. Within a test the assertions compare whole lists, so they
 * depend on the exact order in which calls append.
 */
package androidx.lifecycle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import app.bridge.MultiTaskHandler;
import app.bridge.SupportUtils;
import app.core.ActionRunnable;
import app.core.DispatchRunnable;
import app.core.ValueMapper;
import app.keys.KeyEventResponse;
import cache.Cache;
import callback.ResultCallback;
import camera.validation.CameraValidator;
import channel.MainThreadPoster;
import config.ProviderConfig;
import executor.SerialTaskExecutor;
import executor.WorkerState;
import font.FontLoadListener;
import futures.CancellableFuture;
import image.ResourceHolder;
import input.PendingKeyEvent;
import java.util.*;
import java.util.concurrent.*;
import label.ListLabel;
import monitor.StateMonitor;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import session.Key;
import session.Session;
import store.Store;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
    /**
     * Receives values appended by lambdas under test. Assertions compare the full contents, so
     * every entry added in a test must be one the test expects.
     */
    private final List<Object> log = new ArrayList<>();

    @Test
    public void serialExecutorDrainsInOrderPastFailures() {
        // The first drain runs all four tasks even though the second throws. The interrupt set by
        // the third task is cleared before the fourth runs, so the fourth logs false. The
        // interrupt is then restored once the drain ends, which is why Thread.interrupted()
        // returns true below.
        SerialTaskExecutor executor = new SerialTaskExecutor();
        executor.queue.add(() -> log.add(1));
        executor.queue.add(() -> { throw new IllegalStateException("skipped"); });
        executor.queue.add(() -> { log.add(3); Thread.currentThread().interrupt(); });
        executor.queue.add(() -> log.add(Thread.currentThread().isInterrupted()));
        new CaseRunnable(7, executor).run();
        assertEquals(Arrays.asList(1, 3, false), log);
        // Thread.interrupted() also clears the flag, so the rest of the test runs on a thread that
        // is not interrupted.
        assertTrue(Thread.interrupted());
        assertEquals(WorkerState.IDLE, executor.state);

        // An Error, unlike the exception above, escapes the drain. The state still returns to
        // IDLE, and the task queued behind the Error stays in the queue for the next drain.
        executor.queue.add(() -> { throw new Error("fatal"); });
        executor.queue.add(() -> log.add(5));
        try {
            new CaseRunnable(7, executor).run();
            fail();
        } catch (Error expected) {
            assertEquals("fatal", expected.getMessage());
        }
        assertEquals(WorkerState.IDLE, executor.state);
        new CaseRunnable(7, executor).run();
        // Index 3 is the first slot after [1, 3, false], so the 5 there was logged by the third
        // drain. runCount reaches 3 because each of the three drains counts once, including the
        // one that threw.
        assertEquals(5, log.get(3));
        assertEquals(3, executor.runCount);

        // A drain that finds the executor claimed leaves the queue to its owner.
        executor.state = WorkerState.RUNNING;
        executor.queue.add(() -> log.add(6));
        new CaseRunnable(7, executor).run();
        assertEquals(1, executor.queue.size());
        // The count stays at 3, so a drain that returns early because the state was already
        // RUNNING does not count as a run.
        assertEquals(3, executor.runCount);
    }

    @Test
    public void liveDataDeliversToForeverAndLifecycleObservers() throws Exception {
        LiveData liveData = new LiveData();
        Observer forever = log::add;
        DispatchRunnable observeForever = new DispatchRunnable(new surfaces.FlagValue(liveData), 9, forever);
        // The same observer is added twice as a forever observer, yet the size stays 1, so adding
        // an observer that is already registered has no effect.
        observeForever.run();
        observeForever.run();
        assertEquals(1, liveData.observers.size);

        // Two posts from another thread before the main looper runs: the later value is set once.
        Thread poster = new Thread(() -> {
            liveData.postValue("first");
            liveData.postValue("posted");
        });
        poster.start();
        // join guarantees both posts have finished before the looper is idled. The log is still
        // empty at that point, so delivery of posted values waits for the main looper.
        poster.join();
        assertTrue(log.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, pendingData is back at the NOT_SET marker and only "posted" reached the
        // observer. The second post therefore replaced the first before the dispatch ran.
        assertSame(LiveData.NOT_SET, liveData.pendingData);
        assertEquals(List.of("posted"), log);

        OwnerLifecycle owner = new OwnerLifecycle();
        List<Object> bound = new ArrayList<>();
        Observer boundObserver = bound::add;
        liveData.observe(owner, boundObserver);
        // The bound observer receives nothing while CREATED. It gets the current value at the
        // first ON_START, misses the setValue made after ON_STOP, and receives the latest value at
        // the next ON_START.
        owner.handleEvent(Lifecycle.Event.ON_CREATE);
        assertTrue(bound.isEmpty());
        owner.handleEvent(Lifecycle.Event.ON_START);
        owner.handleEvent(Lifecycle.Event.ON_STOP);
        liveData.setValue("late");
        assertEquals(List.of("posted"), bound);
        owner.handleEvent(Lifecycle.Event.ON_START);
        assertEquals(List.of("posted", "late"), bound);
        // An observer already bound to a lifecycle cannot also be registered as a forever
        // observer; the attempt throws IllegalArgumentException.
        try {
            new DispatchRunnable(new surfaces.FlagValue(liveData), 9, boundObserver).run();
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // ON_DESTROY removes the bound observer from both the live data and the owner, leaving
        // only the forever observer. The forever observer also received "late", because it is not
        // gated by any lifecycle.
        owner.handleEvent(Lifecycle.Event.ON_DESTROY);
        assertEquals(1, liveData.observers.size);
        assertTrue(owner.observers.isEmpty());
        assertEquals(List.of("posted", "late"), log);

        // ActionRunnable 3 removes the observer from the live data of the part with that tag.
        ArrayList<Object> parts = new ArrayList<>(List.of(new screen.FlagValue("a", new LiveData()), new screen.FlagValue("b", liveData)));
        new ActionRunnable(parts, forever, "b", 3).run();
        assertEquals(0, liveData.observers.size);
    }

    /**
     * Each call makes a new callback that points at the same pending event, so several answers can
     * count against one event.
     */
    private static CameraValidator answer(PendingKeyEvent pending) {
        CameraValidator callback = new CameraValidator();
        callback.facingSupport = pending;
        return callback;
    }

    @Test
    public void keyEventIsRedispatchedOnlyWhenNoHandlerTookIt() throws Exception {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        // With a count of 2, the event is redispatched only after the second "not handled" answer.
        // A third answer throws IllegalStateException because the pending event is already
        // finished.
        PendingKeyEvent pending = new PendingKeyEvent(log::add, event, 2);
        CameraValidator second = answer(pending);
        answer(pending).onKeyEventHandled(false);
        assertTrue(log.isEmpty());
        second.onKeyEventHandled(false);
        assertEquals(List.of(event), log);
        assertThrows(IllegalStateException.class, () -> second.onKeyEventHandled(false));

        PendingKeyEvent taken = new PendingKeyEvent(log::add, event, 2);
        // Once one answer reports the event as handled, a later "not handled" answer does not
        // redispatch it, so the log keeps its single entry.
        answer(taken).onKeyEventHandled(true);
        answer(taken).onKeyEventHandled(false);
        assertEquals(1, log.size());

        // A reply that cannot be read and no reply count as not handled.
        PendingKeyEvent replied = new PendingKeyEvent(log::add, event, 2);
        // An empty JSON object and a null reply each count as "not handled". Together they
        // complete the count of 2, so the event is logged a second time.
        reply(replied, new JSONObject());
        reply(replied, null);
        assertEquals(2, log.size());
        // With a count of 1, a single reply with handled set to true ends the wait without any
        // redispatch.
        reply(new PendingKeyEvent(log::add, event, 1), new JSONObject().put("handled", true));
        assertEquals(2, log.size());
    }

    private static void reply(PendingKeyEvent pending, Object reply) {
        // The method reference adapts the callback to KeyEventResponse. The two nested handlers
        // turn the raw reply object into the boolean that onKeyEventHandled receives.
        KeyEventResponse response = answer(pending)::onKeyEventHandled;
        new MultiTaskHandler(0, new MultiTaskHandler(0, response)).handleKeyEvent(reply);
    }

    @Test
    public void emojiFontLoadUsesTheGivenExecutorOrFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        // onLoaded fails the test because neither provider setup below can yield a font. Failures
        // may arrive from executor threads, so they are collected in a copy-on-write list.
        FontLoadListener listener = new FontLoadListener() {
            public void onLoaded(Typeface typeface) {
                fail();
            }

            public void onFailed(Throwable error) {
                failures.add(error);
            }
        };
        ThreadPoolExecutor missing = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // When no provider resolves for the load intent, the failure is reported with a fixed
        // message and the supplied executor is shut down.
        new ActionRunnable(new ProviderConfig(context), listener, missing, 4).run();
        assertEquals("EmojiCompat font provider not available on this device.", failures.get(0).getMessage());
        assertTrue(missing.isShutdown());

        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.example.fonts";
        provider.packageName = "com.example";
        provider.applicationInfo = new ApplicationInfo();
        provider.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        ResolveInfo info = new ResolveInfo();
        info.providerInfo = provider;
        // Registers a provider flagged as a system app for the load action, so the lookup succeeds
        // and the fetch is handed to the executor.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), info);
        ThreadPoolExecutor present = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new ActionRunnable(new ProviderConfig(context), listener, present, 4).run();
        // awaitTermination returning true shows the executor was shut down after finishing its
        // only task.
        assertTrue(present.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, present.getCompletedTaskCount());
        // The provider is listed but serves no font, so the fetch itself fails.
        assertTrue(failures.get(1) instanceof PackageManager.NameNotFoundException);
    }

    @Test
    public void runnablesActOnTheirState() {
        CancellableFuture<Object> future = new CancellableFuture<>();
        // Case 9 cancels the future, and case 10 clears both the listener and the resource fields
        // of the holder.
        new CaseRunnable(9, future).run();
        assertTrue(future.isCancelled());
        ResourceHolder holder = new ResourceHolder(log, log);
        new CaseRunnable(10, holder).run();
        assertNull(holder.listener);
        assertNull(holder.resource);
        MainThreadPoster poster = new MainThreadPoster(new Handler(Looper.getMainLooper()), () -> log.add("posted"));
        new CaseRunnable(6, poster).run();
        shadowOf(Looper.getMainLooper()).idle();
        // Case 99 runs the monitor's refresh action, which produces the first entry that the final
        // assertion expects.
        new CaseRunnable(99, new StateMonitor(() -> log.add("refreshed"))).run();
        assertEquals(List.of("refreshed"), log);

        ListLabel bad = new ListLabel();
        // The cache stub accepts any put and throws only for the bad label, so a failed apply can
        // be seen reaching the callback.
        Cache cache = new Cache() {
            public void put(Key key, Map.Entry entry) {
            }

            public void apply(ListLabel label) {
                if (label == bad) {
                    throw new IllegalStateException("bad label");
                }
            }
        };
        ResultCallback callback = new ResultCallback() {
            public void onSuccess(Object value) {
                log.add("applied");
            }

            public void onFailure(Throwable error) {
                log.add(error.getMessage());
            }
        };
        // The session starts active and the store inactive. ActionRunnable 7 runs "on" while the
        // session is active and "off" after it is deactivated, and 11 on the inactive store also
        // runs "off".
        Session session = new Session(true, cache);
        Store store = new Store(false, cache);
        Runnable on = () -> log.add("on");
        Runnable off = () -> log.add("off");
        new ActionRunnable(session, on, off, 7).run();
        session.active = false;
        new ActionRunnable(session, on, off, 7).run();
        new ActionRunnable(store, on, off, 11).run();
        // The three-argument form applies the label through the owner's cache. It reports success
        // to the callback, or the thrown message on failure.
        new ActionRunnable(session, new ListLabel(), callback).run();
        new ActionRunnable(store, bad, callback).run();
        assertEquals(List.of("refreshed", "on", "off", "off", "applied", "bad label"), log);
    }

    @Test
    public void valueHelpers() throws Exception {
        // Both mappers print a byte as two uppercase hex digits of its unsigned value: -1 becomes
        // FF and -128 becomes 80.
        assertEquals("FF", new ValueMapper(0).invoke((byte) -1));
        assertEquals("80", new ValueMapper(1).invoke((byte) -128));
        // Mapper 9 renders nested arrays recursively, writing null elements as null and an empty
        // array as [].
        assertEquals("[1, [a, null], []]", new ValueMapper(9).invoke(new Object[] {1, new Object[] {"a", null}, new Object[0]}));
        SupportUtils.closeResource(() -> log.add("closed"));
        assertEquals(List.of("closed"), log);
        // UTF-8 length: "é" takes 2 bytes, "€" 3; varint sizes: 300 takes 2 bytes, -1 takes 5.
        assertEquals(16, SupportUtils.hashScaled(3, 2, "é€"));
        assertEquals(7, SupportUtils.sumMlkitCodes3(300, 0, 0) + SupportUtils.sumMlkitCodes3(-1, 0, 0));
    }
}
