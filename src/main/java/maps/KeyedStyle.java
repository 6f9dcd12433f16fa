package maps;

import java.util.LinkedHashMap;
import java.util.Map;

import pairs.KeyValuePair;

/**
 * Map building from pairs.
 */
public final class KeyedStyle {
    private KeyedStyle() {
    }

    /**
     * A map of the pairs in their order; a later pair replaces an earlier one with the same key.
     */
    public static Map mapOf(KeyValuePair... pairs) {
        Map map = new LinkedHashMap(pairs.length * 2);
        for (KeyValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
