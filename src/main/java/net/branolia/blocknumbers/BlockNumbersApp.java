/*
 * Holds the application's shared ad objects and its start-up hook: onCreate attaches the app to
 * F_2.i, and initializeMobileAdsSdk starts the ads SDK only when some caller invokes it. Both
 * managers are public statics, so they stay null until other code assigns them.
 */
package net.branolia.blocknumbers;

import android.app.Application;

import androidx.lifecycle.F_2;

import com.google.android.gms.ads.MobileAds;

import ads.AppOpenManager;
import ads.ConsentManager;
import ads.InitializationListener;

public class BlockNumbersApp extends Application {

    // UMP consent, set up by the activity once Play services are found.
    public static ConsentManager googleMobileAdsConsentManager;
    // Shows an app-open ad when the app comes to the foreground.
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The process lifecycle counts this app's activities; AppOpenManager observes it.
        F_2.i.attach(this);
    }

    // Starts the ads SDK once consent allows ads to be requested.
    public void initializeMobileAdsSdk() {
        // A new InitializationListener is passed on each call; ConsentTest sees whether this ran
        // through MobileAds.getInitializationStatus.
        MobileAds.initialize(this, new InitializationListener());
    }
}
