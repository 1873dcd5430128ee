// Stand-in for Fyber FairBid's SDK start (shipped renamed as a_2): keeps the app id; starting does nothing more.
package com.fyber;

import android.app.Activity;

public final class a_2 {
    public final String appId;

    private a_2(String appId) {
        this.appId = appId;
    }

    public static a_2 i(String appId) {
        return new a_2(appId);
    }

    public void M(Activity activity) {
    }
}
