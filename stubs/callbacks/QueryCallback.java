// Stand-in for one of datatransport's store lambdas (renamed): kind 7 reads the rows (log_source,
// reason, events_dropped_count) into the map and builds the client metrics from it.
package callbacks;

import android.database.Cursor;

import builders.DataHolder;
import eventstore.CursorFunction;
import eventstore.SqlEventStore;
import metrics.ClientMetrics;
import metrics.DroppedReason;

import java.util.LinkedHashMap;
import java.util.Map;

public final class QueryCallback implements CursorFunction<Cursor, Object> {
    public final SqlEventStore store;
    public final Map map;
    public final DataHolder builder;
    public final int kind;

    public QueryCallback(SqlEventStore store, Map map, DataHolder builder, int kind) {
        this.store = store;
        this.map = map;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Cursor cursor) {
        Map<String, Map<DroppedReason, Long>> byLogSource = map;
        while (cursor.moveToNext()) {
            byLogSource.computeIfAbsent(cursor.getString(0), source -> new LinkedHashMap<>())
                    .put(DroppedReason.values()[cursor.getInt(1)], cursor.getLong(2));
        }
        return new ClientMetrics(byLogSource);
    }
}
