// Stand-in for the User Messaging Platform's form-loaded listener: shows the loaded form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import consent.FormDismissedListener;

public final class zzbi {
    public final Activity activity;
    public final FormDismissedListener listener;

    public zzbi(Activity activity, FormDismissedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void zza(zzbk form) {
        form.zzd(activity, listener);
    }
}
