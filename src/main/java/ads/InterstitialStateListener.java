/*
 * FairBid interstitial listener that keeps BlockNumbersActivity.isReady in step with the ad. It is
 * set true when the ad shows, and false when showing fails or the ad is hidden. Availability,
 * click and request events are ignored.
 */
package ads;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class InterstitialStateListener implements InterstitialListener {

    public final BlockNumbersActivity activity;

    public InterstitialStateListener(BlockNumbersActivity act) {
        activity = act;
    }

    @Override
    public void onAvailable(String placementId) {
    }

    @Override
    public void onUnavailable(String placementId) {
    }

    @Override
    public void onShow(String placementId, ImpressionData impressiondata) {
        // isReady stays true from here until onHide or onShowFailure clears it.
        activity.isReady = true;
    }

    @Override
    public void onShowFailure(String placementId, ImpressionData impressiondata) {
        activity.isReady = false;
    }

    @Override
    public void onClick(String placementId) {
    }

    @Override
    public void onRequestStart(String placementId, String networkName) {
    }

    @Override
    public void onHide(String placementId) {
        activity.isReady = false;
    }
}
