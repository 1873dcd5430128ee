/*
 * Handles full-screen events for the Google interstitial. Once the ad shows, the static
 * BlockNumbersActivity.interstitialAd is cleared. If it fails to show, the FairBid interstitial
 * for the activity's adUnitId is shown instead when one is available. Dismissal does nothing.
 */
package ads;

import com.fyber.fairbid.ads.Interstitial;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loadCallback;

    public InterstitialFullScreenCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // The activity is reached through the load callback's loader, which holds it.
        BlockNumbersActivity act = loadCallback.loader.activity;
        if (Interstitial.isAvailable(act.adUnitId)) {
            Interstitial.show(act.adUnitId, act);
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        BlockNumbersActivity.interstitialAd = null;
    }
}
