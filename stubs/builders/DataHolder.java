// Stand-in for two small library value classes that share this renamed name: a builder slot
// (a kind) and emoji2's metadata repository (a typeface with its font metadata).
package builders;

import android.graphics.Typeface;

public final class DataHolder {
    public final int kind;
    public final Typeface typeface;
    public final Object metadata;

    public DataHolder(int kind) {
        this(kind, null, null);
    }

    public DataHolder(Typeface typeface, Object metadata) {
        this(0, typeface, metadata);
    }

    private DataHolder(int kind, Typeface typeface, Object metadata) {
        this.kind = kind;
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
