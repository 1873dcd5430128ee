// Stand-in for one of Fyber FairBid internal helpers: hands a task result on to a Kotlin function.
package com.fyber.fairbid;

import kotlin.jvm.functions.Function1;

public class bb {
    /** Hands the result to the function. */
    public static Object a(Function1<Object, Object> function, Object result) {
        return function.invoke(result);
    }
}
