// Stand-in for datatransport's database function (renamed): work done with the store's database.
package store;

public interface DatabaseFunction {
    Object apply(Object db);
}
