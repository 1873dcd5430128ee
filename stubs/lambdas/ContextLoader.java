// Stand-in for one of datatransport's store lambdas (renamed): kind 29 loads the stored transport
// contexts.
package lambdas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import priority.Priority;
import store.DatabaseFunction;
import transport.DeliveryContext;

import java.util.ArrayList;
import java.util.List;

public final class ContextLoader implements DatabaseFunction {
    public final int kind;

    public ContextLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object db) {
        List<DeliveryContext> contexts = new ArrayList<>();
        // Unlike datatransport's store, which loads only contexts that still have events, this
        // stub reads every stored context and no extras.
        Cursor cursor = ((SQLiteDatabase) db).rawQuery("SELECT backend_name, priority FROM transport_contexts", new String[0]);
        try {
            while (cursor.moveToNext()) {
                contexts.add(new DeliveryContext(cursor.getString(0), Priority.values()[cursor.getInt(1)]));
            }
        } finally {
            cursor.close();
        }
        return contexts;
    }
}
