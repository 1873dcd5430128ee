// Stand-in for the User Messaging Platform's internal entry point: gives the consent information
// (zzb) and the consent form provider (zzc) for a context.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zza {
    public final Context context;

    private zza(Context context) {
        this.context = context;
    }

    public static zza zza(Context context) {
        return new zza(context.getApplicationContext());
    }

    public zzj zzb() {
        return new zzj(context);
    }

    public zzbk zzc() {
        return new zzbk();
    }
}
