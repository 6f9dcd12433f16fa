package cache;

import java.util.Map;

import label.ListLabel;

import session.Key;

/**
 * A cache of a session or store: entries put under keys, and labels applied to it.
 */
public interface Cache {
    void put(Key key, Map.Entry entry);

    void apply(ListLabel label);
}
