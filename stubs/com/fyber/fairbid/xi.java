// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;

public class xi {
    public static String a(xa result) {
        return null;
    }

    public static String a(WaterfallAuditResult result) {
        return null;
    }

    public static void a(xi target, xa result, Throwable error) {
    }
}
