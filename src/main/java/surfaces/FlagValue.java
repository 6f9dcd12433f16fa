package surfaces;

import androidx.lifecycle.LiveData;

/**
 * An observable camera state backed by a live data.
 */
public final class FlagValue {
    public final LiveData liveData;

    public FlagValue(LiveData liveData) {
        this.liveData = liveData;
    }

    public LiveData getLiveData() {
        return liveData;
    }
}
