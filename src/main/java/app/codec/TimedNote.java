package app.codec;

/**
 * A price: title, timestamp and note; codec type byte 140.
 */
public final class TimedNote {
    public final String title;
    public final Long timestamp;
    public final String note;

    public TimedNote(String title, Long timestamp, String note) {
        this.title = title;
        this.timestamp = timestamp;
        this.note = note;
    }
}
