package net.branolia.blocknumbers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as Robolectric, its host, runs it: the activity on the main looper, the game on
 * its own real-time thread. Waits poll a state with a generous limit.
 */
public final class AppDriver {
    public static final long LIMIT_MS = 30000;

    public final ActivityController<BlockNumbersActivity> controller;
    public final BlockNumbersActivity activity;

    public AppDriver() {
        controller = Robolectric.buildActivity(BlockNumbersActivity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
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
        int start = BlockNumbersActivity.gameEngine.menuState;
        waitFor("frames", () -> Math.floorMod(BlockNumbersActivity.gameEngine.menuState - start, 400) >= 2);
    }

    /** Ends the game thread and its timer. */
    public void stop() throws InterruptedException {
        activity.screenState = -100;
        if (activity.gameTimerTask != null) {
            activity.gameTimerTask.cancel();
        }
        if (BlockNumbersActivity.gameThread != null) {
            BlockNumbersActivity.gameThread.join(LIMIT_MS);
        }
    }
}
