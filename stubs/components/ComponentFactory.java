// Stand-in for Firebase components' factory as the tracing registrar calls it (renamed).
package components;

import lookup.Lookup;

public interface ComponentFactory {
    Object invokeTraced(Lookup lookup);
}
