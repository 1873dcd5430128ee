/*
 * Checks that the activity rebuilds its layout when the orientation or view size changes during
 * play. setUp starts the app fresh and tearDown stops it, and each test first starts a game so
 * that the pause can be seen. A rotation changes Robolectric's qualifiers and passes the new
 * configuration to the controller by hand. The test then waits for layoutState, which the asserts
 * pair as 1 with portrait and 2 with landscape.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {
    private AppDriver app;
    private BlockNumbersActivity activity;

    @Before
    public void setUp() {
        app = new AppDriver();
        activity = app.activity;
    }

    @After
    public void tearDown() throws InterruptedException {
        app.stop();
    }

    private ViewGroup content() {
        // The content frame's first child is the root layout the activity installed.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void rotationPausesThePlayAndRebuildsTheLayout() {
        app.startGame(0);
        RuntimeEnvironment.setQualifiers("+land");
        // Changing qualifiers alters the resources, but the activity only learns of it through
        // configurationChange.
        app.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Play pauses at once, before the new layout has been built.
        assertTrue(activity.Fstop);
        assertTrue(activity.isLandscape);
        app.waitFor("landscape layout", () -> activity.layoutState == 2);
        assertTrue(activity.landscapeLayoutActive);
        assertSame(activity.landscapeLayout, content());
        // The shared button layout sits in the left pane in landscape and in the right pane in
        // portrait, so it must be detached from one before it is added to the other.
        assertSame(activity.leftPane, activity.buttonLayout.getParent());

        RuntimeEnvironment.setQualifiers("+port");
        app.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        app.waitFor("portrait layout", () -> activity.layoutState == 1);
        assertFalse(activity.landscapeLayoutActive);
        assertSame(activity.portraitLayout, content());
        assertSame(activity.rightPane, activity.buttonLayout.getParent());
    }

    @Test
    public void aResizeInPlayPausesAndAsksForALayout() {
        app.startGame(0);
        // Waiting for the first layout makes sure the needsRelayout seen later comes from the
        // resize.
        app.waitFor("laid out", () -> !activity.needsRelayout);
        // The new size is 300x400 and the old one 320x470; it is still taller than wide, so
        // isLandscape stays false, yet play pauses and a relayout is requested.
        activity.portraitLayout.onSizeChanged(300, 400, 320, 470);
        assertTrue(activity.Fstop);
        assertFalse(activity.isLandscape);
        assertTrue(activity.needsRelayout);
        app.waitFor("relayout", () -> !activity.needsRelayout);
    }
}
