// Stand-in for androidx.tracing's Trace (renamed): the flag its callers read before a section ends.
package tracing;

public final class TraceHelper {
    public static final boolean INIT_FLAG = true;
}
