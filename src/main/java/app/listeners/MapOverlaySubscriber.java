package app.listeners;

import eu.zalnezo.apgloshst.ACT_over;

/**
 * Load callback for ACT_over: stores the loaded object on the activity,
 * hands it the activity and registers a callback on it; clears it on failure.
 */
public class MapOverlaySubscriber extends i4.b_2 {
    public final ACT_over activity;


    public MapOverlaySubscriber(ACT_over a) {
        super();
        this.activity = a;
    }

    @Override public void h(y3.i_2 error) {
        activity.interstitialAd = null;
    }

    /**
     * The callback is registered only after the object is stored on the activity, because line 302
     * reads it back from that field.
     */
    @Override public void j(Object loaded) {
        i4.a_2 result = (i4.a_2) loaded;
        ACT_over activity = this.activity;
        activity.interstitialAd = result;
        result.e(activity);
        this.activity.interstitialAd.c(new CallbackResetHelper(this));
    }

}
