// Stand-in for Kotlin's Ref.ObjectRef (renamed): a mutable slot.
package base;

public final class ValueHolder {
    public Object element;
}
