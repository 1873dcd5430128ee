// Stand-in for the User Messaging Platform's OnConsentInfoUpdateFailureListener (renamed).
package consentform;

import consent.FormError;

public interface ConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
}
