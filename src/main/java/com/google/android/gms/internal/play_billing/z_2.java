package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * Billing log helpers.
 */
public final class z_2 {
    private z_2() {
    }

    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}
