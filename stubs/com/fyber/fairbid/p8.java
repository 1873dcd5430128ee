// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

public class p8 {
    public static void b(p8 target) {
    }
}
