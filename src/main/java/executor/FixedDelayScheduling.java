/*
 * Keeps a command with an initial delay, a repeat delay and a unit. On schedule, it submits the
 * command to the scheduler's scheduledExecutor as a repeating task, wrapped in a
 * FixedDelayRunnable with the completion callback, and returns the future that controls it.
 */
package executor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedDelayScheduling implements TaskFuture.Starter {

    public final Runnable command;
    public final long initialDelay;
    public final long delay;
    public final TimeUnit unit;
    public final DelegatingScheduler scheduler;

    public FixedDelayScheduling(DelegatingScheduler scheduler, Runnable c, long initialDelay, long delay, TimeUnit unit) {
        this.scheduler = scheduler;
        this.command = c;
        this.initialDelay = initialDelay;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public ScheduledFuture schedule(final TaskFuture.Completer callback) {
        // With scheduleWithFixedDelay the delay counts from the end of one run to the start of the
        // next, so a slow run pushes every later run back. Runs repeat until the future is
        // cancelled or a run throws.
        return scheduler.scheduledExecutor.scheduleWithFixedDelay(new FixedDelayRunnable(scheduler, command, callback),
                initialDelay, delay, unit);
    }
}
