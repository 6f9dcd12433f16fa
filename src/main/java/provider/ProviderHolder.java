/*
 * Fetches a font from a font provider. load reads the executor under the lock, then on that
 * executor asks FontsContract for the request's fonts and builds a typeface from them. It passes
 * the typeface to the ResultHandler, or passes any failure instead. executor must be set before
 * load is called, since a null executor fails on execute.
 */
package provider;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.FontRequest;
import android.provider.FontsContract;
import android.provider.FontsContract.FontInfo;

import java.util.concurrent.Executor;

/**
 * Loads a font from a font provider on the executor it is given.
 */
public class ProviderHolder {
    public final Object lock = new Object();
    public Executor executor;
    public final Context context;
    public final FontRequest request;

    public ProviderHolder(Context context, FontRequest request) {
        this.context = context;
        this.request = request;
    }

    /**
     * Fetches the font on the executor and tells the handler the typeface or the failure.
     */
    public void load(ResultHandler handler) {
        Executor target;
        // Read under the lock, so a value set by another thread under the same lock is seen.
        synchronized (lock) {
            target = executor;
        }
        target.execute(() -> {
            // Every failed check throws into the catch below, so all such failures reach
            // handler.onFailed.
            try {
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                FontInfo[] fonts = result.getFonts();
                // An empty font list fails, and only the first font's result code is checked.
                if (fonts.length == 0 || fonts[0].getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                    throw new RuntimeException("fetchFonts returned no font");
                }
                Typeface typeface = FontsContract.buildTypeface(context, null, fonts);
                if (typeface == null) {
                    throw new RuntimeException("Unable to build the font");
                }
                handler.onLoaded(typeface);
            } catch (Throwable error) {
                handler.onFailed(error);
            }
        });
    }
}
