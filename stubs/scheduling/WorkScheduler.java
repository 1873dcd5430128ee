// Stand-in for datatransport's work scheduler (renamed); scheduling jobs is the device's service,
// so it records the contexts it is asked to schedule.
package scheduling;

import transport.DeliveryContext;

import java.util.ArrayList;
import java.util.List;

public class WorkScheduler {
    public final List<DeliveryContext> scheduled = new ArrayList<>();

    public void schedule(DeliveryContext context, int attempt, boolean force) {
        // Only records context, ignoring attempt and force; no job is scheduled.
        scheduled.add(context);
    }
}
