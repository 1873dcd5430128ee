/*
 * Drives the options screen with keypad keys and checks values, clamping, persistence and the
 * rankings detour. setUp opens options as title item 2, which the game reports as state 22.
 * cursorTo moves menuIndex one item at a time, with 8 for the next item and 2 for the previous,
 * and waits after each press. On an item, 4 and 6 lower and raise the value and 5 toggles or
 * cycles it; item 8 is the last. One test restarts the app to show that settings persist and
 * colour the background.
 */
package net.branolia.blocknumbers;

import static net.branolia.blocknumbers.AppDriver.game;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
    private AppDriver app;

    @Before
    public void setUp() {
        app = new AppDriver();
        app.selectTitleItem(2);
        app.waitForState(22);
    }

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    private void pressAndExpect(int keyCode, IntSupplier value, int expected) {
        // Also waiting for lastKey 0 makes sure the game has consumed this press before the next
        // is sent.
        app.pressAndWait(keyCode, "value " + expected, () -> game().lastKey == 0 && value.getAsInt() == expected);
    }

    private void cursorTo(int item) {
        while (game().menuIndex != item) {
            // Each step expects exactly one move, so a press that is lost or applied twice fails
            // the wait instead of overshooting.
            int next = game().menuIndex + (game().menuIndex < item ? 1 : -1);
            pressAndExpect(game().menuIndex < item ? KeyEvent.KEYCODE_8 : KeyEvent.KEYCODE_2, () -> game().menuIndex, next);
        }
    }

    @Test
    public void optionsAreSavedReadBackAndColourTheBackground() throws InterruptedException {
        BlockNumbersActivity activity = app.activity;
        pressAndExpect(KeyEvent.KEYCODE_6, () -> game().musicVolume, 9);
        cursorTo(1);
        pressAndExpect(KeyEvent.KEYCODE_4, () -> game().effectVolume, 7);
        cursorTo(2);
        pressAndExpect(KeyEvent.KEYCODE_5, () -> game().vibrateOn, 0);
        cursorTo(3);
        pressAndExpect(KeyEvent.KEYCODE_6, () -> activity.redIndex, 1);
        cursorTo(4);
        // Each press of 5 moves the green index up by one, here to 1 and then to 2.
        pressAndExpect(KeyEvent.KEYCODE_5, () -> activity.greenIndex, 1);
        pressAndExpect(KeyEvent.KEYCODE_5, () -> activity.greenIndex, 2);
        cursorTo(5);
        pressAndExpect(KeyEvent.KEYCODE_6, () -> activity.blueIndex, 1);
        cursorTo(8);
        // 5 on item 8 leaves options for the title, state 20.
        app.press(KeyEvent.KEYCODE_5);
        app.waitForState(20);

        // The new AppDriver builds a fresh activity, so the values below can only come from what
        // was saved.
        app.stop();
        app = new AppDriver();
        app.waitForState(20);
        BlockNumbersActivity next = app.activity;
        app.waitFor("relayout", () -> !next.needsRelayout && next.layoutState == 1);
        assertEquals(9, game().musicVolume);
        assertEquals(7, game().effectVolume);
        assertEquals(0, game().vibrateOn);
        assertEquals(1, next.redIndex);
        assertEquals(2, next.greenIndex);
        assertEquals(1, next.blueIndex);
        // Indices 1, 2 and 1 give rgb(32, 64, 32): each step of an index adds 32 to its channel.
        assertEquals(Color.rgb(32, 64, 32), ((ColorDrawable) next.portraitLayout.getBackground()).getColor());
    }

    @Test
    public void valuesClampWhenRaisedOrLoweredAndWrapWhenSelected() {
        game().musicVolume = 10;
        // At 10, raising stays at 10; 5 wraps to 0; lowering from 0 stays at 0.
        pressAndExpect(KeyEvent.KEYCODE_6, () -> game().musicVolume, 10);
        pressAndExpect(KeyEvent.KEYCODE_5, () -> game().musicVolume, 0);
        pressAndExpect(KeyEvent.KEYCODE_4, () -> game().musicVolume, 0);
        cursorTo(5);
        // Blue index 8 behaves the same way: 6 stays at 8 and 5 wraps to 0.
        app.activity.blueIndex = 8;
        pressAndExpect(KeyEvent.KEYCODE_6, () -> app.activity.blueIndex, 8);
        pressAndExpect(KeyEvent.KEYCODE_5, () -> app.activity.blueIndex, 0);
        cursorTo(8);
        // Item 8 is the last, and moving down from it stays there.
        pressAndExpect(KeyEvent.KEYCODE_8, () -> game().menuIndex, 8);
    }

    @Test
    public void theRankingsOpenFromOptionsAndReturnToTheirItem() {
        // A planted score shows that opening and closing the rankings leaves the table unchanged.
        game().highScoresDisrupt[0] = 77;
        cursorTo(6);
        app.press(KeyEvent.KEYCODE_5);
        // Item 6 opens state 28, and 5 returns to options with the cursor still on item 6.
        app.waitForState(28);
        app.press(KeyEvent.KEYCODE_5);
        app.waitForState(22);
        assertEquals(6, game().menuIndex);
        cursorTo(7);
        app.press(KeyEvent.KEYCODE_5);
        app.waitForState(29);
        app.waitForFrames();
        // State 29 is left with the D-pad centre key, and only after frames have been drawn.
        app.press(KeyEvent.KEYCODE_DPAD_CENTER);
        app.waitForState(22);
        assertEquals(7, game().menuIndex);
        assertEquals(77, game().highScoresDisrupt[0]);
    }
}
