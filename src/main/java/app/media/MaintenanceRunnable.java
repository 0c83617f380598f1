/*
 * Runs one of three jobs, picked by mode, on target. Mode 0 marks a ConnectionTask's client as
 * disconnected, logs a connection-lost event and finishes the task with that error. Mode 1
 * executes a PendingWork. Any other mode clears a stored app set ID and its last-used time once
 * their expiration time has passed.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import app.appset.AppSetIdStore;
import app.billinglog.LogEvent;
import app.work.PendingWork;

public final class MaintenanceRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public MaintenanceRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void run() {
        switch (this.mode) {
            case 0:

                ConnectionTask task = (ConnectionTask) target;
                // State 0 and the null service are set before finish is called, so anything that
                // reacts to the task finishing sees the client disconnected.
                task.client.state = 0;
                BillingClient client = task.client;
                client.billingService = null;
                EventLogger eventLogger = task.client.eventLogger;
                ErrorResponse errorResponse = ResponseCodes.CONNECTION_LOST;
                LogEvent logEvent = EventFactory.failureEvent(24 , 6,  errorResponse);
                ((EventSink)eventLogger).logFailure(logEvent);
                task.finish(errorResponse);
                return;
            case 1:
                ((PendingWork) target).execute();
                return;
            default:
                AppSetIdStore store = (AppSetIdStore) target;
                // A value of -1 means no expiration is recorded, and nothing is removed. Otherwise
                // both entries are removed only once the current time is strictly later, for
                // example 1001 ms against an expiration of 1000 ms.
                long expirationTime = store.getExpirationTime();

                if (expirationTime != -1) {


                    if (System.currentTimeMillis() > expirationTime) {
                        Context context = store.context;
                        // commit writes synchronously and returns false on failure. A failure is
                        // only logged, and removal of the second key is still attempted.
                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()) {

                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet",
                                    packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName)
                                    : new String("Failed to clear app set ID generated for App "));

                        }

                        if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {

                            String packageName = String.valueOf(context.getPackageName());
                            Log.e("AppSet",
                                    packageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName)
                                    : new String("Failed to clear app set ID last used time for App "));

                        }


                        return;
                    }
                    return;

                }
        }
    }
}
