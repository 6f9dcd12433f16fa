package consumers;

/**
 * Takes a value.
 */
public interface ValueConsumer {
    void accept(Object value);
}
