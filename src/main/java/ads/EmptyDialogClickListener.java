/*
 * Dialog button listener whose click does nothing; the dialog and which arguments are ignored.
 */
package ads;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public EmptyDialogClickListener() {
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
