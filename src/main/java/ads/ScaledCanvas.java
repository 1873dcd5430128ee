/*
 * Draws images, lines, rectangles and text onto a bitmap through an inner Canvas, doubling every
 * caller coordinate and size and placing text by bit-flag anchors. A single Paint is shared by all
 * calls, so the color and the stroke or fill style set by one call carry into the next.
 * drawOutlinedString leaves the paint white.
 */
package ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ScaledCanvas extends Canvas {

	public final Canvas canvas;
	public final double scale;
    public Paint paint = null;
    
	/**
	 * Anchors are single bits that can be combined; the draw methods test each bit by dividing by
	 * its value and checking whether the result is odd.
	 */
	public static final int HCENTER = 1; // =1
	public static final int VCENTER = 2; // =2
	public static final int LEFT = 4; // =4;
	public static final int RIGHT = 8; // =8
	public static final int TOP = 16; // = 16
	public static final int BOTTOM = 32; // = 32;
	public static final int BASELINE = 64; // = 64;

	public ScaledCanvas(Bitmap image, double scale) {
		this.canvas = new Canvas(image);
		this.scale = scale;

        paint = new Paint();
	}

	public void drawImage(Bitmap image, int x, int y, int anchor) {
		int iw = image.getWidth();
		int ih = image.getHeight();
		// Callers work in half-pixel units: x = 10 is drawn at pixel 20.
		x *= 2;
		y *= 2;
		// The drawn size is twice the image size divided by scale. With width 100 and scale 2 the
		// image covers 100 pixels, and the HCENTER bit moves x left by 50, half that width. Other
		// anchor bits are ignored, so without HCENTER the doubled point is the image's top-left
		// corner.
		int scaledWidth = (int) (iw / scale),
			scaledHeight = (int) (ih / scale);
		// code below assumes HCENTER == 1
		if ((anchor % 2) == 1) {
			x -= (int) (iw / scale);
		}
		Rect src = new Rect(0, 0, iw, ih);
		Rect dst = new Rect(x, y, x + scaledWidth * 2, y + scaledHeight * 2);

		canvas.drawBitmap(image, src, dst, paint);
	}

	public void drawLine(int x, int y, int endX, int endY) {
		x *= 2;
		y *= 2;
		endX *= 2;
		endY *= 2;
		canvas.drawLine(x, y, endX, endY, paint);
	}

	public void drawRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.STROKE);
		x *= 2;
		y *= 2;
		width *= 2;
		height *= 2;
		// Canvas.drawRect takes right and bottom edges, so the doubled size is added to the
		// doubled corner: (3, 4, 10, 5) becomes 6,8 to 26,18.
		canvas.drawRect(x, y, width + x, height + y, paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		int width = (int) paint.measureText(str);
		int ascent = (int) paint.ascent();
		int descent = (int) paint.descent();
		x *= 2;
		y *= 2;
		/********************************************/
		/** Left upper corner (x, y) *****/
		int i = ((anchor) % 2 == 1 ? (x - width / 2) : x);
		// Paint.ascent is negative and drawText takes a baseline. With ascent -20 and descent 5,
		// VCENTER gives y+7, TOP y+20, BOTTOM y-5 and BASELINE y+15. When several bits on the same
		// axis are set, the later check wins, so RIGHT overrides HCENTER and BASELINE overrides
		// the rest.
		int j = (((((anchor) / 2) % 2) == 1) ? (y - (descent + ascent) / 2) : y);
		/** Horizontal location **/
		i = ((anchor) / RIGHT % 2 == 1 ? (x - width) : i);
		/** Vertical location ***/
		j = ((anchor) / TOP % 2 == 1 ? (y - ascent) : j);
		j = ((anchor) / BOTTOM % 2 == 1 ? (y - descent) : j);
		j = ((anchor) / BASELINE % 2 == 1 ? (y - ascent - descent) : j);
		canvas.drawText(str, i, j, paint);
	}

	public void drawOutlinedString(String str, int x, int y, int anchor) {
		int width = (int) paint.measureText(str);
		int ascent = (int) paint.ascent();
		int descent = (int) paint.descent();
		x *= 2;
		y *= 2;

		/********************************************/
		/** Left upper corner (x, y) *****/
		int i = ((anchor) % 2 == 1 ? (x - width / 2) : x);
		int j = (((((anchor) / 2) % 2) == 1) ? (y - (descent + ascent) / 2) : y);
		/** Horizontal location **/
		i = ((anchor) / RIGHT % 2 == 1 ? (x - width) : i);
		/** Vertical location ***/
		j = ((anchor) / TOP % 2 == 1 ? (y - ascent) : j);
		j = ((anchor) / BOTTOM % 2 == 1 ? (y - descent) : j);
		j = ((anchor) / BASELINE % 2 == 1 ? (y - ascent - descent) : j);
		// The text is drawn four times in dark blue, shifted one pixel left, right, up and down,
		// and then once in white on top, which gives a one-pixel outline.
		final int ORG = 64;
		paint.setColor(Color.rgb(0, 0, ORG));
		canvas.drawText(str, i - 1, j, paint);
		canvas.drawText(str, i + 1, j, paint);
		canvas.drawText(str, i, j - 1, paint);
		canvas.drawText(str, i, j + 1, paint);

		final int WHITE = 255;
		paint.setColor(Color.rgb(WHITE, WHITE, WHITE));
		canvas.drawText(str, i, j, paint);
	}

	public void fillRect(int x, int y, int width, int height) {
		paint.setStyle(Paint.Style.FILL);
		x *= 2;
		y *= 2;
		width *= 2;
		height *= 2;
		canvas.drawRect(x, y, width + x, height + y, paint);
	}

	public float measureText(String str) {
		return paint.measureText(str);
	}

	public void setColor(int red, int green, int blue) {
		paint.setColor(Color.rgb(red, green, blue));
	}
}
