/*
 * Applies a pending layout change on the game's activity, laying out for landscape or portrait
 * depending on isLandscape.
 */
package ads;

public final class OrientationUpdater implements Runnable {
    public final BlockGame owner;

    public OrientationUpdater(BlockGame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.needsRelayout) {
            // The flag is cleared before relaying out, so later runs do nothing until something
            // sets needsRelayout again.
            owner.activity.needsRelayout = false;
            if (owner.activity.isLandscape) {
                owner.activity.setland(true);
            } else {
                owner.activity.setport(true);
            }
        }
    }
}
