// Stand-in for androidx.core's InputContentInfoCompat implementation (renamed): a thin wrapper
// over android.view.inputmethod.InputContentInfo.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public class InputContentInfoImpl {
    public final android.view.inputmethod.InputContentInfo info;

    public InputContentInfoImpl(android.view.inputmethod.InputContentInfo info) {
        this.info = info;
    }

    public void requestPermission() {
        info.requestPermission();
    }

    public Object unwrap() {
        return info;
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }
}
