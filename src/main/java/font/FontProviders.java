package font;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import provider.NamedRef;
import provider.ProviderHolder;

/**
 * Finds the device's emoji font provider.
 */
public final class FontProviders {
    private FontProviders() {
    }

    /**
     * The configuration for the first system app that provides the emoji font, or null when
     * there is none.
     */
    public static NamedRef create(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font");
                return new NamedRef(new ProviderHolder(context, request));
            }
        }
        return null;
    }
}
