package screen;

import androidx.lifecycle.a0_2;

/**
 * A tagged screen part whose lifecycle is published as live data.
 */
public class FlagValue {
    public final Object tag;
    public final a0_2 lifecycle;

    public FlagValue(Object tag, a0_2 lifecycle) {
        this.tag = tag;
        this.lifecycle = lifecycle;
    }

    public Object getTag() {
        return tag;
    }

    public a0_2 getLifecycle() {
        return lifecycle;
    }
}
