/*
 * Creates a T, drawing its dependencies from the given request.
 */
package app.core;

public interface ExecutorProvider<T> {
    public T create(ExecutorRequest request);

}
