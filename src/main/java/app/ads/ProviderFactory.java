/*
 * Builds one of three loaders on each get call, chosen by the kind given at construction. All
 * three share the default background executor, which is checked to be non-null. Kinds 0 and 1 get
 * their inputs from the providers; any other kind reads them from the second and third providers
 * cast to module types. Nothing is cached, so each call makes a new loader.
 */
package app.ads;

import android.content.Context;

import java.util.Objects;

import config.Settings;

public final class ProviderFactory implements Factory {
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    public ProviderFactory(Provider first, Provider second, Provider third, int kind) {
        this.kind = kind;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                // Both sources are fetched before the flag is read, so both providers' get methods
                // run even though only one source is used; secondProvider is not read here.
                PrimarySource primarySource = (PrimarySource) this.firstProvider.get();
                TaskExecutor executor = BackgroundExecutors.DEFAULT;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                SecondarySource secondarySource = (SecondarySource) this.thirdProvider.get();
                Flag flag = Flags.USE_SECONDARY_SOURCE;
                return ((Boolean) Settings.instance.flagStore.get(flag)).booleanValue()
                        ? new SourceLoader(secondarySource, executor)
                        : new SourceLoader(primarySource, executor);
            }
            case 1: {
                Context context = (Context) this.firstProvider.get();
                ContentService contentService = (ContentService) this.secondProvider.get();
                TaskExecutor executor = BackgroundExecutors.DEFAULT;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                return new ContentLoader(context, contentService, executor);
            }
            default: {
                TaskExecutor executor = BackgroundExecutors.DEFAULT;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                // secondProvider and thirdProvider must be a ContextModule and an
                // SdkVersionModule, or these casts throw ClassCastException; firstProvider is
                // unused here.
                Context context = ((ContextModule) this.secondProvider).getContext();
                SdkVersion version = ((SdkVersionModule) this.thirdProvider).getSdkVersion();
                return new VersionLoader(executor, context, version);
            }
        }
    }
}
