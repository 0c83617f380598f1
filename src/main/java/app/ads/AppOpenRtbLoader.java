/*
 * Loads and assembles app-open ads through an RTB adapter. load first pushes the response's
 * adapter config to the adapter, then asks it to load with the bid response, server parameters, ad
 * request, context and a callback. build creates the ad component from the factory and wires its
 * handles into the callback and listener before returning the ad.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

public final class AppOpenRtbLoader implements RtbAdLoader {
    public final Context context;
    public final AppOpenComponentFactory loader;

    public AppOpenRtbLoader(Context context, AppOpenComponentFactory loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public final void load(AdConfiguration configuration, AdResponse response, AdapterWrapper wrapper) throws AdLoadException {
        // Both remote calls can fail; the RemoteException is logged and rethrown as
        // AdLoadException, so callers see one failure type.
        try {
            ((RtbAdapter) wrapper.adapter).updateConfiguration(response.adapterConfig);
            ((RtbAdapter) wrapper.adapter).loadAppOpenAd(response.bidResponse, response.serverParameters.toString(), ((RequestTarget) configuration.request.target).adRequest, new dynamic.ObjectWrapper<>(this.context), new AppOpenCallback(wrapper), (AdapterListener) wrapper.listener);
        } catch (RemoteException e) {
            util.AdLog.warn("Remote exception loading an app open RTB ad", e);
            throw new AdLoadException(e);
        }
    }

    @Override
    public final Object build(AdConfiguration configuration, AdResponse response, AdapterWrapper wrapper) {
        AppOpenAdapterListener callback = new AppOpenAdapterListener(response, (RtbAdapter) wrapper.adapter, adapi.AdFormat.APP_OPEN_AD);
        AppOpenComponent loaderAdapter = this.loader.create(new AdRequestContext(configuration, response, wrapper.info), new ListenerModule(callback, null), new ComponentConfig(response.componentConfig));
        // The handle can only be set after create returns, because the callback was already passed
        // into create through the ListenerModule.
        callback.adHandle = loaderAdapter.getAdHandle();
        ((AppOpenListenerWrapper) wrapper.listener).setAdapterHandle(loaderAdapter.getAdapterHandle());
        return loaderAdapter.getAd();
    }
}
