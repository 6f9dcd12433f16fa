package app.holder;

import java.util.ArrayDeque;

/**
 * Three slots whose meaning depends on the user: an image queue (deque, its lock, the closer), an
 * upload request (URL, batch, API key), or a message channel (messenger, name, codec).
 */
public final class MultiHolder {
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes the oldest image out of the queue; new images go in at the front.
     */
    public Object pollQueued() {
        return ((ArrayDeque) this.first).pollLast();
    }
}
