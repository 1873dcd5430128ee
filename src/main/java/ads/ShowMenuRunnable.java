package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

/**
 * Swaps BlockGame.view for the name entry field and focuses that field. The left button's tag is
 * left as it was.
 */
public final class ShowMenuRunnable implements Runnable {
    public final BlockNumbersActivity activity;

    public ShowMenuRunnable(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        synchronized (BlockNumbersActivity.syncLock) {
            activity.leftActionButton.setTextSize(14);
            activity.leftActionButton.setText(2131624107);
            if (BlockNumbersActivity.isTelevision) {
                activity.leftActionButton.setVisibility(View.INVISIBLE);
            } else {
                activity.leftActionButton.setVisibility(View.VISIBLE);
            }
            activity.leftButtonPending = true;

            // The field must be visible before requestFocus, or the focus request has no effect.
            activity.nameInput.setVisibility(View.VISIBLE);
            BlockGame.view.setVisibility(View.GONE);
            activity.nameInput.requestFocus();
        }
    }
}
