/*
 * Hides the left action button and clears leftButtonPending, leaving the button's tag and text as
 * they are.
 */
package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class HideLabelRunnable implements Runnable {
    public final BlockNumbersActivity activity;

    public HideLabelRunnable(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.leftActionButton.setVisibility(View.INVISIBLE);
        activity.leftButtonPending = false;
    }
}
