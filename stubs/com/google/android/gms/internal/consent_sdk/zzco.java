// Stand-in for the User Messaging Platform's internal thread check; nothing to check here.
package com.google.android.gms.internal.consent_sdk;

public final class zzco {
    public static void zza() {
    }
}
