/*
 * Immutable value describing an update download: its URL, expected hash, size and version code,
 * plus a BridgeResult. equals and hashCode both use all five fields, so two instances with
 * identical values are interchangeable as map keys or in comparisons.
 */
package app.core;

import channel.BridgeResult;

public final class PendingUpdate {
    public final String url;
    public final String expectedHash;
    public final long expectedSize;
    public final long expectedVersionCode;
    public final BridgeResult result;

    public PendingUpdate(String url, String expectedHash, long expectedSize, long expectedVersionCode, BridgeResult result) {
        this.url = url;
        this.expectedHash = expectedHash;
        this.expectedSize = expectedSize;
        this.expectedVersionCode = expectedVersionCode;
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingUpdate)) {
            return false;
        }
        PendingUpdate pendingUpdate = (PendingUpdate) obj;
        // Every reference field is dereferenced without a null check, so equals and hashCode need
        // url, expectedHash and result to be non-null.
        return this.url.equals(pendingUpdate.url) && this.expectedHash.equals(pendingUpdate.expectedHash) && this.expectedSize == pendingUpdate.expectedSize && this.expectedVersionCode == pendingUpdate.expectedVersionCode && this.result.equals(pendingUpdate.result);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold in field order:
        // ((((url*31+hash)*31+size)*31+version)*31+result. Int overflow wraps silently.
        return this.result.hashCode() + ((Long.hashCode(this.expectedVersionCode) + ((Long.hashCode(this.expectedSize) + ((this.expectedHash.hashCode() + (this.url.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PendingUpdate(url=" + this.url + ", expectedHash=" + this.expectedHash + ", expectedSize=" + this.expectedSize + ", expectedVersionCode=" + this.expectedVersionCode + ", result=" + this.result + ")";
    }
}
