/*
 * Yields the component specs for a given registrar. DEFAULT refers to the shared
 * DefaultComponentsProvider instance.
 */
package app.core;

import com.google.firebase.components.ComponentRegistrar;

import registrars.DefaultComponentsProvider;

import java.util.List;

public interface ComponentsProvider {

    List<ComponentSpec<?>> getComponents(ComponentRegistrar registrar);

    ComponentsProvider DEFAULT = DefaultComponentsProvider.INSTANCE;

}
