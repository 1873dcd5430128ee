// Stand-in for kotlin.jvm.functions.Function2 (renamed).
package functions;

public interface Function2 {
    Object invoke(Object p1, Object p2);
}
