// Stand-in for Kotlin's compiled-coroutine base class (renamed): a continuation with its
// completion and its state machine, invokeSuspend.
package continuations;

import coroutines.Continuation;

public abstract class ContinuationBase implements Continuation {
    public final Continuation completion;

    public ContinuationBase(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);
}
