package app.analytics;

import measurement.MeasurementClient;

/**
 * Abstract base with no members of its own; subclasses supply every MeasurementClient method.
 */
public abstract class MeasurementBase implements MeasurementClient {
}
