// Stand-in for the User Messaging Platform's ConsentRequestParameters (renamed): holds its settings.
package consent;

import data.ValueBox;

public final class RequestParameters {
    public final ValueBox settings;

    public RequestParameters(ValueBox settings) {
        this.settings = settings;
    }
}
