// Stand-in for Google datatransport's SQLite event store (renamed), run on the real SQLite: the
// tables events, event_metadata, log_event_dropped, global_log_event_state and transport_contexts,
// its clock and config, transactions, critical sections, dropped-event counts and event loading.
package eventstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import events.Event;
import events.EventContext;
import metrics.DroppedReason;
import store.DatabaseFunction;
import store.StoreConfig;
import store.StoredEvent;
import sync.CriticalSection;

import java.util.ArrayList;
import java.util.HashMap;

public final class SqlEventStore extends SQLiteOpenHelper {
    public interface Clock {
        long getTime();
    }

    public final Clock clock;
    public final StoreConfig config;

    public SqlEventStore(Context context, String name, Clock clock, StoreConfig config) {
        // Schema version 1 with no upgrade steps; the real datatransport store migrates through
        // several schema versions.
        super(context, name, null, 1);
        this.clock = clock;
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDb() {
        // Opens the database directly; the real store retries while the database is locked, up to
        // a timeout.
        return getWritableDatabase();
    }

    public static Object tryWithCursor(Cursor cursor, CursorFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public Object inTransaction(DatabaseFunction function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    // The section runs inside one transaction, so other writers wait for it.
    public Object runCriticalSection(CriticalSection<?> section) {
        // A plain transaction; the real store retries beginning it until a lock timeout, then
        // throws.
        return inTransaction(db -> section.execute());
    }

    // Adds count to the events dropped for this log source and reason.
    public void recordLogEventDropped(long count, DroppedReason reason, String logSource) {
        SQLiteDatabase db = getDb();
        SQLiteStatement update = db.compileStatement("UPDATE log_event_dropped"
                + " SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?");
        update.bindLong(1, count);
        update.bindString(2, logSource);
        update.bindLong(3, reason.ordinal());
        if (update.executeUpdateDelete() == 0) {
            ContentValues row = new ContentValues();
            row.put("log_source", logSource);
            row.put("reason", reason.ordinal());
            row.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, row);
        }
    }

    // Events of one delivery context and priority, oldest first, at most limit of them.
    public ArrayList<StoredEvent> loadEvents(SQLiteDatabase db, EventContext context, int limit) {
        ArrayList<StoredEvent> events = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT e._id, e.transport_name, e.timestamp_ms, e.payload FROM events e"
                + " JOIN transport_contexts c ON e.context_id = c._id WHERE c.backend_name = ? AND c.priority = ?"
                + " ORDER BY e.timestamp_ms, e._id LIMIT ?",
                new String[]{context.backendName, Integer.toString(context.priority.ordinal()), Integer.toString(limit)});
        try {
            while (cursor.moveToNext()) {
                // Metadata stays empty here; the real store loads each event's event_metadata rows
                // as well.
                Event event = new Event(cursor.getString(1), cursor.getLong(2), cursor.getBlob(3), new HashMap<>());
                events.add(new StoredEvent(cursor.getLong(0), context, event));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    // "(3,7,9)" for the ids 3, 7 and 9.
    public static String toIdList(Iterable<Long> ids) {
        StringBuilder list = new StringBuilder("(");
        for (Long id : ids) {
            if (list.length() > 1) {
                list.append(',');
            }
            list.append(id.longValue());
        }
        return list.append(')').toString();
    }
}
