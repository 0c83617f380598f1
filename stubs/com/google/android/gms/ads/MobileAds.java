// Stand-in for Google Mobile Ads' MobileAds: initialisation completes at once, with nothing loaded.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** The minified name of initialize that some screens call. */
    public static void a(Context context, adsetup.InitializationListener listener) {
        listener.onInitialized(new adsetup.InitializationStatus());
    }

    /** The minified name of initialize, with the minified listener type that ACT_over passes. */
    public static void a(Context context, d4.b_2 listener) {
        listener.a(new d4.a_2());
    }
}
