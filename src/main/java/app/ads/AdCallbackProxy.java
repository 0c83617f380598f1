/*
 * Adapts the AdapterCallbackBase callbacks for a single mediation ad unit onto an optional
 * AdCallbackListener. Loaded, opened, closed, left-application, failed-to-load, video-started,
 * video-completed and generic ad events are forwarded, and every other callback is accepted and
 * dropped. Each forwarded call wraps the same adUnit in a new dynamic.ObjectHandle, so the
 * listener never receives the unit directly.
 */
package app.ads;

public final class AdCallbackProxy extends AdapterCallbackBase {
    public final mediation.MediationAdUnit adUnit;
    /**
     * May be null. Every forwarding method checks it first and otherwise does nothing, so the
     * proxy can stand in when no listener is attached.
     */
    public final AdCallbackListener listener;

    public AdCallbackProxy(mediation.MediationAdUnit adUnit, AdCallbackListener listener) {
        this.adUnit = adUnit;
        this.listener = listener;
    }

    /**
     * Rebuilds the event as an AdErrorDetails from its name and value before forwarding. Because
     * the listener check comes first, a null adEvent only throws NullPointerException when a
     * listener is present.
     */
    @Override
    public final void onAdEvent(AdEvent adEvent) {
        if (this.listener != null) {
            this.listener.onAdEvent(new dynamic.ObjectHandle<>(this.adUnit), new AdErrorDetails(adEvent.getName(), adEvent.getValue()));
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdFailedToLoadWithError(client.ErrorDetails errorDetails) {
    }

    @Override
    public final void onAdLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded(new dynamic.ObjectHandle<>(this.adUnit));
        }
    }

    @Override
    public final void onAdFailedWithMessage(int code, String message) {
    }

    @Override
    public final void onAdFailedToShowWithError(client.ErrorDetails errorDetails) {
    }

    @Override
    public final void onAppMessage(String message) {
    }

    @Override
    public final void onAppEvent(String name, String data) {
    }

    @Override
    public final void onAdFailedToShow(int code) {
    }

    @Override
    public final void onCustomClick(CustomTemplateData customTemplateData, String assetName) {
    }

    @Override
    public final void onAdClosed() {
        if (this.listener != null) {
            this.listener.onAdClosed(new dynamic.ObjectHandle<>(this.adUnit));
        }
    }

    @Override
    public final void onAdOpened() {
        if (this.listener != null) {
            this.listener.onAdOpened(new dynamic.ObjectHandle<>(this.adUnit));
        }
    }

    @Override
    public final void onVideoPaused() {
    }

    @Override
    public final void onAdFailedToLoad(int code) {
        if (this.listener != null) {
            // The numeric code is passed through unchanged, while the variants that report an
            // error object or a message are ignored.
            this.listener.onAdFailedToLoad(new dynamic.ObjectHandle<>(this.adUnit), code);
        }
    }

    @Override
    public final void onVideoStarted() {
        if (this.listener != null) {
            this.listener.onVideoStarted(new dynamic.ObjectHandle<>(this.adUnit));
        }
    }

    @Override
    public final void onAdLeftApplication() {
        if (this.listener != null) {
            this.listener.onAdLeftApplication(new dynamic.ObjectHandle<>(this.adUnit));
        }
    }

    @Override
    public final void onVideoPlay() {
    }

    @Override
    public final void onVideoCompleted() {
        if (this.listener != null) {
            this.listener.onVideoCompleted(new dynamic.ObjectHandle<>(this.adUnit));
        }
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onAdErrorReceived(AdErrorDetails adError) {
    }
}
