/*
 * Bridges rewarded-ad load events to a RewardedLoadListener. A successful load hands the listener
 * the placement given at construction. A failed load turns the event record into a load error and
 * reports its description through the listener's owner, with the listener's adapter name.
 */
package app.ads;

public final class AdCallbackAdapter extends RewardedLoadCallbackStub {
    public final RewardedLoadListener callback;
    public final rewarded.RewardedAd placement;

    public AdCallbackAdapter(RewardedLoadListener callback, rewarded.RewardedAd placement) {
        this.callback = callback;
        this.placement = placement;
    }

    @Override
    public final void onAdFailedWithCode(int i) {
    }

    @Override
    public final void onAdLoaded() {
        RewardedLoadListener listener = this.callback;
        if (listener != null) {
            listener.onAdLoaded(this.placement);
        }
    }

    @Override
    public final void onAdFailedToLoad(client.EventRecord eventRecord) {
        // With a null callback both load events do nothing, and the error is only built when
        // someone will receive it.
        if (this.callback != null) {
            adapi.LoadAdError error = eventRecord.toLoadAdError();
            RewardedLoadListener listener = this.callback;
            listener.owner.reportFailure(AdCacheService.describeError(error), listener.adapterName);
        }
    }
}
