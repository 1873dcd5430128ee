/*
 * Renders every screen of a falling-block number game into an off-screen bitmap, then shows that
 * bitmap scaled on an Android view. paint() draws into the static ScaledCanvas offscreen while
 * holding the view's lock, picking the screen from the activity's screenState, and then posts a
 * ViewRefresher to the UI thread. onDraw holds the same lock, scales backBuffer to the game size
 * of the current layout and draws it at the game offset. Layouts use a 240 by 240 area placed at
 * the game's offsetX and offsetY, with a playfield of 14-pixel cells, 6 columns by 16 rows. initgv
 * must run before the first paint or draw, because it creates backBuffer, bitmapPaint and
 * offscreen. The counter menuState goes up once per paint and drives the blinking cursors and
 * alternating texts.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.branolia.blocknumbers.BlockNumbersActivity;
import util.TextHelper;

/**
 * Holds no game rules of its own. Board, score, menu and option data are all read from the
 * BlockGame passed to the constructor and from that game's activity; the only game fields written
 * here are menuState and fontMetrics.
 */
public final class GameView extends View {
   /**
    * Game whose fields every draw method reads; set once in the constructor and never replaced.
    */
   public final BlockGame state;
   /**
    * Off-screen bitmap twice the game's view size in each direction; created by initgv, wrapped by
    * offscreen, and scaled again on every onDraw. It stays null until initgv runs.
    */
   public Bitmap backBuffer = null;
   /**
    * Paint with antialiasing, bitmap filtering and dithering, used only to draw the scaled frame
    * in onDraw; null until initgv.
    */
   public Paint bitmapPaint = null;
   /**
    * The two scaled frames are used on alternate onDraw calls. Because they are static, every
    * GameView instance shares them. Each one is recycled only when its own turn comes round again,
    * so a frame drawn on one call stays valid through the next call and is freed on the call after
    * that.
    */
   public static Bitmap frameA;
   public static Bitmap frameB;
   /**
    * Picks which of frameA and frameB the next onDraw rebuilds; each onDraw flips it.
    */
   public static boolean bufferToggle;
   /**
    * Canvas over backBuffer that paint() draws into. It is static, so the most recent initgv call
    * on any instance decides which bitmap it wraps.
    */
   public static ScaledCanvas offscreen;

   public GameView(BlockGame game, Context context) {
      super(context);
      this.state = game;
   }

   /**
    * Fills the view with the chosen background color and then sets the clip for the game area.
    * Each color channel is colorLevels at the activity's red, green or blue index, so all three
    * indices must lie inside colorLevels.
    */
   public final void drawBackground(ScaledCanvas canvas) {
      // The clip is set to the full view size before the fill, so the background also covers the
      // parts of the view outside the game area at offsetX and offsetY.
      canvas.clipRect(0, 0, BlockGame.view.getWidth(), BlockGame.view.getHeight());
      canvas.setColor(this.state.activity.colorLevels[this.state.activity.redIndex], this.state.activity.colorLevels[this.state.activity.greenIndex], this.state.activity.colorLevels[this.state.activity.blueIndex]);
      canvas.fillRect(0, 0, BlockGame.view.getWidth(), BlockGame.view.getHeight());
      // This last clip limits whatever the calling screen draws next to the area based at the game
      // offset with extent 240.
      canvas.clipRect(this.state.offsetX, this.state.offsetY, 240, 240);
   }

   /**
    * Draws the play screen without repainting the background. When the game is not running, only
    * the board is shown. While it runs, the two cells of the falling piece are drawn over the
    * board, and a STOP label is added when the activity's Fstop flag is set.
    */
   public final void drawGameState(ScaledCanvas canvas) {
      if (!this.state.running) {
         this.drawPlayfield(canvas);
      } else {
         this.drawPlayfield(canvas);
         canvas.setColor(255, 255, 255);
         // White 14 by 14 squares blank the cells where both piece parts were before. The blanking
         // happens after drawPlayfield and before the current positions are drawn, so a part whose
         // position has not changed is drawn again on top of its own blank.
         canvas.fillRect(this.state.offsetX + 16 + this.state.prevPieceCol * 14, this.state.offsetY + 8 + this.state.prevPieceRow * 14, 14, 14);
         canvas.setColor(255, 255, 255);
         canvas.fillRect(this.state.offsetX + 16 + this.state.prevPieceCol2 * 14, this.state.offsetY + 8 + this.state.prevPieceRow2 * 14, 14, 14);
         // Each part is drawn as three layers in this order: the icon for its value at the cell
         // corner, then its number image and its flag image one pixel right and down. With
         // pieceCol 2 and pieceRow 3 the icon goes to offsetX+44, offsetY+50 and the overlays to
         // +45, +51. The icon index is the value minus one, so pieceValue and pieceValue2 must be
         // at least 1.
         canvas.drawImage(this.state.iconBitmaps[this.state.pieceValue - 1], this.state.offsetX + 16 + this.state.pieceCol * 14, this.state.offsetY + 8 + this.state.pieceRow * 14, 20);
         canvas.drawImage(this.state.iconBitmaps[this.state.pieceValue2 - 1], this.state.offsetX + 16 + this.state.pieceCol2 * 14, this.state.offsetY + 8 + this.state.pieceRow2 * 14, 20);
         canvas.drawImage(this.state.numberBitmaps[this.state.pieceNumber], this.state.offsetX + 17 + this.state.pieceCol * 14, this.state.offsetY + 9 + this.state.pieceRow * 14, 20);
         canvas.drawImage(this.state.numberBitmaps[this.state.pieceNumber2], this.state.offsetX + 17 + this.state.pieceCol2 * 14, this.state.offsetY + 9 + this.state.pieceRow2 * 14, 20);
         canvas.drawImage(this.state.flagBitmaps[this.state.pieceFlag], this.state.offsetX + 17 + this.state.pieceCol * 14, this.state.offsetY + 9 + this.state.pieceRow * 14, 20);
         canvas.drawImage(this.state.flagBitmaps[this.state.pieceFlag2], this.state.offsetX + 17 + this.state.pieceCol2 * 14, this.state.offsetY + 9 + this.state.pieceRow2 * 14, 20);
         // The STOP label is drawn in black at a fixed point, offsetX+50 and offsetY+100, over the
         // board.
         if (this.state.activity.Fstop) {
            canvas.setColor(0, 0, 0);
            canvas.drawString("STOP", this.state.offsetX + 50, this.state.offsetY + 100, 17);
         }
      }

   }

   /**
    * Draws the board frame, the grid of placed cells, the SCORE, LEVEL and NEXT panels and, while
    * blinkStep is positive, the clearing animation. The order matters: later layers overwrite
    * earlier ones, and the animation is drawn last so it sits on top of the cells.
    */
   public final void drawPlayfield(ScaledCanvas canvas) {
      // The frame image changes every two levels and repeats after nine. Level 5 gives index 2,
      // and level 18 gives index 0. blockBitmaps needs at least 9 entries, and a negative
      // level would give a negative index.
      canvas.drawImage(this.state.blockBitmaps[this.state.level / 2 % 9], this.state.offsetX, this.state.offsetY, 20);
      canvas.setColor(0, 0, 0);
      // The black 88 by 228 rectangle at +14, +6 and the white 84 by 224 rectangle at +16, +8
      // leave a 2-pixel border. 84 is 6 columns times 14 and 224 is 16 rows times 14, so the white
      // area is exactly the cell grid.
      canvas.fillRect(this.state.offsetX + 14, this.state.offsetY + 6, 88, 228);
      canvas.setColor(255, 255, 255);
      canvas.fillRect(this.state.offsetX + 16, this.state.offsetY + 8, 84, 224);

      int row;
      Bitmap currentBitmap;
      // board is indexed [col][row]. Cells below 1 are left as the white background. Value 99 is
      // drawn with iconBitmaps[7] alone, without a number or flag. Any other value v uses
      // iconBitmaps[v - 1] plus the boardNumbers and boardFlags images for that cell. For example,
      // value 3 at column 1, row 0 draws iconBitmaps[2] at offsetX+30, offsetY+8.
      for(row = 0; row < 16; ++row) {
         for(int col = 0; col < 6; ++col) {
            int cellValue = this.state.board[col][row];
            if (cellValue >= 1) {
               if (cellValue == 99) {
                  currentBitmap = this.state.iconBitmaps[7];
                  canvas.drawImage(currentBitmap, this.state.offsetX + 16 + col * 14, this.state.offsetY + 8 + row * 14, 20);
               } else {
                  currentBitmap = this.state.iconBitmaps[cellValue - 1];
                  canvas.drawImage(currentBitmap, this.state.offsetX + 16 + col * 14, this.state.offsetY + 8 + row * 14, 20);
                  canvas.drawImage(this.state.numberBitmaps[this.state.boardNumbers[col][row]], this.state.offsetX + 17 + col * 14, this.state.offsetY + 9 + row * 14, 20);
                  canvas.drawImage(this.state.flagBitmaps[this.state.boardFlags[col][row]], this.state.offsetX + 17 + col * 14, this.state.offsetY + 9 + row * 14, 20);
               }
            }
         }
      }

      // The three panels are each a black 120 by 56 box with a white 116 by 52 box inside, placed
      // 64 pixels apart at y 24, 88 and 152. Labels and values are drawn at x offsetX+172, which
      // is the midpoint of the panel's span from 112 to 232.
      canvas.setColor(0, 0, 0);
      canvas.fillRect(this.state.offsetX + 112, this.state.offsetY + 24, 120, 56);
      canvas.setColor(255, 255, 255);
      canvas.fillRect(this.state.offsetX + 114, this.state.offsetY + 26, 116, 52);
      canvas.setColor(0, 0, 0);
      canvas.drawString("SCORE", this.state.offsetX + 172, this.state.offsetY + 28, 17);
      // The empty string turns the int score into text for drawString.
      canvas.drawString("" + this.state.score, this.state.offsetX + 172, this.state.offsetY + 52, 17);
      canvas.setColor(0, 0, 0);
      canvas.fillRect(this.state.offsetX + 112, this.state.offsetY + 88, 120, 56);
      canvas.setColor(255, 255, 255);
      canvas.fillRect(this.state.offsetX + 114, this.state.offsetY + 90, 116, 52);
      canvas.setColor(0, 0, 0);
      canvas.drawString("LEVEL", this.state.offsetX + 172, this.state.offsetY + 92, 17);
      canvas.drawString("" + this.state.level, this.state.offsetX + 172, this.state.offsetY + 116, 17);
      canvas.setColor(0, 0, 0);
      canvas.fillRect(this.state.offsetX + 112, this.state.offsetY + 152, 120, 56);
      canvas.setColor(255, 255, 255);
      canvas.fillRect(this.state.offsetX + 114, this.state.offsetY + 154, 116, 52);
      canvas.setColor(0, 0, 0);
      canvas.drawString("NEXT", this.state.offsetX + 172, this.state.offsetY + 156, 17);
      // The next pair is two icons 14 pixels apart at x 158 and 172, each with its number and flag
      // one pixel right and down. As with the board, nextValueA and nextValueB must be at least 1
      // because they index iconBitmaps minus one.
      canvas.drawImage(this.state.iconBitmaps[this.state.nextValueA - 1], this.state.offsetX + 158, this.state.offsetY + 180, 20);
      canvas.drawImage(this.state.iconBitmaps[this.state.nextValueB - 1], this.state.offsetX + 172, this.state.offsetY + 180, 20);
      canvas.drawImage(this.state.numberBitmaps[this.state.nextNumberA], this.state.offsetX + 159, this.state.offsetY + 181, 20);
      canvas.drawImage(this.state.numberBitmaps[this.state.nextNumberB], this.state.offsetX + 173, this.state.offsetY + 181, 20);
      canvas.drawImage(this.state.flagBitmaps[this.state.nextFlagA], this.state.offsetX + 159, this.state.offsetY + 181, 20);
      canvas.drawImage(this.state.flagBitmaps[this.state.nextFlagB], this.state.offsetX + 173, this.state.offsetY + 181, 20);
      // Clearing animation: four small squares spread out of each marked cell.
      if (this.state.blinkStep > 0) {
         for(row = 0; row < 16; ++row) {
            for(int col = 0; col < 6; ++col) {
               // A cell is animated when clearMark or pendingMark holds 2 for it. The cell is
               // first blanked white, and then four squares in its color are drawn.
               if (this.state.clearMark[col][row] == 2 || this.state.pendingMark[col][row] == 2) {
                  canvas.setColor(255, 255, 255);
                  canvas.fillRect(this.state.offsetX + 16 + col * 14, this.state.offsetY + 8 + row * 14, 14, 14);
                  // A 99 cell takes its color from row 6 of backgroundColors. Any other cell uses
                  // the row equal to its board value, so every board value reached here must be a
                  // valid row.
                  if (this.state.board[col][row] == 99) {
                     canvas.setColor(this.state.backgroundColors[6][0], this.state.backgroundColors[6][1], this.state.backgroundColors[6][2]);
                  } else {
                     canvas.setColor(this.state.backgroundColors[this.state.board[col][row]][0], this.state.backgroundColors[this.state.board[col][row]][1], this.state.backgroundColors[this.state.board[col][row]][2]);
                  }

                  // At step s each square is pushed 2s pixels outward from its corner of the cell,
                  // and its side is 8 - 6s/10 with integer division. At s = 3 the squares move 6
                  // pixels out and have side 8 - 1 = 7. At s = 5 they move 10 pixels out and have
                  // side 5.
                  canvas.fillRect(this.state.offsetX + 16 + col * 14 + 0 - this.state.blinkStep * 2, this.state.offsetY + 8 + row * 14 + 0 - this.state.blinkStep * 2, 8 - this.state.blinkStep * 6 / 10, 8 - this.state.blinkStep * 6 / 10);
                  canvas.fillRect(this.state.offsetX + 16 + col * 14 + 0 - this.state.blinkStep * 2, this.state.offsetY + 8 + row * 14 + 6 + this.state.blinkStep * 2, 8 - this.state.blinkStep * 6 / 10, 8 - this.state.blinkStep * 6 / 10);
                  canvas.fillRect(this.state.offsetX + 16 + col * 14 + 6 + this.state.blinkStep * 2, this.state.offsetY + 8 + row * 14 + 0 - this.state.blinkStep * 2, 8 - this.state.blinkStep * 6 / 10, 8 - this.state.blinkStep * 6 / 10);
                  canvas.fillRect(this.state.offsetX + 16 + col * 14 + 6 + this.state.blinkStep * 2, this.state.offsetY + 8 + row * 14 + 6 + this.state.blinkStep * 2, 8 - this.state.blinkStep * 6 / 10, 8 - this.state.blinkStep * 6 / 10);
               }
            }
         }
      }

   }

   /**
    * Same output as drawPlayfield; screen 35 calls it after drawBackground.
    */
   public final void drawPlayfieldOnly(ScaledCanvas canvas) {
      this.drawPlayfield(canvas);
   }

   /**
    * Draws white text at x offsetX+120, the middle of the 240-wide area, with y moved 6 pixels up.
    * A yOffset of 92 is drawn at offsetY+86.
    */
   public final void drawCenteredText(ScaledCanvas canvas, String text, int yOffset) {
      canvas.setColor(255, 255, 255);
      canvas.drawString(text, this.state.offsetX + 120, this.state.offsetY + yOffset - 6, 17);
   }

   /**
    * Must run before paint() and onDraw, because both depend on what it creates. The back buffer
    * is twice viewWidth by twice viewHeight, so a 240 by 240 view gives a 480 by 480 bitmap.
    * RGB_565 stores 16 bits per pixel and has no alpha. offscreen wraps this bitmap together with
    * the activity's density.
    */
   public void initgv() {
      this.bitmapPaint = new Paint();
      this.bitmapPaint.setAntiAlias(true);
      this.bitmapPaint.setFilterBitmap(true);
      this.bitmapPaint.setDither(true);
      this.backBuffer = Bitmap.createBitmap(this.state.viewWidth * 2, this.state.viewHeight * 2, Bitmap.Config.RGB_565);
      offscreen = new ScaledCanvas(this.backBuffer, this.state.activity.density);
   }

   // Alternates between two scaled frames, recycling the previous one of the same slot.
   @Override
   public final synchronized void onDraw(Canvas outputCanvas) {
      // onDraw is synchronized on this view, the same lock paint() takes while drawing into
      // offscreen. Scaling backBuffer therefore never overlaps with a frame still being drawn.
      super.onDraw(outputCanvas);
      // In the chosen slot the old bitmap is recycled and the slot is cleared, a collection is
      // requested, and a new scaled copy of backBuffer is made and drawn at offsetX, offsetY with
      // bitmapPaint.
      if (bufferToggle) {
         if (frameA != null) {
            frameA.recycle();
            frameA = null;
         }

         System.gc();
         if (this.state.activity.landscapeLayoutActive) {
            // The copy is always square: landscapeGameSize on each side in landscape layout,
            // otherwise portraitGameSize. The true argument asks for filtered scaling.
            frameA = Bitmap.createScaledBitmap(this.backBuffer, this.state.activity.landscapeGameSize, this.state.activity.landscapeGameSize, true);
         } else {
            frameA = Bitmap.createScaledBitmap(this.backBuffer, this.state.activity.portraitGameSize, this.state.activity.portraitGameSize, true);
         }

         outputCanvas.drawBitmap(frameA, this.state.offsetX, this.state.offsetY, this.bitmapPaint);
         // Flipping here makes the next call rebuild frameB and leaves frameA alive until the call
         // after that.
         bufferToggle = false;
      } else {
         if (frameB != null) {
            frameB.recycle();
            frameB = null;
         }

         System.gc();
         if (this.state.activity.landscapeLayoutActive) {
            frameB = Bitmap.createScaledBitmap(this.backBuffer, this.state.activity.landscapeGameSize, this.state.activity.landscapeGameSize, true);
         } else {
            frameB = Bitmap.createScaledBitmap(this.backBuffer, this.state.activity.portraitGameSize, this.state.activity.portraitGameSize, true);
         }

         outputCanvas.drawBitmap(frameB, this.state.offsetX, this.state.offsetY, this.bitmapPaint);
         // Flipping back makes the following call rebuild frameA.
         bufferToggle = true;
      }

   }

   /**
    * Drawing into offscreen happens under the view's lock, and the lock is released before the
    * refresh is posted, so an onDraw on the UI thread can take it.
    */
   public void paint() {
      synchronized(this) {
         this.paint(offscreen);
      }

      // runOnUiThread runs the ViewRefresher at once when called on the UI thread and otherwise
      // queues it there.
      this.state.activity.runOnUiThread(new ViewRefresher());
   }

   /**
    * Draws the screen chosen by the activity's screenState into the given canvas. paint() passes
    * offscreen, which is null until initgv has run; in that case nothing is drawn and menuState
    * does not advance.
    */
   public void paint(ScaledCanvas canvas) {
      if (canvas == null) {
         return;
      }

      BlockGame game = this.state;
      BlockGame.getOffsetX(game);
      BlockGame.getOffsetY(game);
      BlockGame.resetOffsetX(game);
      BlockGame.resetOffsetY(game);
      // menuState goes up by one per paint and wraps from 399 to 0, so it repeats every 400
      // paints. 400 is a multiple of 2, 20 and 80, which are the periods of the %2, /10 %2 and /40
      // %2 blink tests, so those patterns stay even across the wrap.
      game.menuState = BlockGame.getMenuState(game) + 1;
      if (BlockGame.getMenuState(game) > 399) {
         game.menuState = 0;
      }

      // Only the screenState values listed below draw anything. Any other value leaves backBuffer
      // as it was last drawn.
      BlockNumbersActivity activity = game.activity;
      // Draws the screen selected by the activity's current state.
      switch(activity.screenState) {
         // Startup loading screen. It draws a black 220 by 24 outline, a white 216 by 20 track,
         // and five fills of width progress * 216 / 100 with heights 20, 16, 12, 8 and 4. Every
         // fill is centered on offsetY+132 and they get lighter toward the center. Progress 50
         // gives 108 pixels and progress 100 fills the whole track.
         case 5: {
            this.drawBackground(canvas);
            canvas.setColor(0, 0, 0);
            canvas.fillRect(BlockGame.getOffsetX(game) + 10, BlockGame.getOffsetY(game) + 120, 220, 24);
            canvas.setColor(255, 255, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 122, 216, 20);
            canvas.setColor(0, 128, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 122, BlockGame.getProgress(game) * 216 / 100, 20);
            canvas.setColor(0, 192, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 124, BlockGame.getProgress(game) * 216 / 100, 16);
            canvas.setColor(0, 255, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 126, BlockGame.getProgress(game) * 216 / 100, 12);
            canvas.setColor(128, 255, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 128, BlockGame.getProgress(game) * 216 / 100, 8);
            canvas.setColor(192, 255, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 130, BlockGame.getProgress(game) * 216 / 100, 4);
            // The text color inverts each background channel with XOR 0xff, so a level of 64
            // becomes 191 and 255 becomes 0, keeping the text distinct from the fill drawn by
            // drawBackground.
            canvas.setColor(BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getRedIndex(activity)] ^ 0xff, BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getGreenIndex(activity)] ^ 0xff, 0xff ^ BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getBlueIndex(activity)]);
            // Here the cursor changes on every paint, because it tests menuState % 2. Menus change
            // theirs every 10 paints.
            char cursor = BlockGame.getMenuState(game) % 2 == 0 ? '→' : '▲';
            if (activity.isJapanese) {
               // loadingStep values -1 to 2 each pick a status line. Any other value draws no
               // status line, but the percentage below is still drawn.
               switch(game.loadingStep) {
                  case -1:
                     canvas.drawString("ﾚｺｰﾄﾞｽﾄｱ処理中…", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                     break;
                  case 0:
                     canvas.drawString("ｸﾞﾗﾌｨｯｸﾃﾞｰﾀ展開中…", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                     break;
                  case 1:
                     canvas.drawString("音楽ﾃﾞｰﾀ展開中…", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                     break;
                  case 2:
                     canvas.drawString("変数初期化中…", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
               }
            } else {
               switch(game.loadingStep) {
                  case -1:
                     canvas.drawString("Processing record store...", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                     break;
                  case 0:
                     canvas.drawString("Expanding graphic data...", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                     break;
                  case 1:
                     canvas.drawString("Expanding music data...", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                     break;
                  case 2:
                     canvas.drawString("Initializing variables...", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
               }
            }

            // The leading empty string makes this string concatenation. Without it, the char plus
            // the int progress would be added as numbers. With progress 40 the text is the cursor
            // followed by 40%.
            canvas.drawString("" + cursor + BlockGame.getProgress(game) + "%", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
            return;
         }
         // Title menu. It draws the frame image at the offset and the block image at x+120, y+24.
         // The high-score line shows the best endless score while menuState is 0 to 39 and the
         // best disruption score while it is 40 to 79, then repeats; it reads index 0 of each
         // score array.
         case 20: {
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.drawImage(BlockGame.getBlockBitmap(game), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 24, 17);
            canvas.setColor(255, 255, 255);
            if (activity.isJapanese) {
               if (BlockGame.getMenuState(game) / 40 % 2 == 0) {
                  canvas.drawString("ﾊｲｽｺｱ-EL:" + game.highScoresEndless[0], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 114, 17);
               } else {
                  canvas.drawString("ﾊｲｽｺｱ-BR:" + game.highScoresDisrupt[0], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 114, 17);
               }

               // The cursor changes every 10 paints. The item whose position equals menuIndex,
               // from 0 to 3, gets the cursor put in front of it through TextHelper.prepend. Items
               // are 21 pixels apart from y 135 to 198, with the credit line at 219.
               char cursor = BlockGame.getMenuState(game) / 10 % 2 == 0 ? '→' : '▲';
               if (BlockGame.getMenuIndex(game) == 0) {
                  canvas.drawString(TextHelper.prepend(cursor, "エンドレスゲーム"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 135, 17);
               } else {
                  canvas.drawString("エンドレスゲーム", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 135, 17);
               }

               if (BlockGame.getMenuIndex(game) == 1) {
                  canvas.drawString(TextHelper.prepend(cursor, "妨害落下ゲーム"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 156, 17);
               } else {
                  canvas.drawString("妨害落下ゲーム", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 156, 17);
               }

               if (BlockGame.getMenuIndex(game) == 2) {
                  canvas.drawString(TextHelper.prepend(cursor, "オプション"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 177, 17);
               } else {
                  canvas.drawString("オプション", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 177, 17);
               }

               if (BlockGame.getMenuIndex(game) == 3) {
                  canvas.drawString(TextHelper.prepend(cursor, "ヘルプ"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 198, 17);
               } else {
                  canvas.drawString("ヘルプ", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 198, 17);
               }

               canvas.drawString("さんぷる～Produce", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 219, 17);
            } else {
               if (BlockGame.getMenuState(game) / 40 % 2 == 0) {
                  canvas.drawString("HiScore-EL:" + game.highScoresEndless[0], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 114, 17);
               } else {
                  canvas.drawString("HiScore-BR:" + game.highScoresDisrupt[0], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 114, 17);
               }

               // The English branch uses the same positions, cursor rule and menuIndex values as
               // the other language.
               char cursor = BlockGame.getMenuState(game) / 10 % 2 == 0 ? '→' : '▲';
               if (BlockGame.getMenuIndex(game) == 0) {
                  canvas.drawString(TextHelper.prepend(cursor, "Endless Game"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 135, 17);
               } else {
                  canvas.drawString("Endless Game", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 135, 17);
               }

               if (BlockGame.getMenuIndex(game) == 1) {
                  canvas.drawString(TextHelper.prepend(cursor, "Disruption Drop Game"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 156, 17);
               } else {
                  canvas.drawString("Disruption Drop Game", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 156, 17);
               }

               if (BlockGame.getMenuIndex(game) == 2) {
                  canvas.drawString(TextHelper.prepend(cursor, "Options"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 177, 17);
               } else {
                  canvas.drawString("Options", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 177, 17);
               }

               if (BlockGame.getMenuIndex(game) == 3) {
                  canvas.drawString(TextHelper.prepend(cursor, "Help"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 198, 17);
               } else {
                  canvas.drawString("Help", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 198, 17);
               }

               canvas.drawString("sample.example Produce", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 219, 17);
            }
            return;
         }
         // Screen 21 draws only the background.
         case 21:
            this.drawBackground(canvas);
            return;
         // Options menu. The title at y offset 0 always carries the cursor. Items are 24 pixels
         // apart from 24 to 168: menuIndex 0 is music volume, 1 is effect volume, 2 is vibration,
         // 3 to 5 are the background color components, 6 and 7 are the rankings, and 8 is Exit.
         case 22: {
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.setColor(255, 255, 255);
            BlockGame.getMenuState(game);
            // The cursor is computed twice with the same expression, so both give the same char
            // within one paint.
            char cursor = BlockGame.getMenuState(game) / 10 % 2 == 0 ? '→' : '▲';
            if (activity.isJapanese) {
               canvas.drawString(TextHelper.prepend(cursor, "ｵﾌﾟｼｮﾝﾒﾆｭｰ"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game), 17);
            } else {
               canvas.drawString(TextHelper.prepend(cursor, "Options Menu"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game), 17);
            }

            cursor = BlockGame.getMenuState(game) / 10 % 2 == 0 ? '→' : '▲';
            if (activity.isJapanese) {
               if (BlockGame.getMenuIndex(game) == 0) {
                  // A volume of 0 adds the off suffix. Putting the char first is still string
                  // concatenation here, because the next operand is a String.
                  if (BlockGame.getMusicVolume(game) == 0) {
                     canvas.drawString(cursor + "BGM音量:" + BlockGame.getMusicVolume(game) + "(off)", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 24, 17);
                  } else {
                     canvas.drawString(cursor + "BGM音量:" + BlockGame.getMusicVolume(game), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 24, 17);
                  }
               } else if (BlockGame.getMusicVolume(game) == 0) {
                  canvas.drawString("BGM音量:" + BlockGame.getMusicVolume(game) + "(off)", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 24, 17);
               } else {
                  canvas.drawString("BGM音量:" + BlockGame.getMusicVolume(game), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 24, 17);
               }

               if (BlockGame.getMenuIndex(game) == 1) {
                  if (BlockGame.getEffectVolume(game) == 0) {
                     canvas.drawString(cursor + "SE音量:" + BlockGame.getEffectVolume(game) + "(off)", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 48, 17);
                  } else {
                     canvas.drawString(cursor + "SE音量:" + BlockGame.getEffectVolume(game), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 48, 17);
                  }
               } else if (BlockGame.getEffectVolume(game) == 0) {
                  canvas.drawString("SE音量:" + BlockGame.getEffectVolume(game) + "(off)", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 48, 17);
               } else {
                  canvas.drawString("SE音量:" + BlockGame.getEffectVolume(game), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 48, 17);
               }

               if (BlockGame.getMenuIndex(game) == 2) {
                  // vibrateOn 0 shows off; any other value shows on.
                  if (game.vibrateOn == 0) {
                     canvas.drawString(TextHelper.prepend(cursor, "ﾊﾞｲﾌﾞ:off"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                  } else {
                     canvas.drawString(TextHelper.prepend(cursor, "ﾊﾞｲﾌﾞ:on"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                  }
               } else if (game.vibrateOn == 0) {
                  canvas.drawString("ﾊﾞｲﾌﾞ:off", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
               } else {
                  canvas.drawString("ﾊﾞｲﾌﾞ:on", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
               }

               // For menuIndex 3, 4 or 5 the cursor char is placed next to the R, G or B part of
               // the color line, showing which component is selected. Any other index draws the
               // line without a cursor. All three values are colorLevels read at the activity's
               // channel indices.
               if (BlockGame.getMenuIndex(game) == 3) {
                  canvas.drawString("背景色:" + cursor + "R" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getRedIndex(activity)] + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getGreenIndex(activity)] + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getBlueIndex(activity)], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
               } else if (BlockGame.getMenuIndex(game) == 4) {
                  canvas.drawString("背景色:R" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getRedIndex(activity)] + cursor + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getGreenIndex(activity)] + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getBlueIndex(activity)], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
               } else if (BlockGame.getMenuIndex(game) == 5) {
                  canvas.drawString("背景色:R" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getRedIndex(activity)] + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getGreenIndex(activity)] + cursor + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getBlueIndex(activity)], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
               } else {
                  canvas.drawString("背景色:R" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getRedIndex(activity)] + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getGreenIndex(activity)] + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getBlueIndex(activity)], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
               }

               if (BlockGame.getMenuIndex(game) == 6) {
                  canvas.drawString(TextHelper.prepend(cursor, "ﾊｲｽｺｱﾗﾝｷﾝｸﾞEL"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 120, 17);
               } else {
                  canvas.drawString("ﾊｲｽｺｱﾗﾝｷﾝｸﾞEL", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 120, 17);
               }

               if (BlockGame.getMenuIndex(game) == 7) {
                  canvas.drawString(TextHelper.prepend(cursor, "ﾊｲｽｺｱﾗﾝｷﾝｸﾞBR"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 144, 17);
               } else {
                  canvas.drawString("ﾊｲｽｺｱﾗﾝｷﾝｸﾞBR", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 144, 17);
               }
            } else {
               // The English branch draws the same rows, in the same order and at the same
               // heights, as the other language.
               if (BlockGame.getMenuIndex(game) == 0) {
                  if (BlockGame.getMusicVolume(game) == 0) {
                     canvas.drawString(cursor + "BGM Volume:" + BlockGame.getMusicVolume(game) + "(off)", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 24, 17);
                  } else {
                     canvas.drawString(cursor + "BGM Volume:" + BlockGame.getMusicVolume(game), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 24, 17);
                  }
               } else if (BlockGame.getMusicVolume(game) == 0) {
                  canvas.drawString("BGM Volume:" + BlockGame.getMusicVolume(game) + "(off)", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 24, 17);
               } else {
                  canvas.drawString("BGM Volume:" + BlockGame.getMusicVolume(game), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 24, 17);
               }

               if (BlockGame.getMenuIndex(game) == 1) {
                  if (BlockGame.getEffectVolume(game) == 0) {
                     canvas.drawString(cursor + "SE Volume:" + BlockGame.getEffectVolume(game) + "(off)", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 48, 17);
                  } else {
                     canvas.drawString(cursor + "SE Volume:" + BlockGame.getEffectVolume(game), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 48, 17);
                  }
               } else if (BlockGame.getEffectVolume(game) == 0) {
                  canvas.drawString("SE Volume:" + BlockGame.getEffectVolume(game) + "(off)", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 48, 17);
               } else {
                  canvas.drawString("SE Volume:" + BlockGame.getEffectVolume(game), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 48, 17);
               }

               if (BlockGame.getMenuIndex(game) == 2) {
                  if (game.vibrateOn == 0) {
                     canvas.drawString(TextHelper.prepend(cursor, "Vibration:off"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                  } else {
                     canvas.drawString(TextHelper.prepend(cursor, "Vibration:on"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
                  }
               } else if (game.vibrateOn == 0) {
                  canvas.drawString("Vibration:off", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
               } else {
                  canvas.drawString("Vibration:on", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
               }

               if (BlockGame.getMenuIndex(game) == 3) {
                  canvas.drawString("Background CL:" + cursor + "R" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getRedIndex(activity)] + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getGreenIndex(activity)] + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getBlueIndex(activity)], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
               } else if (BlockGame.getMenuIndex(game) == 4) {
                  canvas.drawString("Background CL:R" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getRedIndex(activity)] + cursor + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getGreenIndex(activity)] + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getBlueIndex(activity)], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
               } else if (BlockGame.getMenuIndex(game) == 5) {
                  canvas.drawString("Background CL:R" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getRedIndex(activity)] + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getGreenIndex(activity)] + cursor + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getBlueIndex(activity)], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
               } else {
                  canvas.drawString("Background CL:R" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getRedIndex(activity)] + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getGreenIndex(activity)] + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockNumbersActivity.getBlueIndex(activity)], BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
               }

               if (BlockGame.getMenuIndex(game) == 6) {
                  canvas.drawString(TextHelper.prepend(cursor, "High Score Ranking EL"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 120, 17);
               } else {
                  canvas.drawString("High Score Ranking EL", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 120, 17);
               }

               if (BlockGame.getMenuIndex(game) == 7) {
                  canvas.drawString(TextHelper.prepend(cursor, "High Score Ranking BR"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 144, 17);
               } else {
                  canvas.drawString("High Score Ranking BR", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 144, 17);
               }
            }

            // The Exit row is shared by both languages and gets the cursor at menuIndex 8.
            if (BlockGame.getMenuIndex(game) == 8) {
               canvas.drawString(TextHelper.prepend(cursor, "Exit"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 168, 17);
            } else {
               canvas.drawString("Exit", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 168, 17);
            }
            return;
         }
         // Block color editor. The title always carries the cursor, and rows for block values 1 to
         // 6 are drawn at y value * 28.
         case 24: {
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.setColor(255, 255, 255);
            BlockGame.getMenuState(game);
            canvas.drawString(TextHelper.prepend(BlockGame.getMenuState(game) / 10 % 2 == 0 ? '→' : '▲', "Block色編集"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game), 17);
            char cursor = BlockGame.getMenuState(game) / 10 % 2 == 0 ? '→' : '▲';

            for(int colorEditValue = 1; colorEditValue < 7; ++colorEditValue) {
               canvas.setColor(0, 0, 0);
               // The swatch is a black 20 by 20 square at x+4, y+28v+2 with a 16 by 16 color
               // square inside it, giving a 2-pixel border. Each channel is
               // colorLevels[colorTable[v][c]], so colorTable holds indices into colorLevels
               // rather than raw levels.
               canvas.fillRect(BlockGame.getOffsetX(game) + 4, BlockGame.getOffsetY(game) + colorEditValue * 28 + 2, 20, 20);
               canvas.setColor(BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][0]], BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][1]], BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][2]]);
               canvas.fillRect(BlockGame.getOffsetX(game) + 6, BlockGame.getOffsetY(game) + colorEditValue * 28 + 4, 16, 16);
               canvas.setColor(255, 255, 255);
               String colorEditLabel;
               // Row 6 uses a fixed label. Rows 1 to 5 show their number, wrapped by
               // TextHelper.enclose with square brackets.
               if (colorEditValue == 6) {
                  colorEditLabel = "妨害";
               } else {
                  colorEditLabel = TextHelper.enclose(colorEditValue, "[", "]");
               }

               // menuIndex encodes both row and component: row = menuIndex / 3 + 1, and component
               // = menuIndex % 3, where 0 is R, 1 is G and 2 is B. menuIndex 7 selects row 3,
               // component G. Indices 0 to 17 cover the six rows, and 18 selects Exit.
               if (BlockGame.getMenuIndex(game) / 3 + 1 == colorEditValue) {
                  if (BlockGame.getMenuIndex(game) % 3 == 0) {
                     canvas.drawString(colorEditLabel + cursor + "R" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][0]] + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][1]] + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][2]], BlockGame.getOffsetX(game) + 18, BlockGame.getOffsetY(game) + colorEditValue * 28, 20);
                  }

                  if (BlockGame.getMenuIndex(game) % 3 == 1) {
                     canvas.drawString(colorEditLabel + "R" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][0]] + "G" + cursor + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][1]] + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][2]], BlockGame.getOffsetX(game) + 18, BlockGame.getOffsetY(game) + colorEditValue * 28, 20);
                  }

                  if (BlockGame.getMenuIndex(game) % 3 == 2) {
                     canvas.drawString(colorEditLabel + "R" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][0]] + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][1]] + cursor + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][2]], BlockGame.getOffsetX(game) + 18, BlockGame.getOffsetY(game) + colorEditValue * 28, 20);
                  }
               } else {
                  canvas.drawString(colorEditLabel + "R" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][0]] + "G" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][1]] + "B" + BlockNumbersActivity.getColorLevels(activity)[BlockGame.getColorTable(game)[colorEditValue][2]], BlockGame.getOffsetX(game) + 18, BlockGame.getOffsetY(game) + colorEditValue * 28, 20);
               }
            }

            if (BlockGame.getMenuIndex(game) == 18) {
               canvas.drawString(TextHelper.prepend(cursor, "Exit"), BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 196, 17);
            } else {
               canvas.drawString("Exit", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 196, 17);
            }
            return;
         }
         // Help loading screen. It uses the same bar as screen 5, but with white text instead of
         // the inverted background color, and its cursor also changes on every paint.
         case 25: {
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.setColor(0, 0, 0);
            canvas.fillRect(BlockGame.getOffsetX(game) + 10, BlockGame.getOffsetY(game) + 120, 220, 24);
            canvas.setColor(255, 255, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 122, 216, 20);
            canvas.setColor(0, 128, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 122, BlockGame.getProgress(game) * 216 / 100, 20);
            canvas.setColor(0, 192, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 124, BlockGame.getProgress(game) * 216 / 100, 16);
            canvas.setColor(0, 255, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 126, BlockGame.getProgress(game) * 216 / 100, 12);
            canvas.setColor(128, 255, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 128, BlockGame.getProgress(game) * 216 / 100, 8);
            canvas.setColor(192, 255, 255);
            canvas.fillRect(BlockGame.getOffsetX(game) + 12, BlockGame.getOffsetY(game) + 130, BlockGame.getProgress(game) * 216 / 100, 4);
            canvas.setColor(255, 255, 255);
            char cursor = BlockGame.getMenuState(game) % 2 == 0 ? '→' : '▲';
            if (activity.isJapanese) {
               canvas.drawString("Help読み込み中…", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
            } else {
               canvas.drawString("Loading Help…", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 72, 17);
            }

            canvas.drawString("" + cursor + BlockGame.getProgress(game) + "%", BlockGame.getOffsetX(game) + 120, BlockGame.getOffsetY(game) + 96, 17);
            return;
         }
         // Help page. The canvas paint's font metrics are stored in the game, and the line height
         // is the absolute top plus the absolute bottom, truncated to int. The title shows the
         // page number as menuIndex + 1 at the offset origin.
         case 26: {
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.setColor(255, 255, 255);
            game.fontMetrics = canvas.paint.getFontMetrics();
            int helpLineHeight = (int)(Math.abs(BlockGame.getFontMetrics(game).top) + Math.abs(BlockGame.getFontMetrics(game).bottom));
            if (activity.isJapanese) {
               canvas.drawString("ﾌﾞﾛｯｸﾅﾝﾊﾞｰｽﾞの説明 " + (BlockGame.getMenuIndex(game) + 1), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            } else {
               canvas.drawString("Description Block Numbers" + (BlockGame.getMenuIndex(game) + 1), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            }

            // The help text is chosen by language. lineBreaks[i] and lineBreaks[i + 1] give the
            // first character and the end of page i, so lineBreaks needs one more entry than there
            // are pages, and its values must stay within the text length.
            String helpText = activity.isJapanese ? BlockGame.getHelpTextPrimary(game) : BlockGame.getHelpTextSecondary(game);
            int helpX = 0;
            int helpY = helpLineHeight;

            // Wraps the current help page character by character within the 240px area.
            for(int helpIndex = game.lineBreaks[BlockGame.getMenuIndex(game)]; helpIndex < game.lineBreaks[BlockGame.getMenuIndex(game) + 1]; ++helpIndex) {
               // Text is processed one character at a time. A newline moves down one line and back
               // to the left edge. Any other character first moves to a new line if its measured
               // width would take x past 240.
               String ch = helpText.substring(helpIndex, helpIndex + 1);
               if (ch.compareTo("\n") == 0) {
                  helpY += helpLineHeight;
                  // Layout stops when two more lines would not fit in 240. With a line height of
                  // 20, text rows fall at 20 through 200; reaching 220 gives 260 > 240 and stops,
                  // which leaves the row at 220 for the navigation hint.
                  if (helpY + helpLineHeight * 2 > 240) {
                     break;
                  }
                  helpX = 0;
               } else {
                  if (helpX + canvas.paint.measureText(ch) > 240.0F) {
                     helpY += helpLineHeight;
                     if (helpY + helpLineHeight * 2 > 240) {
                        break;
                     }
                     helpX = 0;
                  }

                  canvas.drawString(ch, BlockGame.getOffsetX(game) + helpX, BlockGame.getOffsetY(game) + helpY, 20);
                  // x advances by the character's measured width, truncated to int at each step.
                  helpX = (int)(helpX + canvas.paint.measureText(ch));
               }
            }

            if (activity.isJapanese) {
               // The navigation hint sits one line height above the bottom of the 240 area.
               canvas.drawString("前:← 次:→ 戻:真中", BlockGame.getOffsetX(game), BlockGame.getOffsetY(game) + 240 - helpLineHeight, 20);
            } else {
               canvas.drawString("Prev:← Next:→ Back:Center", BlockGame.getOffsetX(game), BlockGame.getOffsetY(game) + 240 - helpLineHeight, 20);
            }
            return;
         }
         // Endless ranking with a back hint in the title. Entry i puts its score at (2i + 1) * h
         // and its name at 2(i + 1) * h; with h = 20, rank 1 uses 20 and 40 and rank 5 uses 180
         // and 200. The score and name arrays need at least five entries.
         case 28: {
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.setColor(255, 255, 255);
            game.fontMetrics = canvas.paint.getFontMetrics();
            int rankLineHeight = (int)(Math.abs(BlockGame.getFontMetrics(game).top) + Math.abs(BlockGame.getFontMetrics(game).bottom));
            if (activity.isJapanese) {
               canvas.drawString("ﾊｲｽｺｱﾗﾝｷﾝｸﾞEL 戻:真中", BlockGame.getOffsetX(game) + 2, BlockGame.getOffsetY(game), 20);
            } else {
               canvas.drawString("High Score Ranking EL Back:Center", BlockGame.getOffsetX(game) + 2, BlockGame.getOffsetY(game), 20);
            }

            for(int rankIndex = 0; rankIndex < 5; ++rankIndex) {
               canvas.drawString("" + (rankIndex + 1) + ":" + game.highScoresEndless[rankIndex], BlockGame.getOffsetX(game) + 2, (rankIndex * 2 + 1) * rankLineHeight + BlockGame.getOffsetY(game), 20);
               canvas.drawString(game.rankNamesEndless[rankIndex], BlockGame.getOffsetX(game) + 2, rankLineHeight * 2 * (rankIndex + 1) + BlockGame.getOffsetY(game), 20);
            }

            return;
         }
         // Disruption ranking, laid out the same way as screen 28 but reading the disruption score
         // and name arrays.
         case 29: {
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.setColor(255, 255, 255);
            game.fontMetrics = canvas.paint.getFontMetrics();
            int rankBrLineHeight = (int)(Math.abs(BlockGame.getFontMetrics(game).top) + Math.abs(BlockGame.getFontMetrics(game).bottom));
            if (activity.isJapanese) {
               canvas.drawString("ﾊｲｽｺｱﾗﾝｷﾝｸﾞBR 戻:真中", BlockGame.getOffsetX(game) + 2, BlockGame.getOffsetY(game), 20);
            } else {
               canvas.drawString("High Score Ranking BR Back:Center", BlockGame.getOffsetX(game) + 2, BlockGame.getOffsetY(game), 20);
            }

            for(int rankBrIndex = 0; rankBrIndex < 5; ++rankBrIndex) {
               canvas.drawString("" + (rankBrIndex + 1) + ":" + game.highScoresDisrupt[rankBrIndex], BlockGame.getOffsetX(game) + 2, (rankBrIndex * 2 + 1) * rankBrLineHeight + BlockGame.getOffsetY(game), 20);
               canvas.drawString(game.rankNamesDisrupt[rankBrIndex], BlockGame.getOffsetX(game) + 2, rankBrLineHeight * 2 * (rankBrIndex + 1) + BlockGame.getOffsetY(game), 20);
            }

            return;
         }
         // Draws the background and the board with no falling piece.
         case 35:
            this.drawBackground(canvas);
            this.drawPlayfieldOnly(canvas);
            return;
         // Play screen. drawGameState does not call drawBackground, so this screen repaints only
         // what drawPlayfield and the piece overlays cover.
         case 40:
            this.drawGameState(canvas);
            return;
         // Game over screen: the title and score lines are passed 92 and 120, so they are drawn at
         // offsetY+86 and +114. When newRecordFlag is 2, a third line is added at 148.
         case 50:
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.setColor(255, 255, 255);
            this.drawCenteredText(canvas, "GAME OVER", 92);
            this.drawCenteredText(canvas, "SCORE:" + game.score, 120);
            if (game.newRecordFlag == 2) {
               if (activity.isJapanese) {
                  this.drawCenteredText(canvas, "HiScore更新!!", 148);
               } else {
                  this.drawCenteredText(canvas, "Updated HiScore!!", 148);
               }
            }
            return;
         // Ranking screen without a back hint. rankMode 0 shows the endless list, and any other
         // value shows the disruption list, using the same line layout as screens 28 and 29.
         case 60: {
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.setColor(255, 255, 255);
            game.fontMetrics = canvas.paint.getFontMetrics();
            int lineHeight = (int)(Math.abs(BlockGame.getFontMetrics(game).top) + Math.abs(BlockGame.getFontMetrics(game).bottom));
            if (BlockGame.getRankMode(game) == 0) {
               if (activity.isJapanese) {
                  canvas.drawString("ﾊｲｽｺｱﾗﾝｷﾝｸﾞEL", BlockGame.getOffsetX(game) + 2, BlockGame.getOffsetY(game), 20);
               } else {
                  canvas.drawString("High Score Ranking EL", BlockGame.getOffsetX(game) + 2, BlockGame.getOffsetY(game), 20);
               }

               for(int rankIndex = 0; rankIndex < 5; ++rankIndex) {
                  canvas.drawString("" + (rankIndex + 1) + ":" + game.highScoresEndless[rankIndex], BlockGame.getOffsetX(game) + 2, (rankIndex * 2 + 1) * lineHeight + BlockGame.getOffsetY(game), 20);
                  canvas.drawString(game.rankNamesEndless[rankIndex], BlockGame.getOffsetX(game) + 2, lineHeight * 2 * (rankIndex + 1) + BlockGame.getOffsetY(game), 20);
               }
            } else {
               if (activity.isJapanese) {
                  canvas.drawString("ﾊｲｽｺｱﾗﾝｷﾝｸﾞBR", BlockGame.getOffsetX(game) + 2, BlockGame.getOffsetY(game), 20);
               } else {
                  canvas.drawString("High Score Ranking BR", BlockGame.getOffsetX(game) + 2, BlockGame.getOffsetY(game), 20);
               }

               for(int rankIndex = 0; rankIndex < 5; ++rankIndex) {
                  canvas.drawString("" + (rankIndex + 1) + ":" + game.highScoresDisrupt[rankIndex], BlockGame.getOffsetX(game) + 2, (rankIndex * 2 + 1) * lineHeight + BlockGame.getOffsetY(game), 20);
                  canvas.drawString(game.rankNamesDisrupt[rankIndex], BlockGame.getOffsetX(game) + 2, lineHeight * 2 * (rankIndex + 1) + BlockGame.getOffsetY(game), 20);
               }
            }
            return;
         }
         // Draws the same game over layout and record line as screen 50.
         case 70:
            this.drawBackground(canvas);
            canvas.drawImage(BlockGame.getFrameBitmap(game), BlockGame.getOffsetX(game), BlockGame.getOffsetY(game), 20);
            canvas.setColor(255, 255, 255);
            this.drawCenteredText(canvas, "GAME OVER", 92);
            this.drawCenteredText(canvas, "SCORE:" + game.score, 120);
            if (game.newRecordFlag == 2) {
               if (activity.isJapanese) {
                  this.drawCenteredText(canvas, "HiScore更新!!", 148);
               } else {
                  this.drawCenteredText(canvas, "Updated HiScore!!", 148);
               }
            }
            return;
         // Any other screen state draws nothing, so backBuffer keeps its previous contents.
         default:
      }
   }


}
