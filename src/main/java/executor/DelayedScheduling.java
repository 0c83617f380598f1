/*
 * Stores a Runnable command with a delay and unit. On schedule, it submits the command once to the
 * scheduler's scheduledExecutor after that delay. The command is wrapped in a DelayedRunnable that
 * also carries the completion callback, and the resulting ScheduledFuture is returned.
 */
package executor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedScheduling implements TaskFuture.Starter {

    public final Runnable command;
    public final long delay;
    public final TimeUnit unit;
    public final DelegatingScheduler scheduler;

    public DelayedScheduling(DelegatingScheduler scheduler, Runnable c, long delay, TimeUnit unit) {
        this.scheduler = scheduler;
        this.command = c;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public ScheduledFuture schedule(final TaskFuture.Completer callback) {
        return scheduler.scheduledExecutor.schedule(new DelayedRunnable(scheduler, command, callback), delay, unit);
    }
}
