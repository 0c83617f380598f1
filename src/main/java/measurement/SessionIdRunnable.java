/*
 * Answers a session-id request through a ResultCallback, using the session manager reached from
 * the task's context. An id is sent only when the session-id config flag is on, analytics storage
 * consent is granted, the session has not expired, and the stored id is non-zero. In every other
 * case the callback receives null, and a RemoteException from that call is logged instead of
 * thrown.
 */
package measurement;

import android.os.RemoteException;

import internal.ResultCallback;
import internal.SessionFlags;

public final class SessionIdRunnable implements Runnable {
    public final SessionTask task;
    public final ResultCallback callback;

    public SessionIdRunnable(SessionTask utilityTask, ResultCallback resultCallback) {
        this.task = utilityTask;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SessionManager sessionManager = ((MeasurementContext) this.task.context).sessionManager();
        Long l10 = null;
        SessionFlags.supplier.get().enabled();
        if (((MeasurementContext) sessionManager.context).config.isEnabled(null, MeasurementConstants.sessionIdFlag)) {
            if (((MeasurementContext) sessionManager.context).preferences().consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                // only hand out a session id that has not expired and is set
                if (!((MeasurementContext) sessionManager.context).preferences().isSessionExpired(((MeasurementContext) sessionManager.context).clock.currentTimeMillis()) && ((MeasurementContext) sessionManager.context).preferences().sessionId.get() != 0L) {
                    l10 = Long.valueOf(((MeasurementContext) sessionManager.context).preferences().sessionId.get());
                }
            } else {
                ((MeasurementContext) sessionManager.context).logger().verbose.log("Analytics storage consent denied; will not get session id");
            }
        } else {
            ((MeasurementContext) sessionManager.context).logger().verbose.log("getSessionId has been disabled.");
        }
        if (l10 != null) {
            ((MeasurementContext) this.task.context).utils().sendLong(this.callback, l10);
            return;
        }
        try {
            this.callback.sendResult(null);
        } catch (RemoteException e10) {
            ((MeasurementContext) this.task.context).logger().error.logWithArg("getSessionId failed with exception", e10);
        }
    }
}
