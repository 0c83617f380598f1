/*
 * Runs a follow-up asynchronous step after a signal failure. apply does not read the incoming
 * SignalException; it reloads the query for the stored key and transforms that result with the
 * delegate on the factory's executor.
 */
package app.ads;

import java.util.Objects;

public final class ChainedFunction implements AsyncFunction {
    public final AdapterInitializer factory;
    public final QueryLoader loader;
    public final AsyncFunction delegate;
    public final QueryParcel key;

    public ChainedFunction(AdapterInitializer factory, QueryLoader loader, QueryParcel key, AsyncFunction delegate) {
        this.factory = factory;
        this.loader = loader;
        this.key = key;
        this.delegate = delegate;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        AdapterInitializer factory = this.factory;
        QueryLoader loader = this.loader;
        QueryParcel key = this.key;
        AsyncFunction delegate = this.delegate;
        SignalException signalException = (SignalException) obj;
        // factory must be non-null because its executor runs the delegate.
        Objects.requireNonNull(factory);
        return Futures.transformAsync(loader.load(key), delegate, factory.executor);
    }
}
