/*
 * Turns touches on an eight-key pad into key presses and releases for
 * BlockNumbersActivity.gameEngine. Each new finger is scaled by density and matched to the nearest
 * of the eight pad centres, unless it lands in the central dead zone, and its key number is stored
 * in the activity's pointerPads under its pointer id. The activity's padPressCounts counts fingers
 * per key, so keyPressed goes out on the first finger and keyReleased on the last. Moves are
 * passed to BlockNumbersActivity.handleDigitTouch. Up and cancel events undo the count for the
 * fingers that lift.
 */
package ads;

import android.view.MotionEvent;
import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class KeypadTouchListener implements View.OnTouchListener {


    public final BlockNumbersActivity activity;

    public KeypadTouchListener(BlockNumbersActivity act) {
        activity = act;
    }


    /**
     * Downs are consumed by returning true. Up and cancel events return false, and so do moves
     * that throw. Other moves return whatever handleDigitTouch returns.
     */
    public boolean onTouch(View v, MotionEvent event) {
        BlockNumbersActivity act = activity;
        // Coordinates are read at the action index and divided by density, so they share units
        // with the pad centres. For example, a raw x of 300 at density 2.0 gives 150.
        double x = (double) event.getX(event.getActionIndex()) / act.density;
        double y = (double) event.getY(event.getActionIndex()) / act.density;
        int action = event.getAction();
        int pc = event.getPointerCount();
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        int dpadSize;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Cleared first so that a finger landing in the dead zone is left on slot 0, which
                // no press or release case handles.
                act.pointerPads[id] = 0;

                // 버튼 터치 확인
                double dx, dy;
                // Nearest-centre search. The pad 1 and pad 2 distances are compared first, and key
                // 2 is the default because a tie between them goes to pad 2.
                int dpadKey = 2;

                dx = x - act.pad1X;
                dy = y - act.pad1Y;
                double min = Math.sqrt(dx * dx + dy * dy);
                dx = x - act.pad2X;
                dy = y - act.pad2Y;
                double dist = Math.sqrt(dx * dx + dy * dy);
                // The comparison is strict, so only a pad 1 distance smaller than pad 2's picks
                // key 1. Otherwise min takes the pad 2 distance.
                if (min < dist) {
                    dpadKey = 1;
                } else {
                    min = dist;
                }
                dx = x - act.pad3X;
                dy = y - act.pad3Y;
                dist = Math.sqrt(dx * dx + dy * dy);
                // From here on, each later pad wins only when it is strictly closer, so a tie
                // keeps the earlier pad. For example, distances 5, 4, 4 for pads 1 to 3 leave key
                // 2.
                if (dist < min) {
                    min = dist;
                    dpadKey = 3;
                }
                dx = x - act.pad4X;
                dy = y - act.pad4Y;
                dist = Math.sqrt(dx * dx + dy * dy);
                if (dist < min) {
                    min = dist;
                    dpadKey = 4;
                }
                dx = x - act.pad5X;
                dy = y - act.pad5Y;
                dist = Math.sqrt(dx * dx + dy * dy);
                if (dist < min) {
                    min = dist;
                    dpadKey = 5;
                }
                dx = x - act.pad6X;
                dy = y - act.pad6Y;
                dist = Math.sqrt(dx * dx + dy * dy);
                if (dist < min) {
                    min = dist;
                    dpadKey = 6;
                }
                dx = x - act.pad7X;
                dy = y - act.pad7Y;
                dist = Math.sqrt(dx * dx + dy * dy);
                if (dist < min) {
                    min = dist;
                    dpadKey = 7;
                }
                dx = x - act.pad8X;
                dy = y - act.pad8Y;
                dist = Math.sqrt(dx * dx + dy * dy);
                // min is not updated because no pad is compared after this one.
                if (dist < min) {
                    dpadKey = 8;
                }

                // The dead zone test uses integer maths on padSize. With padSize 200 the bounds
                // are 200*4/10 = 80 and 200*6/10 = 120, so a touch at (100, 90) presses nothing,
                // while at (100, 130) the key found above stands.
                dpadSize = BlockNumbersActivity.padSize;

                // 빈공간 터치
                if (dpadSize * 4 / 10 < x && x < dpadSize * 6 / 10
                        && dpadSize * 4 / 10 < y && y < dpadSize * 6 / 10) {
                    // The down is consumed with no key press, and the pointer stays on slot 0.
                    return true;
                }

                // pointerPads is indexed by pointer id and shared with SpecialKeyTouchListener,
                // so each finger keeps its key until it lifts.
                act.pointerPads[id] = dpadKey;
                // keys are sent to the engine as ASCII digit codes
                switch (dpadKey) {
                    case 1:
                        // padPressCounts reference-counts the fingers on a key. Only the first
                        // finger sends keyPressed, so a second finger on the same key does not
                        // press it twice.
                        if (act.padPressCounts[act.pointerPads[id]] == 0) {
                            BlockNumbersActivity.gameEngine.keyPressed(49);
                        }
                        // The count rises for every finger on the key, whether or not it sent the
                        // press, so each finger's release must decrement it once.
                        act.padPressCounts[act.pointerPads[id]]++;
                        break;
                    case 2:
                        if (act.padPressCounts[act.pointerPads[id]] == 0) {
                            BlockNumbersActivity.gameEngine.keyPressed(50);
                        }
                        act.padPressCounts[act.pointerPads[id]]++;
                        break;
                    case 3:
                        if (act.padPressCounts[act.pointerPads[id]] == 0) {
                            BlockNumbersActivity.gameEngine.keyPressed(55);
                        }
                        act.padPressCounts[act.pointerPads[id]]++;
                        break;
                    case 4:
                        if (act.padPressCounts[act.pointerPads[id]] == 0) {
                            BlockNumbersActivity.gameEngine.keyPressed(52);
                        }
                        act.padPressCounts[act.pointerPads[id]]++;
                        break;
                    case 5:
                        if (act.padPressCounts[act.pointerPads[id]] == 0) {
                            BlockNumbersActivity.gameEngine.keyPressed(54);
                        }
                        act.padPressCounts[act.pointerPads[id]]++;
                        break;
                    case 6:
                        if (act.padPressCounts[act.pointerPads[id]] == 0) {
                            BlockNumbersActivity.gameEngine.keyPressed(57);
                        }
                        act.padPressCounts[act.pointerPads[id]]++;
                        break;
                    case 7:
                        if (act.padPressCounts[act.pointerPads[id]] == 0) {
                            BlockNumbersActivity.gameEngine.keyPressed(56);
                        }
                        act.padPressCounts[act.pointerPads[id]]++;
                        break;
                    case 8:
                        if (act.padPressCounts[act.pointerPads[id]] == 0) {
                            BlockNumbersActivity.gameEngine.keyPressed(48);
                        }
                        act.padPressCounts[act.pointerPads[id]]++;
                        break;
                }
                return true;
            // Moves go to the activity's handleDigitTouch, and its boolean is returned unchanged.
            case MotionEvent.ACTION_MOVE:
                try {
                    return BlockNumbersActivity.handleDigitTouch(act, pc, event);
                } catch (Exception e) {
                    // Any exception from the move handler breaks out to the final return false.
                    break;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last finger to lift sends keyReleased. The count is then forced to 0 so it
                // never stays negative. A finger that started in the dead zone only touches slot
                // 0, which matches no case.
                // A cancel ends the gesture for every finger, so each pointer in it is released;
                // an up releases only the finger at the action index.
                int first = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL ? 0 : index;
                // For example, a cancel with three pointers walks indices 0 to 2, while a pointer
                // up at index 1 walks index 1 only.
                int last = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL ? pc - 1 : index;
                for (int i = first; i <= last; i++) {
                    id = event.getPointerId(i);
                    // The key comes from the slot stored under the pointer id, not from where the
                    // finger lifts.
                    act.padPressCounts[act.pointerPads[id]]--;
                    if (act.padPressCounts[act.pointerPads[id]] <= 0) {
                        switch (act.pointerPads[id]) {
                            case 1:
                                BlockNumbersActivity.gameEngine.keyReleased(49);
                                break;
                            case 2:
                                BlockNumbersActivity.gameEngine.keyReleased(50);
                                break;
                            case 3:
                                BlockNumbersActivity.gameEngine.keyReleased(55);
                                break;
                            case 4:
                                BlockNumbersActivity.gameEngine.keyReleased(52);
                                break;
                            case 5:
                                BlockNumbersActivity.gameEngine.keyReleased(54);
                                break;
                            case 6:
                                BlockNumbersActivity.gameEngine.keyReleased(57);
                                break;
                            case 7:
                                BlockNumbersActivity.gameEngine.keyReleased(56);
                                break;
                            case 8:
                                BlockNumbersActivity.gameEngine.keyReleased(48);
                                break;
                        }
                        // For example, slot 0 after a dead-zone finger lifts goes from 0 to -1
                        // above and is set back to 0 here.
                        act.padPressCounts[act.pointerPads[id]] = 0;
                    }
                }
                // Up and cancel events fall through to return false after their releases.
                break;
        }
        return false;
    }
}
