// Stand-in for datatransport's transport context as the scheduler sees it (renamed).
package transport;

import priority.Priority;

public final class DeliveryContext {
    public final String backendName;
    public final Priority priority;

    public DeliveryContext(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
