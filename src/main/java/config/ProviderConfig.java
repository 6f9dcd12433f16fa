package config;

import android.content.Context;

/**
 * Configuration of the emoji font load: the context to find the provider in.
 */
public class ProviderConfig {
    public final Context context;

    public ProviderConfig(Context context) {
        this.context = context;
    }
}
