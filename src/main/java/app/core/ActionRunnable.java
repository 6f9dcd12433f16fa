/*
 * Packs one of many deferred tasks into a single Runnable. A constructor records an integer kind
 * and up to three untyped operands, and run() switches on the kind and casts first, second and
 * third to the types that branch expects. The kinds open the package installer for a downloaded
 * update, report update failures, complete a result request, detach a LiveData observer, load a
 * font provider on an executor, forward mapped frames to a FrameHandler, pick one of two runnables
 * by an active flag, apply a label to a cache with callbacks, and schedule an event on a
 * dispatcher. Operands that don't match the kind make a cast in run() throw ClassCastException.
 */
package app.core;

import africa.notifyic.shoplite.MainActivity;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import callback.ResultCallback;

import label.ListLabel;

import screen.FlagValue;
import screen.FrameHandler;
import screen.ResultRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import provider.NamedRef;
import provider.ProviderHolder;
import provider.ResultHandler;

import mapping.Mapper;

import session.Key;
import session.Session;

import font.FontLoadListener;
import font.FontProviders;

import media.Frame;

import layout.AlignmentCompanion;

import common.ObjectUtils;
import util.ValueHolder;

import cache.Cache;

import item.Item;

import config.ProviderConfig;

import store.Store;

import dispatch.Dispatcher;
import dispatch.DispatchTask;

import event.Context;
import event.Event;
import event.Payload;

import backend.Backend;

import transport.BackendImpl;

/**
 * Runnable that performs one of several tasks, selected by {@link #kind}.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 11 each have a case, and 12 or any other value
     * falls to the dispatch default.
     */
    public final int kind;
    /**
     * The meaning of the operands depends on kind, and run() casts each one, so callers must store
     * them in the slot and type that kind's branch reads.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 8 applies the label to the session's cache and reports the outcome through the
     * callback.
     */
    public ActionRunnable(Session session, ListLabel label, ResultCallback callback) {
        this.kind = 8;
        this.first = session;
        this.second = label;
        this.third = callback;
    }

    /**
     * With kind 5, target must be an AlignmentCompanion, and with kind 6 an Item.
     */
    public ActionRunnable(FrameHandler handler, Mapper mapper, Frame frame, Object target, int kind) {
        this.kind = kind;
        this.first = handler;
        this.second = frame;
        this.third = target;
    }

    /**
     * Generic form for kinds without a dedicated constructor, such as 0, 2, 3, 4, 7, 9 and 11.
     */
    public ActionRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1 stores the error in second and the update in third, which is the order case 1 reads
     * them back.
     */
    public ActionRunnable(MainActivity activity, PendingUpdate update, Exception error) {
        this.kind = 1;
        this.first = activity;
        this.third = update;
        this.second = error;
    }

    /**
     * Kind 10 is the same as kind 8 but works against a Store's cache.
     */
    public ActionRunnable(Store store, ListLabel label, ResultCallback callback) {
        this.kind = 10;
        this.first = store;
        this.second = label;
        this.third = callback;
    }

    /**
     * Kind 12 is handled by the default branch, which reads the payload from third.
     */
    public ActionRunnable(Dispatcher dispatcher, Event event, Context context, Payload payload) {
        this.kind = 12;
        this.first = dispatcher;
        this.second = event;
        this.third = payload;
    }

    @Override
    public final void run() {
        FlagValue candidate;
        switch (this.kind) {
            case 0:
                MainActivity installActivity = (MainActivity) this.first;
                ValueHolder apkFile = (ValueHolder) this.second;
                PendingUpdate installUpdate = (PendingUpdate) this.third;
                try {
                    // The authority is the package name plus ".update_files": package "a.b" gives
                    // "a.b.update_files". The FileProvider declared under that authority must
                    // cover the APK's location.
                    Uri uri = FileProvider.getUriForFile(installActivity, installActivity.getPackageName() + ".update_files", (File) apkFile.value);
                    Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                    intent.setData(uri);
                    // FLAG_GRANT_READ_URI_PERMISSION
                    intent.addFlags(1);
                    // FLAG_ACTIVITY_NEW_TASK
                    intent.addFlags(268435456);
                    intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
                    intent.putExtra("android.intent.extra.RETURN_RESULT", false);
                    installActivity.startActivity(intent);
                    installActivity.reportUpdateState(installUpdate, "installer_opened", "Android is ready to install the verified ShopLite update.");
                } catch (Exception e) {
                    ((File) apkFile.value).delete();
                    String message = e.getMessage();
                    installActivity.reportUpdateState(installUpdate, "failed", message == null ? "Android could not open the ShopLite installer." : message);
                }
                return;
            case 1:
                MainActivity downloadActivity = (MainActivity) this.first;
                PendingUpdate failedUpdate = (PendingUpdate) this.third;
                // A null message falls back to a fixed download-failure text.
                Throwable downloadError = (Exception) this.second;
                String downloadMessage = downloadError.getMessage();
                downloadActivity.reportUpdateState(failedUpdate, "failed", downloadMessage == null ? "The ShopLite update could not be downloaded." : downloadMessage);
                return;
            case 2:
                Throwable error = (Throwable) this.first;
                ResultRequest request = (ResultRequest) this.second;
                List results = (List) this.third;
                // A non-null error takes priority, so the completer fails and results is ignored.
                if (error != null) {
                    request.completer.fail(error);
                } else {
                    request.completer.complete(results);
                }
                return;
            case 3:
                ArrayList arrayList = (ArrayList) this.first;
                Observer observer = (Observer) this.second;
                String tag = (String) this.third;
                // Only the first FlagValue with the given tag is used. If nothing matches, or
                // its lifecycle is null, the observer is not attached.
                try {
                    // The loop leaves candidate set to the first FlagValue whose tag equals the
                    // given tag by ObjectUtils.areEqual, or null once the list is exhausted.
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = (FlagValue) it.next();
                        if (ObjectUtils.areEqual(candidate.getTag(), tag)) {
                            break;
                        }
                    }
                    FlagValue lifecycleOwner = candidate;
                    if (lifecycleOwner != null) {
                        LiveData lifecycle = lifecycleOwner.getLifecycle();
                        if (lifecycle != null) {
                            // This removes the observer from that FlagValue's LiveData.
                            lifecycle.removeObserver(observer);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException unused) {
                    return;
                }
            case 4:
                ProviderConfig providerConfig = (ProviderConfig) this.first;
                FontLoadListener fontLoadListener = (FontLoadListener) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // Three failures reach the catch: a throw here, a null provider, or a throw
                    // from load. The catch notifies the listener and shuts the executor down.
                    NamedRef namedRef = FontProviders.create(providerConfig.context);
                    if (namedRef == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    ProviderHolder providerHolder = namedRef.loader;
                    // The executor is set under the holder's lock before load starts, so the
                    // loader sees it.
                    synchronized (providerHolder.lock) {
                        providerHolder.executor = threadPoolExecutor;
                    }
                    namedRef.loader.load(new ResultHandler(fontLoadListener, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    fontLoadListener.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 5:
                ((FrameHandler) this.first).onAlignment(Mapper.map((Frame) this.second), (AlignmentCompanion) this.third);
                return;
            case 6:
                ((FrameHandler) this.first).onItem(Mapper.map((Frame) this.second), (Item) this.third);
                return;
            case 7:
                Session session = (Session) this.first;
                // Kinds 7 and 11 run second when the flag is true and third otherwise. Exactly one
                // of them runs, on the calling thread.
                if (session.active) {
                    ((Runnable) this.second).run();
                    return;
                } else {
                    ((Runnable) this.third).run();
                    return;
                }
            case 8:
                Session session2 = (Session) this.first;
                ListLabel key = (ListLabel) this.second;
                ResultCallback callback = (ResultCallback) this.third;
                try {
                    // onSuccess receives null. Only a RuntimeException is routed to onFailure, so
                    // an Error propagates out of run().
                    session2.cache.apply(key);
                    callback.onSuccess(null);
                    return;
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                }
            case 9:
                ((Cache) this.first).put((Key) this.second, (Map.Entry) this.third);
                return;
            case 10:
                Store store = (Store) this.first;
                ListLabel label = (ListLabel) this.second;
                try {
                    store.cache.apply(label);
                    ((ResultCallback) this.third).onSuccess(null);
                    return;
                } catch (RuntimeException exception) {
                    ((ResultCallback) this.third).onFailure(exception);
                    return;
                }
            case 11:
                Store store2 = (Store) this.first;
                if (store2.active) {
                    ((Runnable) this.second).run();
                    return;
                } else {
                    ((Runnable) this.third).run();
                    return;
                }
            default:
                Dispatcher dispatcher = (Dispatcher) this.first;
                Event event = (Event) this.second;
                String backendName = event.backendName;
                Payload payload = (Payload) this.third;
                Logger logger = Dispatcher.LOGGER;
                try {
                    // An unregistered backend name only logs a warning and returns, so nothing is
                    // scheduled.
                    Backend backend = dispatcher.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                        return;
                    }
                    // The registered Backend is cast to BackendImpl. A ClassCastException, like
                    // any Exception from the lookup, the transform or the submission, is logged
                    // and dropped.
                    Payload transformed = ((BackendImpl) backend).transform(payload);
                    // The transformed payload, not the original, goes into a new DispatchTask on
                    // the dispatcher's executor.
                    dispatcher.executor.execute(new DispatchTask(dispatcher, event, transformed, 0));
                    return;
                } catch (Exception exception) {
                    logger.warning("Error scheduling event " + exception.getMessage());
                    return;
                }
        }
    }
}
