/*
 * Handles touches on a single function key. Every new finger, wherever it lands, is stored in the
 * activity's pointerPads as slot 12 and counted in padPressCounts. keyPressed(53) is sent only
 * when that count was 0. Moves go to BlockNumbersActivity.handleFunctionTouch. Up and cancel
 * events decrement the slots of the lifting fingers and send the matching release when a count
 * reaches 0. These are the same arrays KeypadTouchListener fills.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class SpecialKeyTouchListener implements View.OnTouchListener {
    public final BlockNumbersActivity activity;

    public SpecialKeyTouchListener(BlockNumbersActivity act) {
        activity = act;
    }

    public boolean onTouch(View v, MotionEvent event) {
        BlockNumbersActivity act = activity;
        double x = (double) event.getX() / act.density;
        double y = (double) event.getY() / act.density;
        int action = event.getAction();
        int pc = event.getPointerCount();
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                act.pointerPads[id] = 0;

                // 버튼 터치 확인
                int functionKey = 12;

                act.pointerPads[id] = functionKey;
                switch (functionKey) {
                    case 12:
                        // With two fingers down, the first sees a count of 0 and presses, while
                        // the second only raises the count to 2.
                        if (act.padPressCounts[act.pointerPads[id]] == 0) {
                            BlockNumbersActivity.gameEngine.keyPressed(53);
                        }
                        act.padPressCounts[act.pointerPads[id]]++;
                        break;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                try {
                    // The move handler's boolean is returned. An exception instead breaks out to
                    // the final return false.
                    return BlockNumbersActivity.handleFunctionTouch(act, pc, event);
                } catch (Exception e) {
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // pointerPads may hold a slot set by another listener. Only keys 12 and 11 send a
                // release from here, and any other slot just has its count decremented and reset
                // to 0.
                // A cancel ends the gesture for every finger, so each pointer in it is released;
                // an up releases only the finger at the action index.
                int first = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL ? 0 : index;
                int last = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL ? pc - 1 : index;
                for (int i = first; i <= last; i++) {
                    id = event.getPointerId(i);
                    act.padPressCounts[act.pointerPads[id]]--;
                    if (act.padPressCounts[act.pointerPads[id]] <= 0) {
                        // For example, with a count of 2 on slot 12, the first lift leaves 1 and
                        // sends nothing, and the second leaves 0 and sends keyReleased(53).
                        switch (act.pointerPads[id]) {
                            case 12:
                                BlockNumbersActivity.gameEngine.keyReleased(53);
                                break;
                            case 11:
                                BlockNumbersActivity.gameEngine.keyReleased(59);
                                break;
                        }
                        act.padPressCounts[act.pointerPads[id]] = 0;
                    }
                }
                break;
        }
        return false;
    }
}
