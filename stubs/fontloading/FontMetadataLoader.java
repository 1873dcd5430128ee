// Stand-in for emoji2's FontRequestMetadataLoader (renamed). Fetching from a font provider is the
// device's service: the loader is given what the provider returned.
package fontloading;

import android.content.Context;

import androidx.core.provider.FontsContractCompat.FontInfo;

import builders.DataHolder;

public final class FontMetadataLoader {
    public interface Callback {
        void onLoaded(DataHolder metadataRepo);

        void onFailed(Throwable throwable);
    }

    public final Object lock = new Object();
    public final Context context;
    public Callback callback;
    private final FontInfo fontInfo;

    public FontMetadataLoader(Context context, FontInfo fontInfo, Callback callback) {
        this.context = context;
        this.fontInfo = fontInfo;
        this.callback = callback;
    }

    /**
     * Returns the font info it was given; emoji2 fetches it from the provider and throws on
     * failure.
     */
    public FontInfo retrieveFontInfo() {
        return fontInfo;
    }

    // After a load, later results have nowhere to go.
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
