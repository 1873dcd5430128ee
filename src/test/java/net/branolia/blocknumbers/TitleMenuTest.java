/*
 * Drives the title menu by keys, keypad taps and multi-touch on the keypad, starting from state
 * 20. pressAndExpect presses a key and waits until lastKey is back to 0, the game having taken it,
 * with menuIndex where expected. The touch tests read two activity arrays: pointerPads, the pad
 * each pointer holds, 0 for none, and padPressCounts, the fingers held on each pad; twoFingers
 * builds the two-pointer events they need.
 */
package net.branolia.blocknumbers;

import static net.branolia.blocknumbers.AppDriver.game;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {
    private AppDriver app;
    private BlockNumbersActivity activity;

    @Before
    public void setUp() {
        app = new AppDriver();
        activity = app.activity;
        app.waitForState(20);
    }

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    private void pressAndExpect(int keyCode, int index) {
        // Waiting on lastKey as well as the index keeps a key that leaves the index unchanged,
        // such as DOWN at the bottom, from passing before it is handled.
        app.pressAndWait(keyCode, "key taken", () -> game().lastKey == 0 && game().menuIndex == index);
    }

    @Test
    public void keysMoveTheCursorWithinTheMenuAndSelect() {
        // The menu runs from 0 to 3 and stops at both ends: DOWN, 8 and C go down, 2, E and UP go
        // up, so the trace is 1, 2, 3, 3, 2, 1, 0, 0, 1, 2; SPACE then selects entry 2 and the
        // state moves to 22.
        pressAndExpect(KeyEvent.KEYCODE_DPAD_DOWN, 1);
        pressAndExpect(KeyEvent.KEYCODE_8, 2);
        pressAndExpect(KeyEvent.KEYCODE_C, 3);
        pressAndExpect(KeyEvent.KEYCODE_DPAD_DOWN, 3);
        pressAndExpect(KeyEvent.KEYCODE_2, 2);
        pressAndExpect(KeyEvent.KEYCODE_E, 1);
        pressAndExpect(KeyEvent.KEYCODE_DPAD_UP, 0);
        pressAndExpect(KeyEvent.KEYCODE_DPAD_UP, 0);
        pressAndExpect(KeyEvent.KEYCODE_8, 1);
        pressAndExpect(KeyEvent.KEYCODE_8, 2);
        app.press(KeyEvent.KEYCODE_SPACE);
        app.waitForState(22);
    }

    @Test
    public void theDigitPadSendsTheNearestKeyAndIgnoresItsCentre() {
        // pad 7, below the centre, is '8' (down); pad 2, above it, is '2' (up)
        app.tap(activity.keypadLayout, activity.pad7X + 5, activity.pad7Y + 10);
        app.waitFor("down", () -> game().menuIndex == 1);
        app.tap(activity.keypadLayout, activity.pad2X, activity.pad2Y - 10);
        app.waitFor("up", () -> game().menuIndex == 0);

        // A touch at the pad grid's centre, padSize/2 on both axes, takes no pad, sends no key and
        // leaves no count behind when lifted.
        int centre = BlockNumbersActivity.padSize / 2;
        activity.keypadLayout.dispatchTouchEvent(AppDriver.touchEvent(MotionEvent.ACTION_DOWN, centre, centre));
        assertEquals(0, activity.pointerPads[0]);
        assertEquals(0, game().lastKey);
        activity.keypadLayout.dispatchTouchEvent(AppDriver.touchEvent(MotionEvent.ACTION_UP, centre, centre));
        assertEquals(0, activity.padPressCounts[0]);
    }

    @Test
    public void theFunctionPadSelects() {
        // Each tap on pad 7 moves one down, so two reach entry 2; a tap on the special key then
        // selects it, reaching state 22 as SPACE does.
        app.tap(activity.keypadLayout, activity.pad7X, activity.pad7Y);
        app.waitFor("down", () -> game().menuIndex == 1);
        app.tap(activity.keypadLayout, activity.pad7X, activity.pad7Y);
        app.waitFor("down", () -> game().menuIndex == 2);
        app.tap(activity.specialKeyLayout, 10, 10);
        app.waitForState(22);
    }

    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        // Pointer ids 0 and 1 sit at the two points; obtain gets down and event time 0, no meta or
        // button state, precision 1, and device, edge flags, source and flags all 0.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
        }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void fingersOnOnePadCountAsOnePressAndSlidesChangeThePad() {
        float x = activity.pad7X, y = activity.pad7Y;
        activity.keypadLayout.dispatchTouchEvent(AppDriver.touchEvent(MotionEvent.ACTION_DOWN, x, y));
        // Pointer index 1 shifted into the action marks the second pointer as the one going down;
        // with both fingers on pad 7 its count is 2.
        activity.keypadLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x, y));
        assertEquals(7, activity.pointerPads[0]);
        assertEquals(7, activity.pointerPads[1]);
        assertEquals(2, activity.padPressCounts[7]);

        // the second finger slides to pad 2; the first still holds pad 7
        activity.keypadLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, y, activity.pad2X, activity.pad2Y));
        assertEquals(2, activity.pointerPads[1]);
        assertEquals(1, activity.padPressCounts[7]);
        assertEquals(1, activity.padPressCounts[2]);
        // sliding into the centre keeps the pad
        int centre = BlockNumbersActivity.padSize / 2;
        activity.keypadLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, x, y, centre, centre));
        assertEquals(2, activity.pointerPads[1]);

        // Pointer 1 lifts at the centre but still holds pad 2, so pad 2's count drops to 0; the
        // final ACTION_UP then frees pad 7.
        activity.keypadLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, centre, centre));
        assertEquals(0, activity.padPressCounts[2]);
        activity.keypadLayout.dispatchTouchEvent(AppDriver.touchEvent(MotionEvent.ACTION_UP, x, y));
        assertEquals(0, activity.padPressCounts[7]);
    }

    @Test
    public void aSecondFingerPressesThePadItTouches() {
        // A second finger landing on pad 2 while the first holds pad 7 counts on pad 2 alone; both
        // fingers are still down when tearDown stops the app.
        activity.keypadLayout.dispatchTouchEvent(AppDriver.touchEvent(MotionEvent.ACTION_DOWN, activity.pad7X, activity.pad7Y));
        activity.keypadLayout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), activity.pad7X, activity.pad7Y, activity.pad2X, activity.pad2Y));
        assertEquals(2, activity.pointerPads[1]);
        assertEquals(1, activity.padPressCounts[7]);
        assertEquals(1, activity.padPressCounts[2]);
    }
}
