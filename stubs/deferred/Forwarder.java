// Stand-in for Firebase's deferred-provider forwarding (renamed): hands a sink on.
package deferred;

public interface Forwarder {
    void forward(Sink sink);
}
