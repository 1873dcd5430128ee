/*
 * Sets both side action buttons up under BlockNumbersActivity.syncLock. The left one gets text
 * size 14 and a label from a string resource, and both become visible unless isTelevision is set.
 * HideStatusRunnable undoes this by hiding both, clearing both pending flags and retagging the
 * left one with CMD_PAUSE.
 */
package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

/**
 * Shows both side buttons and tags the left one with CMD_HOME. On television both stay hidden,
 * yet both are still marked pending.
 */
public final class ShowStatusRunnable implements Runnable {
    public final BlockNumbersActivity activity;

    public ShowStatusRunnable(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        synchronized (BlockNumbersActivity.syncLock) {
            activity.leftActionButton.setTextSize(14);
            activity.leftActionButton.setTag(activity.CMD_HOME);
            activity.leftActionButton.setText(activity.getString(2131624145));
            if (BlockNumbersActivity.isTelevision) {
                activity.leftActionButton.setVisibility(View.INVISIBLE);
            } else {
                activity.leftActionButton.setVisibility(View.VISIBLE);
            }
            activity.leftButtonPending = true;

            if (BlockNumbersActivity.isTelevision) {
                activity.rightActionButton.setVisibility(View.INVISIBLE);
            } else {
                activity.rightActionButton.setVisibility(View.VISIBLE);
            }
            // The right button's tag and text are left untouched here.
            activity.rightButtonPending = true;
        }
    }
}
