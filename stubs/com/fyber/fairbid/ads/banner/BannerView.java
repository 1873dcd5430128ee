// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.ads.banner;

import android.view.View;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.r8;

public class BannerView {
    public static void a(BannerView target) {
    }

    public static void a(BannerView target, View view, int width, int height) {
    }

    public static void a(BannerView target, r8 request, ActivityProvider activityProvider, MediationRequest mediationRequest) {
    }
}
