// Stand-in for Kotlin's compiled-coroutine base class (renamed): a continuation whose resumption
// runs invokeSuspend and hands its result to the completion.
package continuations;

import coroutines.Continuation;

public abstract class ContinuationBase implements Continuation {
    public final Continuation completion;

    public ContinuationBase(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public void resumeWith(Object result) {
        Object outcome = invokeSuspend(result);
        if (completion != null) {
            completion.resumeWith(outcome);
        }
    }
}
