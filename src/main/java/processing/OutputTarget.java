package processing;

import consumers.ValueConsumer;

import java.util.concurrent.Executor;

import android.view.Surface;

/**
 * An output to draw into; the listener gets a camera.OutputEvent, on the executor, when the
 * output wants its surface back.
 */
public interface OutputTarget {
    Surface getSurface(Executor executor, ValueConsumer listener);
}
