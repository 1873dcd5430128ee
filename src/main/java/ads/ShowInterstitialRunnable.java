/*
 * Shows one interstitial if one is ready. When lowMemory is set, only the FairBid ad for adUnitId
 * is tried. Otherwise the Google ad held in BlockNumbersActivity.interstitialAd comes first, with
 * FairBid as the fallback. Nothing happens if neither is ready.
 */
package ads;

import com.fyber.fairbid.ads.Interstitial;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class ShowInterstitialRunnable implements Runnable {
    public final BlockNumbersActivity activity;

    public ShowInterstitialRunnable(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        if (activity.lowMemory) {
            if (Interstitial.isAvailable(activity.adUnitId)) {
                Interstitial.show(activity.adUnitId, activity);
            }
        } else {
            // The static field is cleared by InterstitialFullScreenCallback once the ad shows, so
            // a shown ad is not shown again.
            InterstitialAd interstitialAd = BlockNumbersActivity.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                if (Interstitial.isAvailable(activity.adUnitId)) {
                    Interstitial.show(activity.adUnitId, activity);
                }
            }
        }
    }
}
