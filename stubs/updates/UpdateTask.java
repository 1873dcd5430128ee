// Stand-in for a library task that updates its state when run (renamed): counts its updates.
package updates;

public final class UpdateTask {
    public int updates;
    public boolean lastForced;

    public void update(boolean forced) {
        updates++;
        lastForced = forced;
    }
}
