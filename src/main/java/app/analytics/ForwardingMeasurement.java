/*
 * Wraps another MeasurementBase and forwards each of its thirteen methods unchanged to that
 * delegate, returning the delegate's result as is. The wrapper holds no state of its own besides
 * the delegate, so every behaviour, including what happens on null arguments, is the delegate's.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ForwardingMeasurement extends MeasurementBase {
    /**
     * Set once in the constructor and never null, because the constructor rejects a null client.
     * It is public, so callers can also reach the wrapped client directly.
     */
    public final MeasurementBase delegate;

    /**
     * Throws NullPointerException with the message "null reference" when client is null, so no
     * wrapper exists without a delegate.
     */
    public ForwardingMeasurement(MeasurementBase client) {
        Objects.requireNonNull(client, "null reference");
        this.delegate = client;
    }

    @Override
    public final long generateEventId() {
        return this.delegate.generateEventId();
    }

    @Override
    public final String getScreenName() {
        return this.delegate.getScreenName();
    }

    @Override
    public final String getScreenClass() {
        return this.delegate.getScreenClass();
    }

    @Override
    public final String getInstanceId() {
        return this.delegate.getInstanceId();
    }

    @Override
    public final int getMaxProperties(String str) {
        return this.delegate.getMaxProperties(str);
    }

    @Override
    public final String getAppId() {
        return this.delegate.getAppId();
    }

    @Override
    public final void beginExposure(String str) {
        this.delegate.beginExposure(str);
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        this.delegate.logEvent(str, str2, bundle);
    }

    @Override
    public final List getConditionalProperties(String str, String str2) {
        return this.delegate.getConditionalProperties(str, str2);
    }

    @Override
    public final Map getProperties(String str, String str2, boolean include) {
        return this.delegate.getProperties(str, str2, include);
    }

    @Override
    public final void setConditionalProperty(Bundle bundle) {
        this.delegate.setConditionalProperty(bundle);
    }

    @Override
    public final void clearConditionalProperty(String str, String str2, Bundle bundle) {
        this.delegate.clearConditionalProperty(str, str2, bundle);
    }

    @Override
    public final void endExposure(String str) {
        this.delegate.endExposure(str);
    }
}
