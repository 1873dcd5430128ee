/*
 * Checks how the activity chooses between the Google and FairBid interstitials, depending on
 * device memory and on whether the Google ad loaded or failed. startWithMemory fakes total memory
 * in Robolectric's ActivityManager before the activity is built, so the activity's low-memory
 * decision sees that value. It then waits for the title state. Each ShowInterstitialRunnable run
 * shows one ad: the Google one when it is loaded, which clears the static interstitialAd, or else
 * FairBid's, which then reports unavailable. The last test checks that the FairBid state listener
 * holds game input while its ad shows.
 */
package net.branolia.blocknumbers;

import static net.branolia.blocknumbers.AppDriver.game;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.KeyEvent;

import ads.InterstitialFullScreenCallback;
import ads.InterstitialStateListener;
import ads.ShowInterstitialRunnable;

import com.fyber.fairbid.ads.Interstitial;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private AppDriver app;

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    private void startWithMemory(long totalMem) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = totalMem;
        // Must run before new AppDriver(), because the activity reads memory while it starts.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        app = new AppDriver();
        app.waitForState(20);
    }

    @Test
    public void afterAGameTheGoogleAdShowsElseFybers() {
        // 4 GiB gives lowMemory false and 1 GiB gives true, so the limit lies between the two.
        startWithMemory(4L << 30);
        BlockNumbersActivity activity = app.activity;
        assertFalse(activity.lowMemory);
        InterstitialAd google = BlockNumbersActivity.interstitialAd;
        assertNotNull(google);
        assertTrue(Interstitial.isAvailable(activity.adUnitId));

        activity.screenState = 0; // no new requests meanwhile
        new ShowInterstitialRunnable(activity).run();
        // The first run consumes the Google ad and leaves FairBid's still available.
        assertNull(BlockNumbersActivity.interstitialAd);
        assertTrue(Interstitial.isAvailable(activity.adUnitId));

        // With no Google ad left, the second run shows FairBid's, which is then no longer
        // available.
        new ShowInterstitialRunnable(activity).run();
        assertFalse(Interstitial.isAvailable(activity.adUnitId));
    }

    @Test
    public void lowMemoryUsesOnlyFyber() {
        startWithMemory(1L << 30);
        BlockNumbersActivity activity = app.activity;
        assertTrue(activity.lowMemory);
        assertNull(BlockNumbersActivity.interstitialAd);
        activity.screenState = 0;
        InterstitialAd google = new InterstitialAd("loaded");
        // A loaded Google ad is planted by hand; on low memory the runnable must leave it alone
        // and show FairBid's instead.
        BlockNumbersActivity.interstitialAd = google;
        new ShowInterstitialRunnable(activity).run();
        assertSame(google, BlockNumbersActivity.interstitialAd);
        assertFalse(Interstitial.isAvailable(activity.adUnitId));
    }

    @Test
    public void aFailedGoogleShowFallsBackToFyber() {
        startWithMemory(4L << 30);
        BlockNumbersActivity activity = app.activity;
        activity.screenState = 0;
        InterstitialFullScreenCallback callback =
                (InterstitialFullScreenCallback) BlockNumbersActivity.interstitialAd.fullScreenContentCallback;
        // A failed Google show falls back at once to FairBid's ad, which then reports unavailable.
        callback.onAdFailedToShowFullScreenContent(new AdError(1, "not ready"));
        assertFalse(Interstitial.isAvailable(activity.adUnitId));
    }

    @Test
    public void inputIsHeldWhileFybersAdShows() {
        startWithMemory(1L << 30);
        InterstitialStateListener listener = new InterstitialStateListener(app.activity);
        // While the ad shows, the down press is held rather than applied, so the menu stays on 0.
        listener.onShow(app.activity.adUnitId, null);
        app.press(KeyEvent.KEYCODE_DPAD_DOWN);
        app.waitForFrames();
        assertEquals(0, game().menuIndex);
        listener.onHide(app.activity.adUnitId);
        // After onHide the held press is applied and the cursor moves to item 1.
        app.waitFor("key taken", () -> game().menuIndex == 1);

        listener.onShow(app.activity.adUnitId, null);
        // A show failure that follows onShow leaves the activity not ready.
        listener.onShowFailure(app.activity.adUnitId, null);
        assertFalse(app.activity.isReady);
    }
}
