// Stand-in for Crashlytics' per-session metadata target (renamed): the store and the session.
package reporting;

import usermetadata.MetaDataFileStore;

public final class SessionKeysTarget {
    public final MetaDataFileStore store;
    public final String sessionId;

    public SessionKeysTarget(MetaDataFileStore store, String sessionId) {
        this.store = store;
        this.sessionId = sessionId;
    }
}
