/*
 * Wraps a consent-information object taken from the activity. It answers whether ads may be
 * requested and whether privacy options are required, starts a consent update, reads a stored
 * consent flag from shared preferences and shows the privacy options form. gatherConsent hands the
 * update a TaggedCallback of kind 0 for the success path and a CallbackDispatcher for the other
 * path. Both are built on the same ConsentListener, which is where the result ends up.
 */
package ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;
import consent.ConsentSettings;
import consent.FormDismissedListener;
import consent.PrivacyOptionsStatus;
import consent.RequestParameters;
import data.ValueBox;
import app.dispatch.CallbackDispatcher;
import dispatch.SettingsBuilder;

public final class ConsentManager {
    public final zzj consentInfo;
    public final Activity activity;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        // The consent information is fetched once here and reused by canRequestAds, gatherConsent
        // and isPrivacyOptionsRequired.
        this.consentInfo = zza.zza(activity).zzb();
    }

    public boolean canRequestAds() {
        return consentInfo.canRequestAds();
    }

    public void gatherConsent(ConsentListener consentlistener) {
        ConsentSettings settings = new SettingsBuilder(activity).build();
        // The built settings reach RequestParameters only through this box's value field.
        ValueBox box = new ValueBox(16, false);
        box.value = settings;
        RequestParameters params = new RequestParameters(box);
        consentInfo.requestConsentInfoUpdate(
                activity,
                params,
                new TaggedCallback(0, this, consentlistener),
                new CallbackDispatcher(consentlistener, 7));
    }

    /**
     * Consent user:
     * 0 no consent given yet (UNKNOWN)
     * 1 user rejected consent (NO). Need to call consentform
     * 3 user accepted consent (OK).
     */
    public int getConsentStatus() {
        // Only the first character of the stored purpose-consents string decides the result: "1…"
        // gives 3, any other first character gives 1, and a missing key falls back to the empty
        // default and gives 0.
        SharedPreferences consentPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String consentVal = consentPrefs.getString("IABTCF_PurposeConsents","");
        if (!consentVal.isEmpty() && (consentVal.length() > 0)) {
            if (consentVal.charAt(0) == '1') {
                return 3; // user accepted consents.
            } else {
                return 1; // user rejected consents.
            }
        } else {
            return 0; // no consent given yet
        }
    }

    /**
     * Returns {@code true} if privacy options must be offered, {@code false} otherwise.
     */
    public boolean isPrivacyOptionsRequired() {
        return consentInfo.getPrivacyOptionsRequirementStatus() ==
                PrivacyOptionsStatus.REQUIRED;
    }

    /**
     * Displays the privacy options form.
     */
    public void showPrivacyOptionsForm(
            Activity activity,
            FormDismissedListener onConsentFormDismissedListener) {
        // The form provider is looked up for the activity passed in, not the field, so the form
        // appears on whichever activity the caller supplies.
        zza.zza(activity).zzc().zze(activity, onConsentFormDismissedListener);
    }
}
