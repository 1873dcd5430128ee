// Stand-in for the User Messaging Platform's OnConsentFormDismissedListener (renamed).
package consent;

public interface FormDismissedListener {
    void onConsentResult(FormError formError);
}
