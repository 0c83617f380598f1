/*
 * Supplies the dependency held by a module through get, provide or the static provideDependency.
 * All three read module.dependency again on each call, cache nothing, and throw
 * NullPointerException with a fixed message when the field is null.
 */
package app.ads;

import java.util.Objects;

public final class DependencyProvider implements Factory {
    public final DependencyModule module;

    public DependencyProvider(DependencyModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return provideDependency(this.module);
    }

    public static Dependency provideDependency(DependencyModule module) {
        Dependency dependency = module.dependency;
        Objects.requireNonNull(dependency, "Cannot return null from a non-@Nullable @Provides method");
        return dependency;
    }

    public final Dependency provide() {
        Dependency dependency = this.module.dependency;
        Objects.requireNonNull(dependency, "Cannot return null from a non-@Nullable @Provides method");
        return dependency;
    }
}
