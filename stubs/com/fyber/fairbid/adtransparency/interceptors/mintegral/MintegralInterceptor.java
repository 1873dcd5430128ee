// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.adtransparency.interceptors.mintegral;

import com.fyber.fairbid.adtransparency.interceptors.MetadataStore;

public class MintegralInterceptor {
    public static void a(MetadataStore.MetadataCallback callback) {
    }
}
