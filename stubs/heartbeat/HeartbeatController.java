// Stand-in for Firebase's DefaultHeartBeatController (renamed): what it is built from.
package heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatController {
    public final Context context;
    public final String persistenceKey;
    public final Set<?> consumers;
    public final Object publisherProvider;
    public final Executor executor;

    /**
     * Only keeps its arguments; Firebase's controller registers heartbeats and builds heartbeat
     * headers.
     */
    public HeartbeatController(Context context, String persistenceKey, Set<?> consumers,
            Object publisherProvider, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.publisherProvider = publisherProvider;
        this.executor = executor;
    }
}
