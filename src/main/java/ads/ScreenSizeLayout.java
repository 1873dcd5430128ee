/*
 * A RelativeLayout that reports size changes to BlockNumbersActivity. After the normal size
 * update, if screenState is 40 and Fstop is false, it calls gameEngine.KEYSTAR, then updateUi and
 * refreshView. In every case it records the orientation in isLandscape and sets needsRelayout.
 */
package ads;

import android.content.Context;
import android.widget.RelativeLayout;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class ScreenSizeLayout extends RelativeLayout {
    public final BlockNumbersActivity activity;
    /**
     * A mode of 0 marks portrait (isLandscape false), and any other value marks landscape.
     */
    public final int mode;

    public ScreenSizeLayout(BlockNumbersActivity act, Context context, int mode) {
        super(context);
        this.mode = mode;
        activity = act;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        switch (mode) {
            case 0:
                super.onSizeChanged(w, h, oldw, oldh);
                BlockNumbersActivity act = activity;
                // Outside state 40, or while Fstop is set, the engine and views are left alone and
                // only the two flags change.
                if (act.screenState == 40) {
                    if (!act.Fstop) {
                        BlockNumbersActivity.gameEngine.KEYSTAR();
                        act.updateUi();
                        act.refreshView();
                    }
                }
                act.isLandscape = false;
                act.needsRelayout = true;
                break;
            default:
                super.onSizeChanged(w, h, oldw, oldh);
                act = activity;
                if (act.screenState == 40) {
                    if (!act.Fstop) {
                        BlockNumbersActivity.gameEngine.KEYSTAR();
                        act.updateUi();
                        act.refreshView();
                    }
                }
                act.isLandscape = true;
                act.needsRelayout = true;
        }
    }
}
