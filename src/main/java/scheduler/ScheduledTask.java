package scheduler;

import androidx.work.o_2;

/**
 * A {@link Runnable} that carries a time value and the context it was submitted with.
 */
public abstract class ScheduledTask implements Runnable {

    /**
     * Both fields are set by the constructor but stay public and can be changed later.
     */
    public long delay;
    public o_2 workSpec;

    public ScheduledTask(long delay, o_2 workSpec) {
        this.delay = delay;
        this.workSpec = workSpec;
    }
}
