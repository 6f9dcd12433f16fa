/*
 * Carries one pricing phase to the Dart side and compares by value. Two phases with equal values
 * in all six fields are equal and get the same hash.
 */
package app.codec;

import common.ObjectUtils;
import support.HashCodes;

/**
 * A pricing phase; codec type byte 147.
 */
public final class EventRecord {
    public final Long id;
    public final Weight weight;
    public final Long timestamp;
    public final String title;
    public final String source;
    public final String body;

    public EventRecord(Long id, Weight weight, Long timestamp, String title, String source, String body) {
        this.id = id;
        this.weight = weight;
        this.timestamp = timestamp;
        this.title = title;
        this.source = source;
        this.body = body;
    }

    /**
     * Because the class must match exactly, a subclass instance is never equal to this one. The
     * this == other test runs only after the cast and just skips the field comparisons.
     */
    @Override
    public boolean equals(Object other) {
        // Exact class match; every field takes part.
        if (other == null || !other.getClass().equals(EventRecord.class)) {
            return false;
        }
        EventRecord that = (EventRecord) other;
        return this == other || ObjectUtils.areEqual(this.id, that.id) && ObjectUtils.areEqual(this.weight, that.weight) && ObjectUtils.areEqual(this.timestamp, that.timestamp) && ObjectUtils.areEqual(this.title, that.title) && ObjectUtils.areEqual(this.source, that.source) && ObjectUtils.areEqual(this.body, that.body);
    }

    /**
     * At each step the field's hash is added and the sum is multiplied by 31. The body is added
     * last with no final multiply. Title and source go through HashCodes.accumulate with 31.
     */
    @Override
    public int hashCode() {
        // Seeded with the class hash, then the fields folded in declaration order.
        int hash = EventRecord.class.hashCode() * 31;
        hash = (ObjectUtils.hash(this.id) + hash) * 31;
        hash = (ObjectUtils.hash(this.weight) + hash) * 31;
        hash = (ObjectUtils.hash(this.timestamp) + hash) * 31;
        hash = HashCodes.accumulate(HashCodes.accumulate(hash, 31, this.title), 31, this.source);
        return ObjectUtils.hash(this.body) + hash;
    }
}
