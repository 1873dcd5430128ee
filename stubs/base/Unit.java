// Stand-in for kotlin.Unit (renamed).
package base;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
