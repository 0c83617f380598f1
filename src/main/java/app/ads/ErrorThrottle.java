/*
 * Collects exceptions reported close together and rethrows the first one. The first report opens a
 * 100 ms window on the elapsed-realtime clock. Reports inside the window return quietly and are
 * dropped. The first report at or after the deadline throws the first error, with that report
 * attached to it as suppressed.
 */
package app.ads;

import android.os.SystemClock;

import java.lang.reflect.Method;

public final class ErrorThrottle {
    public Exception firstError;
    public long deadline;

    public final void recordError(Exception localException) {
        try {
            long currentTime = SystemClock.elapsedRealtime();

            if (this.firstError == null) {
                this.firstError = localException;
                this.deadline = currentTime + 100L;
            }

            // For example, a first error at 1000 ms sets the deadline to 1100; a report at 1050
            // returns, and one at 1120 throws.
            if (currentTime < this.deadline) {
                return;
            }

            // Suppress the current exception into the first one if possible
            if (this.firstError != localException) {
                // If the reflective call fails, the failure is ignored and the first error is
                // still thrown.
                try {
                    Method addSuppressed = Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class);
                    addSuppressed.invoke(this.firstError, localException);
                } catch (Exception ignored) {
                }
            }

            Exception thrown = this.firstError;
            this.firstError = null;
            // firstError is cleared before the throw, so the next report opens a fresh window.
            throw thrown;
        } catch (Throwable error) {
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so the throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
