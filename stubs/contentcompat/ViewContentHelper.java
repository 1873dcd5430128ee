// Stand-in for androidx.core's ViewCompat.performReceiveContent (renamed): hands the content to
// the view and answers what it did not take.
package contentcompat;

import android.view.ContentInfo;
import android.view.View;

public final class ViewContentHelper {
    public static ContentInfo performReceiveContent(View view, ContentInfo payload) {
        // API 31 only, unlike ViewCompat's fallback.
        return view.performReceiveContent(payload);
    }
}
