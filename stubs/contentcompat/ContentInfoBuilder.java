// Stand-in for androidx.core's ContentInfoCompat builder (renamed).
package contentcompat;

import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public interface ContentInfoBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfo build();
}
