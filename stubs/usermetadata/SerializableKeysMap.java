// Stand-in for Crashlytics' serializable keys map (renamed): the keys with their changed mark,
// the queued writer, where they are persisted and whether they are internal keys.
package usermetadata;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import reporting.SessionKeysTarget;

public final class SerializableKeysMap {
    public final AtomicMarkableReference<KeysMap> map;
    public final AtomicReference<Runnable> queuedSerializer = new AtomicReference<>();
    public final SessionKeysTarget persistTarget;
    public final boolean isInternal;

    public SerializableKeysMap(KeysMap keys, SessionKeysTarget persistTarget, boolean isInternal) {
        this.map = new AtomicMarkableReference<>(keys, false);
        this.persistTarget = persistTarget;
        this.isInternal = isInternal;
    }
}
