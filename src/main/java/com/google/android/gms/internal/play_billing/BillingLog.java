/*
 * Writes billing warnings to android.util.Log under the caller's tag.
 */
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * Billing log helpers.
 */
public final class BillingLog {
    private BillingLog() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
