/*
 * Plays on the game thread through AppDriver and checks the falling pair's moves and the ways play
 * pauses. pair() wraps a check on both cells' columns and rows and reads them under the game's
 * lock, so all four values come from one drop step. Key 4 moves left and D-pad right moves right.
 * 5 rotates clockwise, 2 and D-pad up rotate counter-clockwise, and a held D-pad down drops fast.
 * setUp and tearDown give each test its own app.
 */
package net.branolia.blocknumbers;

import static net.branolia.blocknumbers.AppDriver.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import ads.BlockGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private AppDriver app;
    private BlockNumbersActivity activity;

    @Before
    public void setUp() {
        app = new AppDriver();
        activity = app.activity;
    }

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    /** Reads the pair as the drop step leaves it. */
    private static BooleanSupplier pair(PairCheck check) {
        return () -> {
            BlockGame game = game();
            // Without the lock, a check could see row from one step and row2 from the next.
            synchronized (game) {
                return check.test(game.pieceCol, game.pieceRow, game.pieceCol2, game.pieceRow2);
            }
        };
    }

    interface PairCheck {
        boolean test(int col, int row, int col2, int row2);
    }

    @Test
    public void thePairFallsMovesRotatesBothWaysAndDropsFast() {
        app.startGame(0);
        app.waitFor("fall", pair((c, r, c2, r2) -> r >= 1 && r2 == r));
        // The pair comes in side by side with the second cell to the right: one move left gives
        // columns 1 and 2, and one move right restores 2 and 3.
        app.pressAndWait(KeyEvent.KEYCODE_4, "left", pair((c, r, c2, r2) -> c == 1 && c2 == 2));
        app.pressAndWait(KeyEvent.KEYCODE_DPAD_RIGHT, "right", pair((c, r, c2, r2) -> c == 2 && c2 == 3));
        // Rotation turns the second cell around the first: from the right to below, then to the
        // left, and counter-clockwise back the same way.
        app.pressAndWait(KeyEvent.KEYCODE_5, "clockwise: below", pair((c, r, c2, r2) -> c2 == c && r2 == r + 1));
        app.pressAndWait(KeyEvent.KEYCODE_5, "clockwise: left", pair((c, r, c2, r2) -> c2 == c - 1 && r2 == r));
        app.pressAndWait(KeyEvent.KEYCODE_2, "counter-clockwise: below", pair((c, r, c2, r2) -> c2 == c && r2 == r + 1));
        app.pressAndWait(KeyEvent.KEYCODE_DPAD_UP, "counter-clockwise: right", pair((c, r, c2, r2) -> c2 == c + 1 && r2 == r));

        // Held, the drop key moves the pair on every poll, far faster than 900 ms a row.
        long start = System.currentTimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // After the last rotation the cells sit in columns 2 and 3, so landing fills row 15 in
        // both columns.
        app.waitFor("landing", () -> game().board[2][15] > 0 && game().board[3][15] > 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        // Falling a dozen rows or more at 900 ms each would take well over 10 s, so finishing
        // within 10 s shows the held key sped up the drop.
        assertTrue(System.currentTimeMillis() - start < 10000);
    }

    @Test
    public void theZeroPadTogglesStop() {
        app.startGame(1);
        // The argument to startGame becomes rankMode.
        assertEquals(1, game().rankMode);
        app.togglePause();
        assertTrue(activity.Fstop);
        int row = game().pieceRow;
        app.waitForFrames();
        // While stopped, the pair's row does not change across frames.
        assertEquals(row, game().pieceRow);
        app.togglePause();
        assertFalse(activity.Fstop);
    }

    @Test
    public void theLeftButtonPausesAndTheRightButtonResumes() {
        app.waitForState(20);
        // at the title the pause button does nothing
        activity.leftActionButton.performClick();
        assertFalse(activity.Fstop);

        app.startGame(0);
        assertEquals(View.VISIBLE, activity.leftActionButton.getVisibility());
        activity.leftActionButton.performClick();
        assertTrue(activity.Fstop);
        assertEquals(View.VISIBLE, activity.rightActionButton.getVisibility());
        // Resuming clears Fstop and hides both buttons, while pausing had shown the right one.
        activity.rightActionButton.performClick();
        assertFalse(activity.Fstop);
        assertEquals(View.INVISIBLE, activity.rightActionButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.leftActionButton.getVisibility());
    }

    @Test
    public void leavingTheAppOrPressingBackPausesThePlay() {
        app.startGame(0);
        // Pausing the activity stops play, and resuming it does not restart play, so the player
        // must unpause.
        app.controller.pause();
        assertTrue(activity.Fstop);
        app.controller.resume();
        assertTrue(activity.Fstop);
        app.togglePause();

        // Back during play pauses the game and opens a dialog.
        app.press(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.Fstop);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
