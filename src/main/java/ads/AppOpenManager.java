package ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import net.branolia.blocknumbers.BlockNumbersApp;

/**
 * Loads app open ads and shows one when the app comes to the foreground.
 */
public final class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public AppOpenAd appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    public Activity currentActivity = null;
    public final BlockNumbersApp app;
    public long loadTime = 0;
    /**
     * Static, so it is shared across instances; FullScreenCallback sets and clears it.
     */
    public static boolean isShowingAd = false;
    /**
     * Constructor.
     */
    public AppOpenManager(BlockNumbersApp app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        androidx.lifecycle.F_2.i.f.a(this);
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenLoadCallback(this);
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                /* Context= */ app,
                /* adUnitId= */ "YOUR_AD_UNIT_ID",
                /* adRequest= */ request,
                /* LoadCallback= */ loadCallback);
    }

    /**
     * Utility method that checks if ad exists and was loaded less than four hours ago.
     */
    public boolean isAdAvailable() {
        // 4 * 3600000 = 14,400,000 ms, four hours; it fits in an int and is compared as a long.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 4 * 3600000;
    }

    /**
     * Tries to show an ad each time an ON_START event reaches this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing an ad
        if (!isShowingAd && isAdAvailable()) {
            FullScreenCallback callback = new FullScreenCallback(this);
            appOpenAd.setFullScreenContentCallback(callback);
            // currentActivity is the last started or resumed activity and becomes null whenever
            // any activity is destroyed.
            appOpenAd.show(currentActivity);
        } else {
            fetchAd();
        }
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whichever activity is destroyed, even one that is not current.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}
}
