package app.codec;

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
}
