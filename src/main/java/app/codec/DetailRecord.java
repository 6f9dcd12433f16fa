/*
 * Carries one purchase to the Dart side through the codec. Every field is set once by the
 * constructor and is never checked, so any of them may be null.
 */
package app.codec;

import java.util.List;

/**
 * A purchase record; codec type byte 148.
 */
public final class DetailRecord {
    public final String title;
    public final String subtitle;
    public final Long count;
    public final String code;
    public final String note;
    /**
     * A raw list; the type of its elements is not fixed here.
     */
    public final List tags;
    public final Boolean visible;
    public final String category;
    public final String owner;
    public final Boolean enabled;
    public final Long limit;
    /**
     * The purchase state, written as codec type 135.
     */
    public final Density density;
    /**
     * Nested records, written as codec types 138 and 149.
     */
    public final StringPair pair;
    public final ListLabel label;

    public DetailRecord(String title, String subtitle, Long count, String code, String note, List tags, Boolean visible, String category, String owner, Boolean enabled, Long limit, Density density, StringPair pair, ListLabel label) {
        this.title = title;
        this.subtitle = subtitle;
        this.count = count;
        this.code = code;
        this.note = note;
        this.tags = tags;
        this.visible = visible;
        this.category = category;
        this.owner = owner;
        this.enabled = enabled;
        this.limit = limit;
        this.density = density;
        this.pair = pair;
        this.label = label;
    }
}
