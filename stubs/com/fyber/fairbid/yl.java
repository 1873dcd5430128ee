// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid;

import android.app.AlertDialog;

public class yl {
    public static void a(AlertDialog.Builder builder) {
    }
}
