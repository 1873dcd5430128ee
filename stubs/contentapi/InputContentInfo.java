// Stand-in for androidx.core's InputContentInfoCompat (renamed): wraps the platform object.
package contentapi;

import inputcontent.InputContentInfoImpl;

public final class InputContentInfo {
    public final InputContentInfoImpl impl;

    public InputContentInfo(InputContentInfoImpl impl) {
        this.impl = impl;
    }
}
