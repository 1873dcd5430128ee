// Stand-in for Kotlin's debug-string helpers (renamed): an object's identity as hex.
package debug;

public final class DebugStrings {
    public static String hexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
