// Stand-in for datatransport's event (renamed): transport name, time, payload and metadata.
package events;

import java.util.Map;

/**
 * Unlike datatransport's EventInternal, no uptime or event code is kept.
 */
public final class Event {
    public final String transportName;
    public final long eventMillis;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public Event(String transportName, long eventMillis, byte[] payload, Map<String, String> metadata) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.payload = payload;
        this.metadata = metadata;
    }

    public EventBuilder toBuilder() {
        return new EventBuilder(this);
    }
}
