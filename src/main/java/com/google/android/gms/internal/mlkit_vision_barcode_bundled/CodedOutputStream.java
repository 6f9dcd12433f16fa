package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

/**
 * Protobuf size helpers.
 */
public final class CodedOutputStream {
    private CodedOutputStream() {
    }

    /**
     * The number of bytes of the value as an unsigned varint (1 to 5).
     */
    public static int computeUInt32SizeNoTag(int value) {
        return com.google.android.gms.internal.play_billing.CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
