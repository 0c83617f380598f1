/*
 * Declares the thirteen operations a measurement client offers: event ids, screen and instance
 * lookups, property limits and queries, event logging, conditional property changes, and exposure
 * begin and end calls. It has no fields or code, so any shared state lives in the subclasses.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The measurement client's methods (the client type its callers name MeasurementClient), all
 * abstract: subclasses supply every one.
 */
public abstract class MeasurementBase {
    public abstract long generateEventId();

    public abstract String getScreenName();

    public abstract String getScreenClass();

    public abstract String getInstanceId();

    public abstract int getMaxProperties(String str);

    public abstract String getAppId();

    public abstract void beginExposure(String str);

    public abstract void logEvent(String str, String str2, Bundle bundle);

    public abstract List getConditionalProperties(String str, String str2);

    public abstract Map getProperties(String str, String str2, boolean include);

    public abstract void setConditionalProperty(Bundle bundle);

    public abstract void clearConditionalProperty(String str, String str2, Bundle bundle);

    public abstract void endExposure(String str);
}
