package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

/**
 * Hides both side buttons. The left tag is reset to CMD_PAUSE, so a stray click is ignored
 * outside state 40.
 */
public final class HideStatusRunnable implements Runnable {

    public final BlockNumbersActivity activity;

    public HideStatusRunnable(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        synchronized (BlockNumbersActivity.syncLock) {
            activity.leftActionButton.setTag(activity.CMD_PAUSE);
            activity.leftActionButton.setVisibility(View.INVISIBLE);
            activity.rightActionButton.setVisibility(View.INVISIBLE);
            activity.leftButtonPending = false;
            activity.rightButtonPending = false;
        }
    }
}
