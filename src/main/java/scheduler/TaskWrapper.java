/*
 * Adapts any Runnable into a ScheduledTask that carries a delay and a work spec, passing run
 * straight to the wrapped runnable.
 */
package scheduler;

import androidx.work.o_2;

import kotlinx.coroutines.DebugStringsKt;

public final class TaskWrapper extends ScheduledTask {

    public final Runnable runnable;

    public TaskWrapper(Runnable runnable, long delay, o_2 workSpec) {
        super(delay, workSpec);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.run();
    }

    @Override
    public final String toString() {
        // Produces a string of the form Task[ClassName@hexAddress, delay, workSpec], naming the
        // wrapped runnable rather than this wrapper.
        return "Task[" + runnable.getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(runnable) + ", " + delay + ", " + workSpec + "]";
    }
}
