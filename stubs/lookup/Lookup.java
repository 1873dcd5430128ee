// Stand-in for Firebase components' ComponentContainer as a factory sees it (renamed); handed in.
package lookup;

public interface Lookup {
    Object get(Class<?> type);
}
