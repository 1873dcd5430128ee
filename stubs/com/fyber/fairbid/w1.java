// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

import android.app.ApplicationExitInfo;

public class w1 {
    public static String b(ApplicationExitInfo info) {
        return null;
    }
}
