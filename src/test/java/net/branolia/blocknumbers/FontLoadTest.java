/*
 * Drives the font metadata loader through a task runner under Robolectric and checks both outcomes
 * it can report. The loader's callback writes a shared one-slot outcome array: either the loaded
 * holder or the failure message. load() returns that outcome after checking that the loader
 * dropped its callback and left no trace section open. One test loads a small real file; the other
 * covers a non-OK fetch result, a missing file and a loader without a callback.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.core.provider.FontsContractCompat.FontInfo;

import app.runner.TaskRunner;
import builders.DataHolder;
import fontloading.FontMetadataLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrace;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FontLoadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled by onLoaded or onFailed; read it right after load, because the next load overwrites
     * it.
     */
    private final Object[] outcome = {null};

    private FontMetadataLoader loader(Uri uri, int result) {
        // FontInfo carries the uri and result code under test; the tests treat 0 as OK and 1 as a
        // failure.
        return new FontMetadataLoader(RuntimeEnvironment.getApplication(), new FontInfo(uri, 0, 400, false, result),
                new FontMetadataLoader.Callback() {
                    @Override
                    public void onLoaded(DataHolder metadataRepo) {
                        outcome[0] = metadataRepo;
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        outcome[0] = throwable.getMessage();
                    }
                });
    }

    private Object load(FontMetadataLoader loader) {
        // Kind 2 routes the runner to this loader; the outcome is read as soon as run returns, so
        // the load and callback complete inside run.
        new TaskRunner(loader, 2).run();
        assertNull("cleaned up", loader.callback);
        // No trace section may stay open, on the failure paths as well as on success.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        return outcome[0];
    }

    @Test
    public void theFontLoadsIntoTheMetadataRepo() throws Exception {
        File font = folder.newFile("emoji.ttf");
        Files.write(font.toPath(), new byte[]{0, 1, 0, 0, 0, 4});
        DataHolder repo = (DataHolder) load(loader(Uri.fromFile(font), 0));
        // The buffer holds the whole six-byte file, so its capacity equals the file length.
        assertNotNull(repo.typeface);
        assertEquals(6, ((java.nio.ByteBuffer) repo.metadata).capacity());
    }

    @Test
    public void failuresReachOnFailed() {
        // Result 1 fails before any file is opened, so x.ttf need not exist and the code appears
        // in the message; result 0 on an absent file fails when opening it.
        assertEquals("fetchFonts result is not OK. (1)", load(loader(Uri.fromFile(new File("x.ttf")), 1)));
        assertEquals("Unable to open file.", load(loader(Uri.fromFile(new File(folder.getRoot(), "missing.ttf")), 0)));

        FontMetadataLoader unwatched = loader(Uri.fromFile(new File("x.ttf")), 1);
        // With the callback cleared, a failing load must neither throw nor write the outcome.
        unwatched.callback = null;
        outcome[0] = "untouched";
        new TaskRunner(unwatched, 2).run();
        assertEquals("untouched", outcome[0]);
    }
}
