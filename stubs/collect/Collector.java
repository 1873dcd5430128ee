// Stand-in for a Kotlin flow collector (renamed): collect runs again with the continuation that
// carries its state, and answers that continuation while it stays suspended.
package collect;

import kotlin.coroutines.Continuation;

public class Collector {
    public static Object collect(Collector owner, Object value, Object unused, Continuation continuation) {
        return owner.collect(value, continuation);
    }

    public Object collect(Object value, Continuation continuation) {
        return continuation;
    }
}
