/*
 * Dialog button listener that calls BlockNumbersActivity.finishapp on any click, the same action
 * ExitAppClickListener takes.
 */
package ads;

import android.content.DialogInterface;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class FinishAppClickListener implements DialogInterface.OnClickListener {

    public final BlockNumbersActivity activity;

    public FinishAppClickListener(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishapp();
    }
}
