/*
 * Tests SqlEventStore against a real SQLite database, with the clock fixed at NOW and a config
 * whose 4 is the load limit and 600000 the clean-up age. Helpers insert rows straight into
 * transport_contexts, events and event_metadata, and read back event ids and the log_event_dropped
 * counters. Each test can therefore lay out exact tables, run one store operation through a
 * CallbackDispatcher, TaggedCallback or TaskRunner, and compare the tables afterwards. setUp
 * builds the store and takes its database before any helper runs.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import ads.TaggedCallback;
import app.dispatch.CallbackDispatcher;
import app.runner.TaskRunner;

import eventstore.SqlEventStore;
import events.EventContext;
import metrics.ClientMetrics;
import metrics.DroppedReason;
import priority.Priority;
import scheduling.Uploader;
import scheduling.WorkInitializer;
import scheduling.WorkScheduler;
import store.StoreConfig;
import store.StoredEvent;
import transport.DeliveryContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    /**
     * Fixed clock in ms; with the 600000 clean-up age it puts the cut-off at 400000.
     */
    static final long NOW = 1_000_000;
    private SqlEventStore store;
    private SQLiteDatabase db;

    @Before
    public void setUp() {
        store = new SqlEventStore(RuntimeEnvironment.getApplication(), "events.db", () -> NOW, new StoreConfig(4, 600_000));
        db = store.getDb();
    }

    /**
     * Priority is stored as its ordinal, so the order of the Priority constants decides what these
     * rows mean.
     */
    private long context(String backend, Priority priority) {
        ContentValues row = new ContentValues();
        row.put("backend_name", backend);
        row.put("priority", priority.ordinal());
        return db.insert("transport_contexts", null, row);
    }

    private long event(long contextId, String transport, long time) {
        ContentValues row = new ContentValues();
        row.put("context_id", contextId);
        row.put("transport_name", transport);
        row.put("timestamp_ms", time);
        return db.insert("events", null, row);
    }

    private void metadata(long eventId, String name, String value) {
        ContentValues row = new ContentValues();
        row.put("event_id", eventId);
        row.put("name", name);
        row.put("value", value);
        db.insert("event_metadata", null, row);
    }

    /**
     * Returns the counts for one reason, keyed by log source; the reason is matched by its
     * ordinal.
     */
    private Map<String, Long> dropped(DroppedReason reason) {
        Map<String, Long> counts = new LinkedHashMap<>();
        try (Cursor c = db.rawQuery("SELECT log_source, events_dropped_count FROM log_event_dropped WHERE reason = ? ORDER BY log_source",
                new String[]{Integer.toString(reason.ordinal())})) {
            while (c.moveToNext()) {
                counts.put(c.getString(0), c.getLong(1));
            }
        }
        return counts;
    }

    private List<Long> eventIds() {
        List<Long> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT _id FROM events ORDER BY _id", new String[0])) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void cleanUpRecordsOldEventsAsDroppedAndDeletesThem() {
        // An empty store cleans up nothing and records no drops.
        assertEquals(0, store.runCriticalSection(new CallbackDispatcher(store, 20)));
        assertTrue(dropped(DroppedReason.MESSAGE_TOO_OLD).isEmpty());

        long ctx = context("cct", Priority.DEFAULT);
        event(ctx, "a", 100);
        event(ctx, "a", 200);
        event(ctx, "b", 399_999);
        long kept1 = event(ctx, "b", 400_000);
        long kept2 = event(ctx, "a", 900_000);
        // cut-off: the clock less the clean-up age
        assertEquals(3, store.runCriticalSection(new CallbackDispatcher(store, 20)));
        // Drops are counted per transport name: two for "a" and one for "b".
        assertEquals(Map.of("a", 2L, "b", 1L), dropped(DroppedReason.MESSAGE_TOO_OLD));
        assertEquals(Arrays.asList(kept1, kept2), eventIds());
    }

    @Test
    public void metricsAreReadPerLogSource() {
        // With no drops recorded, the metrics map is empty, not null.
        assertTrue(((ClientMetrics) new CallbackDispatcher(store, 19).execute()).droppedByLogSource.isEmpty());
        store.recordLogEventDropped(2, DroppedReason.MESSAGE_TOO_OLD, "a");
        store.recordLogEventDropped(3, DroppedReason.MESSAGE_TOO_OLD, "a");
        store.recordLogEventDropped(5, DroppedReason.INVALID_PAYLOD, "a");
        store.recordLogEventDropped(1, DroppedReason.MESSAGE_TOO_OLD, "b");
        ClientMetrics metrics = (ClientMetrics) new CallbackDispatcher(store, 19).execute();
        // Counts for the same source and reason add up (2 + 3 = 5), and each reason keeps its own
        // total.
        assertEquals(Map.of(DroppedReason.MESSAGE_TOO_OLD, 5L, DroppedReason.INVALID_PAYLOD, 5L), metrics.droppedByLogSource.get("a"));
        assertEquals(Map.of(DroppedReason.MESSAGE_TOO_OLD, 1L), metrics.droppedByLogSource.get("b"));
    }

    private long lastUpload() {
        try (Cursor c = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", new String[0])) {
            c.moveToNext();
            return c.getLong(0);
        }
    }

    @Test
    public void resettingMetricsClearsThemAndStampsTheUploadTimeOrNeither() {
        // A second store on the same file whose clock runs 5 ms ahead, so its upload stamp can be
        // told apart from NOW.
        SqlEventStore later = new SqlEventStore(RuntimeEnvironment.getApplication(), "events.db", () -> NOW + 5, store.config);
        later.recordLogEventDropped(2, DroppedReason.MESSAGE_TOO_OLD, "a");
        // Selector 21 with an Uploader clears the drop counters and writes its clock into
        // last_metrics_upload_ms.
        new CallbackDispatcher(new Uploader(later), 21).execute();
        assertTrue(dropped(DroppedReason.MESSAGE_TOO_OLD).isEmpty());
        assertEquals(NOW + 5, lastUpload());

        later.recordLogEventDropped(2, DroppedReason.MESSAGE_TOO_OLD, "a");
        // With the state table gone the stamp fails, and the counters must survive, so clearing
        // and stamping succeed or fail together.
        db.execSQL("DROP TABLE global_log_event_state");
        try {
            new CallbackDispatcher(new Uploader(later), 21).execute();
        } catch (SQLiteException expected) {
            // the stamp failed
        }
        assertEquals(Map.of("a", 2L), dropped(DroppedReason.MESSAGE_TOO_OLD));
    }

    @Test
    public void everyStoredContextIsRescheduledOnceInsideTheCriticalSection() {
        context("cct", Priority.DEFAULT);
        context("cct", Priority.HIGHEST);
        context("fll", Priority.VERY_LOW);
        List<Boolean> inSection = new ArrayList<>();
        WorkScheduler scheduler = new WorkScheduler() {
            @Override
            public void schedule(DeliveryContext context, int attempt, boolean force) {
                // Records whether each schedule call runs while the store's transaction is open.
                inSection.add(db.inTransaction());
                super.schedule(context, attempt, force);
            }
        };
        // Selector 25 runs the WorkInitializer, which makes one schedule call per stored context,
        // in row order, all inside the critical section.
        new TaskRunner(new WorkInitializer(store, scheduler), 25).run();
        assertEquals(3, scheduler.scheduled.size());
        assertEquals("fll", scheduler.scheduled.get(2).backendName);
        assertEquals(Priority.HIGHEST, scheduler.scheduled.get(1).priority);
        assertEquals(Arrays.asList(true, true, true), inSection);
    }

    @SuppressWarnings("unchecked")
    private List<StoredEvent> load(EventContext filter) {
        // TaggedCallback selector 0 with the store and a filter loads events; inTransaction
        // returns the result as an Object.
        return (List<StoredEvent>) store.inTransaction(new TaggedCallback(0, store, filter));
    }

    @Test
    public void eventsLoadByPriorityUpToTheLimitWithTheirMetadata() {
        assertTrue(load(new EventContext("cct", Priority.DEFAULT)).isEmpty());
        long normal = context("cct", Priority.DEFAULT);
        long low = context("cct", Priority.VERY_LOW);
        long high = context("cct", Priority.HIGHEST);
        long e1 = event(normal, "t", 10);
        long e2 = event(normal, "t", 5);
        event(low, "t", 1);
        long e4 = event(high, "t", 30);
        long e5 = event(high, "t", 20);
        metadata(e4, "k", "v");
        metadata(e4, "k2", "v2");
        metadata(e2, "m", "n");

        // Within each priority, events come by ascending timestamp (20 before 30, 5 before 10).
        // The VERY_LOW event would be fifth, so the limit of 4 leaves it out.
        List<StoredEvent> loaded = load(new EventContext("cct", Priority.HIGHEST));
        List<Long> ids = new ArrayList<>();
        for (StoredEvent e : loaded) {
            ids.add(e.id);
        }
        // the filter's priority first, then the others in order while the limit of 4 leaves room
        assertEquals(Arrays.asList(e5, e4, e2, e1), ids);
        // Metadata rows are joined back by event id: e4 gets both pairs and e5 none.
        assertEquals(Map.of("k", "v", "k2", "v2"), loaded.get(1).event.metadata);
        assertEquals(Map.of("m", "n"), loaded.get(2).event.metadata);
        assertTrue(loaded.get(0).event.metadata.isEmpty());
        assertEquals(Priority.HIGHEST, loaded.get(1).context.priority);
    }

    @Test
    public void eventsAreDeletedByIdAndInvalidPayloadsRecorded() {
        long ctx = context("cct", Priority.DEFAULT);
        long e1 = event(ctx, "t", 1);
        long e2 = event(ctx, "t", 2);
        long e3 = event(ctx, "t", 3);
        Uploader uploader = new Uploader(store);
        // TaggedCallback selector 5 deletes the listed ids; an empty list deletes nothing.
        store.runCriticalSection(new TaggedCallback(5, uploader, Collections.emptyList()));
        assertEquals(Arrays.asList(e1, e2, e3), eventIds());
        store.runCriticalSection(new TaggedCallback(5, uploader, Arrays.asList(e1, e3)));
        assertEquals(Collections.singletonList(e2), eventIds());

        Map<String, Integer> invalid = new LinkedHashMap<>();
        invalid.put("a", 3);
        invalid.put("b", 1);
        // Selector 6 adds invalid-payload counts per source, so the 3 and then 2 recorded for "a"
        // make 5.
        store.runCriticalSection(new TaggedCallback(6, uploader, invalid));
        store.runCriticalSection(new TaggedCallback(6, uploader, Map.of("a", 2)));
        assertEquals(Map.of("a", 5L, "b", 1L), dropped(DroppedReason.INVALID_PAYLOD));
    }
}
