// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

public class z0_2 {
    public static void a(z0_2 target) {
    }
}
