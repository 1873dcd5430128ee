// Stand-in for the receiving end of a forwarded provider (renamed).
package deferred;

public interface Sink {
}
