package screen;

import item.Item;

import layout.AlignmentCompanion;

/**
 * Receives a mapped frame with its alignment or item.
 */
public interface FrameHandler {
    void onAlignment(Object mapped, AlignmentCompanion alignment);

    void onItem(Object mapped, Item item);
}
