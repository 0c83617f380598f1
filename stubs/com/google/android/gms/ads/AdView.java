// Stand-in for Google Mobile Ads' AdView: a plain view that keeps the last request it was given
// and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public Object lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }

    /** The minified name of loadAd that some screens call. */
    public void a(adrequest.AdRequest request) {
        lastRequest = request;
    }

    /** loadAd with the minified request type that ACT_over builds. */
    public void a(y3.e_2 request) {
        lastRequest = request;
    }
}
