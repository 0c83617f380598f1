/*
 * Each get call wraps the context from the supplier, which must be an AppContextSource, in a new
 * ContextSignal.
 */
package app.ads;

public final class ContextProvider implements InstanceFactory {
    public final InstanceSource contextSupplier;

    public ContextProvider(InstanceSource contextSupplier) {
        this.contextSupplier = contextSupplier;
    }

    @Override
    public final Object get() {
        return new ContextSignal(((AppContextSource) this.contextSupplier).getContext());
    }
}
