// Stand-in for datatransport's event store config (renamed).
package store;

public final class StoreConfig {
    public final int maxEvents;
    public final long eventCleanUpAge;

    public StoreConfig(int maxEvents, long eventCleanUpAge) {
        this.maxEvents = maxEvents;
        this.eventCleanUpAge = eventCleanUpAge;
    }
}
