// Stand-in for datatransport's synchronization guard's critical section (renamed).
package sync;

public interface CriticalSection<T> {
    T execute();
}
