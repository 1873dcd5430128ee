// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.internal;

public class Logger {
    public interface a_2 {
        String a();
    }
}
