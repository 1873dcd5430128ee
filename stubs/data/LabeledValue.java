// Stand-in for Firebase's LibraryVersion (renamed): a name and its value.
package data;

public final class LabeledValue {
    public final String label;
    public final String value;

    public LabeledValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
