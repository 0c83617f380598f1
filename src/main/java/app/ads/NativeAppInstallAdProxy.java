/*
 * Client-side binder proxy for a native app-install ad mapper, bound to the given IBinder under
 * the mapper's interface descriptor. Each getter sends a token-only parcel with its own
 * transaction code and reads one value from the reply: a binder turned into an interface, a
 * Bundle, or a wrapped object.
 */
package app.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import app.util.ResourceHelper;

public final class NativeAppInstallAdProxy extends RemoteProxy {
    public NativeAppInstallAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper");
    }

    public final NativeImage getImage() {
        // The reply parcel is recycled only after its value has been read, since it must not be
        // read once recycled.
        Parcel transactForReply = transactForReply(5, obtainParcelWithToken());
        NativeImage image = NativeImageStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return image;
    }

    public final Bundle getExtras() {
        Parcel transactForReply = transactForReply(15, obtainParcelWithToken());
        Bundle bundle = (Bundle) ParcelHelper.readParcelable(transactForReply, Bundle.CREATOR);
        transactForReply.recycle();
        return bundle;
    }

    public final LogoImage getLogo() {
        Parcel transactForReply = transactForReply(19, obtainParcelWithToken());
        LogoImage logo = LogoImageStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return logo;
    }

    public final client.VideoController getVideoController() {
        Parcel transactForReply = transactForReply(17, obtainParcelWithToken());
        client.VideoController videoController = client.VideoControllerStub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return videoController;
    }

    public final dynamic.MapObjectWrapper getPrice() {
        // The reply parcel goes straight to ResourceHelper, which reads the binder and produces
        // the wrapper.
        return ResourceHelper.readBinderInterface(transactForReply(18, obtainParcelWithToken()));
    }

    public final dynamic.MapObjectWrapper getStore() {
        return ResourceHelper.readBinderInterface(transactForReply(20, obtainParcelWithToken()));
    }

    public final dynamic.MapObjectWrapper getMediaView() {
        return ResourceHelper.readBinderInterface(transactForReply(21, obtainParcelWithToken()));
    }
}
