/*
 * Sets the left action button up as the pause button under BlockNumbersActivity.syncLock. It sets
 * text size 14 and a label read through getString, and makes the button visible unless
 * isTelevision is set.
 */
package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

/**
 * Tags the left button with CMD_PAUSE. TagCommandClickListener acts on that tag only while
 * screenState is 40.
 */
public final class ShowPauseLabelRunnable implements Runnable {
    public final BlockNumbersActivity activity;

    public ShowPauseLabelRunnable(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        synchronized (BlockNumbersActivity.syncLock) {
            activity.leftActionButton.setTextSize(14);
            activity.leftActionButton.setTag(activity.CMD_PAUSE);
            activity.leftActionButton.setText(activity.getString(2131624150));
            if (BlockNumbersActivity.isTelevision) {
                activity.leftActionButton.setVisibility(View.INVISIBLE);
            } else {
                activity.leftActionButton.setVisibility(View.VISIBLE);
            }
            // Marked pending even when the button stays hidden on television, as ShowLabelRunnable
            // and ShowStatusRunnable also do.
            activity.leftButtonPending = true;
        }
    }
}
