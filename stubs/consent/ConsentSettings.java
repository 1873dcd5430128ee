// Stand-in for the User Messaging Platform's consent debug settings (renamed): a plain value.
package consent;

public final class ConsentSettings {
}
