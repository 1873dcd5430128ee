/*
 * Sets the static floadseok flag as soon as any SoundPool sample finishes loading, whatever its
 * sample id or status.
 */
package ads;

import android.media.SoundPool;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public SoundLoadListener() {

    }

    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        BlockNumbersActivity.floadseok = true;
    }
}
