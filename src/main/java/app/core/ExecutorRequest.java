/*
 * Resolves dependencies by class or by ComponentKey, as a single value, the set of all matches, or
 * a ValueProvider.
 */
package app.core;

import providers.ValueProvider;

import java.util.Set;

public interface ExecutorRequest {
    public <T> T get(Class<T> type);

    public <T> ValueProvider<T> getProvider(ComponentKey<T> key);

    public <T> Set<T> getAll(Class<T> type);

    public <T> ValueProvider<T> getLazyProvider(Class<T> type);

    public <T> Set<T> getAllOf(ComponentKey<T> key);

    public <T> T getOne(ComponentKey<T> key);

}
