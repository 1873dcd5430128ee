/*
 * Receives the result of a Google interstitial load started by LoadInterstitialRunnable. A loaded
 * ad is kept in the static BlockNumbersActivity.interstitialAd with an
 * InterstitialFullScreenCallback attached. A failed load sets that field to null.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Kept so the full-screen callback can reach the activity through loader.activity.
     */
    public final LoadInterstitialRunnable loader;

    public InterstitialLoadCallback(LoadInterstitialRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        BlockNumbersActivity.interstitialAd = ad;
        ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        BlockNumbersActivity.interstitialAd = null;
    }
}
