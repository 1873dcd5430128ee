// Stand-in for Firebase's LibraryVersionComponent.VersionExtractor (renamed); handed in.
package store;

import android.content.Context;

public interface ValueExtractor {
    String extract(Context context);
}
