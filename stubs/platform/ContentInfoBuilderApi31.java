// Stand-in for androidx.core's API 31 ContentInfoCompat builder (renamed): a thin wrapper over
// android.view.ContentInfo.Builder.
package platform;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import contentcompat.ContentInfoBuilder;

public final class ContentInfoBuilderApi31 implements ContentInfoBuilder {
    private final ContentInfo.Builder builder;

    public ContentInfoBuilderApi31(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * Returns the platform ContentInfo itself, where androidx wraps the built object in a
     * ContentInfoCompat.
     */
    @Override
    public ContentInfo build() {
        return builder.build();
    }
}
