/*
 * Renders the title once and saves it: it waits for state 20 and for drawn frames, draws the game
 * view into an ARGB_8888 bitmap of the view's size and writes it as PNG, where the quality of 100
 * has no effect. NATIVE graphics mode gives real pixels, and the target folder must exist or
 * FileOutputStream throws FileNotFoundException.
 */
package net.branolia.blocknumbers;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import ads.BlockGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric, the app's host here, runs BlockNumbersApp and BlockNumbersActivity; once
 * the game thread shows the title, the game view's frame is written to target/screen.png.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        app.waitForState(20);
        app.waitForFrames();
        Bitmap frame = Bitmap.createBitmap(BlockGame.view.getWidth(), BlockGame.view.getHeight(), Bitmap.Config.ARGB_8888);
        BlockGame.view.draw(new Canvas(frame));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.stop();
    }
}
