// Stand-in for Kotlin's compiled suspend-lambda base class (renamed): create binds a fresh copy
// to its argument.
package continuations;

import coroutines.Continuation;

public abstract class SuspendBlock extends ContinuationBase {
    public final int arity;

    public SuspendBlock(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    public abstract Continuation create(Object value, Continuation completion);
}
