// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.banner.BannerOptions;

public class Banner {
    public static void a(BannerOptions options, Activity activity, int value) {
    }
}
