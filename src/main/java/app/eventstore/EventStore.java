package app.eventstore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.transport.TransportOps;

/**
 * The SQLite store of the event transport: stored delivery contexts, dropped-event counts and the
 * time of the last metrics upload.
 */
public final class EventStore extends SQLiteOpenHelper {
    /**
     * Gives the current time in milliseconds.
     */
    public interface Clock {
        long getTime();
    }

    public final Clock clock;

    public EventStore(Context context, Clock clock) {
        super(context, "transport_events.db", null, 1);
        this.clock = clock;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /**
     * The state table gets its single row at creation, so the metrics upload time can be updated
     * in place.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (backend_name TEXT, priority INTEGER)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        db.execSQL("INSERT INTO global_log_event_state (last_metrics_upload_ms) VALUES (?)", new Object[]{this.clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the operation in one transaction, which is rolled back if the operation throws.
     */
    public Object query(TransportOps op) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = op.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
