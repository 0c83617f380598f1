/*
 * Provider that builds a new ScheduledContextTask on each get, from the context and scheduled
 * executor supplied by its two providers.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory implements ProviderFactory {
    public final ValueProvider contextProvider;
    public final ValueProvider executorProvider;

    public ServiceFactory(ValueProvider contextProvider, ValueProvider executorProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final ScheduledContextTask get() {
        // contextProvider must itself be a ContextProvider for this cast, while the executor comes
        // through the plain ValueProvider get.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.get();
        return new ScheduledContextTask(context, executor);
    }
}
