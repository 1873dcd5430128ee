// Stand-in for a Firebase component (renamed): its factory.
package components;

public final class ComponentEntry {
    public final ComponentFactory factory;

    public ComponentEntry(ComponentFactory factory) {
        this.factory = factory;
    }
}
