// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.sdk.mediation.data;

import java.util.List;

public class AdapterStatusRepository {
    public static void a(AdapterStatusRepository target) {
    }

    public static void a(AdapterStatusRepository target, List<?> result, Throwable error) {
    }
}
