/*
 * Keeps the state of a suspended collect call between resumptions. invokeSuspend stores the
 * resumed result, sets the top bit of labelBits and re-enters Collector.collect with this
 * continuation, passing null for the other two arguments.
 */
package flow;

import java.io.Serializable;
import java.util.Iterator;

import collect.Collector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public Object value;
    public int labelBits;
    public Serializable savedValue;
    public Iterator savedIterator;
    public final Collector owner;

    public CollectContinuation(Collector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.labelBits |= 0x80000000;
        return Collector.collect(owner, null, null, this);
    }
}
