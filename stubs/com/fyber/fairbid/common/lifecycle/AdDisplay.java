// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.common.lifecycle;

import com.fyber.fairbid.internal.ActivityProvider;

public class AdDisplay {
    public static void a(AdDisplay target, DisplayResult result, Throwable error) {
    }

    public static void a(ActivityProvider target, ActivityProvider.a_2 callback, Boolean removed, Throwable error) {
    }
}
