/*
 * Holds a callable, a delay and a time unit. When schedule is called, it hands the callable,
 * wrapped in a DelayedCallableRunnable together with the completion callback, to the scheduler's
 * scheduledExecutor to run once after the delay. The returned ScheduledFuture lets the caller
 * cancel or wait on that single run.
 */
package executor;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedCallableScheduling implements TaskFuture.Starter {

    public final Callable callable;
    public final long delay;
    public final TimeUnit unit;
    public final DelegatingScheduler scheduler;

    public DelayedCallableScheduling(DelegatingScheduler scheduler, Callable callable, long delay, TimeUnit unit) {
        this.scheduler = scheduler;
        this.callable = callable;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public ScheduledFuture schedule(final TaskFuture.Completer callback) {
        // The wrapper is built only when schedule runs, so each call submits a fresh one-shot
        // task.
        return scheduler.scheduledExecutor.schedule(new DelayedCallableRunnable(scheduler, callable, callback),
                delay, unit);
    }
}
