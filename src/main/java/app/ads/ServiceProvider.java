/*
 * One provider class serving four products, picked by kind: a signal collector, a client info
 * task, a request pipeline, or a set of measurement listeners. What source and the two providers
 * hold depends on kind, so each constructor must be paired with a branch whose casts it satisfies.
 * The ListenerSets constructor fixes kind 3, which falls to the default branch, as does any value
 * other than 0, 1 or 2.
 */
package app.ads;

import android.content.Context;

import java.util.Objects;
import java.util.Set;

public final class ServiceProvider implements ProviderFactory {
    public final int kind;
    public final Object source;
    public final ValueProvider firstProvider;
    public final ValueProvider secondProvider;

    public ServiceProvider(measurement.ListenerSets source, ValueProvider firstProvider, ValueProvider secondProvider) {
        this.kind = 3;
        this.source = source;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public ServiceProvider(ValueProvider firstProvider, ValueProvider secondProvider, ValueProvider thirdProvider, int i) {
        this.kind = i;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        // Here source holds the third provider, which branch 0 reads as a ValueProvider, branch 1
        // as a ContextProvider and branch 2 as a RequestOptionsProvider.
        this.source = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                DefaultSignalSource defaultSource = (DefaultSignalSource) this.firstProvider.get();
                ListeningExecutor executor = AdExecutors.background;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                FlaggedSignalSource flaggedSource = (FlaggedSignalSource) ((ValueProvider) this.source).get();
                Flag flag = Flags.alternateSignalSource;
                // The alternateSignalSource flag picks the flagged source over the default one;
                // both sources are fetched before the flag is checked.
                return ((Boolean) client.ClientRegistry.instance.flags.get(flag)).booleanValue() ? new SignalCollector(flaggedSource, executor) : new SignalCollector(defaultSource, executor);
            }
            case 1: {
                ClientInfo clientInfo = (ClientInfo) this.firstProvider.get();
                ListeningExecutor executor = AdExecutors.background;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                Context a = ((ContextProvider) this.source).getContext();
                return new ClientInfoTask(clientInfo, executor, a);
            }
            case 2:
                // A fresh RequestDefaults is created for every pipeline.
                return new RequestPipeline((RequestBuilder) this.firstProvider.get(), new RequestDefaults(), ((RequestOptionsProvider) this.source).get());
            default: {
                ListenerSource listenerSource = (ListenerSource) this.firstProvider.get();
                ListeningExecutor executor = AdExecutors.background;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                Set set = measurement.ListenerSets.of(listenerSource, executor);
                Objects.requireNonNull(set, "Cannot return null from a non-@Nullable @Provides method");
                return set;
            }
        }
    }
}
