package selector;

/**
 * A camera's info: its id and lens facing (1 back, 0 front).
 */
public final class Orientation {
    public final Object id;
    public final int lensFacing;

    public Orientation(Object id, int lensFacing) {
        this.id = id;
        this.lensFacing = lensFacing;
    }

    public Object getId() {
        return id;
    }
}
