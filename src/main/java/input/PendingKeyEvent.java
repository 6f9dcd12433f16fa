package input;

import android.view.KeyEvent;

import keyboard.KeyEventDispatcher;

/**
 * A key event waiting for its handlers' answers: how many are still to answer, whether any
 * handled it, and where to redispatch it when none did.
 */
public class PendingKeyEvent {
    public int pendingCount;
    public boolean handled;
    public final KeyEventDispatcher dispatcher;
    public final KeyEvent event;

    public PendingKeyEvent(KeyEventDispatcher dispatcher, KeyEvent event, int pendingCount) {
        this.dispatcher = dispatcher;
        this.event = event;
        this.pendingCount = pendingCount;
    }
}
