// Stand-in for datatransport's dropped-event reasons (renamed); stored by ordinal.
package metrics;

public enum DroppedReason {
    /**
     * Only two reasons, at ordinals 0 and 1; datatransport has more and numbers them differently.
     */
    MESSAGE_TOO_OLD,
    INVALID_PAYLOD
}
