/*
 * Receives interstitial load results for one ad unit and forwards them to an AdCacheService: a
 * loaded ad is stored under the ad unit id, a failure is reported as a described error, and both
 * carry the adapter name given at construction.
 */
package app.ads;

public final class AdLoadCallback extends interstitial.InterstitialLoadCallback {
    public final AdCacheService owner;
    public final String adUnitId;
    public final String adapterName;

    public AdLoadCallback(AdCacheService owner, String adUnitId, String adapterName) {
        this.owner = owner;
        this.adUnitId = adUnitId;
        this.adapterName = adapterName;
    }

    @Override
    public final void onAdFailedToLoad(adapi.LoadAdError error) {
        this.owner.reportFailure(AdCacheService.describeError(error), this.adapterName);
    }

    @Override
    public final void onAdLoaded(Object obj) {
        interstitial.InterstitialAd interstitialAd = (interstitial.InterstitialAd) obj;
        this.owner.storeAd(this.adUnitId, interstitialAd, this.adapterName);
    }
}
