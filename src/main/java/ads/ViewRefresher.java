/*
 * Requests a redraw of the game's shared static view each time it runs.
 */
package ads;

public final class ViewRefresher implements Runnable {
    @Override
    public void run() {
        BlockGame.view.invalidate();
    }
}
