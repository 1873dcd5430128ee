// Stand-in for datatransport's Priority (renamed).
package priority;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
