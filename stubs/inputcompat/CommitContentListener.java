// Stand-in for androidx.core's InputConnectionCompat.OnCommitContentListener (renamed).
package inputcompat;

import android.os.Bundle;

import contentapi.InputContentInfo;

public interface CommitContentListener {
    boolean onCommitContent(InputContentInfo inputContentInfo, int flags, Bundle opts);
}
