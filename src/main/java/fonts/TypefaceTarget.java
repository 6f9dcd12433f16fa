package fonts;

import android.graphics.Typeface;

/**
 * Gets a loaded typeface.
 */
public interface TypefaceTarget {
    void deliver(Typeface typeface);
}
