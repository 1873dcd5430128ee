// Stand-in for datatransport's persisted event (renamed): its row id, context and event.
package store;

import events.Event;
import events.EventContext;

public final class StoredEvent {
    public final long id;
    public final EventContext context;
    public final Event event;

    public StoredEvent(long id, EventContext context, Event event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
