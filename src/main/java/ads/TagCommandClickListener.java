package ads;

import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

/**
 * CMD_PAUSE is only dispatched while screenState is 40, and every other tag always is. The tag
 * must be an Integer, or the cast fails.
 */
public final class TagCommandClickListener implements View.OnClickListener {
    public final BlockNumbersActivity activity;

    public TagCommandClickListener(BlockNumbersActivity act) {
        activity = act;
    }
    public void onClick(View button) {
        BlockNumbersActivity act = activity;
        if ((int) button.getTag() != act.CMD_PAUSE || act.screenState == 40) {
            act.commandAction((int) button.getTag());
        }
    }
}
