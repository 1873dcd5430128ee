/*
 * Each test starts from a paused game whose whole 7 by 19 board, numbers, flags and score are
 * zeroed, builds stacks with column, lands a pair with settle and asserts the board, score,
 * cleared-block total, level, obstacles, sounds or screen state that follow. count looks only at
 * columns 0 to 5 and rows 0 to 15, the part the tests fill. The last test calls recordScore
 * directly on prepared tables instead of landing a pair.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.BlockGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The engine's rules, on a paused game: the test lays out the board, then settles a pair with
 * check(0) as the drop step does (the pair has just moved into a filled cell or past the floor).
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Cell values as the board holds them: colour codes 1 to 5, and 99 for an obstacle.
     */
    static final int Y = 1, G = 2, B = 3, R = 4, P = 5, OBSTACLE = 99;
    private AppDriver app;
    private BlockGame game;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.startGame(0);
        app.togglePause();
        game = AppDriver.game();
        for (int col = 0; col < 7; col++) {
            for (int row = 0; row < 19; row++) {
                game.board[col][row] = 0;
                game.boardNumbers[col][row] = 0;
                game.boardFlags[col][row] = 0;
            }
        }
        game.score = 0;
    }

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    /**
     * Stacks the given values so the last one sits on row 15, the floor: column(0, Y, Y, Y) fills
     * rows 13, 14 and 15. More than 16 values would index above row 0 and throw.
     */
    private void column(int col, int... colorsFromTop) {
        for (int i = 0; i < colorsFromTop.length; i++) {
            game.board[col][16 - colorsFromTop.length + i] = colorsFromTop[i];
        }
    }

    /** Lands the pair: A on top of column colA, then B falls down column colB. */
    private boolean settle(int colA, int colorA, int numberA, int colB, int colorB) {
        // A is put on its column's top filled cell, overlapping it, while B sits in the free cell
        // just above its column's top; for an empty column firstFilledRow gives 16, so B sits on
        // row 15. Neither piece carries a flag and B has no number.
        game.pieceCol = colA;
        game.pieceRow = firstFilledRow(colA);
        game.pieceValue = colorA;
        game.pieceNumber = numberA;
        game.pieceFlag = 0;
        game.pieceCol2 = colB;
        game.pieceRow2 = firstFilledRow(colB) - 1;
        game.pieceValue2 = colorB;
        game.pieceNumber2 = 0;
        game.pieceFlag2 = 0;
        return game.check(0);
    }

    /**
     * Cells below 1 count as empty; an empty column gives 16, one past the floor.
     */
    private int firstFilledRow(int col) {
        int row = 0;
        while (row < 16 && game.board[col][row] < 1) {
            row++;
        }
        return row;
    }

    private int count(int value) {
        int n = 0;
        for (int col = 0; col < 6; col++) {
            for (int row = 0; row < 16; row++) {
                if (game.board[col][row] == value) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void fourOfAColourClearButThreeStay() {
        // Column 0's three Y cells plus A make four and clear; column 3's three touch them nowhere
        // and stay, which is why count(Y) is 3.
        column(0, Y, Y, Y);
        column(3, Y, Y, Y);
        assertTrue(settle(0, Y, 0, 5, G));
        assertEquals(0, game.board[0][15]);
        assertEquals(3, count(Y));
        // (4 - 3) * (level 1 * 4)
        assertEquals(4, game.score);
        assertEquals(4, game.totalEliminated);
    }

    @Test
    public void threeOfANumberClearForTenTimesThePoints() {
        // Column 0 holds two 2s of different colours; A's 2 makes three, which clear whatever
        // their colours. Column 4 has only two 3s, so it stays.
        column(0, R, B);
        game.boardNumbers[0][14] = 2;
        game.boardNumbers[0][15] = 2;
        column(4, G, B);
        game.boardNumbers[4][14] = 3;
        game.boardNumbers[4][15] = 3;
        assertTrue(settle(0, P, 2, 5, Y));
        assertEquals(0, game.board[0][15]);
        assertEquals(3, game.boardNumbers[4][15]);
        // (3 - 2) * (3 * 10 * level 1)
        assertEquals(30, game.score);
    }

    @Test
    public void aChainScoresTheChainBonus() {
        // Four greens in row 12 clear; the yellow above them falls onto three yellows.
        column(0, Y, G, Y, Y, Y);
        column(1, G, R, B, P);
        column(2, G, B, P, R);
        column(3, P, R, B);
        // A goes onto column 3's top cell at row 13 and so lands in row 12, beside the G cells of
        // columns 0 to 2.
        assertTrue(settle(3, G, 0, 5, R));
        assertEquals(0, count(Y));
        assertEquals(0, count(G));
        // first wave (4 - 3) * 4, second (2^3 + 4 - 3) * 4
        assertEquals(4 + 36, game.score);
        assertEquals(8, game.totalEliminated);
    }

    @Test
    public void levelRisesEveryFortyBlocksAndDropsObstaclesInTheDisruptionGame() {
        // rankMode 1 is the game with obstacles; 36 cleared plus the 4 here make 40, moving level
        // 1 to 2, and one obstacle comes down on each of the six columns.
        game.rankMode = 1;
        game.totalEliminated = 36;
        column(0, Y, Y, Y);
        settle(0, Y, 0, 5, G);
        assertEquals(2, game.level);
        assertEquals(6, count(OBSTACLE));
        assertTrue(shadowOf(BlockNumbersActivity.soundPool).wasResourcePlayed(net.branolia.blocknumbers.R.raw.se_obstacle));
        for (int col = 0; col < 6; col++) {
            assertEquals("one obstacle in column " + col, OBSTACLE, game.board[col][firstFilledRow(col)]);
        }

        // 356 plus four more cleared make 360, forty times nine, which moves level 9 to 10.
        game.totalEliminated = 356;
        game.level = 9;
        column(1, G, G, G, B);
        settle(1, G, 0, 4, R);
        assertEquals(10, game.level);
        // 12 more from level 10 on, two in each column
        assertEquals(6 + 12 - 1, count(OBSTACLE));
    }

    @Test
    public void theEndlessGameDropsNoObstacles() {
        // The same 40 cleared blocks as above, but rankMode is not set here, so the level rises
        // with no obstacles.
        game.totalEliminated = 36;
        column(0, Y, Y, Y);
        settle(0, Y, 0, 5, G);
        assertEquals(2, game.level);
        assertEquals(0, count(OBSTACLE));
        // the pair falls faster: speedTable's 28 frames instead of 30
        app.togglePause();
        app.waitFor("level 2 speed", () -> game.frameDelay == 28);
    }

    @Test
    public void obstaclesNextToAClearedGroupClear() {
        // The Y group clears from column 0's rows 12 to 15; both obstacles of column 1, at rows 14
        // and 15, touch it and go, while column 4's obstacle touches no cleared cell and stays.
        column(0, Y, Y, Y);
        column(1, OBSTACLE, OBSTACLE);
        column(4, OBSTACLE);
        settle(0, Y, 0, 5, G);
        assertEquals(1, count(OBSTACLE));
        assertEquals(OBSTACLE, game.board[4][15]);
    }

    @Test
    public void aClearedBombClearsItsColour() {
        column(0, Y, Y, Y);
        // Flag 1 makes column 0's floor block a bomb: when it clears with its group, the Y cells
        // in columns 3 and 4 go too, while the two G cells, column 4's and the pair's B, stay.
        game.boardFlags[0][15] = 1;
        column(3, Y);
        column(4, G, Y);
        settle(0, Y, 0, 5, G);
        assertEquals(0, count(Y));
        assertEquals(2, count(G));
        assertEquals(0, game.pendingBombCount);
    }

    @Test
    public void theGameIsOverWhenTheSpawnCellsAreFilled() {
        // The same filled columns as RecordTest's game over, but the pair is put on row 1, inside
        // them, so check returns false and the state has to reach 50 or beyond.
        for (int row = 1; row < 16; row++) {
            game.board[2][row] = 1 + row % 5;
            game.board[3][row] = 1 + (row + 2) % 5;
        }
        game.pieceCol = 2;
        game.pieceRow = 1;
        game.pieceValue = Y;
        game.pieceCol2 = 3;
        game.pieceRow2 = 1;
        game.pieceValue2 = B;
        assertFalse(game.check(0));
        assertTrue(app.activity.screenState >= 50);
    }

    @Test
    public void aScoreEntersTheTopFiveAfterTheEntriesItDoesNotBeat() {
        // 300 ties the entry at index 2 and goes in after it, at index 3, pushing 200 down and 100
        // out; the new slot's name starts as "" while the names above it stay. State 27 then asks
        // for the name.
        int[] table = {500, 400, 300, 200, 100};
        System.arraycopy(table, 0, game.highScoresEndless, 0, 5);
        game.rankNamesEndless[2] = "third";
        game.score = 300;
        game.recordScore();
        assertArrayEquals(new int[]{500, 400, 300, 300, 200}, game.highScoresEndless);
        assertEquals(3, game.recordIndex);
        assertEquals("", game.rankNamesEndless[3]);
        assertEquals("third", game.rankNamesEndless[2]);
        assertEquals(27, app.activity.screenState);

        // In rankMode 1 a score of 0 leaves the disruption table all zero, and from state 60
        // recordScore moves to 70 rather than to name entry.
        game.rankMode = 1;
        game.score = 0;
        app.activity.screenState = 60;
        game.recordScore();
        assertArrayEquals(new int[5], game.highScoresDisrupt);
        assertEquals(70, app.activity.screenState);
    }
}
