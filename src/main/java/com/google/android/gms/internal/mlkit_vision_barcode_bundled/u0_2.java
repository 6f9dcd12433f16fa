package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Protobuf size helpers.
 */
public final class u0_2 {
    private u0_2() {
    }

    /**
     * The number of bytes of the value as an unsigned varint (1 to 5).
     */
    public static int a(int value) {
        return com.google.android.gms.internal.play_billing.q1_2.b(value);
    }
}
