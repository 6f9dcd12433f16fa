package text;

import functions.Transform;

/**
 * Appends one element to a builder.
 */
public final class ElementAppender {
    private ElementAppender() {
    }

    /**
     * Appends the text the transform gives for the element.
     */
    public static void append(StringBuilder builder, Object element, Transform transform) {
        builder.append((CharSequence) transform.invoke(element));
    }
}
