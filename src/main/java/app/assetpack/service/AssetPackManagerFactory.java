/*
 * Builds a new AssetPackManager from nine injected providers on every get() call. The context
 * comes from treating contextProvider as a ContextProvider. Five dependencies are fetched at once
 * with get(). The executor, promoter and remover providers are wrapped with core.LazyInstances.of,
 * so they are resolved later rather than while the manager is built.
 */
package app.assetpack.service;

public final class AssetPackManagerFactory implements core.InstanceFactory {

    public final core.InstanceFactory contextProvider;
    public final core.InstanceFactory storageProvider;
    public final core.InstanceFactory packStateProvider;
    public final core.InstanceFactory executorProvider;
    public final core.InstanceFactory extractorProvider;
    public final core.InstanceFactory sessionProvider;
    public final core.InstanceFactory promoterProvider;
    public final core.InstanceFactory removerProvider;
    public final core.InstanceFactory analyticsProvider;

    public AssetPackManagerFactory(core.InstanceFactory contextProvider, core.InstanceFactory storageProvider, core.InstanceFactory packStateProvider, core.InstanceFactory executorProvider, core.InstanceFactory extractorProvider, core.InstanceFactory sessionProvider, core.InstanceFactory promoterProvider, core.InstanceFactory removerProvider, core.InstanceFactory analyticsProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.packStateProvider = packStateProvider;
        this.executorProvider = executorProvider;
        this.extractorProvider = extractorProvider;
        this.sessionProvider = sessionProvider;
        this.promoterProvider = promoterProvider;
        this.removerProvider = removerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Each fetched result is cast to the manager's parameter type, so a provider that returns
        // another type fails here with ClassCastException. contextProvider must itself be a
        // ContextProvider, because getContext is called on the provider and not on what it
        // produces.
        return new AssetPackManager(((ContextProvider) contextProvider).getContext(), (PackManager) storageProvider.get(), (PackStateHolder) packStateProvider.get(), core.LazyInstances.of(executorProvider), (PackRemover) extractorProvider.get(), (PackSessions) sessionProvider.get(), core.LazyInstances.of(promoterProvider), core.LazyInstances.of(removerProvider), (PackAnalytics) analyticsProvider.get());
    }
}
