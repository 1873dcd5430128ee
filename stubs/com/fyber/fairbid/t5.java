// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

import com.fyber.fairbid.internal.ActivityProvider;
import com.fyber.fairbid.mediation.request.MediationRequest;

public interface t5 {
    void a(ActivityProvider activityProvider, MediationRequest mediationRequest);
}
