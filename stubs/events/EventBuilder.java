// Stand-in for datatransport's event builder (renamed): a copy of an event with more metadata.
package events;

import java.util.HashMap;
import java.util.Map;

public final class EventBuilder {
    private final Event source;
    private final Map<String, String> metadata;

    public EventBuilder(Event source) {
        this.source = source;
        this.metadata = new HashMap<>(source.metadata);
    }

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public Event build() {
        return new Event(source.transportName, source.eventMillis, source.payload, metadata);
    }
}
