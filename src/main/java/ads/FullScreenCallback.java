/*
 * Tracks whether an app open ad is on screen for its manager: the static isShowingAd flag is set
 * when the ad shows and cleared when it is dismissed.
 */
package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenCallback extends FullScreenContentCallback {
    public final AppOpenManager owner;
    public FullScreenCallback(AppOpenManager owner) {
        this.owner = owner;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        // Set the reference to null so isAdAvailable() returns false.
        owner.appOpenAd = null;
        AppOpenManager.isShowingAd = false;

        // The dismissed ad reference is cleared first, so this fetch is not skipped as "ad already
        // available" and a new ad can load for the next foreground start.
        owner.fetchAd();
    }

    /**
     * A failed show changes nothing, so the same ad stays available and isShowingAd keeps its
     * current value.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
