// Stand-in for Firebase's HeartbeatConsumer (renamed).
package heartbeat;

public interface HeartbeatConsumer {
}
