package k5;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List builders.
 */
public final class m_2 {
    private m_2() {
    }

    public static List c(Object... values) {
        return Arrays.asList(values);
    }

    public static List b(Object value) {
        return Collections.singletonList(value);
    }
}
