/*
 * Runs the activity's timer work on each tick and prints and swallows any exception, so one
 * failing tick does not end the Timer's thread.
 */
package ads;

import java.util.TimerTask;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class TimerTaskRunner extends TimerTask {
    public final BlockNumbersActivity activity;

    public TimerTaskRunner(BlockNumbersActivity activity, BlockGame owner) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.myTimerTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
