// Stand-in for the User Messaging Platform's OnConsentInfoUpdateSuccessListener (renamed).
package consent;

public interface InfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
}
