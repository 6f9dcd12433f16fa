/*
 * Runs one of several small callbacks against a single target object, with caseId choosing which
 * one, so it can be posted anywhere a plain Runnable is accepted. Most cases cast the target, make
 * one call or state change, and return. Case 7 goes through drainQueue. drainQueue pulls tasks
 * from a SerialTaskExecutor's queue while holding the queue lock, then runs each task after
 * releasing it. It uses the executor's state field as a claim: a second drainer that finds RUNNING
 * returns at once. Any locking is done on objects owned by the targets: the LiveData data lock,
 * the executor queue, the zoom controller lock and the monitor lock.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.text.TextUtils;

import activity.BaseActivity;

import api.ApiClient;

import app.billing.BillingOutcome;

import billing.AsyncCall;
import billing.BillingListener;
import billing.BillingResults;
import billing.BillingTracker;

import binding.ClientHolder;

import channel.MainThreadPoster;

import com.google.android.gms.internal.play_billing.FailureReason;

import common.Logger;

import connection.ConnectionStatus;

import executor.OneShotRunnable;
import executor.SerialTaskExecutor;
import executor.WorkerState;

import futures.CancellableFuture;

import googleapi.ApiManager;
import googleapi.ClientConnection;
import googleapi.SignInCallbacks;

import image.ResourceHolder;

import java.util.ArrayDeque;
import java.util.concurrent.Future;

import monitor.StateMonitor;

import scanner.AutoZoomController;
import scanner.ZoomEvent;

import tasks.PendingWork;

/**
 * Runnable whose behavior is picked by caseId; the target is cast in each case to the type that
 * case expects, so a mismatched pair fails with ClassCastException only when run.
 */
public final class CaseRunnable implements Runnable {
    /**
     * Picks the branch in run. Values 0 to 12 each have their own case; any other value, negative
     * ones included, goes to the StateMonitor branch.
     */
    public final int caseId;
    public final Object target;

    public CaseRunnable(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Fixes caseId at 5 and stores only the listener as the target.
     */
    public CaseRunnable(ApiManager manager, BillingListener listener) {
        this.caseId = 5;
        this.target = listener;
    }

    // Runs queued tasks one after another until the queue is empty, keeping the thread's interrupt flag.
    public void drainQueue() {
        // Collects interrupts seen between tasks so the flag can be restored once, either after
        // draining ends or when something is thrown.
        boolean interrupted = false;
        try {
            boolean started = false;
            while (true) {
                ArrayDeque queue = ((SerialTaskExecutor) this.target).queue;
                Runnable runnable;
                synchronized (queue) {
                    // Only the first pass claims the executor; later passes just poll while
                    // holding the lock.
                    if (!started) {
                        SerialTaskExecutor serialExecutor = (SerialTaskExecutor) this.target;
                        WorkerState state = serialExecutor.state;
                        WorkerState running = WorkerState.RUNNING;
                        // If the executor is already RUNNING, another drainer owns the queue, so
                        // this one leaves without running anything.
                        if (state == running) {
                            break;
                        }
                        // runCount grows once per successful claim, not once per task.
                        serialExecutor.runCount++;
                        serialExecutor.state = running;
                        started = true;
                    }
                    runnable = ((SerialTaskExecutor) this.target).queue.poll();
                    // Switching to IDLE under the same lock as the empty poll means code holding
                    // this lock never sees an empty queue while the state still says RUNNING.
                    if (runnable == null) {
                        ((SerialTaskExecutor) this.target).state = WorkerState.IDLE;
                        break;
                    }
                }
                // Thread.interrupted clears the flag before each task, so one task's interrupt
                // does not leak into the next; the OR keeps a record of it.
                interrupted |= Thread.interrupted();
                try {
                    // The task runs outside the queue lock, so other threads can add to the queue
                    // while it runs.
                    runnable.run();
                } catch (RuntimeException exception) {
                    // A RuntimeException is logged and the loop moves on to the next task; an
                    // Error escapes to the outer catch.
                    Logger.error("SequentialExecutor", "Exception while executing runnable " + runnable, exception);
                }
            }
        } catch (Throwable throwable) {
            // The interrupt is restored before rethrowing, so callers still see it.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            throw throwable;
        }
        // On normal exit this restores an interrupt that a task raised or that was pending when
        // draining began.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.caseId) {
            case 0:
                Object pending;
                // The value is read and reset while holding the lock but handed to setValue
                // after release, so setValue runs outside the lock.
                synchronized (((LiveData) target).dataLock) {
                    pending = ((LiveData) target).pendingData;
                    ((LiveData) target).pendingData = LiveData.NOT_SET;
                }
                ((LiveData) target).setValue(pending);
                return;
            case 1:
                try {
                    BaseActivity.handleBackPressed((BaseActivity) target);
                    return;
                } catch (IllegalStateException illegalStateException) {
                    if (TextUtils.equals(illegalStateException.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw illegalStateException;
                } catch (NullPointerException nullPointerException) {
                    String message = nullPointerException.getMessage();
                    // A null message fails this equality check, so it is rethrown like any other
                    // unmatched NullPointerException.
                    if (!TextUtils.equals(message, "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw nullPointerException;
                    }
                    return;
                }
            case 2:
                ((ClientConnection) target).connect();
                return;
            case 3:
                // The disconnect reason is the client's runtime class name plus a fixed suffix,
                // e.g. "FooClient disconnecting because it was signed out."
                ApiClient client = ((ClientHolder) target).connection.client;
                client.disconnect(client.getClass().getName() + " disconnecting because it was signed out.");
                return;
            case 4:
                ((SignInCallbacks) target).listener.onConnectionFailed(new ConnectionStatus(4));
                return;
            case 5:
                throw null;
            case 6:
                MainThreadPoster poster = (MainThreadPoster) target;
                OneShotRunnable callback = poster.pendingCallback;
                // getAndSet(null) means only a run that still finds a delegate removes the posted
                // callback; a repeat run sees null and does nothing.
                if (callback.delegate.getAndSet(null) != null) {
                    poster.handler.removeCallbacks(callback);
                }
                return;
            case 7:
                try {
                    // drainQueue has already restored any interrupt before an Error reaches this
                    // catch; this catch only adds the state reset.
                    drainQueue();
                    return;
                } catch (Error error) {
                    // An Error would leave the state RUNNING, and then every later drain would see
                    // RUNNING and return without running tasks. So the state is set back to IDLE
                    // under the queue lock before rethrowing.
                    synchronized (((SerialTaskExecutor) target).queue) {
                        ((SerialTaskExecutor) target).state = WorkerState.IDLE;
                        throw error;
                    }
                }
            case 8:
                AsyncCall asyncCall = (AsyncCall) target;
                BillingTracker tracker = asyncCall.tracker;
                // The tracker state is set to 0 and the failure is logged before the call is
                // completed, using the same TIMEOUT outcome in both places.
                tracker.setState(0);
                BillingOutcome timeoutResult = BillingResults.TIMEOUT;
                tracker.logFailure(FailureReason.EXECUTE_ASYNC_TIMEOUT, timeoutResult);
                asyncCall.complete(timeoutResult);
                return;
            case 9:
                ((CancellableFuture) target).cancel(true);
                return;
            case 10:
                ResourceHolder holder = (ResourceHolder) target;
                // Clears both references so the holder keeps neither the listener nor the resource
                // reachable.
                holder.listener = null;
                holder.resource = null;
                return;
            case 11:
                AutoZoomController zoomController = (AutoZoomController) target;
                Object lock = zoomController.lock;
                synchronized (lock) {
                    // All conditions are read under the controller lock, so state, closed,
                    // resetFuture and currentZoom are checked together.
                    if (zoomController.state == 2 && !zoomController.closed.get()) {
                        Future resetFuture = zoomController.resetFuture;
                        // Example: zoom 2.0, elapsedSinceZoom 2500 and autoResetDelay 2000 resets
                        // the zoom to 1.0. Zoom 1.0, a null or cancelled resetFuture, or an
                        // elapsed time below the delay leaves it alone.
                        if (resetFuture != null && !resetFuture.isCancelled() && zoomController.currentZoom > 1.0f && zoomController.elapsedSinceZoom() >= zoomController.options.autoResetDelay) {
                            AutoZoomController.logger.debug("AutoZoom", "Reset zoom = 1");
                            zoomController.setZoom(1.0f, ZoomEvent.SCANNER_AUTO_ZOOM_AUTO_RESET, null);
                        }
                    }
                }
                return;
            case 12:
                PendingWork work = (PendingWork) target;
                work.execute();
                throw null;
            default:
                // The refresh runs while holding the monitor's own lock.
                synchronized (((StateMonitor) target).lock) {
                    ((StateMonitor) target).tracker.refresh();
                }
                return;
        }
    }
}
