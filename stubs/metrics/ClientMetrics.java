// Stand-in for datatransport's client metrics (renamed): events dropped, by log source and reason.
package metrics;

import java.util.Map;

public final class ClientMetrics {
    public final Map<String, Map<DroppedReason, Long>> droppedByLogSource;

    public ClientMetrics(Map<String, Map<DroppedReason, Long>> droppedByLogSource) {
        this.droppedByLogSource = droppedByLogSource;
    }
}
