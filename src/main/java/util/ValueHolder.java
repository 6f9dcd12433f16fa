package util;

/**
 * A mutable reference to one value, shared between a task and the code it hands the value to.
 */
public final class ValueHolder {
    public Object value;

    public ValueHolder() {
    }
}
