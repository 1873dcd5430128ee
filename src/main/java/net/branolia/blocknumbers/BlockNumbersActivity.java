/*
 * Runs the game screen: onCreate sets up ad consent, device checks, sounds, action buttons, name
 * field and the keypad and function-key overlays, then starts the BlockGame engine on its own
 * thread. handleDigitTouch, handleFunctionTouch and dispatchKeyEvent turn touches and hardware
 * keys into gameEngine.keyPressed and keyReleased calls or button clicks. setland and setport
 * measure the screen, size the game square and pads through recalculateLayout, detach the old tree
 * with removectview and attach a new one. commandAction, the back key and onPause/onResume lock
 * the static syncLock, and the key and lifecycle handlers stay idle until onCreate sets
 * engineStarted.
 */
package net.branolia.blocknumbers;

import app.dispatch.CallbackDispatcher;

import ads.AppOpenManager;
import ads.BlockGame;
import ads.ConsentManager;
import ads.EmptyDialogClickListener;
import ads.EnterKeyListener;
import ads.ExitAppClickListener;
import ads.FinishAppClickListener;
import ads.HideLabelRunnable;
import ads.HideStatusRunnable;
import ads.InterstitialStateListener;
import ads.KeypadTouchListener;
import ads.LoopingMusicListener;
import ads.ResetLabelRunnable;
import ads.ScreenSizeLayout;
import ads.ShowGameViewRunnable;
import ads.ShowPauseLabelRunnable;
import ads.ShowStatusRunnable;
import ads.SoundLoadListener;
import ads.SpecialKeyTouchListener;
import ads.TagCommandClickListener;
import ads.CommandClickListener;
import ads.TimerTaskRunner;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fyber.a_2;
import com.fyber.fairbid.ads.Interstitial;
import com.fyber.fairbid.user.UserInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Keeps most game state in public and static fields; most listener and runnable classes are built
 * with this activity and reach that state through it, and static fields outlive a single instance
 * within the process.
 */
public class BlockNumbersActivity extends AppCompatActivity {

    /**
     * Assigned only when Google Play services are available; otherwise it stays null.
     */
    public BlockNumbersApp app;

    public final String fyberAppId = "YOUR_FYBER_APP_ID";
    public final String adUnitId = "YOUR_SECOND_APP_ID";

    /**
     * Static, so the static touch handlers below can call the engine; each onCreate creates a new
     * engine and starts gameThread on it.
     */
    static public Thread gameThread;
    static public BlockGame gameEngine;
    /**
     * Built by startTimer; each call replaces the reference with a new task.
     */
    public TimerTaskRunner gameTimerTask;

    /**
     * Multiplies dp by the display density; the added 0.5 makes the caller's int cast round to the
     * nearest pixel, e.g. 25 dp at density 2.75 gives 69.25, which getToolBarHeight casts to 69.
     */
    public static float convertDpToPixel(Context c,float dp) {
        Resources resources = c.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 小数点第一位を切捨てるために＋0.5する
        return dp * metrics.density + 0.5f;
    }

    // カラーパレット（各色の成分値）
    public static int[] getColorLevels(BlockNumbersActivity activity) {
        return activity.colorLevels;
    }

    // 各色成分の現在値 [0〜8] の配列インデックス
    public static int getBlueIndex(BlockNumbersActivity activity) {
        return activity.blueIndex;
    }

    public static int getRedIndex(BlockNumbersActivity activity) {
        return activity.redIndex;
    }

    public static int getGreenIndex(BlockNumbersActivity activity) {
        return activity.greenIndex;
    }

    /**
     * Returns the live static array that onCreate fills with one id per loaded sound, in load
     * order; callers share the array itself.
     */
    public static int[] getSoundIds() {
        return soundIds;
    }

    public static SoundPool getSoundPool() {
        return soundPool;
    }

    /**
     * Pixels per dp, copied from DisplayMetrics in onCreate and 1.0 before that; dp sizes such as
     * padSize are multiplied by it for layout, and touch coordinates are divided by it before they
     * are compared with the pad centres.
     */
    public double density = 1.0;
    /**
     * Game phase number: this class tests 20, 22, 26, 40 and 60 and writes 20, 50 and 70, and
     * commandAction changes it only while holding syncLock.
     */
    public int screenState;
    /**
     * Tells removectview which tree to take apart: 0 means none has been built since onCreate, 1
     * the portrait tree from setport, 2 the landscape tree from setland.
     */
    public int layoutState = 0;
    /**
     * Set from the display rotation in onCreate and from each orientation change.
     */
    public boolean isLandscape = false;
    /**
     * True while setland's tree is in place, false after setport.
     */
    public boolean landscapeLayoutActive = false;
    /**
     * Pixel widths of the panes left and right of the landscape game square, worked out in
     * setland.
     */
    public int leftSpace = 0;
    public int rightSpace = 0;

    public static boolean floadth;
    public boolean finishing = false;

    /**
     * Toolbar height in dp that getToolBarHeight falls back to when the platform dimension cannot
     * be found.
     */
    public static final int DEFAULTTOOLBARHEIGHT = 25;
    // ファンクションキー領域の大きさ
    public static int specialKeyWidth = 100;
    /**
     * Function-key overlay size in dp, static like padSize; recalculateLayout resets it to 100 and
     * may shrink it, and handleFunctionTouch splits its width into a left and a right key.
     */
    public static int specialKeyHeight = 100;
    /**
     * In dp and static; recalculateLayout caps it at half the screen width and at the height left
     * after two button rows, never below 20, and recomputes the pad centres from it.
     */
    public static int padSize = 200;  // パッド１辺の大きさ

    public static String VERSION; // version表示
    public static final int backgroundColor = Color.rgb(48, 48, 48); // 非ゲーム画面の背景色
    /**
     * Seeded with the current time in onCreate.
     */
    public static Random rand;  // 乱数生成クラス

    // 画面サイズ
    public int screenWidth = 200;
    /**
     * Usable screen size in pixels, set in onCreate from display metrics and again by
     * measureScreen or measureScreenWithInsets before each layout.
     */
    public int screenHeight = 200;

    // View
    public ScreenSizeLayout portraitLayout; // main
    /**
     * Roots handed to setContentView by setport and setland; removectview creates both, with every
     * container, on the first layout after onCreate.
     */
    public ScreenSizeLayout landscapeLayout;
    public LinearLayout portraitContainer; // 縦画面コンテナ
    public LinearLayout landscapeContainer; // 横画面コンテナ
    public LinearLayout gameContainer;   // ゲーム画面コンテナ
    /**
     * Horizontal row: in landscape it holds leftPane, gameContainer and rightPane; in portrait it
     * holds leftPane and rightPane below the game.
     */
    public LinearLayout padContainer;
    /**
     * buttonLayout goes into leftPane for landscape and into rightPane for portrait.
     */
    public LinearLayout leftPane;
    public LinearLayout rightPane;
    public LinearLayout keypadLayout; // テンキー
    public LinearLayout specialKeyLayout; // 右下ボタン
    public LinearLayout buttonLayout; // ボタン
    /**
     * Semi-transparent overlay images; recalculateLayout sizes them and hides them on a
     * television.
     */
    public ImageView keypadImage;
    public ImageView specialKeyImage;

    /**
     * Side in pixels of the square game view in portrait, from setgamesizep; the landscape side
     * comes from setgamesizel.
     */
    public int portraitGameSize = 200;    // port画面サイズ
    public int landscapeGameSize = 200;    // land画面サイズ

    public boolean fkakusi = false;
    /**
     * Created in onCreate; its tag holds a command code, CMD_RETRY at creation and again after
     * record entry, and the key handlers click it through performClick.
     */
    public Button leftActionButton = null;
    public Button rightActionButton = null;
    /**
     * Single-line name field; on CMD_RECORD_END its text goes into the current rank table.
     */
    public EditText nameInput;
    /**
     * Static; vl_init releases a pool left by an earlier instance before onCreate makes a new one.
     */
    public static SoundPool soundPool;
    /**
     * Seven ids, filled in onCreate in load order.
     */
    public static final int[] soundIds = new int[7];
    public static MediaPlayer bgmPlayer = null;
    /**
     * Set by onPause when it paused music that was playing, and cleared by onResume after
     * restarting it.
     */
    public static boolean bgmWasPlaying = false;
    public static boolean floadseok = false;
    public static boolean fplaybgm = false;
    public static boolean fplayboss = false;
    public static InterstitialAd interstitialAd = null;

    /**
     * True when the UI mode is television; recalculateLayout then hides the pad images.
     */
    public static boolean isTelevision = false;
    /**
     * Starts at 1 and is replaced by the consent manager's status in onCreate, or by NOT_REQUIRED
     * when that setup throws; only NOT_REQUIRED and OBTAINED lead to a UserInfo.setGdprConsent
     * call.
     */
    public static int gdprConsentStatus = 1;
    /**
     * Stays false when onCreate returns early from the permission check, so the key, rotation and
     * lifecycle handlers then do nothing.
     */
    public boolean engineStarted = false;  // true after onCreate completes

    private static int toolBarHeightCache = -1;  // cache computed toolbar height (px)
    /**
     * Indexed by MotionEvent pointer id (1000 slots): 0 for no pad, 1 to 8 for the digit pads, 11
     * or 12 for the function keys.
     */
    public int[] pointerPads;   // 各ポインタが押しているボタン
    /**
     * Indexed by pad id (20 slots): how many pointers rest on each pad; a key press is sent when a
     * count leaves 0 and a release when it falls to 0 or below, so two fingers on one pad give a
     * single press.
     */
    public int[] padPressCounts;  // ボタンごとの押下数

    // lang
    public boolean isJapanese = true; // 日本語

    // 色成分のインデックス
    public int greenIndex = 0;
    /**
     * Indexes from 0 to 8 into colorLevels, combined by setland and setport into the background
     * colour; all three at 0 give black.
     */
    public int redIndex = 0;
    public int blueIndex = 0;
    /**
     * Created in onCreate; commandAction, the back key, onPause and onResume hold it, and onResume
     * calls notifyAll on it to wake any thread waiting on it.
     */
    public static Object syncLock;

    // timer
    public boolean timerStarted = false;

    /**
     * Count of back presses less than 1200 ms apart and the time of the last one, both kept by
     * checkrenda.
     */
    public int tapCount = 0;
    public long lastTapTime = 0L;

    public static boolean lrstart = true;
    /**
     * When true, the state-40 step that sends KEYSTAR on back, rotation or pause is skipped.
     */
    public boolean Fstop = false;
    /**
     * Set by setport when less than 140 dp is left under the game square.
     */
    public boolean narrowPortrait = false;
    /**
     * Set true by onCreate, onConfigurationChanged and CMD_RECORD_END; this class only ever sets
     * it.
     */
    public boolean needsRelayout = false;
    /**
     * True when the measured shape disagrees with the layout being built: measureScreen sets it
     * when the screen is taller than wide, measureScreenWithInsets when wider than tall; setland
     * and setport then hand over to the other layout if called with reuse true.
     */
    public boolean layoutMismatch = false;

    /**
     * From the FEATURE_TOUCHSCREEN check; without a touchscreen, back outside state 20 and the
     * D-pad centre click the on-screen buttons.
     */
    public boolean hasTouchscreen = true;
    /**
     * True when total memory is under 1350 × 1048576 bytes, that is 1350 MiB.
     */
    public boolean lowMemory = false;
    public boolean isReady = false;

    /**
     * Reset to 0 whenever commandAction moves to state 20.
     */
    public int menu_y = 0;

    /**
     * Command codes handled by commandAction; CMD_RETRY is also stored as leftActionButton's tag.
     */
    public final int CMD_RETRY = 1;   // リトライ
    public final int CMD_GAMEOVER = 2;   // ゲームオーバー
    public final int CMD_RECORD_END = 3;   // レコード入力終了
    public final int CMD_UNPAUSE = 4;   // ポーズ解除
    public final int CMD_PAUSE = 5;   // ポーズ
    public final int CMD_HOME = 6;   // ホームボタン

    // テンキー各ボタンの中心座標
    public int pad1X = padSize/2;
    /**
     * Pad centres in dp, relative to the keypad image's top-left corner; with padSize 200 they are
     * (100,-33), (100,50), (-33,100), (50,100), (150,100), (233,100), (100,150) and (100,233), so
     * pads 1, 3, 6 and 8 form an outer ring above, left, right and below the inner pads 2, 4, 5
     * and 7. recalculateLayout recomputes them.
     */
    public int pad1Y = -padSize/6;
    public int pad2X = padSize/2;
    public int pad2Y = padSize/4;
    public int pad3X = -padSize/6;
    public int pad3Y = padSize/2;
    public int pad4X = padSize/4;
    public int pad4Y = padSize/2;
    public int pad5X = padSize*3/4;
    public int pad5Y = padSize/2;
    public int pad6X = padSize*7/6;
    public int pad6Y = padSize/2;
    public int pad7X = padSize/2;
    public int pad7Y = padSize*3/4;
    public int pad8X = padSize/2;
    public int pad8Y = padSize*7/6;

    /**
     * Latches set on key down and cleared on key up, so a held or repeating key clicks a button
     * only once.
     */
    public boolean backKeyDown = false;
    public boolean okKeyDown = false;
    public boolean centerKeyDown = false;
    /**
     * Let the key handlers click a button even while it is not visible; onCreate starts both
     * false.
     */
    public boolean leftButtonPending = false;
    public boolean rightButtonPending = false;

    // 配列列挙
    public final int[] colorLevels = new int[] {0 ,32 ,64 ,96 ,128 ,160 ,192 ,224 ,255};

    // デジタルボタンを押されたかどうかを判定し、ポインタの照合をし
    // 押されていればテンキー数字を押したことにするメソッド
    public static boolean handleDigitTouch(BlockNumbersActivity activity, int sensr, MotionEvent event){
        // Takes the first sensr pointers of the event, finds each one's nearest pad centre and
        // sends key presses and releases as pointers change pads; returns true if at least one
        // pointer could be read, whether or not any pad changed. Coordinates are divided by
        // density so they match the dp centres.
        boolean pressed = false;

        for(int s = 0; s < sensr; s++){
            int pointerID;
            double x;
            double y;
            // A pointer whose index cannot be read is skipped instead of ending the loop.
            try {
                pointerID = event.getPointerId(s);
                x = event.getX(s) / activity.density;
                y = event.getY(s) / activity.density;
            }catch(Exception ex) {
                continue;
            }
            int digitpad = 0;

            // pointerPads is keyed by pointer id rather than index, so a finger keeps its pad
            // across events even when other fingers lift.
            int nowpad = activity.pointerPads[pointerID];   // 指定されているボタン

            // Nearest-centre search: with padSize 200 a touch at (100,60) dp is 10 from pad 2, 90
            // from pad 7 and 93 from pad 1, so pad 2 wins.
            double dis = Math.sqrt((x - activity.pad1X) * (x - activity.pad1X) + (y - activity.pad1Y) * (y - activity.pad1Y));

            digitpad = 1;

            double tpdis = Math.sqrt((x - activity.pad2X) * (x - activity.pad2X) + (y - activity.pad2Y) * (y - activity.pad2Y));
            // Uses <= so an exact tie between pads 1 and 2 goes to pad 2; the later pads must be
            // strictly closer to win.
            if(tpdis <= dis){
                dis = tpdis;
                digitpad = 2;
            }
            tpdis = Math.sqrt((x - activity.pad3X) * (x - activity.pad3X) + (y - activity.pad3Y) * (y - activity.pad3Y));
            if(tpdis < dis){
                dis = tpdis;
                digitpad = 3;
            }
            tpdis = Math.sqrt((x - activity.pad4X) * (x - activity.pad4X) + (y - activity.pad4Y) * (y - activity.pad4Y));
            if(tpdis < dis){
                dis = tpdis;
                digitpad = 4;
            }
            tpdis = Math.sqrt((x - activity.pad5X) * (x - activity.pad5X) + (y - activity.pad5Y) * (y - activity.pad5Y));
            if(tpdis < dis){
                dis = tpdis;
                digitpad = 5;
            }
            tpdis = Math.sqrt((x - activity.pad6X) * (x - activity.pad6X) + (y - activity.pad6Y) * (y - activity.pad6Y));
            if(tpdis < dis){
                dis = tpdis;
                digitpad = 6;
            }
            tpdis = Math.sqrt((x - activity.pad7X) * (x - activity.pad7X) + (y - activity.pad7Y) * (y - activity.pad7Y));
            if(tpdis < dis){
                dis = tpdis;
                digitpad = 7;
            }
            tpdis = Math.sqrt((x - activity.pad8X) * (x - activity.pad8X) + (y - activity.pad8Y) * (y - activity.pad8Y));
            if(tpdis < dis){
                dis = tpdis;
                digitpad = 8;
            }

            // With padSize 200 the dead zone is 80 < x < 120 and 80 < y < 120, where the four
            // inner pads are about equally near; a finger there keeps whatever pad it already had.
            if((padSize*4/10 < x && x < padSize*6/10) && (padSize*4/10 < y && y < padSize*6/10)){
                // 中央部分は現在のボタンのまま
                pressed = true;
            }else{
                // On a pad change the old pad's count drops first; its key is released only when
                // no other pointer still holds it, and the count is clamped to 0, which also
                // absorbs the drop on pad 0 at a first touch.
                if(nowpad != digitpad){
                    // 指定されているボタンから指が外れていた場合
                    // 押したことにする事もある。
                    activity.padPressCounts[activity.pointerPads[pointerID]]--;
                    if(activity.padPressCounts[activity.pointerPads[pointerID]]<=0){
                        // Pads map to keys as 1→'1', 2→'2', 3→'7', 4→'4', 5→'6', 6→'9', 7→'8',
                        // 8→'0'; the press switch below uses the same map, and the two must stay
                        // in step.
                        switch(activity.pointerPads[pointerID]){
                            case 1:
                                gameEngine.keyReleased('1');
                                break;
                            case 2:
                                gameEngine.keyReleased('2');
                                break;
                            case 3:
                                gameEngine.keyReleased('7');
                                break;
                            case 4:
                                gameEngine.keyReleased('4');
                                break;
                            case 5:
                                gameEngine.keyReleased('6');
                                break;
                            case 6:
                                gameEngine.keyReleased('9');
                                break;
                            case 7:
                                gameEngine.keyReleased('8');
                                break;
                            case 8:
                                gameEngine.keyReleased('0');
                                break;
                        }
                        activity.padPressCounts[activity.pointerPads[pointerID]] = 0;
                    }
                    activity.pointerPads[pointerID] = digitpad;

                    switch(activity.pointerPads[pointerID]){
                        case 1:
                            // The key is pressed only by the first pointer to reach the pad; later
                            // pointers just raise the count.
                            if(activity.padPressCounts[activity.pointerPads[pointerID]] == 0){
                                gameEngine.keyPressed('1');
                            }
                            activity.padPressCounts[activity.pointerPads[pointerID]]++;
                            break;
                        case 2:
                            if(activity.padPressCounts[activity.pointerPads[pointerID]] == 0){
                                gameEngine.keyPressed('2');
                            }
                            activity.padPressCounts[activity.pointerPads[pointerID]]++;
                            break;
                        case 3:
                            if(activity.padPressCounts[activity.pointerPads[pointerID]] == 0){
                                gameEngine.keyPressed('7');
                            }
                            activity.padPressCounts[activity.pointerPads[pointerID]]++;
                            break;
                        case 4:
                            if(activity.padPressCounts[activity.pointerPads[pointerID]] == 0){
                                gameEngine.keyPressed('4');
                            }
                            activity.padPressCounts[activity.pointerPads[pointerID]]++;
                            break;
                        case 5:
                            if(activity.padPressCounts[activity.pointerPads[pointerID]] == 0){
                                gameEngine.keyPressed('6');
                            }
                            activity.padPressCounts[activity.pointerPads[pointerID]]++;
                            break;
                        case 6:
                            if(activity.padPressCounts[activity.pointerPads[pointerID]] == 0){
                                gameEngine.keyPressed('9');
                            }
                            activity.padPressCounts[activity.pointerPads[pointerID]]++;
                            break;
                        case 7:
                            if(activity.padPressCounts[activity.pointerPads[pointerID]] == 0){
                                gameEngine.keyPressed('8');
                            }
                            activity.padPressCounts[activity.pointerPads[pointerID]]++;
                            break;
                        case 8:
                            if(activity.padPressCounts[activity.pointerPads[pointerID]] == 0){
                                gameEngine.keyPressed('0');
                            }
                            activity.padPressCounts[activity.pointerPads[pointerID]]++;
                            break;
                    }
                }
                pressed = true;
            }
        }
        return pressed;
    }

    /**
     * Same scheme for the function-key overlay: a pointer in the left half of specialKeyWidth maps
     * to pad 11 and key ';', the right half to pad 12 and key '5'. With specialKeyWidth 100 and
     * density 2, x = 80 px is 40 dp, under 50, so pad 11. Returns true if any pointer was read.
     */
    static public boolean handleFunctionTouch(BlockNumbersActivity activity, int sensr, MotionEvent event) {
        boolean pressed = false;
        for (int s = 0; s < sensr; s++) {
            int pointerID;
            double x;
            try {
                pointerID = event.getPointerId(s);
                x = event.getX(s);
                event.getY(s);
            } catch (Exception ex) {
                continue;
            }
            int nowpad = activity.pointerPads[pointerID];   // 指定されているボタン

            int reqpad; // 要求されているボタン

            // 画面の右か左かを判断
            if (x / activity.density < specialKeyWidth / 2) {
                reqpad = 11;
            } else {
                reqpad = 12;
            }

            // 現在使用中のファンクションキーと照合する
            if (nowpad != reqpad) {
                // 指定されているボタンから指が外れていた場合
                // 押したことにする事もある。
                activity.padPressCounts[activity.pointerPads[pointerID]]--;
                // Shares pointerPads and padPressCounts with handleDigitTouch; the old pad's key
                // is released only when its count reaches 0.
                if (activity.padPressCounts[activity.pointerPads[pointerID]] <= 0) {
                    switch (activity.pointerPads[pointerID]) {
                        case 11:
                            gameEngine.keyReleased(';');
                            break;
                        case 12:
                            gameEngine.keyReleased('5');
                            break;
                    }
                    activity.padPressCounts[activity.pointerPads[pointerID]] = 0;
                }
                activity.pointerPads[pointerID] = reqpad;

                // As with the digit pads, ';' or '5' is pressed only when the first pointer
                // arrives on that key.
                switch (reqpad) {
                    case 11:
                        if (activity.padPressCounts[reqpad] == 0) {
                            gameEngine.keyPressed(';');
                        }
                        activity.padPressCounts[activity.pointerPads[pointerID]]++;
                        break;
                    case 12:
                        if (activity.padPressCounts[reqpad] == 0) {
                            gameEngine.keyPressed('5');
                        }
                        activity.padPressCounts[activity.pointerPads[pointerID]]++;
                        break;
                }
            }
            pressed = true;
        }
        return pressed;
    }

    // ボタンからのコマンド処理
    public void commandAction(int command){

        // The whole command runs under syncLock, so screenState and the engine's record fields are
        // not changed while another thread holds the lock.
        synchronized (syncLock) {
            // Unpause and pause both send KEYSTAR; unpause then posts the label reset and
            // HideStatusRunnable, pause posts ShowStatusRunnable and ShowPauseLabelRunnable.
            if(command== CMD_UNPAUSE){
                gameEngine.KEYSTAR();
                updateUi();
                refreshView();
            }

            if(command== CMD_PAUSE){
                gameEngine.KEYSTAR();
                runOnUiThread(new ShowStatusRunnable(this));
                runOnUiThread(new ShowPauseLabelRunnable(this));
            }

            // Labels are refreshed before the engine's onGameOver runs.
            if(command== CMD_GAMEOVER){
                updateUi();
                gameEngine.onGameOver();
            }

            // Home returns to state 20 with menu_y at 0 and hides the label.
            if(command== CMD_HOME){
                menu_y = 0;
                screenState = 20;
                runOnUiThread(new HideLabelRunnable(this));
            }

            // Retry depends on the state: 40 goes to 50; 26 goes home; 22 calls saveRecord(1) and
            // goes home; 60 stops music and calls disposese and recordScore. The checks run in
            // order on the updated state, and neither 50 nor 20 matches a later check.
            if(command== CMD_RETRY){

                if(screenState==40){
                    screenState = 50;
                }
                if(screenState==26){
                    menu_y = 0;
                    screenState = 20;
                    runOnUiThread(new HideLabelRunnable(this));
                }
                if(screenState==22){
                    gameEngine.saveRecord(1);
                    menu_y = 0;
                    screenState = 20;
                    runOnUiThread(new HideLabelRunnable(this));
                }

                // Both music flags are cleared, and the player is paused only if it is playing.
                if(screenState==60){
                    fplaybgm = false;
                    fplayboss = false;
                    if(bgmPlayer.isPlaying()){
                        bgmPlayer.pause();
                    }

                    gameEngine.disposese();
                    gameEngine.recordScore();
                }
            }
            // Stores the typed name at recordIndex in rankNamesEndless or rankNamesDisrupt as
            // isEndlessRank chooses; an empty name becomes eleven U+3000 ideographic spaces. The
            // record is then saved, tickCount reset, state 70 entered and the left button's tag
            // set back to CMD_RETRY before the game view is shown on the UI thread.
            if(command == CMD_RECORD_END){
                if(gameEngine.isEndlessRank){
                    gameEngine.rankNamesEndless[ gameEngine.recordIndex ] = nameInput.getText().toString() ;
                    if(gameEngine.rankNamesEndless[ gameEngine.recordIndex ].length()==0)
                        gameEngine.rankNamesEndless[ gameEngine.recordIndex ] = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000";
                }else{
                    gameEngine.rankNamesDisrupt[ gameEngine.recordIndex ] = nameInput.getText().toString() ;
                    if(gameEngine.rankNamesDisrupt[ gameEngine.recordIndex ].length()==0)
                        gameEngine.rankNamesDisrupt[ gameEngine.recordIndex ] = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000";
                }

                gameEngine.saveRecord(1);
                gameEngine.tickCount = 0;
                screenState = 70;
                needsRelayout = true;

                leftActionButton.setTag(CMD_RETRY);
                runOnUiThread(new ShowGameViewRunnable(this));
            }
        }

    }

    /**
     * Adds one to the engine's waitCounter and touchCounter without taking syncLock.
     */
    public void myTimerTask(){
        gameEngine.waitCounter++;
        gameEngine.touchCounter++;
    }

    /**
     * Counts presses that arrive less than 1200 ms after the previous one; a gap of 1200 ms or
     * more resets the count to 0. E.g. quick presses give counts 0, 1, 2, 3, so the fourth shows
     * the touch-rule toast, and the eighth brings the count to 7, past 6, so finishapp runs.
     */
    public void checkrenda(){
        // 短い間隔で連続して押されたら注意を表示し、さらに続けば終了する
        long renda_time = System.currentTimeMillis() - lastTapTime;
        if(renda_time < 1200){
            tapCount++;
            if(tapCount==3){
                Toast.makeText(this,this.getString(R.string.mes_tiptouchrule),Toast.LENGTH_LONG).show();
            }
            if(tapCount>6){
                finishapp();
            }
        }else{
            tapCount = 0;
        }

        // The time is stored after every press, so each gap is measured from the press just before
        // it.
        lastTapTime  = System.currentTimeMillis();
    }

    // キー処理
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Keys go straight to the framework until onCreate has finished setting up the engine and
        // buttons.
        if(!engineStarted){
            return super.dispatchKeyEvent(e);
        }
        if(e.getAction() == KeyEvent.ACTION_DOWN){

            // Digit keys, letters, D-pad and gamepad buttons give the same engine keys as the
            // inner touch pads: up '2', left '4', right '6', down '8', plus '5' and ';' as on the
            // function-key overlay.
            switch(e.getKeyCode()){
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    // Without a touchscreen, and outside screenState 20, back acts as the on-screen
                    // back button instead of asking to quit. backKeyDown blocks repeats until the
                    // key-up event clears it.
                    if(!hasTouchscreen && screenState!=20){
                        centerKeyDown = true;
                        if(backKeyDown==false){
                            backKeyDown = true;
                            // leftActionButton and rightActionButton are created in onCreate before engineStarted
                            // is set, so a forced click always reaches a real button.
                            if((leftActionButton!=null && leftActionButton.getVisibility() == View.VISIBLE)||leftButtonPending){
                                leftActionButton.performClick();
                            }
                        }
                        break;
                    }
                    // With a touchscreen, or in state 20, back counts quick presses; from the
                    // fourth quick press on no quit dialog is shown.
                    checkrenda();
                    if(tapCount<4){
                        synchronized (syncLock) {
                            // In state 40 the engine gets KEYSTAR before the quit dialog opens,
                            // the same step as in onPause.
                            if (screenState == 40) {
                                if (Fstop == false) {
                                    gameEngine.KEYSTAR();
                                    updateUi();
                                    refreshView();
                                }
                            }
                        }
                        mappexit();
                    }
                    // The down event is consumed here; the up event still falls through to super
                    // after clearing the latches below.
                    return true;
                // Start-type keys click the left button once per press; centerKeyDown is also set,
                // so a following D-pad centre press does not send '5'.
                case KeyEvent.KEYCODE_W:
                case KeyEvent.KEYCODE_BUTTON_START:
                case KeyEvent.KEYCODE_F2:
                    centerKeyDown = true;
                    if(backKeyDown==false){
                        backKeyDown = true;
                        if((leftActionButton!=null && leftActionButton.getVisibility() == View.VISIBLE)||leftButtonPending){
                            leftActionButton.performClick();
                        }
                    }
                    break;
                // Select-type keys click the right button once per press, guarded by okKeyDown.
                case KeyEvent.KEYCODE_Q:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                case KeyEvent.KEYCODE_F1:
                    if(okKeyDown==false){
                        okKeyDown = true;
                        if((rightActionButton!=null && rightActionButton.getVisibility() == View.VISIBLE)||rightButtonPending){
                            rightActionButton.performClick();
                        }
                    }
                    break;
                // Without a touchscreen the centre key first tries the right button; only when it
                // is neither visible nor pending, or the latch is already set, does it fall
                // through to the '5' handling.
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if(!hasTouchscreen){
                        if(((rightActionButton!=null && rightActionButton.getVisibility() == View.VISIBLE)||rightButtonPending) && !okKeyDown){
                            okKeyDown = true;
                            rightActionButton.performClick();
                            break;
                        }
                    }
                    // centerKeyDown, set by a start-type key or a '5' key, suppresses one '5'
                    // here, and the flag is then cleared.
                    if(!centerKeyDown){
                        gameEngine.keyPressed('5');
                    }
                    centerKeyDown = false;
                    break;
                // centerKeyDown records that '5' is already held from one of these keys.
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_D:
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_BUTTON_A:
                    centerKeyDown = true;
                    gameEngine.keyPressed('5');
                    break;
                case KeyEvent.KEYCODE_STAR:
                case KeyEvent.KEYCODE_POUND:
                case KeyEvent.KEYCODE_Z:
                case KeyEvent.KEYCODE_BUTTON_X:
                    gameEngine.keyPressed(';');
                    break;
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_F:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    gameEngine.keyPressed('6');
                    break;
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_S:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    gameEngine.keyPressed('4');
                    break;
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_E:
                case KeyEvent.KEYCODE_DPAD_UP:
                    gameEngine.keyPressed('2');
                    break;
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_C:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    gameEngine.keyPressed('8');
                    break;
            }
        }else if(e.getAction() == KeyEvent.ACTION_UP){
            switch(e.getKeyCode())
            {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // On a non-touch device, a centre release after a button click only clears
                    // okKeyDown and does not release '5'.
                    if(!hasTouchscreen && okKeyDown){
                        okKeyDown = false;
                    }else{
                        centerKeyDown = false;
                        gameEngine.keyReleased('5');
                    }
                    break;
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_D:
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_BUTTON_A:
                    centerKeyDown = false;
                    gameEngine.keyReleased('5');
                    break;
                case KeyEvent.KEYCODE_Q:
                case KeyEvent.KEYCODE_BUTTON_SELECT:
                case KeyEvent.KEYCODE_F1:
                    okKeyDown = false;
                    break;
                // Clears both latches so the next back or start press can click again.
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                case KeyEvent.KEYCODE_W:
                case KeyEvent.KEYCODE_BUTTON_START:
                case KeyEvent.KEYCODE_F2:
                    centerKeyDown = false;
                    backKeyDown = false;
                    break;
                case KeyEvent.KEYCODE_STAR:
                case KeyEvent.KEYCODE_POUND:
                case KeyEvent.KEYCODE_Z:
                case KeyEvent.KEYCODE_BUTTON_X:
                    gameEngine.keyReleased(';');
                    break;
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_F:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    gameEngine.keyReleased('6');
                    break;
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_S:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    gameEngine.keyReleased('4');
                    break;
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_E:
                case KeyEvent.KEYCODE_DPAD_UP:
                    gameEngine.keyReleased('2');
                    break;
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_C:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    gameEngine.keyReleased('8');
                    break;

            }
        }
        // Every event except a back or escape press on the quit path also reaches the default
        // handling.
        return super.dispatchKeyEvent(e);

    }

    // 縦横変換（Activity回転するときに呼ばれる）
    @Override
    public void onConfigurationChanged(Configuration conf) {
        // super runs first, as the framework requires; before setup completes nothing else
        // happens.
        super.onConfigurationChanged(conf);
        if(!engineStarted) return;

        // This is the same step as in onPause: in screenState 40 with Fstop false, KEYSTAR is sent
        // and the labels refresh.
        if(screenState == 40){
            if(Fstop == false){
                gameEngine.KEYSTAR();
                updateUi();
                refreshView();
            }
        }

        // No views are rebuilt here; only isLandscape and needsRelayout change, and an undefined
        // orientation changes neither.
        switch(conf.orientation){
            case Configuration.ORIENTATION_LANDSCAPE: {
                isLandscape = true;
                needsRelayout = true;

                break;
            }
            case Configuration.ORIENTATION_PORTRAIT:
            case Configuration.ORIENTATION_SQUARE:{
                isLandscape = false;
                needsRelayout = true;

                break;
            }
        }
    }

    // 画面サイズ取得（APIレベル30以上で使用）
    public Point getDisplaySize(Activity activity){
        // Reads the default display's size in pixels through the WindowManager.
        Display d = activity.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);

        return p;
    }

    // システムバーのインセット取得（APIレベル30以上）
    public static Rect getDisplayInsets(Activity activity) {
        // Uses WindowMetrics, which needs API level 30, and takes the system bar insets whether or
        // not the bars are shown.
        Insets insets = activity.getWindowManager().
                getCurrentWindowMetrics().
                getWindowInsets().
        getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

        Rect r = new Rect(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        );
        return r;
    }

    /**
     * Treats the status bar as shown when the decor view's visible frame does not start at y = 0.
     */
    public boolean isStatusBarVisible(Activity activity) {
        boolean result = false;
        Rect r = new Rect();
        Window w = activity.getWindow();
        View v = w.getDecorView();
        v.getWindowVisibleDisplayFrame(r);
        if (r.top != 0) {
            result = true;
        }
        return result;
    }

    // APIレベル29以下用の表示領域取得
    public Rect getDisplayInsetsPreR(Activity activity) {
        // Returns the visible frame rectangle itself, not insets; callers take its width and
        // height.
        Rect r = new Rect();
        Window window = activity.getWindow();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(r);

        return r;
    }

    // 画面サイズ測定
    public final void measureScreen() {
        // Used by setland: on API 30 and above width and height come from getDisplaySize, below it
        // from the visible frame; layoutMismatch is set when the result is taller than wide, then
        // pad and game sizes are recomputed.
        int w_displayResizeX , w_displayResizeY ;
        Rect r = null;
        Point p = null;

        if(Build.VERSION.SDK_INT>=30) {
            p = getDisplaySize(this);
            r = getDisplayInsets(this);

            w_displayResizeX = p.x;
            w_displayResizeY = p.y;
        }else{
            r = getDisplayInsetsPreR(this);
            w_displayResizeX = r.right - r.left;
            w_displayResizeY = r.bottom - r.top;
        }

        screenWidth = w_displayResizeX;
        screenHeight = w_displayResizeY;

        if(screenHeight > screenWidth){
            layoutMismatch = true;
        }else{
            layoutMismatch = false;
        }
        recalculateLayout();
    }

    // 画面サイズ測定（ステータスバー分を除く）
    public final void measureScreenWithInsets() {
        int w_displayResizeX , w_displayResizeY ,w_displayX;
        Rect r;

        // On API 30 and above the top system bar inset is subtracted from the height only while
        // the status bar is visible; e.g. a 1080×2400 display with an 80 px top inset gives
        // 1080×2320. Below API 30 the visible frame already leaves the bars out.
        if(Build.VERSION.SDK_INT>=30) {
            Point p = getDisplaySize(this);

            r = getDisplayInsets(this);
            w_displayX = 0;
            if(isStatusBarVisible(this)){
                w_displayX = r.top;
            }

            w_displayResizeX = p.x;
            w_displayResizeY = (p.y - w_displayX);

        }else{
            r = getDisplayInsetsPreR(this);
            w_displayResizeX = r.right - r.left;
            w_displayResizeY = r.bottom - r.top;
        }

        screenWidth = w_displayResizeX;
        screenHeight = w_displayResizeY;

        // Used by setport, so a mismatch here means the screen is wider than tall.
        if(screenWidth > screenHeight){
            layoutMismatch = true;
        }else{
            layoutMismatch = false;
        }
        recalculateLayout();
    }

    // パッドサイズとボタン位置の再計算
    public final void recalculateLayout() {
        // Both game sizes come first because keypad_height below depends on portraitGameSize.
        setgamesizep();
        setgamesizel();
        padSize = 200;
        // padSize is in dp: 200 unless that exceeds half the screen width; e.g. a width of 360 px
        // at density 2 gives 180 / 2 = 90.
        if(200 * density > screenWidth / 2){
            padSize = (int)(screenWidth/2 / density);
        }

        // 上下のボタン領域が収まるか確認
        if(screenHeight - (int)(padSize * density + density * 40 * 1.3f * 2) < 0){
            // If the pad plus two button rows (2 × 40 × 1.3 = 104 dp) is taller than the screen,
            // the pad takes the height left over, but never less than 20 dp.
            padSize = (int)((screenHeight - (int)(density * 40 * 1.3f * 2)) / density);
            if(padSize<20){
                padSize = 20;
            }
        }

        specialKeyWidth = 100;
        specialKeyHeight = 100;

        // Pixel height available under the portrait game square, at most 200 dp.
        int keypad_height = (int)(200 * density);
        if(screenHeight - (int)(density * 200) < portraitGameSize){
            keypad_height = screenHeight - portraitGameSize;
        }

        // The function key starts at 100 dp square; on screens narrower than 200 dp it takes half
        // the width, cut to 80 % if it and two button rows exceed keypad_height, and on wider
        // screens it drops to 80 dp when they do not fit.
        if(100 * density > screenWidth / 2){
            specialKeyWidth = (int)(screenWidth/2 / density );
            specialKeyHeight = specialKeyWidth * 100 / 100;
            if((int)(40 * density * 1.3f * 2 + specialKeyHeight * density) > keypad_height){
                specialKeyWidth = (int)(screenWidth/2 / density * 0.8);
                specialKeyHeight = specialKeyWidth * 100 / 100;
            }
        }else{
            if((int)(density * 40 * 1.3f * 2 + specialKeyWidth * density)> keypad_height){
                specialKeyWidth = 80;
                specialKeyHeight = specialKeyWidth * 100 / 100;
            }
        }

        // The centres must follow padSize because handleDigitTouch compares dp touch positions
        // against them.
        pad1X =  padSize/2;
        pad1Y = -padSize/6;
        pad2X =  padSize/2;
        pad2Y =  padSize/4;
        pad3X = -padSize/6;
        pad3Y =  padSize/2;
        pad4X =  padSize/4;
        pad4Y =  padSize/2;
        pad5X =  padSize*3/4;
        pad5Y =  padSize/2;
        pad6X =  padSize*7/6;
        pad6Y =  padSize/2;
        pad7X =  padSize/2;
        pad7Y =  padSize*3/4;
        pad8X =  padSize/2;
        pad8Y =  padSize*7/6;
        // LayoutParams

        LinearLayout.LayoutParams lpe0 = new LinearLayout.LayoutParams(
                (int)(padSize * density), (int)(padSize * density));
        // Replaces the image sizes given when the overlays were built in onCreate.
        keypadImage.setLayoutParams(lpe0);

        LinearLayout.LayoutParams lpf0 =
                new LinearLayout.LayoutParams((int)(specialKeyWidth * density), (int)(specialKeyHeight * density));

        specialKeyImage.setLayoutParams(lpf0);

        if(isTelevision){
            keypadImage.setVisibility(View.INVISIBLE);
            specialKeyImage.setVisibility(View.INVISIBLE);
        }else{
            keypadImage.setVisibility(View.VISIBLE);
            specialKeyImage.setVisibility(View.VISIBLE);
        }
    }

    // 各種パネルを取り外す（初回は生成する）
    public void removectview(){
        // Must run before a tree is rebuilt: setland and setport re-add the same views, and a view
        // that still has a parent cannot be added to another one.
        switch(layoutState){
            // First layout after onCreate: builds every container and moves nameInput and
            // BlockGame.view into gameContainer, detaching each from any parent it already has.
            case 0://第一起動時
                portraitLayout = new ScreenSizeLayout(this, this,0);
                landscapeLayout = new ScreenSizeLayout(this, this,1);
                portraitContainer = new LinearLayout(this);
                landscapeContainer = new LinearLayout(this);

                portraitLayout.setBackgroundColor(backgroundColor);
                landscapeLayout.setBackgroundColor(backgroundColor);
                gameContainer = new LinearLayout(this);      // 新しいViewをセット

                // 子Viewに親Viewが設定されている場合は外す
                ViewGroup vg0 =null;
                vg0 = (ViewGroup) (nameInput.getParent());
                if(vg0 != null){
                    vg0.removeView(nameInput);
                }
                gameContainer.addView(nameInput);

                ViewGroup vg1 =null;
                vg1 = (ViewGroup)(BlockGame.view.getParent());
                if(vg1 != null){

                    vg1.removeView(BlockGame.view);
                }
                gameContainer.addView(BlockGame.view);


                padContainer = new LinearLayout(this);

                leftPane = new LinearLayout(this);
                rightPane = new LinearLayout(this);


                break;
            // Undoes setport's nesting from the inside out.
            case 1://縦
                rightPane.removeView(buttonLayout);
                padContainer.removeView(rightPane);
                padContainer.removeView(leftPane);
                portraitContainer.removeView(gameContainer);
                portraitContainer.removeView(padContainer);
                portraitLayout.removeView(specialKeyLayout);
                portraitLayout.removeView(keypadLayout);
                portraitLayout.removeView(portraitContainer);

                break;
            // Undoes setland's nesting from the inside out.
            case 2://横
                leftPane.removeView(buttonLayout);
                padContainer.removeView(rightPane);
                padContainer.removeView(leftPane);
                padContainer.removeView(gameContainer);
                landscapeContainer.removeView(padContainer);
                landscapeLayout.removeView(specialKeyLayout);
                landscapeLayout.removeView(keypadLayout);
                landscapeLayout.removeView(landscapeContainer);

                break;
        }
    }

    // ゲーム画面サイズ設定
    public void setgamesizel(){
        // land width / height
        landscapeGameSize = screenHeight;
        // The landscape square is the screen height unless that leaves under 120 dp beside it;
        // e.g. 1000×900 px at density 1 gives 1000 − 120 = 880, then capped at the height.
        if((int)(density * 120) + screenHeight > screenWidth){
            landscapeGameSize = screenWidth - (int)(density * 120);
            if(landscapeGameSize > screenHeight){
                landscapeGameSize = screenHeight;
            }
        }
    }
    /**
     * The portrait square is the screen width unless 2 × 52 dp above and below would not fit; e.g.
     * 1200×1300 px at density 1 gives 1300 − 104 = 1196, still within the width.
     */
    public void setgamesizep(){
        // port width / height
        portraitGameSize = screenWidth;
        if((int)(density * 52) * 2 + screenWidth > screenHeight){
            portraitGameSize = screenHeight - (int)(density * 52) * 2;
            if(portraitGameSize > screenWidth){
                portraitGameSize = screenWidth;
            }
        }
    }

    // 終了確認
    public void mappexit(){

        // Quit confirmation; the positive button gets a FinishAppClickListener built with this
        // activity and the negative one an EmptyDialogClickListener.
        new AlertDialog.Builder(this)
                .setTitle(this.getString(R.string.app_name))
                .setView(getLayoutInflater().inflate(R.layout.pbase,null))
                .setMessage(this.getString(R.string.cm_quit))
                .setPositiveButton(this.getString(R.string.cm_quit_bt1), new FinishAppClickListener(this))
                .setNegativeButton(this.getString(R.string.cm_quit_bt2), new EmptyDialogClickListener())
                .create().show();


    }


    /**
     * finishing makes onPause, which follows finish, kill the process.
     */
    public void finishapp(){
        finishing = true;
        finish();
    }

    /**
     * Empty, so a back event that reaches the framework does not close the activity; back is
     * handled in dispatchKeyEvent.
     */
    @Override
    public void onBackPressed() {
        // 何もしない
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 診断情報
        FirebaseAnalytics.getInstance(this);

        // 値のリセット
        vl_init();

        // Consent and ad setup run only when Google Play services report SUCCESS; otherwise app
        // stays null and gdprConsentStatus keeps its static value.
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
          BlockNumbersApp.googleMobileAdsConsentManager = new ConsentManager(this);    // UMP API 初期化
          // Any exception in this block leaves the status at NOT_REQUIRED.
          try{
              app = (BlockNumbersApp)getApplication();
              BlockNumbersApp.googleMobileAdsConsentManager.gatherConsent(new CallbackDispatcher(this, 6));  // ＵＭＰ API コンセント用
              // The ads SDK is initialised only when the consent manager allows ad requests at
              // this point.
              if(BlockNumbersApp.googleMobileAdsConsentManager.canRequestAds()){
                  app.initializeMobileAdsSdk();  // ＵＭＰ API 初期化
              }
              BlockNumbersApp.appOpenManager = new AppOpenManager(app);  // ＵＭＰ API 起動時広告
              gdprConsentStatus = BlockNumbersApp.googleMobileAdsConsentManager.getConsentStatus();
          }catch (Exception e) {
              // 例外発生
              gdprConsentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED;
          }
        }

        // Requested before any content view; setland or setport set the content later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//画面非スリープ

        // Decides whether back and the D-pad centre act on the on-screen buttons.
        hasTouchscreen = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);

        // TVモードかどうかの判断
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        if(uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION){
            isTelevision = true;
        }else{
            isTelevision = false;
        }
        // **** Memory size
        ActivityManager activityManager =
                (ActivityManager)getApplicationContext().
                        getSystemService(Context.ACTIVITY_SERVICE);

        // メモリ 取得
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        // 低メモリ端末判定
        if(memoryInfo.totalMem < 1350 * 1048576L){
            // 1350 × 1048576 bytes is 1350 MiB.
            lowMemory = true;
        }else{
            lowMemory = false;
        }

        // App ID
        a_2.i(fyberAppId).M(this);

        // GDPR Compliance
        if (gdprConsentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED){
            // Any other consent status leaves the ad SDK's consent flag untouched.
            UserInfo.setGdprConsent(false, this);    // GDPR Compliance
        } else if (gdprConsentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
            UserInfo.setGdprConsent(true, this);    // GDPR Compliance
        }

        // interstitialAd
        Interstitial.setInterstitialListener(new InterstitialStateListener(this));    // Fyber Interstitial

        // 言語
        if ((this.getString(R.string.app_lang).equals("ja"))){
            isJapanese = true;
        }else{
            isJapanese = false;
        }

        // versionName becomes the static VERSION string.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        VERSION = packageInfo.versionName;

        long wintime = System.currentTimeMillis();
        rand = new Random(wintime);
        gameEngine = new BlockGame(this, this);
        // removectview will build all containers on the first layout.
        layoutState = 0;

        String[] Versions = Build.VERSION.RELEASE.split("\\.");
        try
        {
            int majorVersion = Integer.parseInt(Versions[0]);

            if (Integer.parseInt(Versions[0]) == 4)
            {
                int minorVersion = Integer.parseInt(Versions[1]);
            }

            int majorVersion2 = Integer.parseInt(Versions[0]);
            if (Integer.parseInt(Versions[0]) <= 2)
            {
                int minorVersion2 = Integer.parseInt(Versions[1]);
            } else {
                int majorVersion3 = Integer.parseInt(Versions[0]);
            }

            if (Integer.parseInt(Versions[0]) >= 3)
            {
                getResources().getBoolean(R.bool.config_showNavigationBar);
            }

        }
        catch (NumberFormatException ex)
        {
        }

        // The lifecycle and key handlers that lock syncLock return early until engineStarted is
        // set, so the lock exists before they use it.
        syncLock = new Object();

        // ********** CHECK PERMISSION *******************************************
        List<String> list = new ArrayList<String>( Arrays.asList(
                "android.permission.INTERNET","android.permission.ACCESS_NETWORK_STATE"));
        // Each permission declared in the manifest is removed from the required list, so what
        // remains is missing; e.g. a manifest with only INTERNET leaves ACCESS_NETWORK_STATE and
        // the dialog appears.
        try {
            // マニフェストファイルに書かれた権限を取得する
            String[] permissions = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null) {
                // 権限が書かれていたら、必要な権限のリストから除く
                for (String permission : permissions) {
                    list.remove(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package cannot be read, the permission check is skipped.
            list = null;
        }
        // パーミッション不足
        if (list != null && !list.isEmpty()) {

            new AlertDialog.Builder(this)
                    .setTitle(this.getString(R.string.source_checking_title))
                    .setMessage(this.getString(R.string.source_checking_noperm))
                    .setPositiveButton("OK", new ExitAppClickListener(this))
                    .create().show();

            // Stops setup with engineStarted still false, so the handlers stay idle and no layout
            // or engine thread starts.
            return;
        }

        // スクリーンサイズ
        // ***************************
        Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        int angle = display.getRotation();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // At 90 or 270 degrees the device is landscape; the mismatch test is the reverse of the
        // portrait one, and only the matching game size is computed here.
        if((angle == Surface.ROTATION_90)||(angle == Surface.ROTATION_270)){
            isLandscape = true;
            if(screenHeight > screenWidth){
                layoutMismatch = true;
            }else{
                layoutMismatch = false;
            }
            setgamesizel();
        }else{
            isLandscape = false;
            if(screenWidth > screenHeight){
                layoutMismatch = true;
            }else{
                layoutMismatch = false;
            }
            setgamesizep();
        }
        density = dm.density;

        // BGM と効果音
        bgmPlayer = new MediaPlayer();
        // LoopingMusicListener handles the end of each track.
        bgmPlayer.setOnCompletionListener(new LoopingMusicListener());
        // At most two effects play at once, on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        // Load ids are kept in soundIds in this order.
        soundIds[0] = soundPool.load(this, 2131558401, 1);
        soundIds[1] = soundPool.load(this, 2131558402, 1);
        soundIds[2] = soundPool.load(this, 2131558403, 1);
        soundIds[3] = soundPool.load(this, 2131558404, 1);
        soundIds[4] = soundPool.load(this, 2131558405, 1);
        soundIds[5] = soundPool.load(this, 2131558406, 1);
        soundIds[6] = soundPool.load(this, 2131558400, 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener());

        // ボタン
        leftActionButton = new Button(this);
        leftActionButton.setTextSize(14.0f);
        leftActionButton.setText(getString(2131623972));
        leftActionButton.setVisibility(View.INVISIBLE);
        // Clicks go to a TagCommandClickListener, and the tag starts as CMD_RETRY.
        leftActionButton.setOnClickListener(new TagCommandClickListener(this));
        leftActionButton.setTag(CMD_RETRY);
        // Not focusable; keys reach both buttons through performClick in dispatchKeyEvent.
        leftActionButton.setFocusable(false);
        leftButtonPending = false;

        rightActionButton = new Button(this);
        rightActionButton.setText(getString(2131623972));
        rightActionButton.setVisibility(View.INVISIBLE);
        // The right button uses a CommandClickListener and gets no tag here.
        rightActionButton.setOnClickListener(new CommandClickListener(this));
        rightActionButton.setFocusable(false);
        rightButtonPending = false;

        // 名前入力
        nameInput = new EditText(this);
        // Kept GONE until shown; EnterKeyListener receives its key events.
        nameInput.setMaxLines(1);
        nameInput.setMaxEms(50);
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        nameInput.setHint(2131624108);
        nameInput.setVisibility(View.GONE);
        nameInput.setOnKeyListener(new EnterKeyListener(this));

        // 1000 pointer slots and 20 pad slots, all cleared to 0.
        pointerPads = new int[1000];
        padPressCounts = new int[20];
        for(int i = 0; i < 1000; i++){
            pointerPads[i] = 0;
        }
        for(int i = 0; i < 20; i++){
            padPressCounts[i] = 0;
        }

        keypadImage = new ImageView(this);
        keypadImage.setImageResource(2131165373);
        // Alpha 70 on the 0–255 scale leaves the images mostly transparent over the game.
        keypadImage.setAlpha(70);
        specialKeyImage = new ImageView(this);
        specialKeyImage.setImageResource(2131165298);
        specialKeyImage.setAlpha(70);

        // テンキー
        keypadLayout = new LinearLayout(this);
        // Keypad overlay anchored bottom-left; its first size uses the current static padSize,
        // before recalculateLayout has run for this instance.
        keypadLayout.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        int keypadPixels = (int)(padSize * density);
        LinearLayout.LayoutParams lpKeypad = new LinearLayout.LayoutParams(keypadPixels, keypadPixels);
        keypadLayout.addView(keypadImage, lpKeypad);
        // The KeypadTouchListener is built with this activity.
        keypadLayout.setOnTouchListener(new KeypadTouchListener(this));

        // ファンクションキー
        specialKeyLayout = new LinearLayout(this);
        // Function-key overlay anchored bottom-right, with a SpecialKeyTouchListener.
        specialKeyLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        LinearLayout.LayoutParams lpSpecial = new LinearLayout.LayoutParams(
                (int)(specialKeyWidth * density), (int)(specialKeyHeight * density));
        specialKeyLayout.addView(specialKeyImage, lpSpecial);
        specialKeyLayout.setOnTouchListener(new SpecialKeyTouchListener(this));

        buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        // Both buttons are 120 × 40 dp, stacked vertically.
        LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(
                (int)(120 * density), (int)(density * 40));
        buttonLayout.addView(leftActionButton, lpButton);
        buttonLayout.addView(rightActionButton, lpButton);

        setRequestedOrientation(-1);
        needsRelayout = true;

        // From here on the key, rotation and lifecycle handlers run.
        engineStarted = true;

        BlockGame.view.initgv();

        // The engine runs as a Runnable on its own thread at normal priority.
        gameThread = new Thread(gameEngine);
        gameThread.setPriority(java.lang.Thread.NORM_PRIORITY);
        gameThread.start();


    } // end oncreate

    // 値のリセット
    public void vl_init(){
        // Resets the per-instance flags and the static media state that onCreate is about to
        // rebuild.
        System.currentTimeMillis();
        narrowPortrait = false;
        engineStarted = false;
        finishing = false;

        tapCount = 0;
        lastTapTime = 0L;

        floadseok = false;

        // A player and sound pool left by an earlier instance in this process are released before
        // onCreate makes new ones.
        if(bgmPlayer != null) bgmPlayer.release();
        if(soundPool != null) soundPool.release();
        bgmPlayer = null;
        bgmWasPlaying = false;
        interstitialAd = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!engineStarted) return;  // まだ初期化されていない

        synchronized (syncLock) {   // ゲームスレッドとの排他制御
            // Stop BGM
            if(bgmPlayer.isPlaying()){
                // The flag is set only when music was playing, so onResume does not start music
                // that was not playing.
                bgmWasPlaying = true;
                bgmPlayer.pause();              // 一旦停止
            }

            // In state 40, unless Fstop is set, the engine gets KEYSTAR and the labels refresh.
            if(screenState == 40){
                if(Fstop == false){
                    gameEngine.KEYSTAR();
                    updateUi();
                    refreshView();
                }
            }
        }


        // 終了要求があればプロセスを終了する
        if(finishing){
            // When finishapp started the close, the process is killed here, ending the game thread
            // too.
            Process.killProcess(Process.myPid());
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }

            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!engineStarted) return;  // まだ初期化されていない
        synchronized (syncLock) {
            // Wakes any thread waiting on syncLock, then restarts music only if onPause paused it.
            syncLock.notifyAll();
            if(bgmWasPlaying){
                bgmWasPlaying = false;
                bgmPlayer.start();
            }
        }
    }

    /**
     * Reports 0 × 0 for a view that has not been laid out yet.
     */
    public static Point getViewSize(View view) {
        Point size = new Point(0, 0);
        size.set(view.getWidth(), view.getHeight());
        return size;
    }

    /**
     * The result is cached only when positive; a 0 result is recomputed on every call.
     */
    public  static int getToolBarHeight(Context context) {
        // ToolBarの高さを取得
        if (toolBarHeightCache > 0) return toolBarHeightCache;
        Resources r = context.getResources();
        // Looks up the platform's action_bar_size dimension; if it is not found, 25 dp converted
        // to pixels is used.
        int resId = r.getIdentifier("action_bar_size", "dimen", "android");
        int abSize = resId > 0
                ? r.getDimensionPixelSize(resId)
                : (int) BlockNumbersActivity.convertDpToPixel(context, DEFAULTTOOLBARHEIGHT);
        return (toolBarHeightCache = abSize);
    }

    // 画面更新（UIスレッドで実行）
    public final void refreshView(){
        // runOnUiThread runs the runnable at once when already on the UI thread, otherwise queues
        // it, so this is callable from the game thread.
        runOnUiThread(new HideStatusRunnable(this));
    }

    // UIスレッドでラベルを更新
    public final void updateUi(){
        runOnUiThread(new ResetLabelRunnable(this));
    }

    // 一定間隔でゲームのタイマー処理を呼ぶ
    public void startTimer(){
        // Schedules the new task every 30 ms with no initial delay on a new Timer.
        gameTimerTask = new TimerTaskRunner(this, gameEngine);
        new Timer().schedule(gameTimerTask, 0L, 30L);
    }

    // view変更
    public synchronized void setland(boolean reuse){
        // Synchronized on the activity, not on syncLock; setland and setport may call each other,
        // which the re-entrant monitor allows.
        measureScreen();

        // With reuse set and a screen taller than wide, portrait is built instead; setport(false)
        // cannot bounce back here.
        if(reuse && layoutMismatch){
            setport(false);
        }else{
            landscapeLayoutActive = true;
            removectview();

            // 左右の空き領域
            int space = screenWidth - landscapeGameSize;
            // Free width is split evenly unless the left half is narrower than the keypad; e.g.
            // 1280 px wide, game 800, density 2: space 480, halves 240 < 400 px keypad, so left
            // 400 and right 80. If the keypad is wider than all the space, the left pane takes it
            // all.
            leftSpace = space / 2;
            rightSpace = space / 2;
            double hsize = padSize * density;
            if(leftSpace < hsize){
                leftSpace = (int)hsize;
                rightSpace = space - leftSpace;
                if(leftSpace > space){
                    leftSpace = space;
                    rightSpace = 0;
                }
            }

            // nameInput and the game view share gameContainer, and both get the game width.
            landscapeLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            LinearLayout.LayoutParams lpn = new LinearLayout.LayoutParams(
                landscapeGameSize, (int)(100 * density), (float) 1.0);


            nameInput.setGravity(Gravity.LEFT | Gravity.TOP);
            nameInput.setLayoutParams(lpn);

            // BlockgameView
            LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(
                    landscapeGameSize, landscapeGameSize, (float) 1.0);

            BlockGame.view.setLayoutParams(lpv);

            landscapeContainer.setOrientation(LinearLayout.VERTICAL);
            landscapeContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            LinearLayout.LayoutParams lpa0 =
                new LinearLayout.LayoutParams(screenWidth, (int)(0 * density), (float) 1.0);

            LinearLayout.LayoutParams lpa =
                    new LinearLayout.LayoutParams(landscapeGameSize, landscapeGameSize, (float) 1.0);

            // Playgame
            LinearLayout.LayoutParams lpb =
                    new LinearLayout.LayoutParams(landscapeGameSize, landscapeGameSize, (float) 1.0);

            // Layout: landscapeLayout holds landscapeContainer, which holds padContainer with
            // leftPane, gameContainer and rightPane side by side; the keypad and function-key
            // overlays are added to landscapeLayout after it, at the bottom corners.
            padContainer.setOrientation(LinearLayout.HORIZONTAL);
            padContainer.setGravity(Gravity.RIGHT | Gravity.TOP);
            LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(
                    leftSpace, screenHeight, (float) 1.0);
            LinearLayout.LayoutParams lpd = new LinearLayout.LayoutParams(
                    rightSpace, screenHeight, (float) 1.0);
            LinearLayout.LayoutParams lpe = new LinearLayout.LayoutParams(
                    screenWidth, screenHeight);

            // 空き領域
            leftPane.setLayoutParams(lpc);
            rightPane.setLayoutParams(lpd);
            // ゲーム画面コンテナ
            gameContainer.setLayoutParams(lpb);
            // View領域
            padContainer.setLayoutParams(lpe);

            padContainer.addView(leftPane);
            padContainer.addView(gameContainer);
            padContainer.addView(rightPane);
            landscapeContainer.addView(padContainer);

            // ボタン
            leftPane.setGravity(Gravity.LEFT | Gravity.TOP);


            leftPane.setId(2131231043);
            // Button area 120 dp wide and 2 × 52 dp tall.
            RelativeLayout.LayoutParams lpg = new RelativeLayout.LayoutParams(
                (int)(120 * density), (int)(52 * density) * 2);
            lpg.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 2131231043);
            lpg.addRule(RelativeLayout.ALIGN_PARENT_TOP, 2131231043);

            leftPane.addView(buttonLayout, lpg);

            landscapeLayout.setId(2131231041);
            RelativeLayout.LayoutParams lpt =
                    new RelativeLayout.LayoutParams(screenWidth, screenHeight);

            lpt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 2131231041);
            lpt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 2131231041);

            landscapeLayout.addView(landscapeContainer,lpt);

            // テンキー（左下）
            RelativeLayout.LayoutParams lpi = new RelativeLayout.LayoutParams(
                    (int)(padSize * density), (int)(padSize * density));

            lpi.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 2131231041);
            lpi.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 2131231041);

            landscapeLayout.addView(keypadLayout,lpi);

            // ファンクションキー（右下）
            RelativeLayout.LayoutParams lpj = new RelativeLayout.LayoutParams(
                    (int)(specialKeyWidth * density), (int)(specialKeyHeight * density));

            lpj.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 2131231041);
            lpj.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 2131231041);

            landscapeLayout.addView(specialKeyLayout,lpj);

            // The content view is replaced on each call.
            setContentView(landscapeLayout);
            // Background from colorLevels, e.g. indices 4, 8 and 0 give rgb(128, 255, 0).
            landscapeLayout.setBackgroundColor( Color.rgb(
                    colorLevels[redIndex],
                    colorLevels[greenIndex],
                    colorLevels[blueIndex]
            ));

            // Full screen and keep-screen-on are applied each time the layout is rebuilt.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//画面非スリープ
            // Tells the next removectview call to take the landscape tree apart.
            layoutState = 2;
        }
    }

    // view変更
    public synchronized void setport(boolean reuse){
        // Counterpart of setland, using the status-bar-aware measure.
        measureScreenWithInsets();

        // With reuse set and a screen wider than tall, landscape is built instead.
        if(reuse && layoutMismatch){
            setland(false);
        }else{
            landscapeLayoutActive = false;
            removectview();

            // E.g. 1200×1300 px at density 1 with a 1196 px game leaves 104 px, under 140, so
            // narrowPortrait is set and the buttons move to the left side of rightPane.
            if(screenHeight - portraitGameSize < 140 * density){
                narrowPortrait = true;
            }else{
                narrowPortrait = false;
            }

            portraitLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            LinearLayout.LayoutParams lpn =
                    new LinearLayout.LayoutParams(portraitGameSize, (int)(100 * density), (float) 1.0);

            nameInput.setGravity(Gravity.LEFT | Gravity.TOP);
            nameInput.setLayoutParams(lpn);

            // BlockgameView
            LinearLayout.LayoutParams lpv =
                    new LinearLayout.LayoutParams(portraitGameSize, portraitGameSize, (float) 1.0);
            BlockGame.view.setLayoutParams(lpv);

            portraitContainer.setOrientation(LinearLayout.VERTICAL);
            portraitContainer.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            gameContainer.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lpa0 =
                    new LinearLayout.LayoutParams(screenWidth, 0, (float) 1.0);

            // 下部のパッド領域とゲーム領域の高さ
            int padAreaHeight = (int)(density * 200);
            // The pad area below the game is 200 dp unless that would squeeze the game; then the
            // game keeps its size and the pad area takes the rest. E.g. 1080×2320 at density 3:
            // 600 px pad area, 1720 px game area, no change.
            int gameAreaHeight = screenHeight - padAreaHeight;
            if(gameAreaHeight < portraitGameSize){
                padAreaHeight = screenHeight - portraitGameSize;
                gameAreaHeight = portraitGameSize;
            }

            LinearLayout.LayoutParams lpb =
                    new LinearLayout.LayoutParams(screenWidth, gameAreaHeight , (float) 1.0);

            // Layout: portraitContainer stacks gameContainer over padContainer, whose halves are
            // leftPane and rightPane; buttonLayout goes into rightPane and the overlays are added
            // to portraitLayout at the bottom corners.
            padContainer.setOrientation(LinearLayout.HORIZONTAL);
            padContainer.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            LinearLayout.LayoutParams lpc =
                    new LinearLayout.LayoutParams(screenWidth/2, padAreaHeight, (float) 1.0);
            LinearLayout.LayoutParams lpd =
                    new LinearLayout.LayoutParams(screenWidth/2, padAreaHeight, (float) 1.0);
            LinearLayout.LayoutParams lpe =
                    new LinearLayout.LayoutParams(screenWidth, padAreaHeight , (float) 1.0);

            leftPane.setLayoutParams(lpc);
            rightPane.setLayoutParams(lpd);

            padContainer.addView(leftPane);
            padContainer.addView(rightPane);

            // ゲームフィールド
            gameContainer.setLayoutParams(lpb);
            padContainer.setLayoutParams(lpe);

            portraitContainer.addView(gameContainer);
            portraitContainer.addView(padContainer);

			if(narrowPortrait){
                rightPane.setGravity(Gravity.LEFT | Gravity.TOP);
            }else{
                rightPane.setGravity(Gravity.RIGHT | Gravity.TOP);
            }

            // ボタン
            rightPane.setId(2131231042);
            // Button area 120 dp wide and 2 × 52 dp tall.
            RelativeLayout.LayoutParams lpg = new RelativeLayout.LayoutParams(
                    (int)(120 * density), (int)(52 * density) * 2);

            lpg.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 2131231042);
            lpg.addRule(RelativeLayout.ALIGN_PARENT_TOP, 2131231042);
            rightPane.addView(buttonLayout, lpg);

            portraitLayout.setId(2131231040);
            RelativeLayout.LayoutParams lpt =
                    new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            lpt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 2131231040);
            lpt.addRule(RelativeLayout.ALIGN_PARENT_TOP, 2131231040);
            portraitLayout.addView(portraitContainer,lpt);

            // テンキー（左下）
            RelativeLayout.LayoutParams lpi =
                    new RelativeLayout.LayoutParams( (int)(padSize * density), (int)(padSize * density));
            lpi.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 2131231040);
            lpi.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 2131231040);
            portraitLayout.addView(keypadLayout,lpi);

            // ファンクションキー（右下）
            RelativeLayout.LayoutParams lpj =
                    new RelativeLayout.LayoutParams( (int)(specialKeyWidth * density), (int)(specialKeyHeight * density));
            lpj.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 2131231040);
            lpj.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 2131231040);
            portraitLayout.addView(specialKeyLayout,lpj);

            setContentView(portraitLayout);

            portraitLayout.setBackgroundColor( Color.rgb(
                    colorLevels[redIndex],
                    colorLevels[greenIndex],
                    colorLevels[blueIndex]
            ));

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//画面非スリープ

            // Tells the next removectview call to take the portrait tree apart.
            layoutState = 1;
        }
    }
}
