// Stand-in for kotlin.coroutines.Continuation (renamed): a suspended computation's handle.
package coroutines;

public interface Continuation {
}
