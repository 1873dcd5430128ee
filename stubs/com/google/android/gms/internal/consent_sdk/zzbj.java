// Stand-in for the User Messaging Platform's form-load failure listener; the stand-in form never
// fails to load.
package com.google.android.gms.internal.consent_sdk;

import consent.FormDismissedListener;

public final class zzbj {
    public final FormDismissedListener listener;

    public zzbj(FormDismissedListener listener) {
        this.listener = listener;
    }
}
