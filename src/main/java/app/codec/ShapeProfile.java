/*
 * Carries one product's details to the Dart side. It nests its product type (type 132) and a price
 * (type 140). The fields are never checked.
 */
package app.codec;

import java.util.List;

/**
 * Product details; codec type byte 141.
 */
public final class ShapeProfile {
    public final String name;
    public final String title;
    public final String summary;
    public final FillMode fill;
    public final String caption;
    public final TimedNote note;
    /**
     * Both lists are raw and may be null.
     */
    public final List tags;
    public final List details;

    public ShapeProfile(String name, String title, String summary, FillMode fill, String caption, TimedNote note, List tags, List details) {
        this.name = name;
        this.title = title;
        this.summary = summary;
        this.fill = fill;
        this.caption = caption;
        this.note = note;
        this.tags = tags;
        this.details = details;
    }
}
