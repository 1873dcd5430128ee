// Stand-in for datatransport's work initializer (renamed): its store, scheduler and guard.
package scheduling;

import eventstore.SqlEventStore;

public final class WorkInitializer {
    public final SqlEventStore eventStore;
    public final WorkScheduler workScheduler;
    public final SqlEventStore guard;

    public WorkInitializer(SqlEventStore store, WorkScheduler workScheduler) {
        this.eventStore = store;
        this.workScheduler = workScheduler;
        this.guard = store;
    }
}
