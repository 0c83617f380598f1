/*
 * Holds shared duration values, here one day expressed in milliseconds.
 */
package app.work;

import java.util.concurrent.TimeUnit;

/**
 * Duration constants.
 */
public final class Durations {
    public static final long oneDayMillis = TimeUnit.DAYS.toMillis(1);
}
