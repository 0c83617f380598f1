/*
 * Runs when a TimeoutFuture's timer fires. Unless the wrapped result has already finished, it
 * fails the future with FutureTimeoutException and then cancels the wrapped result. The field is
 * cleared on the first effective run, so later runs do nothing.
 */
package app.ads;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TimeoutRunnable implements Runnable {

    public TimeoutFuture timeoutUpdater;

    public TimeoutRunnable(TimeoutFuture timeoutFuture) {
        this.timeoutUpdater = timeoutFuture;
    }

    @Override
    public final void run() {
        TimeoutFuture timeoutFuture = this.timeoutUpdater;
        if (timeoutFuture == null) {
            return;
        }
        PendingResult delegate = timeoutFuture.delegate;
        if (delegate == null) {
            return;
        }
        // Cleared before any outcome is set, so a second run returns at the first check.
        this.timeoutUpdater = null;
        if (delegate.isDone()) {
            // A result that finished just before the timer still wins, and its own outcome is
            // passed to the future instead of a timeout.
            timeoutFuture.setFuture(delegate);
            return;
        }
        try {
            ScheduledFuture<?> timer = timeoutFuture.timer;
            timeoutFuture.timer = null;
            String message = "Timed out";
            try {
                // getDelay is negative once the scheduled time has passed, so its absolute value
                // is the lateness. A delay of -25 gives 25 and the longer message, while -4 keeps
                // "Timed out".
                if (timer != null) {
                    // Mention how late the timeout fired when it overran by more than 10 ms.
                    long overrun = Math.abs(timer.getDelay(TimeUnit.MILLISECONDS));
                    if (overrun > 10L) {
                        message = "Timed out (timeout delayed by " + overrun + " ms after scheduled time)";
                    }
                }
                message = message + ": " + delegate.toString();
            } finally {
                timeoutFuture.setException(new FutureTimeoutException(message));
            }
        } finally {
            delegate.cancel(true);
        }
    }
}
