/*
 * Dialog button listener that ends the app through BlockNumbersActivity.finishapp on any click,
 * whichever button was pressed.
 */
package ads;

import android.content.DialogInterface;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {

    public final BlockNumbersActivity activity;

    public ExitAppClickListener(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    // Do something when confirm button clicked.
    public void onClick(DialogInterface dialog, int which) {
        activity.finishapp();
    }
}
