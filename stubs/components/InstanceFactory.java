// Stand-in for Firebase components' ComponentFactory (renamed): makes an instance from a container.
package components;

import container.ComponentResolver;

public interface InstanceFactory<T> {
    T create(ComponentResolver container);
}
