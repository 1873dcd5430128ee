/*
 * A suspend predicate that answers true only when the state it receives is the same object as the
 * expected state, and the expected state is neither a ClosedState nor an ErrorState. create makes
 * a fresh instance that holds the argument and the same expected state, and invoke runs that
 * instance at once, so each call works on its own copy.
 */
package flow;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IdentityFilter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object current;
    public final State expected;

    public IdentityFilter(State expected, Continuation completion) {
        super(2, completion);
        this.expected = expected;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        final IdentityFilter identityFilter = new IdentityFilter(this.expected, completion);
        identityFilter.current = value;
        return identityFilter;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((IdentityFilter) this.create((State) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final State next = (State) this.current;
        // The comparison is by reference, so an equal but distinct State object yields false.
        return !(this.expected instanceof ClosedState) && !(this.expected instanceof ErrorState) && next == this.expected;
    }
}
