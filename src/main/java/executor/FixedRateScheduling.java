/*
 * Keeps a command with an initial delay, a period and a unit. On schedule, it submits the command
 * to the scheduler's scheduledExecutor as a periodic task, wrapped in a QueuedTaskLibraryRunnable
 * with the completion callback, and returns the future that controls the repetition.
 */
package executor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedRateScheduling implements TaskFuture.Starter {

    public final Runnable command;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final DelegatingScheduler scheduler;

    public FixedRateScheduling(DelegatingScheduler scheduler, Runnable c, long initialDelay, long period, TimeUnit unit) {
        this.scheduler = scheduler;
        this.command = c;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public ScheduledFuture schedule(final TaskFuture.Completer callback) {
        // scheduleAtFixedRate times runs from their starts: initialDelay 0 and period 5 seconds
        // start runs at 0, 5 and 10 seconds. A run that overruns its period delays the next
        // instead of overlapping it. The trailing 0 goes to the wrapper unchanged.
        return scheduler.scheduledExecutor.scheduleAtFixedRate(new QueuedTaskLibraryRunnable(scheduler, command, callback, 0),
                initialDelay, period, unit);
    }
}
