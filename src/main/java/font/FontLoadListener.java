package font;

import android.graphics.Typeface;

/**
 * Told when a font has loaded or failed to load.
 */
public interface FontLoadListener {
    void onLoaded(Typeface typeface);

    void onFailed(Throwable error);
}
