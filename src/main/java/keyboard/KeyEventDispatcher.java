package keyboard;

import android.view.KeyEvent;

/**
 * Dispatches a key event again when no handler took it.
 */
public interface KeyEventDispatcher {
    void redispatch(KeyEvent event);
}
