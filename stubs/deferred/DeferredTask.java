// Stand-in for a deferred library task (renamed): runDeferred runs the work it holds.
package deferred;

public final class DeferredTask {
    public final Runnable work;

    public DeferredTask(Runnable work) {
        this.work = work;
    }

    public static void runDeferred(DeferredTask task) {
        task.work.run();
    }
}
