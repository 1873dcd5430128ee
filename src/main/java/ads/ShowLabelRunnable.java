/*
 * Turns the left action button into a retry button under BlockNumbersActivity.syncLock. It sets
 * text size 14, tag CMD_RETRY and a label from a string resource, and makes the button visible
 * except on television. leftButtonPending is set true even when the button stays hidden.
 */
package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class ShowLabelRunnable implements Runnable {
    public final BlockNumbersActivity activity;

    public ShowLabelRunnable(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        synchronized (BlockNumbersActivity.syncLock) {
            activity.leftActionButton.setTextSize(14);
            activity.leftActionButton.setTag(activity.CMD_RETRY);
            activity.leftActionButton.setText(2131623971);
            if (BlockNumbersActivity.isTelevision) {
                activity.leftActionButton.setVisibility(View.INVISIBLE);
            } else {
                activity.leftActionButton.setVisibility(View.VISIBLE);
            }
            activity.leftButtonPending = true;
        }
    }
}
