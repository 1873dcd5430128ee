package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

/**
 * Reverses ShowMenuRunnable by hiding the name field and showing BlockGame.view again. The text
 * changes but the tag is unchanged.
 */
public final class ShowGameViewRunnable implements Runnable {
    public final BlockNumbersActivity activity;

    public ShowGameViewRunnable(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        synchronized (BlockNumbersActivity.syncLock) {
            activity.leftActionButton.setVisibility(View.INVISIBLE);
            activity.nameInput.setVisibility(View.GONE);
            activity.leftActionButton.setText(2131623972);
            BlockGame.view.setVisibility(View.VISIBLE);
            activity.leftButtonPending = false;
        }
    }
}
