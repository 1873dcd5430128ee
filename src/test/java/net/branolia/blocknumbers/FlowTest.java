/*
 * Tests three small pieces directly, without Robolectric: an identity filter, a continuation that
 * feeds its collector, and a task wrapper. The filter accepts a state only when it is the very
 * instance it was built with, and never a closed or error state. The continuation records the
 * collected item and flags its label before calling back into its collector. The wrapper runs its
 * runnable and formats itself for debugging. Each test builds its own object, so no shared state
 * or call order links them.
 */
package net.branolia.blocknumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.work.o_2;

import collect.Collector;
import flow.ClosedState;
import flow.CollectContinuation;
import flow.ErrorState;
import flow.IdentityFilter;
import flow.State;
import scheduler.TaskWrapper;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DebugStringsKt;

import org.junit.Test;

public class FlowTest {
    @Test
    public void identityFilterPassesOnlyTheVeryState() {
        State state = new State();
        IdentityFilter filter = new IdentityFilter(state, null);
        // invoke compares by instance: the same State object passes, while a fresh State built the
        // same way fails.
        assertEquals(true, filter.invoke(state, null));
        assertEquals(false, filter.invoke(new State(), null));
        // Two invocations leave current null, so invoke does not store the state it compared.
        assertNull(filter.current);
        ClosedState closed = new ClosedState();
        // A closed or error state fails even when compared with itself, so identity alone is not
        // enough for those kinds.
        assertEquals(false, new IdentityFilter(closed, null).invoke(closed, null));
        ErrorState error = new ErrorState();
        assertEquals(false, new IdentityFilter(error, null).invoke(error, null));

        // create returns a bound filter, and that filter's invokeSuspend is checked separately
        // from invoke.
        IdentityFilter bound = (IdentityFilter) filter.create(state, null);
        try {
            // Given a Result failure, invokeSuspend rethrows the wrapped exception itself, message
            // intact, rather than returning it.
            bound.invokeSuspend(ResultKt.createFailure(new IllegalStateException("upstream")));
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("upstream", expected.getMessage());
        }
    }

    @Test
    public void collectContinuationStoresTheResultAndReentersCollect() {
        Object[] seen = new Object[2];
        Collector collector = new Collector() {
            @Override
            public Object collect(Object value, Continuation continuation) {
                seen[0] = this;
                seen[1] = continuation;
                return "suspended";
            }
        };
        CollectContinuation continuation = new CollectContinuation(collector, null);
        // Label 2 is preset so the test can see invokeSuspend OR in the sign bit: 2 becomes
        // 0x80000002 and the low bits are kept.
        continuation.labelBits = 2;
        assertEquals("suspended", continuation.invokeSuspend("item"));
        assertEquals("item", continuation.value);
        assertEquals(0x80000002, continuation.labelBits);
        // The collector receives itself as receiver and this continuation as its resume point, and
        // its return value, here "suspended", comes straight back out of invokeSuspend.
        assertSame(collector, seen[0]);
        assertSame(continuation, seen[1]);
    }

    @Test
    public void taskWrapperRunsItsRunnableAndNamesIt() {
        boolean[] ran = {false};
        Runnable work = () -> ran[0] = true;
        // The number 250 and the WorkSpec are only echoed by toString, in that order after the
        // runnable.
        TaskWrapper task = new TaskWrapper(work, 250, new o_2("spec-1"));
        task.run();
        assertTrue(ran[0]);
        String text = task.toString();
        // The expected text is the simple class name and hex address of the runnable, then the
        // number, then the spec's own text, all inside Task[...]; the wrapper's own class name
        // must not appear.
        assertEquals("Task[" + work.getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(work) + ", 250, {WorkSpec: spec-1}]", text);
        assertFalse(text.contains("TaskWrapper"));
    }
}
