// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

public class i7 {
    public static void a(i7 target, Void result, Throwable error) {
    }
}
