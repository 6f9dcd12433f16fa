package camera;

/**
 * Identifies a camera; two of them name the same camera when their ids are equal.
 */
public final class Orientation {
    public final Object id;

    public Orientation(Object id) {
        this.id = id;
    }
}
