/*
 * Opens the help screen from the title menu and checks its pagination in both languages.
 * assertPages reads the game's lineBreaks array, which must start at 0, rise strictly through
 * helpPageCount + 1 entries and end at the help text's length. Page turns are key presses that
 * AppDriver waits on until the game has consumed the key (lastKey back to 0) and shows the
 * expected page. Each test builds its own AppDriver, and tearDown stops it.
 */
package net.branolia.blocknumbers;

import static net.branolia.blocknumbers.AppDriver.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import ads.BlockGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {
    private AppDriver app;

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    private void openHelp() {
        // Title item 3 opens help, which the game reports as state 26.
        app.selectTitleItem(3);
        app.waitForState(26);
    }

    /** Pages follow each other and end at the text's end. */
    private static void assertPages(String text) {
        BlockGame game = game();
        assertTrue(game.helpPageCount > 0);
        assertEquals(0, game.lineBreaks[0]);
        // The loop runs to helpPageCount inclusive and compares each entry with the next, so
        // helpPageCount + 2 entries are read. With helpPageCount 2, indices 0 to 3 are checked,
        // and index 3 must equal the text length.
        for (int page = 0; page <= game.helpPageCount; page++) {
            assertTrue(game.lineBreaks[page] < game.lineBreaks[page + 1]);
        }
        assertEquals(text.length(), game.lineBreaks[game.helpPageCount + 1]);
    }

    private void pressAndExpect(int keyCode, int page) {
        // lastKey returns to 0 once the game has handled the press, so a page that was already
        // showing cannot satisfy the wait early.
        app.pressAndWait(keyCode, "page " + page, () -> game().lastKey == 0 && game().menuIndex == page);
    }

    @Test
    public void helpIsPagedOnceTurnsBothWaysAndGoesBackToTheTitle() {
        app = new AppDriver();
        openHelp();
        assertPages(BlockGame.getHelpTextSecondary(game()));
        int last = game().helpPageCount;
        // 4 turns back and 6 forward; 4 on page 0 stays on 0 and, below, 6 on the last page stays
        // there, so turning clamps at both ends.
        pressAndExpect(KeyEvent.KEYCODE_4, 0);
        pressAndExpect(KeyEvent.KEYCODE_6, 1);
        pressAndExpect(KeyEvent.KEYCODE_4, 0);
        // The page is set directly to reach the last one without a press per page.
        game().menuIndex = last;
        pressAndExpect(KeyEvent.KEYCODE_6, last);
        // 5 leaves help, and the game goes back to state 20, the title.
        app.press(KeyEvent.KEYCODE_5);
        app.waitForState(20);
        // the game thread posts the hiding right after it sets the state
        app.waitFor("back button hidden", () -> app.activity.leftActionButton.getVisibility() == View.INVISIBLE);

        // the second visit reuses the pages; the back button returns to the title
        openHelp();
        assertEquals(0, game().progress);
        assertEquals(last, game().helpPageCount);
        assertEquals(View.VISIBLE, app.activity.leftActionButton.getVisibility());
        app.activity.leftActionButton.performClick();
        // performClick runs on the test's main thread, so the screen state is already 20 without
        // waiting.
        assertEquals(20, app.activity.screenState);
    }

    @Test
    @Config(qualifiers = "ja")
    public void japaneseHelpUnderAppLangJa() {
        app = new AppDriver();
        // The ja qualifier makes the activity report Japanese, and the help text checked is then
        // the primary one.
        assertTrue(app.activity.isJapanese);
        openHelp();
        assertPages(BlockGame.getHelpTextPrimary(game()));
    }
}
