/*
 * Turns a binder for the overlay creator service into an AdOverlayCreator, giving RemoteFactory
 * the implementation class name to load.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;

public final class AdOverlayCreatorFactory extends dynamic.RemoteFactory {
    public AdOverlayCreatorFactory() {
        super("com.google.android.gms.ads.AdOverlayCreatorImpl");
    }

    @Override
    public final Object createInterface(IBinder iBinder) {
        AdOverlayCreator creator;
        // A null binder gives a null creator rather than an exception.
        if (iBinder == null) {
            creator = null;
        } else {
            // queryLocalInterface returns the in-process object when the binder lives in this
            // process, and that object is used directly. Otherwise, or when the object is not an
            // AdOverlayCreator, a proxy wraps the raw binder.
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
            creator = localInterface instanceof AdOverlayCreator ? (AdOverlayCreator) localInterface : new AdOverlayCreatorProxy(iBinder);
        }
        return creator;
    }
}
