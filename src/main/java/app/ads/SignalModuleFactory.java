/*
 * Builds a SignalModule on each get call. It uses the shared background and main executors from
 * AdExecutors, a new LocalSignalSource over the context held by contextSource, and signalSource
 * passed through LazyProviders.lazy rather than being read now.
 */
package app.ads;

import android.content.Context;

import java.util.Objects;

public final class SignalModuleFactory implements InstanceFactory {

    public final InstanceSource executorSource;
    public final InstanceSource scheduledExecutorSource;
    public final InstanceSource contextSource;
    public final InstanceSource signalSource;

    public SignalModuleFactory(InstanceSource executorSource, InstanceSource scheduledExecutorSource, InstanceSource contextSource, InstanceSource signalSource) {
        this.executorSource = executorSource;
        this.scheduledExecutorSource = scheduledExecutorSource;
        this.contextSource = contextSource;
        this.signalSource = signalSource;
    }

    @Override
    public final SignalModule get() {
        TaskExecutor backgroundExecutor = AdExecutors.backgroundExecutor;
        // The executors are static fields, so calling get before they are set fails here with
        // NullPointerException and this message instead of building a module around a null
        // executor.
        Objects.requireNonNull(backgroundExecutor, "Cannot return null from a non-@Nullable @Provides method");
        TaskExecutor mainExecutor = AdExecutors.mainExecutor;
        Objects.requireNonNull(mainExecutor, "Cannot return null from a non-@Nullable @Provides method");
        // contextSource must be a ContextModule, and its context is fetched through get on every
        // call.
        return new SignalModule(backgroundExecutor, mainExecutor, new LocalSignalSource((Context) ((ContextModule) this.contextSource).context.get()), LazyProviders.lazy(this.signalSource));
    }
}
