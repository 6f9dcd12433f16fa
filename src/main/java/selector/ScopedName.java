package selector;

import core.ShapeProfile;

import java.util.LinkedHashSet;

/**
 * Selects cameras (core.ShapeProfile) by lens facing: BACK is 1, FRONT is 0.
 */
public final class ScopedName {
    public static final ScopedName BACK = new ScopedName(1);
    public static final ScopedName FRONT = new ScopedName(0);

    private final int lensFacing;

    public ScopedName(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public Integer getLensFacing() {
        return lensFacing;
    }

    /**
     * The cameras with this lens facing, in order; throws IllegalArgumentException when there are
     * none. The given set is left as it is.
     */
    public LinkedHashSet filter(LinkedHashSet cameras) {
        LinkedHashSet matching = new LinkedHashSet();
        for (Object camera : cameras) {
            if (((ShapeProfile) camera).getConfig().lensFacing == lensFacing) {
                matching.add(camera);
            }
        }
        if (matching.isEmpty()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        return matching;
    }
}
