package maps;

/**
 * A map kept as a linked list of entries in the order they were added.
 */
public class ObserverMap {
    public LinkedEntry start;
    public LinkedEntry end;
    public int size;

    /**
     * The entry for the key, or null.
     */
    public LinkedEntry find(Object key) {
        for (LinkedEntry entry = start; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Adds the pair at the end unless the key is present; returns the present value, else null.
     */
    public Object putIfAbsent(Object key, Object value) {
        LinkedEntry existing = find(key);
        if (existing != null) {
            return existing.value;
        }
        LinkedEntry added = new LinkedEntry(key, value);
        size++;
        if (end == null) {
            start = added;
        } else {
            end.next = added;
            added.previous = end;
        }
        end = added;
        return null;
    }

    /**
     * Unlinks the key's entry and returns its value, or null when absent. The entry keeps its
     * next link, so a walk standing on it goes on.
     */
    public Object remove(Object key) {
        LinkedEntry entry = find(key);
        if (entry == null) {
            return null;
        }
        size--;
        if (entry.previous == null) {
            start = entry.next;
        } else {
            entry.previous.next = entry.next;
        }
        if (entry.next == null) {
            end = entry.previous;
        } else {
            entry.next.previous = entry.previous;
        }
        return entry.value;
    }
}
