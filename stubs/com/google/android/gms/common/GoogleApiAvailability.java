// Stand-in for Play services' GoogleApiAvailability: Play services are the device's, and this
// stand-in answers that they are there.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS; the real check inspects the device.
        return ConnectionResult.SUCCESS;
    }
}
