// Stand-in for kotlin.coroutines.Continuation (renamed): resumes a suspended computation.
package coroutines;

public interface Continuation {
    void resumeWith(Object result);
}
