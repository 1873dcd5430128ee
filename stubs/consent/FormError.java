// Stand-in for the User Messaging Platform's FormError (renamed): a code and a message.
package consent;

public final class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
