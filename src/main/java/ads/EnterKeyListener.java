/*
 * Turns an Enter key press in a view into hiding the soft keyboard and sending the record-end
 * command to the game activity.
 */
package ads;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class EnterKeyListener implements View.OnKeyListener {
    public final BlockNumbersActivity activity;

    public EnterKeyListener(BlockNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event of Enter is handled and reported as consumed; its key-up and
        // every other key return false, so they are left to other handlers.
        if (
                (event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            activity.commandAction(activity.CMD_RECORD_END);

            return true;
        } else {
            return false;
        }
    }
}
