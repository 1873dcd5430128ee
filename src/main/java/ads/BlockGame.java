/*
 * Runs a falling-pair block puzzle on a board of 6 columns and 16 rows, with the game loop on its
 * own thread in run(). The loop loads settings and images, then on each frame steps a screen-state
 * machine held in activity.screenState, and spaces frames frameDelay * frameBase milliseconds
 * apart. During play each tick moves the pair down one row and calls check(0) once a block lands.
 * check settles the pair and clears groups of equal numbers and colors wave by wave, adding chain
 * bonuses, queued bomb clears, obstacle drops and the next pair. handleKeyEvent reads the key
 * latched by keyPressed/keyReleased through takeKey and drives the menus, help pages, options and
 * piece moves. saveRecord and loadRecord store the settings and two five-entry score tables under
 * keys DATASTORE0 to DATASTORE43.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.fyber.fairbid.ads.Interstitial;

import java.util.Calendar;
import java.util.Random;

import net.branolia.blocknumbers.BlockNumbersActivity;
import net.branolia.blocknumbers.BlockNumbersApp;

/**
 * Implements Runnable so the whole game loop runs off the UI thread. Work that touches Android
 * views is posted back with activity.runOnUiThread, and run() returns only once screenState
 * becomes -100.
 */
public final class BlockGame implements Runnable {

    /**
     * Shared with the activity, which holds screenState, the Fstop pause flag, the three
     * background color indices and the buttons that the runnables posted here act on.
     */
    public final BlockNumbersActivity activity;
    /**
     * 1 makes onGameOver vibrate for one second and 0 turns that off. The options screen only ever
     * stores 0 or 1 here.
     */
    public int vibrateOn;
    /**
     * Stays -1 until the help text has been split into pages, which happens once on first opening.
     * After that it holds the index of the last page, which is the upper bound for menuIndex on
     * the help screen.
     */
    public int helpPageCount;

    /**
     * Milliseconds per unit of frameDelay. One frame lasts frameDelay * frameBase ms, so a delay
     * of 30 at level 1 gives 900 ms per row of fall.
     */
    public int frameBase;
    /**
     * Size of the logical play area. The constructor and setDisplayVal set it to 240 by 240, and
     * run() copies it into canvasWidth and canvasHeight.
     */
    public int viewWidth;
    public int viewHeight;
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Pixel offset that centres the 240-pixel field on the canvas, clamped so it never goes below
     * 0. run() and setDisplayVal compute it in different ways.
     */
    public int offsetX;
    public int offsetY;

    /**
     * Target counter for the animation waits in check(). Each wait sets it to 0 and then sleeps in
     * 10 ms steps until it reaches the wanted count (2, 40 or frameDelay / 5).
     */
    public int waitCounter;
    /**
     * handleKeyEvent acts only while this is positive and resets it to 0 first, so each increment
     * allows exactly one key to be handled.
     */
    public int touchCounter;
    /**
     * Wall-clock time in ms at which the current frame began. run() measures the frame wait from
     * this value and resets it after each wait.
     */
    public long startTime;

    /**
     * 0 selects highScoresEndless and 1 selects highScoresDisrupt. A value of 1 also makes a
     * level-up schedule obstacle blocks through pendingDrops.
     */
    public int rankMode;
    /**
     * Number of valid entries at the front of bombQueue. check adds entries up to 20 and consumes
     * them from the end, last in first out.
     */
    public int pendingBombCount;
    /**
     * Static, so the static helpers and other classes can reach the single GameView. Each call to
     * paint() draws a full frame from this game's fields.
     */
    public static GameView view;
    public Bitmap blockBitmap;
    public Bitmap frameBitmap;
    /**
     * Key code latched by keyPressed. takeKey hands it out, and keyHeld and keyReleased decide
     * whether it is cleared afterwards.
     */
    public int lastKey;
    /**
     * True once a key has been pressed but not yet taken by takeKey. keyReleased uses it to tell
     * whether a release arrived before the key was used.
     */
    public boolean keyHeld;
    /**
     * True when the physical key is up. takeKey then clears lastKey after delivering it, so a
     * press shorter than a frame is still seen exactly once.
     */
    public boolean keyReleased;

    /**
     * Set to false for the whole of check() so that handleKeyEvent ignores input while the board
     * is being settled and cleared. It is set back to true once a new pair has been spawned.
     */
    public boolean running;
    /**
     * Both volumes range from 0 to 10 and are divided by 10 to give the 0.0 to 1.0 levels passed
     * to MediaPlayer and SoundPool. An effect volume of 0 skips the effect play calls entirely.
     */
    public int musicVolume;
    public int effectVolume;
    /**
     * Percentage from 0 to 100 for the loading screen and for splitting the help text into pages.
     * Each step is followed by a repaint.
     */
    public int progress;
    public int menuState;
    /**
     * Cursor position on the current screen. It means a title entry (0 to 3), a help page (0 to
     * helpPageCount) or an options row (0 to 8).
     */
    public int menuIndex;
    public Paint.FontMetrics fontMetrics;
    public final String helpTextPrimaryText;
    public final String helpTextSecondaryText;

    public int score;
    public Random random;
    /**
     * Block color per cell, indexed [col][row] with row 0 at the top and rows 0 to 15 in play. 0
     * is empty, values 1 to 5 are spawned colors, and 99 is an obstacle block that never matches a
     * color group.
     */
    public int[][] board;
    /**
     * Number printed on each block: 0 for none, or 1 to 3 as spawned. Cells with the same number
     * from 1 to 9 form number groups whatever their color.
     */
    public int[][] boardNumbers;
    /**
     * A value of 1 marks a bomb block. When a flagged cell is removed, its color is pushed onto
     * bombQueue and later clears every block of that color.
     */
    public int[][] boardFlags;
    /**
     * RGB triples for indices 1 to 6, filled by init; row 0 is left unset.
     */
    public int[][] backgroundColors;
    // frame delay per level
    public final int[] speedTable = new int[]{
        30, 30, 28, 26, 24, 22, 20, 18, 17, 16,
        15, 14, 13, 12, 11, 10, 10, 9,  9,  8,
        8,  7,  7,  6,  6,  5,  5,  5,  4,  4,
        4,  4,  3,  3,  3,  3,  3,  2,  2,  2,
        2
    };
    /**
     * Neighbour offsets set by init. Index 0 is right, 1 is down, 2 is left and 3 is up; every
     * group search and the neighbour check walk these four.
     */
    public int[] dirX;
    public int[] dirY;
    /**
     * Scratch array for one flood fill at a time. It holds the order in which each cell joined the
     * current group (1 to count) and 0 for cells not reached.
     */
    public int[][] connectedMark;
    /**
     * Result of the color pass in check, which the bomb path also uses. 2 means remove this wave,
     * 1 means visited but part of a group too small to clear, and 0 means not visited.
     */
    public int[][] clearMark;
    /**
     * Marks obstacle (99) cells next to any member of the group being searched. They join the
     * clear marks only if that group turns out to be large enough.
     */
    public int[][] bombMark;
    /**
     * Result of the number pass in check. It uses the same 0, 1 and 2 codes as clearMark, and a
     * cell is removed when either array holds 2.
     */
    public int[][] pendingMark;

    /**
     * Count of frames since it was last reset, wrapping at 9999. States 60 and 70 wait for it to
     * reach 10 before moving on.
     */
    public int tickCount;

    /**
     * Column and row of the first block of the falling pair. The second block's position is in
     * pieceCol2 and pieceRow2, and the two always sit in adjacent cells.
     */
    public int pieceCol;
    public int pieceRow;
    public int pieceValue;
    /**
     * Preview color for the next first block. It becomes pieceValue when the next pair spawns, and
     * nextValueB does the same for the second block.
     */
    public int nextValueA;
    public int pieceCol2;
    public int pieceRow2;
    public int pieceValue2;
    public int nextValueB;
    /**
     * Numbers (0 to 3) of the current and preview blocks. They follow the same
     * current-then-preview handover as the colors.
     */
    public int pieceNumber;
    public int nextNumberA;
    public int pieceNumber2;
    public int nextNumberB;
    /**
     * Bomb flags (0 or 1) of the current and preview blocks. A block that carries a number never
     * gets a flag of 1.
     */
    public int pieceFlag;
    public int nextFlagA;
    public int pieceFlag2;
    public int nextFlagB;
    /**
     * Positions the pair held before the last fall or key move, saved before each change.
     */
    public int prevPieceCol;
    public int prevPieceCol2;
    public int prevPieceRow;
    public int prevPieceRow2;
    /**
     * Running total of removed cells from both passes. It sets the level through totalEliminated /
     * 40 + 1, so 40 cleared cells reach level 2.
     */
    public int totalEliminated;
    public int level;
    /**
     * False once the color pass in the current wave has found a group of four or more.
     */
    public boolean hasMoreVertical;
    public boolean hasMoreHorizontal;
    /**
     * Set inside one flood-fill step when a new number-group member was added. The search ends
     * when it is false and no queued member remains.
     */
    public boolean foundHorizontal;
    /**
     * False once the number pass in the current wave has cleared a group of three or more. The
     * chain ends only when both this and hasMoreVertical stay true.
     */
    public boolean chainOk;
    /**
     * Frame index from 1 to 9 of the blink animation before a clear, and 0 at all other times.
     */
    public int blinkStep;
    /**
     * Character offsets at which each help page starts. Page p covers offsets lineBreaks[p] up to
     * lineBreaks[p + 1], and the slot after the last page holds the text length.
     */
    public int[] lineBreaks;
    /**
     * Number of obstacle blocks to drop when the current chain ends. A level-up in rankMode 1 sets
     * it to 6, or to 12 from level 10 onward, and check sets it back to 0 after dropping them.
     */
    public int pendingDrops;
    /**
     * Row that the obstacle drop animation has reached, from 0 to 15.
     */
    public int dropColumn;
    /**
     * How many obstacle blocks each of the six columns receives in the next drop. The counts
     * differ by at most one between columns.
     */
    public int[] columnDropCounts;
    /**
     * Frame length in frameBase units. It is 1 on the title and menus, taken from speedTable
     * during play, and 7 after game over.
     */
    public int frameDelay;
    /**
     * 1 after init, raised to 2 by onGameOver when the score beats any stored entry, and cleared
     * to 0 in states 60 and 70.
     */
    public int newRecordFlag = 0;
    public final Bitmap[] blockBitmaps = new Bitmap[9];
    public final Bitmap[] numberBitmaps = new Bitmap[7];
    public final Bitmap[] flagBitmaps = new Bitmap[2];
    public final Bitmap[] iconBitmaps = new Bitmap[8];
    /**
     * Colors of removed bomb blocks waiting to fire. Its 21 slots cover the cap of 20 entries that
     * check enforces.
     */
    public int[] bombQueue;
    /**
     * Slot from 0 to 4 in which recordScore inserted the new score. isEndlessRank records which of
     * the two tables that slot belongs to.
     */
    public int recordIndex;
    public boolean isEndlessRank;
    /**
     * Five-entry tables sorted best first, each score paired with a name at the same index. Names
     * default to eleven ideographic spaces (U+3000) until loaded or entered.
     */
    public int[] highScoresEndless;
    public int[] highScoresDisrupt;
    public String[] rankNamesEndless;
    public String[] rankNamesDisrupt;
    public int loadingStep;
    /**
     * Seven rows of three channels, of which rows 1 to 6 are used. run() gives it defaults, and
     * loadRecord and saveRecord keep it under DATASTORE6 to DATASTORE23.
     */
    public int[][] colorTable;

    /**
     * Sets only menu and option defaults and builds the shared GameView. The board arrays,
     * dirX/dirY and random are created later in run(), so init(), check() and the move handling
     * work only after run() has got that far.
     */
    public BlockGame(BlockNumbersActivity act, Context context) {
        this.activity = act;
        frameBase = 30;
        viewWidth = 240;
        viewHeight = 240;
        waitCounter = 0;
        touchCounter = 0;
        rankMode = 0;
        pendingBombCount = 0;
        running = true;
        musicVolume = 8;
        effectVolume = 8;
        menuState = 0;
        menuIndex = 0;
        vibrateOn = 1;
        helpPageCount = -1;
        // Japanese help text, used when activity.isJapanese is true. Page breaks for whichever
        // text is shown are worked out on first opening, so changing either text changes
        // helpPageCount.
        this.helpTextPrimaryText = "○概要\n"
                + "ﾌﾞﾛｯｸの色と数字をつなげて消してゆく。数字で消すと色の10倍の得点。数字を狙って消してゆけ。連鎖(消してまた消えるの繰り返し)の後のほうで数字で消すとさらに高得点。途中爆弾ﾌﾞﾛｯｸ落下によるお助け有り。\n\n"
                + "○ﾀｲﾄﾙ\n"
                + "・ｴﾝﾄﾞﾚｽｹﾞｰﾑ…ひたすら落下してくるﾌﾞﾛｯｸを消していくｹﾞｰﾑ\n"
                + "・妨害落下ｹﾞｰﾑ…ｹﾞｰﾑ自体はｴﾝﾄﾞﾚｽ。ﾚﾍﾞﾙが上がるときに妨害ﾌﾞﾛｯｸが落ちてくるｹﾞｰﾑ\n"
                + "・ｵﾌﾟｼｮﾝ…ｹﾞｰﾑの設定およびﾊｲｽｺｱﾗﾝｷﾝｸﾞの表示\n"
                + "・ﾍﾙﾌﾟ…この画面(説明)\n\n"
                + "○ｹﾞｰﾑの説明\n\n"
                + "ﾌﾞﾛｯｸの移動\n"
                + "・左…[←]or[4]\n"
                + "・右…[→]or[6]\n"
                + "・高速落下（下）…[↓]or[8]\n"
                + "・[真中]or[5]or[1]…時計回りに回転\n"
                + "・[2]…反時計周りに回転\n"
                + "・[BACK]or[0]…一時停止\n\n"
                + "同じ色のﾌﾞﾛｯｸを4つ以上または同じ数字のﾌﾞﾛｯｸを3つ以上縦横隣り合わせにつなげてﾌﾞﾛｯｸを消してゆく。\n"
                + "またこのとき消すﾌﾞﾛｯｸの数や色が多いほど高得点に。\n"
                + "数字で消すと色で消したときの10倍の得点が入る。\n"
                + "連鎖(消してまた消えるの繰り返し)の最後のほうで数字で消すと高得点が得られる。\n"
                + "ｱｲﾃﾑﾌﾞﾛｯｸがあり爆弾の絵が入ったﾌﾞﾛｯｸがまれに落ちてきてこれの色をあわせて消すと、それと同じ色の画面上の全てのﾌﾞﾛｯｸが消える。\n"
                + "ﾌﾞﾛｯｸを一定数消すとﾚﾍﾞﾙが上がり、落下速度増、得点も上がりやすくなる。\n"
                + "妨害落下ｹﾞｰﾑﾓｰﾄﾞは、ﾚﾍﾞﾙが上がる時に妨害ﾌﾞﾛｯｸが落ちてくる。\n"
                + "妨害ﾌﾞﾛｯｸを消すには、普通のﾌﾞﾛｯｸを妨害ﾌﾞﾛｯｸに隣接させて消す。普通のﾌﾞﾛｯｸが消えるときにその消えるﾌﾞﾛｯｸに隣接している妨害ﾌﾞﾛｯｸが消える。\n"
                + "ﾌﾞﾛｯｸが出てくる場所までﾌﾞﾛｯｸが積み上がるとｹﾞｰﾑｵｰﾊﾞｰ。\n"
                + "ﾊｲｽｺｱを記録すると、名前入力画面になるので名前を入力する（5位まで保存される）\n\n"
                + "○ｵﾌﾟｼｮﾝについて\n"
                + "・[←]or[4]…値を減らす\n"
                + "・[→]or[6]…値を増やす\n"
                + "・[↓]or[8]…カーソルを下に移動\n"
                + "・[↑]or[2]…カーソルを上に移動\n"
                + "・[真中]or[5]…値を増やすか選択項目を実行\n\n"
                + "・音量(0～10)…ｹﾞｰﾑ中の効果音の音量を設定できる。一部機種ではｵﾝ、ｵﾌのみ有効で音量は反映されないこともあるので注意。また携帯がﾏﾅｰﾓｰﾄﾞになっている場合、音量があっても音は出ない（ﾏﾅｰﾓｰﾄﾞが優先される）。音量は通常着信音量にも左右される場合があるので注意。\n"
                + "・ﾊﾞｲﾌﾞ(ｵﾝ/ｵﾌ)…ﾊﾞｲﾌﾞのｵﾝ/ｵﾌを設定できる。\n"
                + "・背景色(RGB各0～255まで8段階)…ｹﾞｰﾑ画面の周りの色を設定できる。（一部機種では再起動後有効）\n"
                + "・ﾊｲｽｺｱﾗﾝｷﾝｸﾞEL…ｴﾝﾄﾞﾚｽｹﾞｰﾑﾓｰﾄﾞのﾊｲｽｺｱﾗﾝｷﾝｸﾞを表示する。[真中]キーで戻る。\n"
                + "・ﾊｲｽｺｱﾗﾝｷﾝｸﾞBR…妨害落下ｹﾞｰﾑﾓ^-ﾄﾞのﾊｲｽｺｱﾗﾝｷﾝｸﾞを表示する。[真中]キーで戻る。\n"
                + "・Exit…実行するとｵﾌﾟｼｮﾝ値が保存され、ﾀｲﾄﾙに戻る。\n\n"
                + "○About\n"
                + "ブロックナンバーズ for Android\n"
                + "Ver " + BlockNumbersActivity.VERSION + "\n"
                + "Produced by Sample Studio\n"
                + "http://www.studio.example/\n"
                + "ご意見、ご感想は「Sample Studioのﾎｰﾑﾍﾟｰｼﾞ」まで。";
        // English help text, used whenever activity.isJapanese is false. It is split into
        // 240-pixel pages by the same pass as the Japanese text.
        this.helpTextSecondaryText = "○Overview\n"
                + "Connect blocks by color and number to eliminate them. Eliminating by number scores ten times the points than by color. Aim to eliminate by number for higher scores. Higher scores are achieved by eliminating by number towards the end of a chain reaction (repeated elimination). Occasionally, bomb blocks will drop to help by clearing blocks of the same color when matched.\n\n"
                + "○Titles\n"
                + "- Endless Game: A game where you continually clear falling blocks.\n"
                + "- Disruption Drop Game: An endless game where disruptive blocks drop as the level increases.\n"
                + "- Options: Settings for the game and displaying high score rankings.\n"
                + "- Help: This screen (description).\n\n"
                + "○Game Description\n\n"
                + "Block Movement\n"
                + "- Left: [←] or [4]\n"
                + "- Right: [→] or [6]\n"
                + "- Fast drop (down): [↓] or [8]\n"
                + "- Clockwise rotation: [center] or [5] or [1]\n"
                + "- Counterclockwise rotation: [2]\n"
                + "- Pause: [Back] or [0]\n\n"
                + "Connect four or more blocks of the same color or three or more blocks of the same number adjacent either vertically or horizontally to eliminate them. More points are scored by eliminating more blocks or by varying colors. Eliminating by number scores ten times the points than by color. High scores can be achieved by eliminating by number at the end of a chain reaction. Occasionally, item blocks with bomb icons will drop, and matching these with other blocks of the same color will eliminate all blocks of that color on the screen. The level increases as a certain number of blocks are eliminated, increasing the drop speed and making it easier to score higher. In Disruption Drop Game mode, disruptive blocks drop when the level increases. To eliminate disruptive blocks, place normal blocks adjacent to them. When normal blocks are eliminated, any adjacent disruptive blocks are also eliminated. The game ends if blocks stack up to the block entry point. If a high score is achieved, a name entry screen appears to record the name (up to 5th place is saved).\n\n"
                + "○Options\n"
                + "- [←] or [4]: Decrease value\n"
                + "- [→] or [6]: Increase value\n"
                + "- [↓] or [8]: Move cursor down\n"
                + "- [↑] or [2]: Move cursor up\n"
                + "- [center] or [5]: Increase value or execute selection\n\n"
                + "- Volume (0-10): Sets the sound volume during the game. Note that some devices only support on/off and the volume may not reflect changes. Also, no sound is emitted if the phone is in manner mode (manner mode takes precedence). Volume is also sometimes influenced by the ringtone volume.\n"
                + "- Vibrate (On/Off): Sets the vibration on or off.\n"
                + "- Background color (RGB each 0-255 in 8 levels): Sets the color around the game screen (effective after restarting on some devices).\n"
                + "- High Score Ranking EL: Displays the high score ranking for Endless Game mode. Return with the [center] key.\n"
                + "- High Score Ranking BR: Displays the high score ranking for Disruption Drop Game mode. Return with the [center] key.\n"
                + "- Exit: Executes saving of option values and returns to the title.\n\n"
                + "○About\n"
                + "Block Numbers for Android\n"
                + "Ver " + BlockNumbersActivity.VERSION + "\n"
                + "Produced by studio.example\n"
                + "https://www.studio.example/\n"
                + "For feedback, please visit \"Sample Studio's Homepage\"";
        recordIndex = 0;
        isEndlessRank = false;
        // The GameView is kept in the static field, so the most recently constructed game's view
        // is the one every paint() call draws with.
        view = new GameView(this, context);
    }

    /**
     * Static accessors that each read, or reset to 0, one field of the given instance.
     */
    public static Paint.FontMetrics getFontMetrics(BlockGame blockGame) {
        return blockGame.fontMetrics;
    }

    public static int getRankMode(BlockGame blockGame) {
        return blockGame.rankMode;
    }

    public static String getHelpTextPrimary(BlockGame blockGame) {
        return blockGame.helpTextPrimaryText;
    }

    public static String getHelpTextSecondary(BlockGame blockGame) {
        return blockGame.helpTextSecondaryText;
    }

    public static Bitmap getBlockBitmap(BlockGame blockGame) {
        return blockGame.blockBitmap;
    }

    public static Bitmap getFrameBitmap(BlockGame blockGame) {
        return blockGame.frameBitmap;
    }

    public static int getMusicVolume(BlockGame blockGame) {
        return blockGame.musicVolume;
    }

    public static int getEffectVolume(BlockGame blockGame) {
        return blockGame.effectVolume;
    }

    public static void resetOffsetX(BlockGame blockGame) {
        blockGame.offsetX = 0;
    }

    public static void resetOffsetY(BlockGame blockGame) {
        blockGame.offsetY = 0;
    }

    public static int getOffsetX(BlockGame blockGame) {
        return blockGame.offsetX;
    }

    public static int getOffsetY(BlockGame blockGame) {
        return blockGame.offsetY;
    }

    public static int getMenuState(BlockGame blockGame) {
        return blockGame.menuState;
    }

    public static int getMenuIndex(BlockGame blockGame) {
        return blockGame.menuIndex;
    }

    public static int getProgress(BlockGame blockGame) {
        return blockGame.progress;
    }

    public static int[][] getColorTable(BlockGame blockGame) {
        return blockGame.colorTable;
    }

    /**
     * Flips the activity's Fstop pause flag, the same toggle handleKeyEvent performs for key code
     * 48. While Fstop is true the play state neither advances the pair nor handles moves.
     */
    public void KEYSTAR() {
        BlockNumbersActivity activity = this.activity;
        if (activity.Fstop) {
            activity.Fstop = false;
        } else {
            activity.Fstop = true;
        }
    }

    /**
     * With 0 the falling pair is settled on the board; otherwise every block of the
     * given color is removed. Then groups are cleared until nothing more vanishes.
     * Returns false when the game is over.
     */
    public boolean check(int bombColor) {
        // comboIndex counts waves that cleared a number group and picks sound ids 1 to 4. scoreA
        // counts waves that cleared only colors and picks ids 0 to 4. Each wave stops the sound
        // chosen for the previous one before playing its own.
        int comboIndex = 0;
        int scoreA = 0;
        // extraBonus collects color-group points and scoreB number-group points. Both are added to
        // score only once a wave clears nothing.
        int extraBonus = 0;
        int scoreB = 0;
        // Number of waves already removed in this call. It is 0 for the first wave, and from 1
        // onward the doubling bonus applies.
        int chainDepth = 0;
        // Blocks key handling for the whole settle-and-clear sequence, including the waits below.
        this.running = false;
        if (bombColor == 0) {
            // The tick has moved both blocks down one row. If the first block's new cell is
            // occupied or past row 15 it has landed, so it steps back up and is written to the
            // board while the second block is dropped on its own. check(0) is reached only after a
            // move that hit something, so one of the two branches applies.
            if (this.board[this.pieceCol][this.pieceRow] >= 1 || this.pieceRow >= 16) {
                this.pieceRow--;
                this.board[this.pieceCol][this.pieceRow] = this.pieceValue;
                this.boardNumbers[this.pieceCol][this.pieceRow] = this.pieceNumber;
                this.boardFlags[this.pieceCol][this.pieceRow] = this.pieceFlag;
                // the other block keeps falling on its own
                while (this.board[this.pieceCol2][this.pieceRow2] < 1 && this.pieceRow2 < 16) {
                    // Each pass draws the loose block in its current cell, paints, then erases it
                    // again, which shows it falling row by row without leaving copies behind.
                    this.board[this.pieceCol2][this.pieceRow2] = this.pieceValue2;
                    this.boardNumbers[this.pieceCol2][this.pieceRow2] = this.pieceNumber2;
                    this.boardFlags[this.pieceCol2][this.pieceRow2] = this.pieceFlag2;
                    view.paint();
                    this.board[this.pieceCol2][this.pieceRow2] = 0;
                    this.boardNumbers[this.pieceCol2][this.pieceRow2] = 0;
                    this.boardFlags[this.pieceCol2][this.pieceRow2] = 0;
                    this.pieceRow2++;
                }
                // The loop stops on the first occupied row or at row 16, so the block settles one
                // row above.
                this.pieceRow2--;
                this.board[this.pieceCol2][this.pieceRow2] = this.pieceValue2;
                this.boardNumbers[this.pieceCol2][this.pieceRow2] = this.pieceNumber2;
                this.boardFlags[this.pieceCol2][this.pieceRow2] = this.pieceFlag2;
                view.paint();
            } else if (this.board[this.pieceCol2][this.pieceRow2] >= 1 || this.pieceRow2 >= 16) {
                this.pieceRow2--;
                this.board[this.pieceCol2][this.pieceRow2] = this.pieceValue2;
                this.boardNumbers[this.pieceCol2][this.pieceRow2] = this.pieceNumber2;
                this.boardFlags[this.pieceCol2][this.pieceRow2] = this.pieceFlag2;
                while (this.board[this.pieceCol][this.pieceRow] < 1 && this.pieceRow < 16) {
                    this.board[this.pieceCol][this.pieceRow] = this.pieceValue;
                    this.boardNumbers[this.pieceCol][this.pieceRow] = this.pieceNumber;
                    this.boardFlags[this.pieceCol][this.pieceRow] = this.pieceFlag;
                    view.paint();
                    this.board[this.pieceCol][this.pieceRow] = 0;
                    this.boardNumbers[this.pieceCol][this.pieceRow] = 0;
                    this.boardFlags[this.pieceCol][this.pieceRow] = 0;
                    this.pieceRow++;
                }
                this.pieceRow--;
                this.board[this.pieceCol][this.pieceRow] = this.pieceValue;
                this.boardNumbers[this.pieceCol][this.pieceRow] = this.pieceNumber;
                this.boardFlags[this.pieceCol][this.pieceRow] = this.pieceFlag;
                view.paint();
            }
        } else {
            // Bomb path: every cell holding the bomb's color, in any column, is marked for
            // removal.
            for (int col = 0; col < 6; col++) {
                for (int row = 0; row < 16; row++) {
                    if (this.board[col][row] == bombColor) {
                        this.clearMark[col][row] = 2;
                    } else {
                        this.clearMark[col][row] = 0;
                    }
                }
            }
            // Effect sound 6 plays during the bomb clear and is stopped after the final pause.
            if (this.effectVolume != 0) {
                BlockNumbersActivity.getSoundPool().play(BlockNumbersActivity.getSoundIds()[6], this.effectVolume / 10.0f, this.effectVolume / 10.0f, 0, 0, 1.0f);
            }
            // Nine blink frames, each waiting until waitCounter reaches 2. GameView can use
            // blinkStep to flash the marked cells.
            for (this.blinkStep = 1; this.blinkStep < 10; this.blinkStep++) {
                this.waitCounter = 0;
                while (this.waitCounter < 2) {
                    try {
                        Thread.sleep(10L);
                    } catch (final InterruptedException ignored) {
                    }
                }
                view.paint();
            }
            this.blinkStep = 0;
            // Rows are handled top to bottom. Removing a cell shifts down only the cells above it,
            // which are already handled, so marks on lower rows still point at the right cells.
            for (int row = 0; row < 16; row++) {
                for (int col = 0; col < 6; col++) {
                    if (this.clearMark[col][row] == 2) {
                        // Removal copies every cell above it in the column down by one and empties
                        // row 0, so columns settle with no gaps. For example, clearing row 10
                        // moves rows 0 to 9 down to rows 1 to 10.
                        for (int shift = row; shift >= 1; shift--) {
                            int[] colors = this.board[col];
                            colors[shift] = colors[shift - 1];
                            int[] numbers = this.boardNumbers[col];
                            numbers[shift] = numbers[shift - 1];
                            int[] flags = this.boardFlags[col];
                            flags[shift] = flags[shift - 1];
                        }
                        this.board[col][0] = 0;
                        this.boardNumbers[col][0] = 0;
                        this.boardFlags[col][0] = 0;
                    }
                }
            }
            // Clears the bomb marks so that the chain passes below start from an empty clearMark.
            for (int col = 0; col < 6; col++) {
                for (int row = 0; row < 16; row++) {
                    this.clearMark[col][row] = 0;
                }
            }
            view.paint();
            // Holds the result on screen until waitCounter reaches 40, then repaints.
            this.waitCounter = 0;
            while (this.waitCounter < 40) {
                try {
                    Thread.sleep(10L);
                } catch (final InterruptedException ignored) {
                }
            }
            view.paint();
            if (this.effectVolume != 0) {
                BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[6]);
            }
        }
        // Each pass of this loop is one wave. It runs the number search, then the color search,
        // then either removes the marked cells and loops again or ends the chain and returns.
        this.waitCounter = 0;
        while (true) {
            this.chainOk = true;
            // connectedMark and pendingMark are reset once per wave. pendingMark must start empty,
            // because it is how the number search skips cells it has already seen.
            for (int col = 0; col < 6; col++) {
                for (int row = 0; row < 16; row++) {
                    this.connectedMark[col][row] = 0;
                    this.pendingMark[col][row] = 0;
                }
            }
            // groups of three or more equal numbers
            for (int row = 0; row < 16; row++) {
                for (int col = 0; col < 6; col++) {
                    int number = this.boardNumbers[col][row];
                    // Starts a search from a numbered cell that no earlier search in this wave
                    // reached. A cell already marked 1 or 2 is never a start again, so each cell
                    // is searched at most once per wave.
                    if (number >= 1 && number < 10 && this.pendingMark[col][row] == 0) {
                        // Each search numbers its own cells from 1, so both scratch arrays are
                        // wiped before it starts.
                        for (int r = 0; r < 16; r++) {
                            for (int c = 0; c < 6; c++) {
                                this.connectedMark[c][r] = 0;
                                this.bombMark[c][r] = 0;
                            }
                        }
                        // The start cell is order number 1. Obstacles next to it are noted here,
                        // because the loop below scans only the neighbours of the cells it adds.
                        this.connectedMark[col][row] = 1;
                        for (int dir = 0; dir < 4; dir++) {
                            if (col + this.dirX[dir] >= 0 && row + this.dirY[dir] >= 0 && col + this.dirX[dir] <= 5 && row + this.dirY[dir] <= 15 && this.board[col + this.dirX[dir]][row + this.dirY[dir]] == 99) {
                                this.bombMark[col + this.dirX[dir]][row + this.dirY[dir]] = 1;
                            }
                        }
                        // Breadth-first fill: step is the order number of the cell being expanded,
                        // and count is the number of members found so far. With equal numbers at
                        // columns 0, 1 and 2 of row 15, the start gets 1, expanding it adds column
                        // 1 as 2, expanding that adds column 2 as 3, and then expanding 3 finds
                        // nothing, so count ends at 3.
                        int curRow = row;
                        int curCol = col;
                        int count = 1;
                        int step = 1;
                        while (true) {
                            this.foundHorizontal = false;
                            for (int dir = 0; dir < 4; dir++) {
                                // The bounds test comes first so that checksubnum only ever
                                // indexes cells on the 6 by 16 board.
                                if (curCol + this.dirX[dir] >= 0 && curRow + this.dirY[dir] >= 0 && curCol + this.dirX[dir] <= 5 && curRow + this.dirY[dir] <= 15 && checksubnum(curCol, curRow, dir)) {
                                    count++;
                                    this.connectedMark[curCol + this.dirX[dir]][curRow + this.dirY[dir]] = count;
                                    this.foundHorizontal = true;
                                    // Obstacles next to each new member are collected as well, so
                                    // an obstacle that touches any part of the group is removed
                                    // with it.
                                    for (int next = 0; next < 4; next++) {
                                        if (curCol + this.dirX[dir] + this.dirX[next] >= 0 && curRow + this.dirY[dir] + this.dirY[next] >= 0 && curCol + this.dirX[dir] + this.dirX[next] <= 5 && curRow + this.dirY[dir] + this.dirY[next] <= 15 && this.board[curCol + this.dirX[dir] + this.dirX[next]][curRow + this.dirY[dir] + this.dirY[next]] == 99) {
                                            this.bombMark[curCol + this.dirX[dir] + this.dirX[next]][curRow + this.dirY[dir] + this.dirY[next]] = 1;
                                        }
                                    }
                                }
                            }
                            // The group is complete when this expansion found nothing new and no
                            // member with a higher order number is left to expand.
                            if (!this.foundHorizontal && step >= count) {
                                // Three or more equal numbers clear. Smaller groups fall through,
                                // so their cells are marked 1 and are not searched again.
                                if (count >= 3) {
                                    if (chainDepth >= 1) {
                                        int bonus = 2;
                                        for (int d = 0; d < chainDepth + 1; d++) {
                                            bonus *= 2;
                                        }
                                        // From chainDepth 1 on, bonus = 2^(chainDepth+2). At
                                        // level 1, three equal numbers in the first wave give
                                        // (3-2)*30 = 30. In the second wave (chainDepth 1) bonus
                                        // is 8, giving (8+3-2)*30 = 270.
                                        scoreB = ((bonus + count) - 2) * ((count * 10) * this.level) + scoreB;
                                    } else {
                                        // First-wave score: four equal numbers at level 2 give (4
                                        // - 2) * (4 * 10 * 2) = 160.
                                        scoreB = ((count - 2) * ((count * 10) * this.level)) + scoreB;
                                    }
                                    // The level can rise in the middle of a chain. For example,
                                    // totalEliminated going from 38 to 41 gives 41 / 40 + 1 = 2,
                                    // and later groups in the same call are then scored at level
                                    // 2.
                                    this.totalEliminated += count;
                                    int oldLevel = this.level;
                                    this.level = this.totalEliminated / 40 + 1;
                                    if (this.level < 1) {
                                        this.level = 1;
                                    }
                                    // In rankMode 1 each level change schedules obstacles: (2 / 10
                                    // + 1) * 6 = 6 at levels 2 to 9, and 12 from level 10 on
                                    // because of the cap.
                                    if (oldLevel != this.level && this.rankMode == 1) {
                                        this.pendingDrops = (this.level / 10 + 1) * 6;
                                        if (this.pendingDrops > 12) {
                                            this.pendingDrops = 12;
                                        }
                                    }
                                    // Members of a clearing group get 2 unless an earlier group
                                    // already marked them. Adjacent obstacles always get 2, even
                                    // over a 1.
                                    for (int r = 0; r < 16; r++) {
                                        for (int c = 0; c < 6; c++) {
                                            if (this.pendingMark[c][r] == 0 && this.connectedMark[c][r] >= 1) {
                                                this.pendingMark[c][r] = 2;
                                            }
                                            if (this.bombMark[c][r] == 1) {
                                                this.pendingMark[c][r] = 2;
                                            }
                                        }
                                    }
                                    // Records that numbers cleared this wave. The break ends only
                                    // this search, and the row scan goes on looking for other
                                    // groups.
                                    this.chainOk = false;
                                    break;
                                }
                                // Members of a group too small to clear are marked 1, so they are
                                // not used to start another search in this wave.
                                for (int r = 0; r < 16; r++) {
                                    for (int c = 0; c < 6; c++) {
                                        if (this.pendingMark[c][r] == 0 && this.connectedMark[c][r] >= 1) {
                                            this.pendingMark[c][r] = 1;
                                        }
                                    }
                                }
                                break;
                            }
                            // Moves the fill to the member with the next order number. If none
                            // exists, curCol and curRow stay put and the next check ends the
                            // search.
                            step++;
                            for (int c = 0; c < 6; c++) {
                                for (int r = 0; r < 16; r++) {
                                    if (this.connectedMark[c][r] == step) {
                                        curCol = c;
                                        curRow = r;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The color pass works like the number pass, but it uses clearMark and needs a group
            // of four. A cell can therefore be marked in both passes, and it is removed if either
            // mark is 2.
            this.hasMoreVertical = true;
            for (int col = 0; col < 6; col++) {
                for (int row = 0; row < 16; row++) {
                    this.connectedMark[col][row] = 0;
                    this.clearMark[col][row] = 0;
                }
            }
            // groups of four or more equal colors
            for (int row = 0; row < 16; row++) {
                for (int col = 0; col < 6; col++) {
                    int color = this.board[col][row];
                    // Color values 1 to 9 only, so empty cells and obstacle cells (99) never start
                    // or join a color group.
                    if (color >= 1 && color < 10 && this.clearMark[col][row] == 0) {
                        for (int r = 0; r < 16; r++) {
                            for (int c = 0; c < 6; c++) {
                                this.connectedMark[c][r] = 0;
                                this.bombMark[c][r] = 0;
                            }
                        }
                        this.connectedMark[col][row] = 1;
                        for (int dir = 0; dir < 4; dir++) {
                            if (col + this.dirX[dir] >= 0 && row + this.dirY[dir] >= 0 && col + this.dirX[dir] <= 5 && row + this.dirY[dir] <= 15 && this.board[col + this.dirX[dir]][row + this.dirY[dir]] == 99) {
                                this.bombMark[col + this.dirX[dir]][row + this.dirY[dir]] = 1;
                            }
                        }
                        int curRow = row;
                        int curCol = col;
                        int count = 1;
                        int step = 1;
                        while (true) {
                            this.hasMoreHorizontal = false;
                            for (int dir = 0; dir < 4; dir++) {
                                // checksub requires an equal color and a cell not yet in this
                                // group, so the fill never visits a cell twice.
                                if (curCol + this.dirX[dir] >= 0 && curRow + this.dirY[dir] >= 0 && curCol + this.dirX[dir] <= 5 && curRow + this.dirY[dir] <= 15 && checksub(curCol, curRow, dir)) {
                                    count++;
                                    this.connectedMark[curCol + this.dirX[dir]][curRow + this.dirY[dir]] = count;
                                    this.hasMoreHorizontal = true;
                                    for (int next = 0; next < 4; next++) {
                                        if (curCol + this.dirX[dir] + this.dirX[next] >= 0 && curRow + this.dirY[dir] + this.dirY[next] >= 0 && curCol + this.dirX[dir] + this.dirX[next] <= 5 && curRow + this.dirY[dir] + this.dirY[next] <= 15 && this.board[curCol + this.dirX[dir] + this.dirX[next]][curRow + this.dirY[dir] + this.dirY[next]] == 99) {
                                            this.bombMark[curCol + this.dirX[dir] + this.dirX[next]][curRow + this.dirY[dir] + this.dirY[next]] = 1;
                                        }
                                    }
                                }
                            }
                            if (!this.hasMoreHorizontal && step >= count) {
                                // Four or more equal colors clear. With chainDepth 2 the bonus is
                                // 16, so four blocks at level 1 score (16 + 4 - 3) * 4 = 68.
                                if (count >= 4) {
                                    if (chainDepth >= 1) {
                                        int bonus = 2;
                                        for (int d = 0; d < chainDepth + 1; d++) {
                                            bonus *= 2;
                                        }
                                        // At level 1, four equal colors in the first wave
                                        // give (4-3)*(1*4) = 4. With chainDepth 1 they give
                                        // (8+4-3)*4 = 36. Five in the first wave at level 2
                                        // give (5-3)*(2*5) = 20.
                                        extraBonus = ((bonus + count) - 3) * (this.level * count) + extraBonus;
                                    } else {
                                        extraBonus = ((count - 3) * (this.level * count)) + extraBonus;
                                    }
                                    this.totalEliminated += count;
                                    int oldLevel = this.level;
                                    this.level = this.totalEliminated / 40 + 1;
                                    if (this.level < 1) {
                                        this.level = 1;
                                    }
                                    if (oldLevel != this.level && this.rankMode == 1) {
                                        this.pendingDrops = (this.level / 10 + 1) * 6;
                                        if (this.pendingDrops > 12) {
                                            this.pendingDrops = 12;
                                        }
                                    }
                                    // Marks members and adjacent obstacles for removal in the same
                                    // way as the number pass.
                                    for (int r = 0; r < 16; r++) {
                                        for (int c = 0; c < 6; c++) {
                                            if (this.clearMark[c][r] == 0 && this.connectedMark[c][r] >= 1) {
                                                this.clearMark[c][r] = 2;
                                            }
                                            if (this.bombMark[c][r] == 1) {
                                                this.clearMark[c][r] = 2;
                                            }
                                        }
                                    }
                                    // Records that colors cleared this wave, which sends the wave
                                    // into the removal branch below.
                                    this.hasMoreVertical = false;
                                    break;
                                }
                                // Small color groups are marked 1 so that they are not searched
                                // again in this wave.
                                for (int r = 0; r < 16; r++) {
                                    for (int c = 0; c < 6; c++) {
                                        if (this.clearMark[c][r] == 0 && this.connectedMark[c][r] >= 1) {
                                            this.clearMark[c][r] = 1;
                                        }
                                    }
                                }
                                break;
                            }
                            step++;
                            for (int c = 0; c < 6; c++) {
                                for (int r = 0; r < 16; r++) {
                                    if (this.connectedMark[c][r] == step) {
                                        curCol = c;
                                        curRow = r;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Neither pass cleared anything, so the chain is over: the points are banked,
            // obstacles and queued bombs are handled, and a new pair is spawned.
            if (this.chainOk) {
                if (this.hasMoreVertical) {
                    // If adding the points overflows int, the total comes out negative and the
                    // score is pinned at 2147483640 instead.
                    int total = this.score + extraBonus + scoreB;
                    if (total < 0) {
                        this.score = 2147483640;
                    } else {
                        this.score = total;
                    }

                    // Obstacles fall only after the whole chain has settled, so they never join a
                    // chain that is already under way.
                    if (this.pendingDrops > 0) {
                        if (this.pendingDrops > 30) {
                            this.pendingDrops = 30;
                        }
                        for (int col = 0; col < 6; col++) {
                            this.columnDropCounts[col] = 0;
                        }
                        // spread the obstacle blocks over the columns
                        int remaining = this.pendingDrops;
                        // Each full round of six gives every column one obstacle. The remainder
                        // goes to random columns that still sit at the base count pendingDrops /
                        // 6, so no column gets two extras. With 8 obstacles every column gets 1,
                        // and then two different columns get a second.
                        while (remaining > 0) {
                            int total6 = remaining - 6;
                            if (total6 >= 0) {
                                for (int col = 0; col < 6; col++) {
                                    this.columnDropCounts[col]++;
                                }
                                remaining = total6;
                                continue;
                            }
                            for (int k = 0; k < remaining; k++) {
                                int col;
                                do {
                                    col = Math.abs(this.random.nextInt()) % 6;
                                } while (this.columnDropCounts[col] != this.pendingDrops / 6);
                                this.columnDropCounts[col]++;
                            }
                            break;
                        }
                        // For each row from top to bottom, every column whose cell at that row is
                        // still empty has its obstacle stack rewritten to end at that row, and the
                        // cell just above the stack is cleared. Each stack therefore slides down
                        // one row per frame until it reaches an occupied cell.
                        this.dropColumn = 0;
                        if (this.effectVolume != 0) {
                            BlockNumbersActivity.getSoundPool().play(BlockNumbersActivity.getSoundIds()[5], this.effectVolume / 10.0f, this.effectVolume / 10.0f, 0, 0, 1.0f);
                        }
                        for (this.dropColumn = 0; this.dropColumn < 16; this.dropColumn++) {
                            for (int col = 0; col < 6; col++) {
                                if (this.board[col][this.dropColumn] < 1) {
                                    int depth = 0;
                                    while (depth < this.columnDropCounts[col]) {
                                        if (this.dropColumn - depth >= 0) {
                                            this.board[col][this.dropColumn - depth] = 99;
                                        }
                                        depth++;
                                    }
                                    // Clears the cell that the top of the stack left on the
                                    // previous frame. Indices above row 0 are skipped while the
                                    // stack is still entering the board.
                                    if (this.dropColumn - depth >= 0) {
                                        this.board[col][this.dropColumn - depth] = 0;
                                    }
                                }
                            }
                            this.waitCounter = 0;
                            // Each obstacle frame waits frameDelay / 5 counts, so the drop gets
                            // faster as the level rises. At delay 30 that is 6 counts.
                            while (this.waitCounter < this.frameDelay / 5) {
                                try {
                                    Thread.sleep(10L);
                                } catch (final InterruptedException ignored) {
                                }
                            }
                            view.paint();
                        }
                        if (this.effectVolume != 0) {
                            BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[5]);
                        }
                        // Reset so the same obstacles are not dropped again at the end of the next
                        // chain.
                        this.pendingDrops = 0;
                    }
                    // Fires at most one queued bomb here, taken from the end of the queue, through
                    // a nested check(color). The nested call reaches this same step once its own
                    // chain ends, so the queue drains one bomb after another.
                    int pending = this.pendingBombCount;
                    if (pending > 0) {
                        this.pendingBombCount = pending - 1;
                        check(this.bombQueue[this.pendingBombCount]);
                    }
                    // A nested bomb call returns here, before spawning, so only the outermost
                    // landing call spawns the next pair.
                    if (bombColor != 0) {
                        return true;
                    }
                    // The new pair always appears side by side at columns 2 and 3 of row 0, with
                    // the previews becoming the current blocks.
                    this.pieceRow = 0;
                    this.pieceCol = 2;
                    this.pieceRow2 = 0;
                    this.pieceCol2 = 3;
                    this.prevPieceCol = 2;
                    this.prevPieceRow = 0;
                    this.prevPieceCol2 = 3;
                    this.prevPieceRow2 = 0;
                    this.pieceValue = this.nextValueA;
                    this.pieceValue2 = this.nextValueB;
                    // Colors are drawn from 1 to 5.
                    this.nextValueA = (Math.abs(this.random.nextInt()) % 5) + 1;
                    this.nextValueB = (Math.abs(this.random.nextInt()) % 5) + 1;
                    this.pieceNumber = this.nextNumberA;
                    this.pieceNumber2 = this.nextNumberB;
                    // nextInt() % 10 gives 0 to 9, and anything above 3 becomes 0. Each of the
                    // numbers 1, 2 and 3 therefore appears with chance 1/10, and no number with
                    // chance 7/10.
                    this.nextNumberA = Math.abs(this.random.nextInt()) % 10;
                    if (this.nextNumberA > 3) {
                        this.nextNumberA = 0;
                    }
                    this.nextNumberB = Math.abs(this.random.nextInt()) % 10;
                    if (this.nextNumberB > 3) {
                        this.nextNumberB = 0;
                    }
                    // The block whose flag is handed over here already carries the number drawn
                    // for it earlier, so the pairing of number and flag is kept.
                    this.pieceFlag = this.nextFlagA;
                    this.pieceFlag2 = this.nextFlagB;
                    // bombs come more often once the stack gets high
                    int bombChance = 80;
                    // Any block at row 5 or below it in any column lowers the divisor from 80 to
                    // 25.
                    for (int col = 0; col < 6; col++) {
                        if (this.board[col][5] > 0) {
                            bombChance = 25;
                        }
                    }
                    // The flag is 1 only when the remainder is exactly 1, a chance of 1 in
                    // bombChance. It is also dropped for a block that already carries a number.
                    this.nextFlagA = Math.abs(this.random.nextInt()) % bombChance;
                    if (this.nextFlagA > 1 || this.nextNumberA > 0) {
                        this.nextFlagA = 0;
                    }
                    this.nextFlagB = Math.abs(this.random.nextInt()) % bombChance;
                    if (this.nextFlagB > 1 || this.nextNumberB > 0) {
                        this.nextFlagB = 0;
                    }
                    // The spawn cells are occupied, so the game is over: onGameOver switches the
                    // state, the wave sounds are stopped and false is returned.
                    if (this.board[this.pieceCol][this.pieceRow] > 0 || this.board[this.pieceCol2][this.pieceRow2] > 0) {
                        view.paint();
                        onGameOver();
                        // Stops whichever wave sounds may still be playing before the method
                        // returns.
                        if (comboIndex > 0) {
                            BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[comboIndex]);
                        }
                        if (scoreA > 0) {
                            BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[scoreA - 1]);
                        }
                        return false;
                    }
                    // Normal end of a chain: the board is drawn with the new pair and input is
                    // enabled again.
                    view.paint();
                    this.running = true;
                    if (comboIndex > 0) {
                        BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[comboIndex]);
                    }
                    if (scoreA > 0) {
                        BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[scoreA - 1]);
                    }
                    return true;
                } else {
                    // Color-only wave: the previous wave's sound is stopped and the next of sound
                    // ids 0 to 4 is played, held at 4.
                    if (comboIndex > 0) {
                        BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[comboIndex]);
                    }
                    if (scoreA > 0) {
                        BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[scoreA - 1]);
                    }
                    if (scoreA > 4) {
                        scoreA = 4;
                    }
                    if (this.effectVolume != 0) {
                        BlockNumbersActivity.getSoundPool().play(BlockNumbersActivity.getSoundIds()[scoreA], this.effectVolume / 10.0f, this.effectVolume / 10.0f, 0, 0, 1.0f);
                    }
                    scoreA++;
                    // Blinks the marked cells before removing them, in the same nine-frame pattern
                    // as the bomb clear.
                    for (this.blinkStep = 1; this.blinkStep < 10; this.blinkStep++) {
                        this.waitCounter = 0;
                        while (this.waitCounter < 2) {
                            try {
                                Thread.sleep(10L);
                            } catch (final InterruptedException ignored) {
                            }
                        }
                        view.paint();
                    }
                    this.blinkStep = 0;
                    // Before removal, each flagged bomb block being removed pushes its color onto
                    // bombQueue. Pushes beyond 20 are dropped.
                    for (int row = 0; row < 16; row++) {
                        for (int col = 0; col < 6; col++) {
                            if ((this.clearMark[col][row] == 2 || this.pendingMark[col][row] == 2) && this.boardFlags[col][row] == 1) {
                                int queued = this.pendingBombCount;
                                if (queued < 20) {
                                    this.bombQueue[queued] = this.board[col][row];
                                    this.pendingBombCount = queued + 1;
                                }
                            }
                        }
                    }
                    // Removes marked cells top to bottom. The marks are shifted along with the
                    // cells so that they stay attached to the blocks that moved.
                    for (int row = 0; row < 16; row++) {
                        for (int col = 0; col < 6; col++) {
                            if (this.clearMark[col][row] == 2 || this.pendingMark[col][row] == 2) {
                                for (int shift = row; shift >= 1; shift--) {
                                    int[] colors = this.board[col];
                                    colors[shift] = colors[shift - 1];
                                    int[] numbers = this.boardNumbers[col];
                                    numbers[shift] = numbers[shift - 1];
                                    int[] flags = this.boardFlags[col];
                                    flags[shift] = flags[shift - 1];
                                    int[] clears = this.clearMark[col];
                                    clears[shift] = clears[shift - 1];
                                    int[] pendings = this.pendingMark[col];
                                    pendings[shift] = pendings[shift - 1];
                                }
                                this.board[col][0] = 0;
                                this.boardNumbers[col][0] = 0;
                                this.boardFlags[col][0] = 0;
                                this.clearMark[col][0] = 0;
                                this.pendingMark[col][0] = 0;
                            }
                        }
                    }
                    // Pauses 40 counts before the next wave is searched on the settled board.
                    view.paint();
                    this.waitCounter = 0;
                    while (this.waitCounter < 40) {
                        try {
                            Thread.sleep(10L);
                        } catch (final InterruptedException ignored) {
                        }
                    }
                    view.paint();
                    // The next wave counts as a deeper chain and earns the doubling bonus.
                    chainDepth++;
                }
            } else {
                // A number group cleared this wave, and any color groups marked in the same wave
                // are removed with it. The sound choice uses comboIndex, held at 3, which gives
                // ids 1 to 4.
                if (scoreA > 0) {
                    BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[scoreA - 1]);
                }
                if (comboIndex > 0) {
                    BlockNumbersActivity.getSoundPool().stop(BlockNumbersActivity.getSoundIds()[comboIndex]);
                }
                if (comboIndex > 3) {
                    comboIndex = 3;
                }
                if (this.effectVolume != 0) {
                    BlockNumbersActivity.getSoundPool().play(BlockNumbersActivity.getSoundIds()[comboIndex + 1], this.effectVolume / 10.0f, this.effectVolume / 10.0f, 0, 0, 1.0f);
                }
                // Advances to the next number-wave sound. The blink, bomb collection and removal
                // steps that follow match the color-only branch.
                comboIndex++;
                for (this.blinkStep = 1; this.blinkStep < 10; this.blinkStep++) {
                    this.waitCounter = 0;
                    while (this.waitCounter < 2) {
                        try {
                            Thread.sleep(10L);
                        } catch (final InterruptedException ignored) {
                        }
                    }
                    view.paint();
                }
                this.blinkStep = 0;
                // Queues the colors of removed bomb blocks exactly as in the color-only branch.
                for (int row = 0; row < 16; row++) {
                    for (int col = 0; col < 6; col++) {
                        if ((this.clearMark[col][row] == 2 || this.pendingMark[col][row] == 2) && this.boardFlags[col][row] == 1) {
                            int queued = this.pendingBombCount;
                            if (queued < 20) {
                                this.bombQueue[queued] = this.board[col][row];
                                this.pendingBombCount = queued + 1;
                            }
                        }
                    }
                }
                // The same top-to-bottom removal with shifted marks as the color-only branch.
                for (int row = 0; row < 16; row++) {
                    for (int col = 0; col < 6; col++) {
                        if (this.clearMark[col][row] == 2 || this.pendingMark[col][row] == 2) {
                            for (int shift = row; shift >= 1; shift--) {
                                int[] colors = this.board[col];
                                colors[shift] = colors[shift - 1];
                                int[] numbers = this.boardNumbers[col];
                                numbers[shift] = numbers[shift - 1];
                                int[] flags = this.boardFlags[col];
                                flags[shift] = flags[shift - 1];
                                int[] clears = this.clearMark[col];
                                clears[shift] = clears[shift - 1];
                                int[] pendings = this.pendingMark[col];
                                pendings[shift] = pendings[shift - 1];
                            }
                            this.board[col][0] = 0;
                            this.boardNumbers[col][0] = 0;
                            this.boardFlags[col][0] = 0;
                            this.clearMark[col][0] = 0;
                            this.pendingMark[col][0] = 0;
                        }
                    }
                }
                view.paint();
                this.waitCounter = 0;
                while (this.waitCounter < 40) {
                    try {
                        Thread.sleep(10L);
                    } catch (final InterruptedException ignored) {
                    }
                }
                view.paint();
                // Loops back to search the settled board for the next wave.
                chainDepth++;
            }
        }
    }

    /**
     * True when the neighbour in direction dir has the same board value and is not yet in the
     * current group. The caller must have checked that the neighbour is on the board.
     */
    public boolean checksub(int col, int row, int dir) {
        return this.board[col][row] == this.board[this.dirX[dir] + col][this.dirY[dir] + row] && this.connectedMark[this.dirX[dir] + col][this.dirY[dir] + row] == 0;
    }

    /**
     * The same test as checksub, applied to block numbers. A start number from 1 to 9 never
     * matches a neighbour whose number is 0.
     */
    public boolean checksubnum(int col, int row, int dir) {
        return this.boardNumbers[col][row] == this.boardNumbers[this.dirX[dir] + col][this.dirY[dir] + row] && this.connectedMark[this.dirX[dir] + col][this.dirY[dir] + row] == 0;
    }

    /**
     * Stops all seven sound ids, 0 to 6, that check and the other methods here can start.
     */
    public void disposese() {
        BlockNumbersActivity.soundPool.stop(BlockNumbersActivity.soundIds[0]);
        BlockNumbersActivity.soundPool.stop(BlockNumbersActivity.soundIds[1]);
        BlockNumbersActivity.soundPool.stop(BlockNumbersActivity.soundIds[2]);
        BlockNumbersActivity.soundPool.stop(BlockNumbersActivity.soundIds[3]);
        BlockNumbersActivity.soundPool.stop(BlockNumbersActivity.soundIds[4]);
        BlockNumbersActivity.soundPool.stop(BlockNumbersActivity.soundIds[5]);
        BlockNumbersActivity.soundPool.stop(BlockNumbersActivity.soundIds[6]);
    }

    /**
     * Resets everything for a new game: directions, the board, the first pair and its preview,
     * score, level, queues and flags, and then restarts the looping background music. run() calls
     * it in state 30, after the arrays it writes have been created.
     */
    public void init() {
        this.frameDelay = 29;
        this.dirX[0] = 1;
        this.dirY[0] = 0;
        this.dirX[1] = 0;
        this.dirY[1] = 1;
        this.dirX[2] = -1;
        this.dirY[2] = 0;
        this.dirX[3] = 0;
        this.dirY[3] = -1;
        // Clears all 17 rows and 7 columns, which includes the spare row 16 that the landing tests
        // read.
        for (int i = 0; i < 17; i++) {
            for (int j = 0; j < 7; j++) {
                this.board[j][i] = 0;
                this.boardNumbers[j][i] = 0;
                this.boardFlags[j][i] = 0;
            }
        }
        this.pieceCol = 2;
        this.pieceRow = 0;
        this.pieceCol2 = 3;
        this.pieceRow2 = 0;
        this.prevPieceCol = 2;
        this.prevPieceRow = 0;
        this.prevPieceCol2 = 3;
        this.prevPieceRow2 = 0;
        // The starting pair and preview use the same draws as check's spawn step: colors 1 to 5,
        // numbers 1 to 3 with chance 1/10 each, and bomb flags with chance 1 in 80 on blocks
        // without a number.
        this.pieceValue = (Math.abs(this.random.nextInt()) % 5) + 1;
        this.pieceValue2 = (Math.abs(this.random.nextInt()) % 5) + 1;
        this.nextValueA = (Math.abs(this.random.nextInt()) % 5) + 1;
        this.nextValueB = (Math.abs(this.random.nextInt()) % 5) + 1;
        this.pieceNumber = Math.abs(this.random.nextInt()) % 10;
        if (this.pieceNumber > 3) {
            this.pieceNumber = 0;
        }
        this.pieceNumber2 = Math.abs(this.random.nextInt()) % 10;
        if (this.pieceNumber2 > 3) {
            this.pieceNumber2 = 0;
        }
        this.nextNumberA = Math.abs(this.random.nextInt()) % 10;
        if (this.nextNumberA > 3) {
            this.nextNumberA = 0;
        }
        this.nextNumberB = Math.abs(this.random.nextInt()) % 10;
        if (this.nextNumberB > 3) {
            this.nextNumberB = 0;
        }
        this.pieceFlag = Math.abs(this.random.nextInt()) % 80;
        if (this.pieceFlag > 1 || this.pieceNumber > 0) {
            this.pieceFlag = 0;
        }
        this.pieceFlag2 = Math.abs(this.random.nextInt()) % 80;
        if (this.pieceFlag2 > 1 || this.pieceNumber2 > 0) {
            this.pieceFlag2 = 0;
        }
        this.nextFlagA = Math.abs(this.random.nextInt()) % 80;
        if (this.nextFlagA > 1 || this.nextNumberA > 0) {
            this.nextFlagA = 0;
        }
        this.nextFlagB = Math.abs(this.random.nextInt()) % 80;
        if (this.nextFlagB > 1 || this.nextNumberB > 0) {
            this.nextFlagB = 0;
        }

        this.backgroundColors[1][0] = 255;
        this.backgroundColors[1][1] = 255;
        this.backgroundColors[1][2] = 0;
        this.backgroundColors[2][0] = 0;
        this.backgroundColors[2][1] = 128;
        this.backgroundColors[2][2] = 0;
        this.backgroundColors[3][0] = 135;
        this.backgroundColors[3][1] = 206;
        this.backgroundColors[3][2] = 250;
        this.backgroundColors[4][0] = 255;
        this.backgroundColors[4][1] = 0;
        this.backgroundColors[4][2] = 0;
        this.backgroundColors[5][0] = 218;
        this.backgroundColors[5][1] = 112;
        this.backgroundColors[5][2] = 214;
        this.backgroundColors[6][0] = 150;
        this.backgroundColors[6][1] = 150;
        this.backgroundColors[6][2] = 150;
        this.score = 0;
        this.pendingBombCount = 0;
        this.totalEliminated = 0;
        this.level = 1;
        this.running = true;
        this.keyHeld = false;
        this.keyReleased = true;
        // Unpauses, so a new game never starts in the paused state.
        this.activity.Fstop = false;
        this.pendingDrops = 0;
        this.dropColumn = 0;
        this.blinkStep = 0;
        // 1 marks a game in progress. onGameOver may raise it to 2.
        this.newRecordFlag = 1;
        // The player is reset before a new data source is set. setDataSource and prepare are each
        // tried up to three times, and any final failure is ignored.
        BlockNumbersActivity.bgmPlayer.reset();
        // Builds an android.resource URI from the package name and a numeric resource id.
        String uri = "android.resource://" + this.activity.getPackageName() + "/" + 2131558409;
        try {
            BlockNumbersActivity.bgmPlayer.setDataSource(this.activity, Uri.parse(uri));
        } catch (final Exception ignored) {
            try {
                BlockNumbersActivity.bgmPlayer.setDataSource(this.activity, Uri.parse(uri));
            } catch (final Exception ignored2) {
                try {
                    BlockNumbersActivity.bgmPlayer.setDataSource(this.activity, Uri.parse(uri));
                } catch (final Exception ignored3) {
                }
            }
        }
        try {
            BlockNumbersActivity.bgmPlayer.prepare();
        } catch (final Exception ignored) {
            try {
                BlockNumbersActivity.bgmPlayer.prepare();
            } catch (final Exception ignored2) {
                try {
                    BlockNumbersActivity.bgmPlayer.prepare();
                } catch (final Exception ignored3) {
                }
            }
        }
        BlockNumbersActivity.bgmPlayer.setLooping(true);
        BlockNumbersActivity.bgmPlayer.seekTo(0);
        // Music plays from the start, looping, at musicVolume / 10 on both channels. A volume of 8
        // gives 0.8.
        BlockNumbersActivity.bgmPlayer.setVolume(this.musicVolume / 10.0f, this.musicVolume / 10.0f);
        BlockNumbersActivity.bgmPlayer.start();
    }

    /**
     * Latches the key and marks it as not yet taken and still down.
     */
    public void keyPressed(int k) {
        this.lastKey = k;
        this.keyHeld = true;
        this.keyReleased = false;
    }

    /**
     * A release of a key that was already taken clears it at once. A release that comes before
     * takeKey has run only sets keyReleased, so the key is still delivered once and then cleared.
     */
    public void keyReleased(int k) {
        if (k == this.lastKey) {
            if (!this.keyHeld) {
                this.lastKey = 0;
            } else {
                this.keyReleased = true;
            }
        }
    }

    /**
     * Fills the defaults, then overwrites them from default SharedPreferences only if the
     * initBlockNumbers flag was saved. Numeric keys go through Integer.parseInt, which throws
     * NumberFormatException when a key is missing and its empty default is used. Always returns 0.
     */
    public int loadRecord() {
        for (int i = 0; i < 5; i++) {
            this.highScoresEndless[i] = 0;
            this.highScoresDisrupt[i] = 0;
            this.rankNamesEndless[i] = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000";
            this.rankNamesDisrupt[i] = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000";
        }
        BlockNumbersActivity activity = this.activity;
        SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(activity);
        if (data.getBoolean("initBlockNumbers", false)) {
            // Key layout matches saveRecord: 0 is musicVolume, 1 is vibrateOn, 2 is effectVolume,
            // and 3, 4 and 5 are the green, red and blue indices.
            this.musicVolume = Integer.parseInt(data.getString("DATASTORE0", ""));
            this.vibrateOn = Integer.parseInt(data.getString("DATASTORE1", ""));
            this.effectVolume = Integer.parseInt(data.getString("DATASTORE2", ""));
            activity.greenIndex = Integer.parseInt(data.getString("DATASTORE3", ""));
            activity.redIndex = Integer.parseInt(data.getString("DATASTORE4", ""));
            activity.blueIndex = Integer.parseInt(data.getString("DATASTORE5", ""));

            for (int i = 0; i < 18; i++) {
                // colorTable rows 1..6 with three channels each; for example, i = 7 fills
                // colorTable[3][1] from DATASTORE13.
                this.colorTable[(i / 3) + 1][i % 3] = Integer.parseInt(data.getString("DATASTORE" + (i + 6), ""));
            }
            for (int i = 0; i < 5; i++) {
                // Scores for the two modes are at 24 to 28 and 29 to 33, and names at 34 to 38 and
                // 39 to 43.
                this.highScoresEndless[i] = Integer.parseInt(data.getString("DATASTORE" + (i + 24), ""));
            }
            for (int i = 0; i < 5; i++) {
                this.highScoresDisrupt[i] = Integer.parseInt(data.getString("DATASTORE" + (i + 29), ""));
            }
            for (int i = 0; i < 5; i++) {
                this.rankNamesEndless[i] = data.getString("DATASTORE" + (i + 34), "");
            }
            for (int i = 0; i < 5; i++) {
                this.rankNamesDisrupt[i] = data.getString("DATASTORE" + (i + 39), "");
            }
        }
        // Asks the activity to lay out its views again after settings that affect them may have
        // changed.
        activity.needsRelayout = true;
        return 0;
    }

    /**
     * Stops the music, vibrates for 1000 ms if enabled, and moves to state 50. It re-enables
     * input, and sets newRecordFlag to 2 if the score is strictly greater than any of the five
     * scores in the table for the current mode.
     */
    public final void onGameOver() {
        if (BlockNumbersActivity.bgmPlayer.isPlaying()) {
            BlockNumbersActivity.bgmPlayer.stop();
        }
        if (this.vibrateOn == 1) {
            ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(1000L);
        }
        this.running = true;
        this.activity.screenState = 50;
        int j;
        if (this.rankMode == 0) {
            for (j = 0; j < 5; j++) {
                if (this.score > this.highScoresEndless[j]) {
                    this.newRecordFlag = 2;
                }
            }
        } else {
            for (j = 0; j < 5; j++) {
                if (this.score > this.highScoresDisrupt[j]) {
                    this.newRecordFlag = 2;
                }
            }
        }
    }

    /**
     * Returns the latched key, or 0 if there is none, and marks it as taken.
     */
    public final int takeKey() {
        int code = this.lastKey;
        // A key already released is cleared at once, so even a held drop key stops repeating after
        // release.
        if (this.keyReleased) {
            this.lastKey = 0;
        }
        this.keyHeld = false;
        // only the drop keys repeat while held during play
        if (this.activity.screenState == 40 && (code == 6 || code == 56)) {
            return code;
        }
        this.lastKey = 0;
        return code;
    }

    @Override
    public void run() {
        // The canvas takes the view size, 240 by 240 unless it was changed, before the offsets are
        // computed. A 480-pixel-wide canvas would give offsetX (480 - 240) / 2 = 120.
        this.canvasWidth = this.viewWidth;
        this.canvasHeight = this.viewHeight;
        this.random = new Random();
        this.activity.screenState = 0;
        this.menuState = 0;
        this.lastKey = 0;
        this.offsetX = (this.canvasWidth - 240) / 2;
        this.offsetY = ((this.canvasHeight - 240) / 2) - 5;
        if (this.offsetY < 0) {
            this.offsetY = 0;
        }
        if (this.offsetX < 0) {
            this.offsetX = 0;
        }
        // Default colorTable rows 1 to 6, replaced by loadRecord when saved values exist.
        this.colorTable = new int[7][3];
        this.colorTable[1][0] = 8;
        this.colorTable[1][1] = 0;
        this.colorTable[1][2] = 0;
        this.colorTable[2][0] = 0;
        this.colorTable[2][1] = 8;
        this.colorTable[2][2] = 0;
        this.colorTable[3][0] = 0;
        this.colorTable[3][1] = 0;
        this.colorTable[3][2] = 8;
        this.colorTable[4][0] = 8;
        this.colorTable[4][1] = 8;
        this.colorTable[4][2] = 0;
        this.colorTable[5][0] = 8;
        this.colorTable[5][1] = 0;
        this.colorTable[5][2] = 8;
        this.colorTable[6][0] = 5;
        this.colorTable[6][1] = 5;
        this.colorTable[6][2] = 5;
        this.highScoresEndless = new int[5];
        this.highScoresDisrupt = new int[5];
        this.rankNamesEndless = new String[5];
        this.rankNamesDisrupt = new String[5];
        // State 5 is the loading screen. progress goes from 0 to 100 around loadRecord, and
        // loadingStep selects what the screen shows.
        this.activity.screenState = 5;
        this.loadingStep = -1;
        this.progress = 0;
        view.paint();
        loadRecord();
        this.loadingStep = -1;
        this.progress = 100;
        view.paint();
        this.loadingStep = 0;
        this.progress = 0;
        view.paint();
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
        // memory. It keeps no alpha.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        // Only the block sheet depends on the language; every other bitmap is the same for both.
        if (this.activity.isJapanese) {
            this.blockBitmap = BitmapFactory.decodeResource(this.activity.getResources(), 2131165429, o);
        } else {
            this.blockBitmap = BitmapFactory.decodeResource(this.activity.getResources(), 2131165431, o);
        }
        this.frameBitmap = BitmapFactory.decodeResource(this.activity.getResources(), 2131165430, o);
        this.blockBitmaps[0] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165430, o);
        this.numberBitmaps[0] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165184, o);
        this.flagBitmaps[0] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165184, o);
        this.iconBitmaps[0] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165273, o);
        this.numberBitmaps[1] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165185, o);
        this.iconBitmaps[1] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165274, o);
        this.blockBitmaps[1] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165280, o);
        this.blockBitmaps[2] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165281, o);
        this.blockBitmaps[3] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165282, o);
        this.numberBitmaps[2] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165186, o);
        this.iconBitmaps[2] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165275, o);
        this.numberBitmaps[3] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165187, o);
        this.blockBitmaps[4] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165283, o);
        this.blockBitmaps[5] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165284, o);
        this.blockBitmaps[6] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165285, o);
        this.iconBitmaps[3] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165276, o);
        this.numberBitmaps[4] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165188, o);
        this.iconBitmaps[4] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165277, o);
        this.blockBitmaps[7] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165286, o);
        this.blockBitmaps[8] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165287, o);
        this.numberBitmaps[5] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165189, o);
        this.iconBitmaps[5] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165278, o);
        this.numberBitmaps[6] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165190, o);
        this.iconBitmaps[7] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165279, o);
        this.flagBitmaps[1] = BitmapFactory.decodeResource(this.activity.getResources(), 2131165288, o);
        this.loadingStep = 1;
        this.progress = 0;
        view.paint();
        this.loadingStep = 2;
        this.progress = 0;
        view.paint();
        this.tickCount = 0;
        this.waitCounter = 0;
        // The grids are 7 by 19, larger than the 6 by 16 in play. The landing tests read
        // board[col][16] before checking the row limit, so row 16 must exist.
        this.board = new int[7][19];
        this.boardNumbers = new int[7][19];
        this.boardFlags = new int[7][19];
        this.dirX = new int[4];
        this.dirY = new int[4];
        this.connectedMark = new int[7][19];
        this.clearMark = new int[7][19];
        this.bombMark = new int[7][19];
        this.pendingMark = new int[7][19];
        this.columnDropCounts = new int[6];
        this.backgroundColors = new int[7][3];
        // 21 slots cover check's cap of 20 queued bombs.
        this.bombQueue = new int[21];
        // Room for the start offsets of up to 99 help pages plus the end marker.
        this.lineBreaks = new int[100];
        this.progress = 100;
        this.frameBase = 30;
        // Starts frame timing and the activity's timer, then shows the title through state 10.
        this.startTime = Calendar.getInstance().getTime().getTime();
        this.activity.startTimer();
        view.paint();
        this.activity.screenState = 10;
        this.activity.runOnUiThread(new ShowPauseLabelRunnable(this.activity));
        while (true) {
            // State -100 is the only way out of the loop and ends the game thread.
            if (this.activity.screenState == -100) {
                return;
            }
            // Posted every frame, so orientation changes are picked up while the loop runs.
            this.activity.runOnUiThread(new OrientationUpdater(this));
            switch (this.activity.screenState) {
                case 10:
                    // Copies the current consent status into the activity when a consent manager
                    // exists, before requesting an interstitial ad.
                    ConsentManager consentManager = BlockNumbersApp.googleMobileAdsConsentManager;
                    if (consentManager != null) {
                        BlockNumbersActivity.gdprConsentStatus = consentManager.getConsentStatus();
                    }
                    // Both branches request the interstitial. Only when memory is not low is it
                    // also loaded on the UI thread.
                    if (this.activity.lowMemory) {
                        Interstitial.request(this.activity.adUnitId);
                    } else {
                        Interstitial.request(this.activity.adUnitId);
                        this.activity.runOnUiThread(new LoadInterstitialRunnable(this.activity));
                    }
                    // Menus run at 30 ms frames. Taking a key here throws away any press left over
                    // from the previous screen.
                    this.frameDelay = 1;
                    takeKey();
                    this.menuIndex = 0;
                    this.activity.screenState = 20;
                    break;
                case 20:
                    // States 20, 22, 24, 25, 26, 28 and 29 are menu screens, and the only work
                    // each does per frame is handling one key.
                    handleKeyEvent();
                    break;
                case 21:
                    // State 21 goes straight to 70. If tickCount is already 10 or more, the
                    // interstitial is shown on the next frame.
                    this.activity.screenState = 70;
                    break;
                case 22:
                    handleKeyEvent();
                    break;
                case 24:
                    handleKeyEvent();
                    break;
                case 25:
                case 26:
                    handleKeyEvent();
                    break;
                case 28:
                    handleKeyEvent();
                    break;
                case 29:
                    handleKeyEvent();
                    break;
                case 30:
                    this.activity.runOnUiThread(new ShowLabelRunnable(this.activity));
                    // Starts a new game, then moves through state 35, which shows the pause label,
                    // to play in state 40.
                    init();
                    this.activity.screenState = 35;
                    break;
                case 35:
                    this.activity.screenState = 40;
                    this.activity.runOnUiThread(new ShowPauseLabelRunnable(this.activity));
                    break;
                case 40:
                    // Paused games skip both the fall and the key handling.
                    if (!this.activity.Fstop) {
                        boolean stillPlaying;
                        // One tick: both blocks move down a row. If either block then overlaps
                        // something or leaves the board, check(0) settles the pair, and a false
                        // result ends the game.
                        synchronized (this) {
                            this.prevPieceCol = this.pieceCol;
                            this.prevPieceCol2 = this.pieceCol2;
                            this.prevPieceRow = this.pieceRow;
                            this.prevPieceRow2 = this.pieceRow2;
                            this.pieceRow++;
                            this.pieceRow2++;
                            stillPlaying = (this.board[this.pieceCol][this.pieceRow] < 1 && this.pieceRow < 16
                                    && this.board[this.pieceCol2][this.pieceRow2] < 1 && this.pieceRow2 < 16)
                                    || this.check(0);
                            // The fall delay is looked up from the level. Levels above 37 use 2,
                            // so the fastest fall is 2 * 30 = 60 ms per row.
                            if (this.level > 37) {
                                this.frameDelay = 2;
                            } else {
                                this.frameDelay = this.speedTable[this.level];
                            }
                        }
                        if (!stillPlaying) {
                            this.activity.screenState = 50;
                        }
                        view.paint();
                        handleKeyEvent();
                    }
                    break;
                case 50:
                    // After game over, frames last 7 * 30 = 210 ms. State 60 waits 10 of them,
                    // about 2.1 s, before recordScore.
                    this.activity.updateUi();
                    this.tickCount = 0;
                    this.activity.screenState = 60;
                    this.frameDelay = 7;
                    break;
                case 60:
                    if (this.tickCount >= 10) {
                        // recordScore moves to 70, or to 27 when the score makes the table.
                        // Resetting tickCount here means state 70 waits another 10 frames before
                        // the interstitial.
                        recordScore();
                        this.tickCount = 0;
                        this.newRecordFlag = 0;
                    }
                    break;
                case 70:
                    if (this.tickCount >= 10) {
                        // Shows the interstitial and returns to the title setup in state 10.
                        this.activity.runOnUiThread(new ShowInterstitialRunnable(this.activity));
                        this.activity.screenState = 10;
                        this.newRecordFlag = 0;
                    }
                    break;
                default:
                    break;
            }
            view.paint();
            // Requests garbage collection once per frame.
            System.gc();
            // Waits until the frame time is used up. During play, keys are handled and repainted
            // inside this wait, so moves respond every 10 ms or so while the fall keeps its slower
            // pace.
            while (Calendar.getInstance().getTime().getTime() - this.startTime < this.frameDelay * this.frameBase) {
                if (this.activity.screenState == 40) {
                    handleKeyEvent();
                    view.paint();
                }
                try {
                    Thread.sleep(10L);
                } catch (final InterruptedException ignored) {
                }
            }
            this.startTime = Calendar.getInstance().getTime().getTime();
            this.tickCount++;
            // Wraps the frame counter at 9999.
            if (this.tickCount >= 9999) {
                this.tickCount = 0;
            }
        }
    }

    /**
     * Handles at most one key per increment of touchCounter. It does nothing while check is
     * running or while activity.isReady is true, and it dispatches on screenState to the title,
     * help, ranking, options or play handling.
     */
    public final void handleKeyEvent() {
        if (!this.running) return;
        BlockNumbersActivity activity = this.activity;
        if (activity.isReady) return;
        if (this.touchCounter > 0) {
            this.touchCounter = 0;
            // takeKey is called only after the guards pass, so a key pressed during a check()
            // stays latched until input resumes.
            int code = takeKey();
            int state = activity.screenState;
            // Title: codes 1 and 50 move up and 6 and 56 move down, within 0 to 3. Codes 8 and 53
            // pick the entry: 0 and 1 start a game with rankMode 0 or 1, 2 opens options and 3
            // opens help.
            if (state == 20) {
                // title menu
                switch (code) {
                    case 1:
                    case 50:
                        if (--this.menuIndex < 0) {
                            this.menuIndex = 0;
                        }
                        return;
                    case 6:
                    case 56:
                        if (++this.menuIndex > 3) {
                            this.menuIndex = 3;
                        }
                        return;
                    case 8:
                    case 53:
                        int index = this.menuIndex;
                        if (index == 0) {
                            this.rankMode = 0;
                            activity.screenState = 30;
                        } else if (index == 1) {
                            this.rankMode = 1;
                            activity.screenState = 30;
                        } else if (index == 2) {
                            this.menuIndex = 0;
                            activity.screenState = 22;
                        } else if (index == 3) {
                            this.menuIndex = 0;
                            this.progress = 0;
                            activity.screenState = 25;
                            // Pages are computed only on the first visit, and helpPageCount keeps
                            // them for every later visit.
                            if (this.helpPageCount == -1) {
                                // split the help text into pages once
                                String text;
                                if (activity.isJapanese) {
                                    text = this.helpTextPrimaryText;
                                } else {
                                    text = helpTextSecondaryText;
                                }
                                this.fontMetrics = view.bitmapPaint.getFontMetrics();
                                // Line height is the sum of the font's top and bottom extents.
                                // Text is wrapped at 240 pixels.
                                int fontHeight = (int) (Math.abs(this.fontMetrics.top) + Math.abs(this.fontMetrics.bottom));
                                int y = fontHeight;
                                int textWidth = 0;
                                int page = 0;
                                this.lineBreaks[0] = 0;
                                int charIndex = 0;
                                // Walks the text one character at a time and tracks the line's y
                                // position and width. A new page starts when one more line plus a
                                // margin line would pass 240. With a 20-pixel line height the
                                // lines sit at y = 20 to 200, ten per page, and the eleventh
                                // starts page 1.
                                while (charIndex < text.length()) {
                                    String column = text.substring(charIndex, charIndex + 1);
                                    if (column.equals("\n")) {
                                        y += fontHeight;
                                        if ((fontHeight * 2) + y > 240) {
                                            page++;
                                            // After a newline the next page starts just past it,
                                            // while a wrap breaks in front of the current
                                            // character.
                                            this.lineBreaks[page] = charIndex + 1;
                                            y = fontHeight;
                                        }
                                        textWidth = 0;
                                    } else {
                                        // Character widths come from the offscreen paint, while
                                        // the line height came from view.bitmapPaint.
                                        float charWidth = GameView.offscreen.paint.measureText(column);
                                        if (textWidth + charWidth > 240.0f) {
                                            y += fontHeight;
                                            if ((fontHeight * 2) + y > 240) {
                                                page++;
                                                this.lineBreaks[page] = charIndex;
                                                y = fontHeight;
                                            }
                                            textWidth = 0;
                                        }
                                        textWidth = (int) (textWidth + GameView.offscreen.paint.measureText(column));
                                        // Raises progress by 10 each time the scan passes another
                                        // tenth of the text, repainting the progress bar each
                                        // time.
                                        if (charIndex > (text.length() * (this.progress + 10)) / 100) {
                                            this.progress += 10;
                                            view.paint();
                                        }
                                    }
                                    charIndex++;
                                }
                                // Stores the end marker after the last page, so lineBreaks[p + 1]
                                // bounds every page p.
                                this.lineBreaks[page + 1] = text.length();
                                this.helpPageCount = page;
                            }
                            activity.screenState = 26;
                            activity.runOnUiThread(new ShowLabelRunnable(activity));
                        }
                        return;
                    default:
                        return;
                }
            } else if (state == 26) {
                // help pages
                switch (code) {
                    case 2:
                    case 52:
                        if (--this.menuIndex < 0) {
                            this.menuIndex = 0;
                        }
                        return;
                    case 5:
                    case 54:
                        if (++this.menuIndex > this.helpPageCount) {
                            this.menuIndex = this.helpPageCount;
                        }
                        return;
                    case 8:
                    case 53:
                        this.menuIndex = 0;
                        activity.screenState = 20;
                        activity.runOnUiThread(new HideLabelRunnable(activity));
                        return;
                    default:
                        return;
                }
            } else if (state == 28) {
                // Leaving a ranking screen returns to options with the cursor on the entry that
                // opened it: 6 for this table and 7 for the other.
                if (code == 8 || code == 53) {
                    this.menuIndex = 6;
                    activity.screenState = 22;
                }
                return;
            } else if (state == 29) {
                if (code == 8 || code == 53) {
                    this.menuIndex = 7;
                    activity.screenState = 22;
                }
                return;
            } else if (state == 22) {
                // options
                switch (code) {
                    case 1:
                    case 50:
                        if (--this.menuIndex < 0) {
                            this.menuIndex = 0;
                        }
                        return;
                    case 6:
                    case 56:
                        if (++this.menuIndex > 8) {
                            this.menuIndex = 8;
                        }
                        return;
                    case 8:
                    case 53:
                        switch (this.menuIndex) {
                            case 0:
                                // Select wraps values past their top back to 0, for example a
                                // volume of 10 becomes 0 and a color index of 8 becomes 0.
                                if (++this.musicVolume > 10) {
                                    this.musicVolume = 0;
                                }
                                return;
                            case 1:
                                if (++this.effectVolume > 10) {
                                    this.effectVolume = 0;
                                }
                                return;
                            case 2:
                                if (this.vibrateOn == 0) {
                                    this.vibrateOn = 1;
                                    return;
                                }
                                this.vibrateOn = 0;
                                return;
                            case 3:
                                if (++activity.redIndex > 8) {
                                    activity.redIndex = 0;
                                }
                                return;
                            case 4:
                                if (++activity.greenIndex > 8) {
                                    activity.greenIndex = 0;
                                }
                                return;
                            case 5:
                                if (++activity.blueIndex > 8) {
                                    activity.blueIndex = 0;
                                }
                                return;
                            case 6:
                                this.menuIndex = 0;
                                activity.screenState = 28;
                                // Opening a ranking or leaving options saves every setting and
                                // both tables first.
                                saveRecord(1);
                                return;
                            case 7:
                                this.menuIndex = 0;
                                activity.screenState = 29;
                                saveRecord(1);
                                return;
                            case 8:
                                this.menuIndex = 0;
                                activity.screenState = 20;
                                saveRecord(1);
                                return;
                            default:
                                return;
                        }
                    case 5:
                    case 54:
                        if (this.menuIndex == 0) {
                            if (++this.musicVolume > 10) {
                                this.musicVolume = 10;
                            }
                        } else if (this.menuIndex == 1) {
                            if (++this.effectVolume > 10) {
                                this.effectVolume = 10;
                            }
                        } else if (this.menuIndex == 2) {
                            this.vibrateOn = 1;
                        } else if (this.menuIndex == 3) {
                            if (++activity.redIndex > 8) {
                                activity.redIndex = 8;
                            }
                        } else if (this.menuIndex == 4) {
                            if (++activity.greenIndex > 8) {
                                activity.greenIndex = 8;
                            }
                        } else if (this.menuIndex == 5) {
                            if (++activity.blueIndex > 8) {
                                activity.blueIndex = 8;
                            }
                        }
                        return;
                    case 2:
                    case 52:
                        if (this.menuIndex == 0) {
                            if (--this.musicVolume < 0) {
                                this.musicVolume = 0;
                            }
                        } else if (this.menuIndex == 1) {
                            if (--this.effectVolume < 0) {
                                this.effectVolume = 0;
                            }
                        } else if (this.menuIndex == 2) {
                            this.vibrateOn = 0;
                        } else if (this.menuIndex == 3) {
                            if (--activity.redIndex < 0) {
                                activity.redIndex = 0;
                            }
                        } else if (this.menuIndex == 4) {
                            if (--activity.greenIndex < 0) {
                                activity.greenIndex = 0;
                            }
                        } else if (this.menuIndex == 5) {
                            if (--activity.blueIndex < 0) {
                                activity.blueIndex = 0;
                            }
                        }
                        return;
                    default:
                        return;
                }
            }
            // in game
            if (code == 48) {
                if (activity.Fstop) {
                    activity.Fstop = false;
                    return;
                }
                activity.Fstop = true;
                return;
            }
            if (activity.Fstop) {
                return;
            }
            // The current positions are saved as the previous ones before any move, so the old
            // cells are known to the rest of the game.
            int col = this.pieceCol;
            this.prevPieceCol = col;
            int row = this.pieceRow;
            this.prevPieceRow = row;
            int col2 = this.pieceCol2;
            this.prevPieceCol2 = col2;
            int row2 = this.pieceRow2;
            this.prevPieceRow2 = row2;
            switch (code) {
                // Turns the second block one step around the first, from right to above to left to
                // below to right. If the target cell is off the board or occupied, the first block
                // steps one column away so the pair can still turn. If that cell is blocked as
                // well, the turn is undone.
                case 50:
                    if (col < col2) {
                        this.pieceCol2 = col;
                        this.pieceRow2 = row - 1;
                        if (this.pieceRow2 < 0) {
                            this.pieceCol2 = col + 1;
                            this.pieceRow2 = row;
                            return;
                        }
                        if (this.board[col][this.pieceRow2] >= 1) {
                            this.pieceCol2 = col + 1;
                            this.pieceRow2 = row;
                        }
                        return;
                    }
                    // Second block above, turning to the left. At the left wall or against a
                    // block, the pair becomes horizontal one row higher, with the first block one
                    // column to the right.
                    if (row > row2) {
                        this.pieceCol2 = col - 1;
                        this.pieceRow2 = row;
                        if (this.pieceCol2 < 0) {
                            this.pieceCol2 = col;
                            this.pieceCol = col + 1;
                            this.pieceRow2 = row - 1;
                            this.pieceRow = row - 1;
                            if (this.board[this.pieceCol][this.pieceRow] >= 1) {
                                this.pieceCol = col;
                                this.pieceCol2 = col;
                                this.pieceRow = row;
                            }
                            return;
                        }
                        if (this.board[this.pieceCol2][row] >= 1) {
                            this.pieceCol2 = col;
                            this.pieceCol = col + 1;
                            this.pieceRow2 = row - 1;
                            this.pieceRow = row - 1;
                            if (this.pieceCol > 5) {
                                this.pieceCol = col;
                                this.pieceCol2 = col;
                                this.pieceRow = row;
                                return;
                            }
                            if (this.board[this.pieceCol][this.pieceRow] >= 1) {
                                this.pieceCol = col;
                                this.pieceCol2 = col;
                                this.pieceRow = row;
                                return;
                            }
                        }
                        return;
                    }
                    if (col > col2) {
                        this.pieceCol2 = col;
                        this.pieceRow2 = row + 1;
                        if (this.pieceRow2 >= 16) {
                            this.pieceCol2 = col - 1;
                            this.pieceRow2 = row;
                            return;
                        }
                        if (this.board[col][this.pieceRow2] >= 1) {
                            this.pieceCol2 = col - 1;
                            this.pieceRow2 = row;
                        }
                        return;
                    }
                    // Second block below, turning to the right. At the right wall or against a
                    // block, the first block moves one column left and the second takes its old
                    // column.
                    if (row < row2) {
                        this.pieceCol2 = col + 1;
                        this.pieceRow2 = row;
                        if (this.pieceCol2 > 5) {
                            this.pieceCol2 = col;
                            this.pieceCol = col - 1;
                            if (this.board[this.pieceCol][row] >= 1) {
                                this.pieceCol = col;
                                this.pieceRow2 = row + 1;
                            }
                            return;
                        }
                        if (this.board[this.pieceCol2][row] >= 1) {
                            this.pieceCol2 = col;
                            this.pieceCol = col - 1;
                            if (this.pieceCol < 0) {
                                this.pieceCol = col;
                                this.pieceRow2 = row + 1;
                                return;
                            }
                            if (this.board[this.pieceCol][row] >= 1) {
                                this.pieceCol = col;
                                this.pieceRow2 = row + 1;
                            }
                            return;
                        }
                    }
                    return;
                // The opposite turn, from right to below to left to above to right, with the same
                // wall kicks and the same undo when the kick cell is blocked.
                case 8:
                case 49:
                case 53:
                    if (col < col2) {
                        this.pieceCol2 = col;
                        this.pieceRow2 = row + 1;
                        if (this.pieceRow2 >= 16) {
                            this.pieceCol2 = col + 1;
                            this.pieceRow2 = row;
                            return;
                        }
                        if (this.board[col][this.pieceRow2] >= 1) {
                            this.pieceCol2 = col + 1;
                            this.pieceRow2 = row;
                        }
                        return;
                    }
                    if (row < row2) {
                        this.pieceCol2 = col - 1;
                        this.pieceRow2 = row;
                        if (this.pieceCol2 < 0) {
                            this.pieceCol2 = col;
                            this.pieceCol = col + 1;
                            this.pieceRow2 = row;
                            if (this.board[this.pieceCol][row] >= 1) {
                                this.pieceCol = col;
                                this.pieceCol2 = col;
                                this.pieceRow2 = row + 1;
                            }
                            return;
                        }
                        if (this.board[this.pieceCol2][row] >= 1) {
                            this.pieceCol2 = col;
                            this.pieceCol = col + 1;
                            this.pieceRow2 = row;
                            if (this.pieceCol > 5) {
                                this.pieceCol = col;
                                this.pieceCol2 = col;
                                this.pieceRow2 = row + 1;
                                return;
                            }
                            if (this.board[this.pieceCol][row] >= 1) {
                                this.pieceCol = col;
                                this.pieceCol2 = col;
                                this.pieceRow2 = row + 1;
                                return;
                            }
                        }
                        return;
                    }
                    if (col > col2) {
                        this.pieceCol2 = col;
                        this.pieceRow2 = row - 1;
                        if (this.pieceRow2 < 0) {
                            this.pieceCol2 = col - 1;
                            this.pieceRow2 = row;
                            return;
                        }
                        if (this.board[col][this.pieceRow2] >= 1) {
                            this.pieceCol2 = col - 1;
                            this.pieceRow2 = row;
                        }
                        return;
                    }
                    if (row > row2) {
                        this.pieceCol2 = col + 1;
                        this.pieceRow2 = row;
                        if (this.pieceCol2 > 5) {
                            this.pieceCol2 = col;
                            this.pieceCol = col - 1;
                            this.pieceRow2 = row;
                            if (this.board[this.pieceCol][row] >= 1) {
                                this.pieceCol = col;
                                this.pieceCol2 = col;
                                this.pieceRow2 = row - 1;
                            }
                            return;
                        }
                        if (this.board[this.pieceCol2][row] >= 1) {
                            this.pieceCol2 = col;
                            this.pieceCol = col - 1;
                            this.pieceRow2 = row;
                            if (this.pieceCol < 0) {
                                this.pieceCol = col;
                                this.pieceCol2 = col;
                                this.pieceRow2 = row - 1;
                                return;
                            }
                            if (this.board[this.pieceCol][row] >= 1) {
                                this.pieceCol = col;
                                this.pieceCol2 = col;
                                this.pieceRow2 = row - 1;
                            }
                            return;
                        }
                    }
                    return;
                // Moves the pair one column left. A move off the board is reverted, and a move
                // into an occupied cell is pushed back one column. For a pair at columns 0 and 1
                // nothing changes.
                case 2:
                case 52:
                    this.pieceCol = col - 1;
                    this.pieceCol2 = col2 - 1;
                    if (this.pieceCol < 0 || this.pieceCol2 < 0) {
                        this.pieceCol = col;
                        this.pieceCol2 = col2;
                    }
                    if (this.board[this.pieceCol][row] >= 1 || this.board[this.pieceCol2][row2] >= 1) {
                        this.pieceCol = this.pieceCol + 1;
                        this.pieceCol2 = this.pieceCol2 + 1;
                    }
                    return;
                // The same as the left move, one column to the right, limited by column 5.
                case 5:
                case 54:
                    this.pieceCol = col + 1;
                    this.pieceCol2 = col2 + 1;
                    if (this.pieceCol > 5 || this.pieceCol2 > 5) {
                        this.pieceCol = col;
                        this.pieceCol2 = col2;
                    }
                    if (this.board[this.pieceCol][row] < 1 && this.board[this.pieceCol2][row2] < 1) {
                        return;
                    }
                    this.pieceCol = this.pieceCol - 1;
                    this.pieceCol2 = this.pieceCol2 - 1;
                    return;
                // Soft drop: both blocks move down one row. If that hits something, check(0)
                // settles the pair, and a false result ends the game. A held drop key repeats
                // through takeKey.
                case 6:
                case 56:
                    this.pieceRow = row + 1;
                    this.pieceRow2 = row2 + 1;
                    if ((this.board[col][this.pieceRow] < 1 && this.pieceRow < 16
                            && this.board[col2][this.pieceRow2] < 1 && this.pieceRow2 < 16)
                            || this.check(0)) {
                        return;
                    }
                    activity.screenState = 50;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Writes all 44 values as strings with the same key layout loadRecord reads, sets
     * initBlockNumbers, and commits synchronously. The commit result is not checked, and the
     * method always returns 0.
     */
    public int saveRecord(int mode) {
        String[] values = new String[44];
        values[0] = Integer.toString(this.musicVolume);
        values[1] = Integer.toString(this.vibrateOn);
        values[2] = Integer.toString(this.effectVolume);
        values[3] = Integer.toString(this.activity.greenIndex);
        values[4] = Integer.toString(this.activity.redIndex);
        values[5] = Integer.toString(this.activity.blueIndex);
        int i = 0;
        while (i < 18) {
            values[i + 6] = Integer.toString(this.colorTable[(i / 3) + 1][i % 3]);
            i++;
        }
        int i2 = 0;
        while (i2 < 5) {
            values[i2 + 24] = Integer.toString(this.highScoresEndless[i2]);
            i2++;
        }
        int i3 = 0;
        while (i3 < 5) {
            values[i3 + 29] = Integer.toString(this.highScoresDisrupt[i3]);
            i3++;
        }
        int i4 = 0;
        while (i4 < 5) {
            values[i4 + 34] = this.rankNamesEndless[i4];
            i4++;
        }
        int i5 = 0;
        while (i5 < 5) {
            values[i5 + 39] = this.rankNamesDisrupt[i5];
            i5++;
        }
        BlockNumbersActivity activity = this.activity;
        SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = data.edit();
        editor.putBoolean("initBlockNumbers", true);
        for (int i6 = 0; i6 < 44; i6++) {
            editor.putString("DATASTORE" + i6, values[i6]);
        }
        editor.commit();
        return 0;
    }

    /**
     * Centres the field as run() does but halves both offsets, clamped to 0: a 480-pixel-wide
     * canvas gives (480 - 240) / 2 / 2 = 60. It also resets the view size to 240 by 240.
     */
    public void setDisplayVal() {
        this.offsetX = (this.canvasWidth - 240) / 2;
        this.offsetY = ((this.canvasHeight - 240) / 2) - 5;
        this.offsetX /= 2;
        this.offsetY /= 2;
        if (this.offsetY < 0) {
            this.offsetY = 0;
        }
        if (this.offsetX < 0) {
            this.offsetX = 0;
        }
        this.viewWidth = 240;
        this.viewHeight = 240;
    }

    /**
     * Inserts the score into the table for the current mode at the first slot it strictly beats,
     * with an empty name, and moves to state 27. A score that beats no slot leaves the state at
     * 70. A tie ranks below the existing entry.
     */
    public final void recordScore() {
        BlockNumbersActivity activity = this.activity;
        activity.screenState = 70;
        int i;
        int j;
        if (this.rankMode == 0) {
            for (i = 0; i < 5; i++) {
                if (this.score > this.highScoresEndless[i]) {
                    // Shifts lower entries down one place and drops the fifth. For the table 500,
                    // 300, 200, 100, 50 a score of 250 goes in at slot 2, giving 500, 300, 250,
                    // 200, 100.
                    for (j = 4; j > i; j--) {
                        this.highScoresEndless[j] = this.highScoresEndless[j - 1];
                        this.rankNamesEndless[j] = this.rankNamesEndless[j - 1];
                    }
                    this.highScoresEndless[i] = this.score;
                    this.rankNamesEndless[i] = "";
                    this.isEndlessRank = true;
                    this.recordIndex = i;
                    // Tags the left button with CMD_RECORD_END and shows the menu on the UI
                    // thread, with recordIndex and isEndlessRank set before it.
                    activity.leftActionButton.setTag(Integer.valueOf(activity.CMD_RECORD_END));
                    activity.runOnUiThread(new ShowMenuRunnable(activity));
                    activity.screenState = 27;
                    return;
                }
            }
            return;
        }
        for (i = 0; i < 5; i++) {
            if (this.score > this.highScoresDisrupt[i]) {
                for (j = 4; j > i; j--) {
                    this.highScoresDisrupt[j] = this.highScoresDisrupt[j - 1];
                    this.rankNamesDisrupt[j] = this.rankNamesDisrupt[j - 1];
                }
                this.highScoresDisrupt[i] = this.score;
                this.rankNamesDisrupt[i] = "";
                this.isEndlessRank = false;
                this.recordIndex = i;
                activity.leftActionButton.setTag(Integer.valueOf(activity.CMD_RECORD_END));
                activity.runOnUiThread(new ShowMenuRunnable(activity));
                activity.screenState = 27;
                return;
            }
        }
    }
}
