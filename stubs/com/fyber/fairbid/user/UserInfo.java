// Stand-in for Fyber FairBid's UserInfo: keeps the GDPR consent flag it is given.
package com.fyber.fairbid.user;

import android.content.Context;

public final class UserInfo {
    public static Boolean gdprConsent;

    public static void setGdprConsent(boolean consent, Context context) {
        gdprConsent = consent;
    }
}
