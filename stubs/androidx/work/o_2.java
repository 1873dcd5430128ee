// Stand-in for WorkManager's WorkSpec (shipped renamed as o_2): a plain value with its id.
package androidx.work;

public final class o_2 {
    public final String id;

    public o_2(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "{WorkSpec: " + id + "}";
    }
}
