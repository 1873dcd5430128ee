// Stand-in for datatransport's event metadata entry (renamed): a name and a value.
package store;

public final class Metadata {
    public final String name;
    public final String value;

    public Metadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
