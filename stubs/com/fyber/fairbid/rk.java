// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo;

public class rk {
    public static void a(rk target, ProgrammaticNetworkInfo result, Throwable error) {
    }
}
