/*
 * Factory that returns the owner module's current state, cast to OwnerState, on each get.
 */
package app.ads;

public final class OwnerSupplier implements Factory {
  public final OwnerModule owner;

  public OwnerSupplier(OwnerModule owner) {
    this.owner = owner;
  }

  @Override
  public final Object get() {
    return (OwnerState) owner.state;
  }
}
