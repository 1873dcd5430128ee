// Stand-in for the User Messaging Platform's PrivacyOptionsRequirementStatus (renamed).
package consent;

public enum PrivacyOptionsStatus {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED
}
