// Stand-in for datatransport's cursor function (renamed): reads a cursor into a result.
package eventstore;

public interface CursorFunction<T, U> {
    U apply(T cursor);
}
