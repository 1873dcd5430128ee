/*
 * Starts a Google interstitial load for the activity with a default AdRequest. The result arrives
 * later in an InterstitialLoadCallback, which stores it for ShowInterstitialRunnable.
 */
package ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class LoadInterstitialRunnable implements Runnable {
    public final BlockNumbersActivity activity;

    public LoadInterstitialRunnable(BlockNumbersActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialLoadCallback callback = new InterstitialLoadCallback(this);
        InterstitialAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, callback);
    }
}
