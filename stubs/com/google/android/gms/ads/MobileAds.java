// Stand-in for the Google Mobile Ads SDK's MobileAds: initialize reports completion at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static InitializationStatus status;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back at once and synchronously; the real SDK calls back asynchronously.
        status = new InitializationStatus();
        listener.onInitializationComplete(status);
    }

    // null until the SDK is initialized
    public static InitializationStatus getInitializationStatus() {
        return status;
    }
}
