/*
 * Produces a component on demand: each get runs the spec's factory with a fresh ScopedRequest over
 * the spec and registry. Nothing is cached here.
 */
package app.core;

import providers.ValueProvider;

import java.util.Objects;

public final class LazyComponentProvider implements ValueProvider {
    public final ComponentRegistry registrar;

    public final ComponentSpec container;

    @Override
    public final Object get() {
        ComponentRegistry registry = this.registrar;
        ComponentSpec component = this.container;
        // A null registry throws NullPointerException before the factory runs.
        Objects.requireNonNull(registry);
        return component.factory.create(new ScopedRequest(component, registry));
    }

    public LazyComponentProvider(ComponentRegistry registry, ComponentSpec component) {
        this.registrar = registry;
        this.container = component;
    }

}
