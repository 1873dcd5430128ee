// Stand-in for the User Messaging Platform's consent information. The consent answer is what the
// default SharedPreferences hold under IABTCF_PurposeConsents; the update request succeeds at once.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;

import consent.InfoUpdateSuccessListener;
import consent.PrivacyOptionsStatus;
import consent.RequestParameters;
import consentform.ConsentInfoUpdateFailureListener;

public final class zzj implements ConsentInformation {
    public static final String CONSENT_KEY = "IABTCF_PurposeConsents";
    public final Context context;

    public zzj(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(Activity activity, RequestParameters params,
            InfoUpdateSuccessListener onSuccess, ConsentInfoUpdateFailureListener onFailure) {
        // Succeeds at once without a request; the real update is asynchronous and can call the
        // failure listener.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(CONSENT_KEY);
    }

    public PrivacyOptionsStatus getPrivacyOptionsRequirementStatus() {
        return canRequestAds() ? PrivacyOptionsStatus.REQUIRED : PrivacyOptionsStatus.NOT_REQUIRED;
    }
}
