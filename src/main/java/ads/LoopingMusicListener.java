/*
 * Loops a MediaPlayer: when playback ends, it restarts from the beginning if fplaybgm or fplayboss
 * is set. Otherwise playback stays stopped.
 */
package ads;

import android.media.MediaPlayer;

import net.branolia.blocknumbers.BlockNumbersActivity;

public final class LoopingMusicListener implements MediaPlayer.OnCompletionListener {
    public LoopingMusicListener() {

    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (BlockNumbersActivity.fplaybgm) {
            mp.seekTo(0);
            mp.start();
        }
        if (BlockNumbersActivity.fplayboss) {
            mp.seekTo(0);
            mp.start();
        }
    }
}
