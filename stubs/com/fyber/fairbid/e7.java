// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

public class e7 {
    public static void a(e7 target, u2_2 result, Throwable error) {
    }
}
