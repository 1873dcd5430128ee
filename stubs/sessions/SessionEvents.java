// Stand-in for Firebase Sessions' SessionEvents (renamed): its encoder writes an event's fields as JSON.
package sessions;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionEvents {
    public static final Encoder sessionEventEncoder = new Encoder();

    public static final class Encoder {
        public String encode(SessionEvent event) {
            try {
                // The session id and timestamp are written at the top level, while Firebase's
                // encoder nests them under the event's session data.
                return new JSONObject()
                        .put("eventType", event.eventType)
                        .put("sessionId", event.sessionId)
                        .put("timestampUs", event.timestampUs)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
