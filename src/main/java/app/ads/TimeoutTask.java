/*
 * Scheduled timeout for one adapter's initialization. If the shared result is still open when it
 * runs, the adapter is recorded as failed with the elapsed time, logged, reported to the status
 * listener and traced, and the result is set to false.
 */
package app.ads;

import java.util.Objects;

public final class TimeoutTask implements Runnable {
    public final SettableResult future;
    public final TraceSpan request;
    public final AdConfig owner;
    public final String key;
    public final long startTime;
    public final Object lock;

    public TimeoutTask(AdConfig adConfig, Object obj, SettableResult result, String str, long j, TraceSpan span) {
        this.owner = adConfig;
        this.lock = obj;
        this.future = result;
        this.key = str;
        this.startTime = j;
        this.request = span;
    }

    @Override
    public final void run() {
        AdConfig adConfig = this.owner;
        Object obj = this.lock;
        SettableResult result = this.future;
        String str = this.key;
        long j = this.startTime;
        TraceSpan span = this.request;
        Objects.requireNonNull(adConfig);
        // Holding the lock makes the isDone check and the later set a single step for any other
        // code that uses the same lock.
        synchronized (obj) {
            if (!result.isDone()) {
                // Elapsed time since startTime, cast to int; for example, a start of 1000 and a
                // clock of 1500 gives 500.
                int i = (int) (core.AppController.instance.clock.now() - j);
                adConfig.statusMap.put(str, new AdapterStatus(str, false, i, "Timeout."));
                adConfig.eventLog.log(str, "timeout");
                adConfig.statusListener.onStatus(str, "timeout");
                TraceReporter reporter = adConfig.reporter;
                span.setResult("Timeout");
                span.setSuccess(false);
                reporter.report(span.build());
                result.set(Boolean.FALSE);
            }
        }
    }
}
