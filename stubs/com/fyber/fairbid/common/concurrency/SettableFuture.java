// Stand-in for one of Fyber FairBid's internal classes: the members the project calls, empty.
package com.fyber.fairbid.common.concurrency;

public class SettableFuture<V> {
    public interface Listener<V> {
        void onComplete(V result, Throwable error);
    }
}
