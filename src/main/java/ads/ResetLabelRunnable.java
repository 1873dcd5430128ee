package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

/**
 * Tags the left button with CMD_GAMEOVER but keeps it hidden. The text is left as it was.
 */
public final class ResetLabelRunnable implements Runnable {
    public final BlockNumbersActivity activity;

    public ResetLabelRunnable(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        synchronized (BlockNumbersActivity.syncLock) {
            activity.leftActionButton.setTextSize(14);
            activity.leftActionButton.setTag(activity.CMD_GAMEOVER);
            activity.leftActionButton.setVisibility(View.INVISIBLE);
            activity.leftButtonPending = false;
        }
    }
}
