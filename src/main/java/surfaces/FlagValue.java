package surfaces;

import androidx.lifecycle.a0_2;

/**
 * An observable camera state backed by a live data.
 */
public final class FlagValue {
    public final a0_2 liveData;

    public FlagValue(a0_2 liveData) {
        this.liveData = liveData;
    }

    public a0_2 getLiveData() {
        return liveData;
    }
}
