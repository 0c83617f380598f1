/*
 * Starts a measurement session for an ad web view once the ad has loaded or first records an
 * impression, and passes impressions on to the view as events. Both listener callbacks lead into
 * initSession, and all three methods share the instance monitor, so sessionStarted and adSession
 * change under one lock. A session is created only when the configuration enables tracking, a view
 * exists and the app-wide session service reports itself available; otherwise nothing changes and
 * a later callback tries again.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import collection.ParamMap;
import runtime.AppController;

public final class AdSessionTracker implements AdImpressionListener, AdLoadListener {
    public final Context context;
    public final AdWebView adView;
    public final AdConfiguration adConfig;
    public final SdkVersion adInfo;
    /**
     * Set only after the service has started the session; it stays false after any early return,
     * so each later callback retries.
     */
    public boolean sessionStarted;
    public AdSession adSession;

    public AdSessionTracker(Context context, AdWebView adView, AdConfiguration adConfig, SdkVersion adInfo) {
        this.context = context;
        this.adView = adView;
        this.adConfig = adConfig;
        this.adInfo = adInfo;
    }

    @Override
    public final synchronized void onAdLoaded() {
        if (this.sessionStarted) {
            return;
        }
        this.initSession();
    }

    @Override
    public final synchronized void onAdImpression() {
        // An impression that arrives before load still creates the session first, so the view gets
        // "onSdkLoaded" before "onSdkImpression".
        if (!this.sessionStarted) {
            this.initSession();
        }
        if (!this.adConfig.sessionTrackingEnabled || this.adSession == null || this.adView == null) {
            return;
        }
        this.adView.dispatchEvent("onSdkImpression", new ParamMap<>());
    }

    /**
     * Has no sessionStarted check of its own, so callers test it first; a second call would create
     * and start another session.
     */
    public final synchronized void initSession() {
        if (!this.adConfig.sessionTrackingEnabled) {
            return;
        }
        if (this.adView == null) {
            return;
        }
        AppController appContext = AppController.instance;
        SessionService omSDK = appContext.sessionService;
        Context localContext = this.context;
        // The session service must be a SessionServiceImpl, or this cast throws
        // ClassCastException.
        if (!((SessionServiceImpl) omSDK).isAvailable(localContext)) {
            return;
        }
        // For example, major 1 and minor 4 give "1.4".
        String adPartnerName = this.adInfo.majorVersion + "." + this.adInfo.minorVersion;
        // Null only when mediaKind's value is 2; every other value gives "javascript".
        String impressionOwner = (this.adConfig.mediaKind.getValue() - 1) != 1 ? "javascript" : null;

        int impressionType;
        int i;
        // Value 1 gives the pair 2 and 3; any other value gives 3 and 1 when format is 1,
        // otherwise 1 and 1.
        if (this.adConfig.mediaKind.getValue() == 1) {
            impressionType = 2;
            i = 3;
        } else {
            impressionType = this.adConfig.format == 1 ? 3 : 1;
            i = 1;
        }

        WebView webview = this.adView.getWebView();
        String adString2 = this.adConfig.sessionData;

        this.adSession = ((SessionServiceImpl) omSDK).createSession(adPartnerName, webview, "", "javascript", impressionOwner, impressionType, i, adString2);
        // A null session leaves sessionStarted false, so the next callback tries again.
        if (this.adSession == null) {
            return;
        }
        ((SessionServiceImpl) omSDK).registerView(this.adSession, (View) this.adView);
        // The view is registered with the service before it receives the session, and the session
        // is started before sessionStarted is set and the view is told.
        this.adView.setAdSession(this.adSession);
        AdSession session = this.adSession;
        ((SessionServiceImpl) omSDK).start(session);
        this.sessionStarted = true;
        adView.dispatchEvent("onSdkLoaded", new ParamMap<>());
    }
}
