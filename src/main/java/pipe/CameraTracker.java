package pipe;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The camera the pipe now drives, how many it opened, and pending requests; reset under lock.
 */
public final class CameraTracker {
    public final Object lock = new Object();
    public volatile boolean active = true;
    public Object current;
    public int count;
    public final Collection pending = new ArrayList();
}
