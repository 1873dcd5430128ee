// Stand-in for Firebase's user-agent publisher type (renamed).
package contentapi;

public interface AgentPublisher {
}
