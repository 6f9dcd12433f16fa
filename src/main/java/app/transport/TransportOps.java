/*
 * Runs one event-store database operation chosen by kind. Kind 9 reads transport_contexts into one
 * DeliveryContext per row; any other kind throws UnsupportedOperationException.
 */
package app.transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A database operation of the event store, selected by kind; kind 9 reads every stored delivery
 * context.
 */
public final class TransportOps {
    public final int kind;

    public TransportOps(int kind) {
        this.kind = kind;
    }

    public Object apply(SQLiteDatabase db) {
        switch (this.kind) {
            case 9:
                List<DeliveryContext> contexts = new ArrayList<>();
                // try-with-resources closes the cursor even when reading a row throws.
                try (Cursor cursor = db.rawQuery("SELECT backend_name, priority FROM transport_contexts", null)) {
                    while (cursor.moveToNext()) {
                        // Column 0 is backend_name and column 1 is priority, matching the SELECT
                        // order.
                        contexts.add(new DeliveryContext(cursor.getString(0), cursor.getInt(1)));
                    }
                }
                return contexts;
            default:
                // Always throws, so the return below is never reached.
                unsupported();
                return null;
        }
    }

    public static void unsupported() {
        throw new UnsupportedOperationException();
    }
}
