/*
 * Provider that assembles a ScheduledSignalSource from a scheduled executor, the shared background
 * and scheduled executors, a context signal and a cache. get builds a new source on each call, and
 * only the cache is deferred, through DoubleCheck.lazy.
 */
package app.ads;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProvider implements ProviderFactory {
    public final ValueProvider configProvider;
    public final ValueProvider scheduledExecutor;
    public final ValueProvider contextProvider;
    public final ValueProvider cacheProvider;
    public final ValueProvider executor;

    public SchedulerProvider(ValueProvider scheduledExecutor, ValueProvider executor, ValueProvider configProvider, ValueProvider contextProvider, ValueProvider cacheProvider) {
        this.scheduledExecutor = scheduledExecutor;
        this.executor = executor;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public final ScheduledSignalSource get() {
        ScheduledExecutorService executor = (ScheduledExecutorService) this.scheduledExecutor.get();
        ListeningExecutor executorService = AdExecutors.background;
        // These checks turn a null static executor into a NullPointerException with this message
        // instead of passing null on.
        Objects.requireNonNull(executorService, "Cannot return null from a non-@Nullable @Provides method");
        ListeningExecutor backgroundScheduler = AdExecutors.scheduled;
        Objects.requireNonNull(backgroundScheduler, "Cannot return null from a non-@Nullable @Provides method");
        // contextProvider must be a ContextModule whose inner provider is a ContextProvider, or
        // the casts fail.
        Context context = ((ContextProvider) ((ContextModule) this.contextProvider).contextProvider).getContext();
        // Wrapping cacheProvider defers its get until the source first asks for the value.
        LazyValue provider = DoubleCheck.lazy(this.cacheProvider);
        return new ScheduledSignalSource(executor, executorService, backgroundScheduler, new ContextSignal(context), provider);
    }
}
