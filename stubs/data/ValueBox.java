// Stand-in for the User Messaging Platform's parameter holder (renamed): a slot with a tag.
package data;

public final class ValueBox {
    public final int tag;
    public final boolean flag;
    public Object value;

    public ValueBox(int tag, boolean flag) {
        this.tag = tag;
        this.flag = flag;
    }
}
