/*
 * Builds the activity with a manifest that requests only INTERNET and checks that it does not
 * start the engine. Instead it shows the source-checking dialog, and confirming that dialog
 * finishes the activity.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    @Test
    public void aMissingPermissionShowsTheDialogThatEndsTheApp() {
        // a manifest without ACCESS_NETWORK_STATE
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("net.branolia.blocknumbers").requestedPermissions =
                new String[]{"android.permission.INTERNET"};
        // setup runs the full create, start and resume cycle, and the permission check runs during
        // it.
        BlockNumbersActivity activity = Robolectric.buildActivity(BlockNumbersActivity.class).setup().get();
        assertFalse(activity.engineStarted);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.source_checking_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The finish only takes effect after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
