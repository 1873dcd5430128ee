// Stand-in for Crashlytics' custom keys map (renamed): a snapshot of its keys.
package usermetadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class KeysMap {
    private final Map<String, String> keys;

    public KeysMap(Map<String, String> keys) {
        // Copies keys without Crashlytics' limits on entry count and length.
        this.keys = new HashMap<>(keys);
    }

    public Map<String, String> getKeys() {
        return Collections.unmodifiableMap(new HashMap<>(keys));
    }
}
