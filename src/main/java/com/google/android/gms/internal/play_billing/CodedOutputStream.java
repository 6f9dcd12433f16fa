package com.google.android.gms.internal.play_billing;

/**
 * Protobuf size helpers.
 */
public final class CodedOutputStream {
    private CodedOutputStream() {
    }

    /**
     * Bytes a value takes as an unsigned varint: 7 bits per byte, 1 to 5 bytes.
     */
    public static int computeUInt32SizeNoTag(int value) {
        int size = 1;
        while ((value & ~0x7f) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
