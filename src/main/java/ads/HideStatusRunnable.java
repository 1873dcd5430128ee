package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

/**
 * Hides both side buttons. The left tag is reset to commandStar, so a stray click is ignored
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
            activity.leftActionButton.setTag(activity.commandStar);
            activity.leftActionButton.setVisibility(View.INVISIBLE);
            activity.okButton.setVisibility(View.INVISIBLE);
            activity.leftButtonPending = false;
            activity.okButtonForced = false;
        }
    }
}
