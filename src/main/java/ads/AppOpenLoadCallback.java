package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenManager owner;
    public AppOpenLoadCallback(AppOpenManager owner) {
        this.owner = owner;
    }

    /**
     * Called when an app open ad has loaded.
     *
     * @param ad the loaded app open ad.
     */
    @Override
    public void onAdLoaded(AppOpenAd ad) {
        owner.appOpenAd = ad;
        // Load time in milliseconds, used by isAdAvailable to expire the ad after four hours.
        owner.loadTime = (new Date()).getTime();
    }

    /**
     * Called when an app open ad has failed to load.
     *
     * @param loadAdError the error.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
