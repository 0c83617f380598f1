/*
 * Loads native mediation ads through an adapter, either by a direct load call or as a
 * real-time-bidding ad built by the component factory. loadAd configures the adapter with the
 * response's mediation config and then picks the load call by client version. loadRtbAd builds a
 * native ad component from the request, the response and the adapter key. It links that component
 * to the RTB listener and returns its ad. The mapper comes from adListener, a public field set
 * from outside.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import client.FlagStore;
import dynamic.ObjectWrapper;

public final class NativeAdLoader implements MediationLoader {
    public final Context context;
    public final NativeAdComponentFactory adManager;
    public final VersionInfo adConfig;
    public NativeListener adListener;

    public NativeAdLoader(Context context, NativeAdComponentFactory adManager, VersionInfo adConfig) {
        this.context = context;
        this.adManager = adManager;
        this.adConfig = adConfig;
    }


    @Override
    public final void loadAd(AdRequestContext request, AdResponse adParams, AdapterHolder callbacks) throws AdLoadException {
        try {
            ((NativeAdapter) callbacks.adapter).configure(adParams.mediationConfig);
            // Clients at or above the threshold read from the shared flag store also get the
            // request's native options.
            if (adConfig.clientVersion >= (Integer) FlagStore.instance.flags.get(Flags.MIN_VERSION_FOR_OPTIONS)) {
                ((NativeAdapter) callbacks.adapter).loadNativeWithOptions(adParams.serverData, adParams.serverParams.toString(), ((RequestParams) request.config.params).request, new ObjectWrapper<>(context), new NativeLoadCallback(this, callbacks), (AdapterListener) callbacks.listener, ((RequestParams) request.config.params).nativeOptions);
            } else {
                ((NativeAdapter) callbacks.adapter).loadNative(adParams.serverData, adParams.serverParams.toString(), ((RequestParams) request.config.params).request, new ObjectWrapper<>(context), new NativeLoadCallback(this, callbacks), (AdapterListener) callbacks.listener);
            }
        } catch (RemoteException e) {
            // Keeps the remote failure as the cause, so callers handle a single checked type.
            throw new AdLoadException(e);
        }
    }

    @Override
    public final Object loadRtbAd(AdRequestContext request, AdResponse adParams, AdapterHolder callbacks) throws MediationException {
        // Format id 6 must be requested, otherwise error code 2.
        if (!((RequestParams) request.config.params).formatIds.contains(Integer.toString(6))) {
            throw new MediationException(2, "Unified must be used for RTB.");
        }
        NativeMapper unifiedNativeAdMapper = NativeMapper.from(adListener);
        // The mapper's own format id must also be requested, otherwise error code 1.
        if (!((RequestParams) request.config.params).formatIds.contains(Integer.toString(unifiedNativeAdMapper.formatId()))) {
            throw new MediationException(1, "No corresponding native ad listener");
        }
        NativeAdComponent nativeAd = adManager.create(new AdContext(request, adParams, callbacks.key),
                new NativeMapperModule(unifiedNativeAdMapper, 0), new ListenerModule(null, null, adListener));
        ((RtbListener) callbacks.listener).setAdapterListener(nativeAd.adapterListener());
        return nativeAd.nativeAd();
    }
}
