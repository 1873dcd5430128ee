// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

public class b1_2 {
    public static void a(b1_2 target) {
    }
}
