// Stand-in for androidx.core's TypefaceCompat implementation (renamed): a typeface from the first
// font file, or null when it cannot be read.
package typeface;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.File;

public class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        // Reads only fonts[0]'s URI path as a file; androidx matches style and opens through
        // ContentResolver.
        if (fonts.length == 0 || fonts[0].getUri() == null || fonts[0].getUri().getPath() == null) {
            return null;
        }
        File file = new File(fonts[0].getUri().getPath());
        if (!file.isFile()) {
            return null;
        }
        try {
            return Typeface.create(Typeface.createFromFile(file), style);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
