package app.codec;

import java.util.List;

/**
 * A text with its list of items; codec type byte 149.
 */
public final class ListLabel {
    public final String text;
    public final List items;

    public ListLabel(String text, List items) {
        this.text = text;
        this.items = items;
    }
}
