// Stand-in for FirebaseApp (renamed): its persistence key.
package appcore;

public final class AppInstance {
    private final String persistenceKey;

    public AppInstance(String persistenceKey) {
        this.persistenceKey = persistenceKey;
    }

    public String getPersistenceKey() {
        return persistenceKey;
    }
}
