package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

/**
 * Always sends CMD_UNPAUSE, whatever the button's tag. It then hides the right button and clears
 * its pending flag.
 */
public final class CommandClickListener implements View.OnClickListener {

    public final BlockNumbersActivity activity;

    public CommandClickListener(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View button) {
        activity.commandAction(activity.CMD_UNPAUSE);
        activity.rightActionButton.setVisibility(View.INVISIBLE);
        activity.rightButtonPending = false;
    }
}
