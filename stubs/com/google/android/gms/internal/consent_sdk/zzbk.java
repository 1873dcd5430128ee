// Stand-in for the User Messaging Platform's consent form provider. The form loads at once; shown,
// it records "0" (consent not given) and is dismissed with no error. The privacy options form is
// dismissed at once.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.preference.PreferenceManager;

import consent.FormDismissedListener;

public final class zzbk {
    public void zzb(zzbi onLoaded, zzbj onFailed) {
        onLoaded.zza(this);
    }

    public void zzd(Activity activity, FormDismissedListener listener) {
        // Stores a fixed answer and dismisses at once; a real form awaits the user.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(zzj.CONSENT_KEY, "0").commit();
        listener.onConsentResult(null);
    }

    public void zze(Activity activity, FormDismissedListener listener) {
        listener.onConsentResult(null);
    }
}
