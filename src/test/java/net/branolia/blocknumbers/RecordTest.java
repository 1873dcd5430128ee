/*
 * Checks high-score name entry end to end on a Robolectric-hosted app. gameOverWithScore forces a
 * game over with a chosen score while the game is paused, then waits for state 27, where the name
 * field is shown. Each test finishes the entry, by Enter in the field or by the left action
 * button, and checks where name and score landed in the endless table. The first test also
 * replaces the driver to show the entry survives a restart, and tearDown stops whichever driver
 * the field holds.
 */
package net.branolia.blocknumbers;

import static net.branolia.blocknumbers.AppDriver.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

import ads.BlockGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * Eleven ideographic spaces (U+3000): the name the tests expect for an entry saved with no
     * text and for a slot never filled, as read back after a restart.
     */
    static final String NO_NAME = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000";
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
    }

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    /** Plays until the pair can no longer enter, with the given score, and waits for name entry. */
    private void gameOverWithScore(int score) {
        app.startGame(0);
        app.togglePause();
        BlockGame game = game();
        // The board, pair and score are written together under the game object's monitor while
        // paused, and play resumes only after all of them are set.
        synchronized (game) {
            // Rows 1 to 15 of columns 2 and 3 cycle through colours 1 to 5 with the columns two
            // apart, so no two touching cells match and nothing can clear; row 3, for instance,
            // holds 4 and 1. Row 0 is left for the pair, right above the full columns.
            for (int row = 1; row < 16; row++) {
                game.board[2][row] = 1 + row % 5;
                game.board[3][row] = 1 + (row + 2) % 5;
            }
            game.pieceRow = 0;
            game.pieceRow2 = 0;
            game.pieceCol = 2;
            game.pieceCol2 = 3;
            game.pieceValue = 1;
            game.pieceValue2 = 3;
            game.score = score;
        }
        app.togglePause();
        app.waitForState(27);
    }

    @Test
    public void aTopFiveScoreIsNamedWithEnterAndKeptAfterARestart() throws InterruptedException {
        gameOverWithScore(1234);
        BlockNumbersActivity activity = app.activity;
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // A new record makes the device vibrate for 1000 ms, and the name field replaces the game
        // view until the name is taken.
        assertEquals(1000, shadowOf(vibrator).getMilliseconds());
        assertEquals(View.VISIBLE, activity.nameInput.getVisibility());
        assertEquals(View.GONE, BlockGame.view.getVisibility());

        activity.nameInput.setText("ACE");
        activity.nameInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(70, activity.screenState);
        assertEquals(View.GONE, activity.nameInput.getVisibility());
        assertEquals(View.VISIBLE, BlockGame.view.getVisibility());
        // then the interstitial, then the title
        app.waitForState(20);
        assertFalse(activity.isReady);

        // The first driver is stopped before the second starts; the field then holds the new one,
        // which tearDown stops.
        app.stop();
        app = new AppDriver();
        app.waitForState(20);
        assertEquals(1234, game().highScoresEndless[0]);
        assertEquals("ACE", game().rankNamesEndless[0]);
        // Only slot 0 was ever filled, so slot 1 reads back as score 0 with NO_NAME.
        assertEquals(0, game().highScoresEndless[1]);
        assertEquals(NO_NAME, game().rankNamesEndless[1]);
    }

    @Test
    public void theOkButtonStoresAnEmptyNameAsSpaces() {
        gameOverWithScore(50);
        BlockNumbersActivity activity = app.activity;
        assertEquals(View.VISIBLE, activity.leftActionButton.getVisibility());
        assertTrue(activity.leftButtonPending);
        // No text was typed, so the name is stored as NO_NAME, and 50 takes slot 0.
        activity.leftActionButton.performClick();
        assertEquals(NO_NAME, game().rankNamesEndless[0]);
        assertEquals(50, game().highScoresEndless[0]);
        assertEquals(70, activity.screenState);
    }
}
