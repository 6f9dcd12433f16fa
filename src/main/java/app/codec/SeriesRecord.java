/*
 * Carries one purchase history record to the Dart side. The fields are set once and never checked,
 * so any may be null.
 */
package app.codec;

import java.util.List;

/**
 * A purchase history record; codec type byte 150.
 */
public final class SeriesRecord {
    public final Long first;
    public final Long last;
    public final String title;
    public final String unit;
    public final String source;
    public final String note;
    /**
     * A raw, untyped list.
     */
    public final List values;

    public SeriesRecord(Long first, Long last, String title, String unit, String source, String note, List values) {
        this.first = first;
        this.last = last;
        this.title = title;
        this.unit = unit;
        this.source = source;
        this.note = note;
        this.values = values;
    }
}
