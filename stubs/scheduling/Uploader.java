// Stand-in for datatransport's uploader (renamed): the stores it works on.
package scheduling;

import eventstore.SqlEventStore;

public final class Uploader {
    public final SqlEventStore eventStore;
    public final SqlEventStore dropStore;
    public final SqlEventStore metricsStore;

    public Uploader(SqlEventStore store) {
        this.eventStore = store;
        this.dropStore = store;
        this.metricsStore = store;
    }
}
