/*
 * Starts the app in portrait and, through the land qualifier, in landscape, waits for the title
 * and checks both that it was drawn and which layout is in use. assertTitleDrawn samples one
 * back-buffer pixel inside the title image, which needs NATIVE graphics mode for real pixel
 * values. Each test makes its own AppDriver, which tearDown stops.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.ViewGroup;

import ads.BlockGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private AppDriver app;

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    private void assertTitleDrawn() {
        app.waitForState(20);
        app.waitForFrames();
        // The English title image (0x7f0700f7) is drawn centred 24 units down: doubled into the
        // back buffer, it covers x 40..440 and y 48..208.
        int pixel;
        // paint() draws under the view's lock
        synchronized (BlockGame.view) {
            // (240, 120) lies well inside x 40..440 and y 48..208, so the pixel comes from the
            // title image; each channel may be off by up to 8 from 0, 150 and 200.
            pixel = BlockGame.view.backBuffer.getPixel(240, 120);
        }
        assertEquals(0, Color.red(pixel), 8);
        assertEquals(150, Color.green(pixel), 8);
        assertEquals(200, Color.blue(pixel), 8);
    }

    @Test
    public void startsInPortraitAndReachesTheTitle() {
        app = new AppDriver();
        assertTitleDrawn();
        // Portrait gives layoutState 1 and puts portraitLayout first under the content view;
        // landscape gives 2 and landscapeLayout.
        assertFalse(app.activity.landscapeLayoutActive);
        assertEquals(1, app.activity.layoutState);
        assertSame(app.activity.portraitLayout, ((ViewGroup) app.activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    @Config(qualifiers = "land")
    public void startsInLandscapeAndReachesTheTitle() {
        app = new AppDriver();
        assertTitleDrawn();
        assertTrue(app.activity.landscapeLayoutActive);
        assertEquals(2, app.activity.layoutState);
        assertSame(app.activity.landscapeLayout, ((ViewGroup) app.activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
