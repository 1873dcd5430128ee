// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.mediation.abstr;

public class NetworkAdapter {
    public static void a(NetworkAdapter target) {
    }
}
