// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.mediation;

import kotlin.jvm.internal.Ref;

import com.fyber.fairbid.xa;

public class MediationManager {
    public static void a(MediationManager target, Boolean result, Throwable error) {
    }

    public static void a(MediationManager target, Ref.ObjectRef holder, xa result, Throwable error) {
    }
}
