// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

public class f2_2 {
    public static void a(f2_2 target) {
    }
}
