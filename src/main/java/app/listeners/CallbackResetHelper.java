/*
 * Callback subclass that clears the owning activity's interstitialAd reference when g or i is
 * called; k leaves it unchanged.
 */
package app.listeners;

public class CallbackResetHelper extends com.google.gson.internal.p {
    public final MapOverlaySubscriber owner;

    public CallbackResetHelper(MapOverlaySubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void g() {
        owner.activity.interstitialAd = null;
    }

    @Override
    public void i(y3.a_2 sessionEvent) {
        owner.activity.interstitialAd = null;
    }

    @Override
    public void k() {}
}
