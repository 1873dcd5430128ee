// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.mediation.adapter;

import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

public class AdapterPool {
    public static void a(AdapterPool target) {
    }

    public static void b(AdapterPool target, Boolean result, Throwable error) {
    }

    public static void c(AdapterPool target, NetworkAdapter adapter, Boolean removed, Throwable error) {
    }
}
