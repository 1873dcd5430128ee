// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

public class qg {
    public static void a(qg target, Boolean result, Throwable error) {
    }
}
