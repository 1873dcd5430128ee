// Stand-in for a library holder of one pending runnable (renamed).
package deferred;

public final class PendingRunnable {
    public Runnable pending;

    public PendingRunnable(Runnable pending) {
        this.pending = pending;
    }
}
