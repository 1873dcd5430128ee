// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

public class q0 {
    public static void a(q0 target) {
    }
}
