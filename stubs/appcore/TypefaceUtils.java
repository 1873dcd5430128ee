// Stand-in for emoji2's TypefaceCompatUtil (renamed): maps a font file into memory, or answers
// null when it cannot be opened.
package appcore;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class TypefaceUtils {
    public static ByteBuffer mmap(Context context, Uri uri) {
        ParcelFileDescriptor pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (pfd == null) {
                return null;
            }
            FileChannel channel = new FileInputStream(pfd.getFileDescriptor()).getChannel();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException ignored) {
                    // the mapping stays valid
                }
            }
        }
    }
}
