package screen;

import androidx.lifecycle.LiveData;

/**
 * A tagged screen part whose lifecycle is published as live data.
 */
public class FlagValue {
    public final Object tag;
    public final LiveData lifecycle;

    public FlagValue(Object tag, LiveData lifecycle) {
        this.tag = tag;
        this.lifecycle = lifecycle;
    }

    public Object getTag() {
        return tag;
    }

    public LiveData getLifecycle() {
        return lifecycle;
    }
}
