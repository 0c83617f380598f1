package app.ads;

import android.os.RemoteException;

/**
 * Serves three unrelated callback roles, and each role casts the three stored objects to its own
 * types. An instance therefore only works for the role its constructor arguments were chosen for,
 * and a mismatch fails with ClassCastException at call time.
 */
public final class CompositeCallback implements mediation.FailureCallback, StateListener, inject.ValueSource {
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The wrapper goes into third, not first, so that first holds the MediationCallback that
     * onFailure casts and invokes.
     */
    public CompositeCallback(AdapterWrapper adapterWrapper, MediationCallback mediationCallback, AdapterListener adapterListener) {
        this.third = adapterWrapper;
        this.first = mediationCallback;
        this.second = adapterListener;
    }

    public CompositeCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object provide() {
        // Each slot is asked for its value in order, and the three results feed a new Dispatcher,
        // so every provide call builds a fresh one.
        Object store = ((inject.ValueSource) this.first).provide();
        Object scheduler = ((inject.ValueSource) this.second).provide();
        timing.TimeSource timeSource = (timing.TimeSource) ((inject.ValueSource) this.third).provide();
        return new transport.Dispatcher((transport.EventStore) store, (transport.WorkScheduler) scheduler, timeSource);
    }

    @Override
    public final void onFailure(common.ErrorInfo errorInfo) {
        try {
            ((MediationCallback) this.first).onFailure(errorInfo.toParcel());
        } catch (RemoteException e) {
            // A RemoteException from the callback is logged with an empty message and not
            // rethrown, so the caller never sees it.
            AdLogger.error("", e);
        }
    }

    @Override
    public final void onStateChanged(boolean changed) {
        // The changed flag is ignored. Response data is copied into the web view's controller only
        // when both exist, and then the future is completed with the value it already holds.
        AdResponse adResponse = (AdResponse) this.first;
        AdWebView adWebView = (AdWebView) this.second;
        ResultFuture resultFuture = (ResultFuture) this.third;
        if (!(adResponse.info.data == null || adWebView.getController() == null)) {
            adWebView.getController().setData(adResponse.info.data);
        }
        resultFuture.complete(resultFuture.value);
    }
}
