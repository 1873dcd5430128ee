package ads;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class ViewRefresher implements Runnable {
    @Override
    public void run() {
        String version = BlockNumbersActivity.VERSION;
        // Schedules a redraw of the shared static game view; nothing is drawn here.
        BlockGame.view.invalidate();
    }
}
