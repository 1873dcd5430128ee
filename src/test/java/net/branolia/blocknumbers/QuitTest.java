/*
 * Checks how the title screen handles the back key. A single press asks in a dialog whose title
 * follows the locale; quick repeated presses count up, show a warning toast and finally finish the
 * activity. The activity's tapCount and lastTapTime carry the count from one press to the next,
 * and a long enough gap resets it. setUp waits for the title state, 20, so every press is handled
 * there.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuitTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.waitForState(20);
    }

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    @Test
    public void backOnTheTitleAsksAndConfirmingFinishes() {
        app.press(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Falling-block puzzle", shadowOf(dialog).getTitle().toString());
        assertEquals(app.activity.getString(R.string.cm_quit), shadowOf(dialog).getMessage().toString());
        assertFalse(app.activity.isFinishing());
        // Confirming only finishes the activity once the main looper is idled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "ja")
    public void theQuitDialogIsTitledInJapaneseUnderJa() {
        app.press(KeyEvent.KEYCODE_BACK);
        assertEquals("落ちものパズル", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void quickRepeatedBackPressesWarnThenFinish() {
        // Seven quick presses bring the warning toast without finishing, and the eighth finishes.
        for (int press = 1; press <= 7; press++) {
            app.press(KeyEvent.KEYCODE_BACK);
        }
        assertEquals(app.activity.getString(R.string.mes_tiptouchrule), ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity.isFinishing());
        app.press(KeyEvent.KEYCODE_BACK);
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void aPauseBetweenPressesStartsTheCountAgain() {
        for (int press = 1; press <= 3; press++) {
            app.press(KeyEvent.KEYCODE_BACK);
        }
        // Three presses leave tapCount at 2, so the count starts with the second press.
        assertEquals(2, app.activity.tapCount);
        // Moving the last tap 1200 ms into the past makes the next press look slow, so the count
        // drops to 0 and no toast is shown.
        app.activity.lastTapTime -= 1200;
        app.press(KeyEvent.KEYCODE_BACK);
        assertEquals(0, app.activity.tapCount);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
