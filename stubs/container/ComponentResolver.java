// Stand-in for Firebase components' ComponentContainer (renamed); the component runtime hands it in.
package container;

import components.QualifiedKey;

import java.util.Set;

public interface ComponentResolver {
    Object get(Class<?> type);

    Set<?> setOf(Class<?> type);

    Object getProvider(Class<?> type);

    Object getQualified(QualifiedKey key);
}
