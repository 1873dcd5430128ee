/*
 * Checks the app's audio under Robolectric: each test starts a game; the first follows the looping
 * background player through the activity controller's pause and resume, the second settles a pair
 * into a bomb clear, asks the SoundPool shadow which effects were played, then has it report a
 * finished load to see floadseok set.
 */
package net.branolia.blocknumbers;

import static net.branolia.blocknumbers.AppDriver.game;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.BlockGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.startGame(0);
    }

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    @Test
    public void musicLoopsInPlayPausesWithTheAppAndResumes() {
        assertTrue(BlockNumbersActivity.bgmPlayer.isPlaying());
        assertTrue(BlockNumbersActivity.bgmPlayer.isLooping());
        app.controller.pause();
        assertFalse(BlockNumbersActivity.bgmPlayer.isPlaying());
        app.controller.resume();
        assertTrue(BlockNumbersActivity.bgmPlayer.isPlaying());
    }

    @Test
    public void effectsPlayOnClearsAndBombsAndLoadsAreFlagged() {
        // The game is paused before its fields are written, so its own steps do not move the pair
        // while the board is set up.
        app.togglePause();
        BlockGame game = game();
        // Column 0 is emptied from row 12 down, then colour 1 goes on rows 13 to 15 with a bomb
        // flag on the floor cell; A overlaps row 13 as in RulesTest's settle, so four clear with
        // the bomb among them. B's value is left as it was.
        for (int row = 12; row < 16; row++) {
            game.board[0][row] = 0;
        }
        game.board[0][15] = 1;
        game.board[0][14] = 1;
        game.board[0][13] = 1;
        game.boardFlags[0][15] = 1;
        game.pieceCol = 0;
        game.pieceRow = 13;
        game.pieceValue = 1;
        game.pieceNumber = 0;
        game.pieceFlag = 0;
        game.pieceCol2 = 5;
        game.pieceRow2 = 15;
        game.check(0);
        assertTrue(shadowOf(BlockNumbersActivity.soundPool).wasResourcePlayed(R.raw.se_clear_1));
        assertTrue(shadowOf(BlockNumbersActivity.soundPool).wasResourcePlayed(R.raw.se_bomb));

        // floadseok stays false until the shadow reports a load as finished, then turns true.
        assertFalse(BlockNumbersActivity.floadseok);
        shadowOf(BlockNumbersActivity.soundPool).notifyResourceLoaded(R.raw.se_bomb, true);
        assertTrue(BlockNumbersActivity.floadseok);
    }
}
