// Stand-in for Fyber FairBid's Interstitial: request makes the placement available, show reports
// it shown, then hidden, and uses it up.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

import java.util.HashSet;
import java.util.Set;

public final class Interstitial {
    private static final Set<String> available = new HashSet<>();
    private static InterstitialListener listener;

    public static void setInterstitialListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void request(String placementId) {
        if (listener != null) {
            listener.onRequestStart(placementId, "stand-in");
        }
        synchronized (available) {
            available.add(placementId);
        }
        if (listener != null) {
            listener.onAvailable(placementId);
        }
    }

    public static boolean isAvailable(String placementId) {
        synchronized (available) {
            return available.contains(placementId);
        }
    }

    public static void show(String placementId, Activity activity) {
        synchronized (available) {
            if (!available.remove(placementId)) {
                return;
            }
        }
        if (listener != null) {
            // onShow gets null impression data here, unlike FairBid, which passes the shown ad's
            // ImpressionData; onHide follows at once with nothing displayed.
            listener.onShow(placementId, null);
            listener.onHide(placementId);
        }
    }
}
