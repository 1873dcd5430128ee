// Stand-in for the User Messaging Platform's ConsentDebugSettings.Builder (renamed).
package dispatch;

import android.content.Context;

import consent.ConsentSettings;

public final class SettingsBuilder {
    public final Context context;

    public SettingsBuilder(Context context) {
        this.context = context;
    }

    public ConsentSettings build() {
        return new ConsentSettings();
    }
}
