// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.sdk.mediation;

import com.fyber.fairbid.ads.FairBidListener;

public class FairBidListenerHandler {
    public static void a(FairBidListener listener) {
    }
}
