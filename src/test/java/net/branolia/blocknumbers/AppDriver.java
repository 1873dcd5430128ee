/*
 * Boots BlockNumbersActivity under Robolectric and steers it the way a player would, through key
 * events and pad taps, reading the activity's and engine's fields to tell when the game has caught
 * up. Every wait goes through waitFor, which advances the main looper in small steps so posted UI
 * work runs while the separate game thread moves on in real time. A test builds one driver, calls
 * the actions in game order (title, start, play) and must call stop at the end so the game thread
 * exits.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import ads.BlockGame;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as Robolectric, its host, runs it: the activity on the main looper, the game on
 * its own real-time thread. Waits poll a state with a generous limit.
 */
public final class AppDriver {
    /**
     * Ceiling in milliseconds for every wait and for joining the game thread; a condition still
     * false after 30 s fails the test.
     */
    public static final long LIMIT_MS = 30000;

    public final ActivityController<BlockNumbersActivity> controller;
    public final BlockNumbersActivity activity;

    public AppDriver() {
        // The host's part: the music the game plays (raw 0x7f0d0009) is known to the media player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://net.branolia.blocknumbers/2131558409")), new MediaInfo(60000, 0));
        controller = Robolectric.buildActivity(BlockNumbersActivity.class).setup();
        activity = controller.get();
    }

    public static BlockGame game() {
        return BlockNumbersActivity.gameEngine;
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is fixed once. Each pass checks it, advances the looper by 10 ms of virtual
        // time, then sleeps 5 ms of real time so the game thread gets to run.
        long end = System.currentTimeMillis() + LIMIT_MS;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitForState(int state) {
        waitFor("screenState " + state, () -> activity.screenState == state);
    }

    /** Waits until the game has painted two more frames. */
    public void waitForFrames() {
        // menuState is treated as a frame counter that wraps at 400, so the difference is taken
        // with floorMod: start 399 and now 1 gives floorMod(-398, 400) = 2.
        int start = game().menuState;
        waitFor("frames", () -> Math.floorMod(game().menuState - start, 400) >= 2);
    }

    /** A key pressed and released through the activity. */
    public void press(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** A key press that is awaited until the engine has taken it. */
    public void pressAndWait(int keyCode, String what, BooleanSupplier effect) {
        press(keyCode);
        waitFor(what, effect);
    }

    public static MotionEvent touchEvent(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger put down and lifted at (x, y) dp on a pad. */
    public void tap(View pad, double xDp, double yDp) {
        // Touch events carry pixels, so dp are scaled by the activity's density: 40 dp at density
        // 2 is 80 px.
        float x = (float) (xDp * activity.density);
        float y = (float) (yDp * activity.density);
        pad.dispatchTouchEvent(touchEvent(MotionEvent.ACTION_DOWN, x, y));
        pad.dispatchTouchEvent(touchEvent(MotionEvent.ACTION_UP, x, y));
    }

    /** From the title, moves the cursor to the item and selects it. */
    public void selectTitleItem(int index) {
        // Each DOWN press waits for menuIndex to rise by exactly one, so presses never outrun the
        // engine; an index at or below the current one moves nothing.
        waitForState(20);
        while (game().menuIndex < index) {
            int before = game().menuIndex;
            pressAndWait(KeyEvent.KEYCODE_DPAD_DOWN, "cursor down", () -> game().menuIndex == before + 1);
        }
        press(KeyEvent.KEYCODE_5);
    }

    /** Starts the endless (0) or disruption (1) game and waits until the pair falls. */
    public void startGame(int mode) {
        selectTitleItem(mode);
        waitForState(40);
        // the game thread posts the pause label right after it enters play
        waitFor("pause label", () -> Integer.valueOf(activity.CMD_PAUSE).equals(activity.leftActionButton.getTag()));
    }

    /** Toggles the pause through the digit pad's '0' (its eighth, bottom key) and waits for it. */
    public void togglePause() {
        // The old value is taken before the tap, so the wait ends on any change, whichever way the
        // pause goes.
        boolean paused = activity.Fstop;
        tap(activity.keypadLayout, activity.pad8X, activity.pad8Y);
        waitFor("pause toggled", () -> activity.Fstop != paused);
    }

    /** Ends the game thread and its timer. */
    public void stop() throws InterruptedException {
        // Setting screenState to -100 is how the game thread is told to leave. join waits up to
        // LIMIT_MS but does not fail if the thread is still alive.
        activity.screenState = -100;
        if (activity.gameTimerTask != null) {
            activity.gameTimerTask.cancel();
        }
        if (BlockNumbersActivity.gameThread != null) {
            BlockNumbersActivity.gameThread.join(LIMIT_MS);
        }
    }
}
