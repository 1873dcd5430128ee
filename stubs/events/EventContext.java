// Stand-in for datatransport's transport context (renamed): a backend and a priority.
package events;

import priority.Priority;

public final class EventContext {
    public final String backendName;
    public final Priority priority;

    public EventContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public EventContext withPriority(Priority other) {
        return new EventContext(backendName, other);
    }
}
