/*
 * Dispatches on kind. Kind 0 logs a lost connection and reports it to a purchase listener with an
 * empty list. Kind 1 validates a conditional user property Bundle and enqueues it on the
 * measurement event queue. Any other kind applies a continuation to a finished Task and chains the
 * returned task's outcome back to the continuation runner.
 */
package app.media;

import android.os.Bundle;

import app.common.Checks;

import measurement.SessionEventData;
import measurement.SessionTask;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.billinglog.LogEvent;

public final class TaskRunner implements Runnable {
    /**
     * Selects the job in run(); the two-argument constructor always sets this to 0.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunner(Object obj, Object obj2, int action) {
        this.kind = action;
        this.first = obj;
        this.second = obj2;
    }

    public final void run() {
        app.tasks.Task nextTask;
        switch (kind) {
            case 0:
                // The two-argument constructor stores the client in second and the listener in
                // first, which matches these casts.
                BillingClient client = (BillingClient) this.second;
                PurchaseUpdateListener listener = (PurchaseUpdateListener) this.first;
                EventLogger eventLogger = client.eventLogger;
                ErrorResponse errorResponse = ResponseCodes.CONNECTION_LOST;
                LogEvent event = EventFactory.failureEvent(24 , 7, errorResponse);


                ((EventSink) eventLogger).logFailure(event);
                // The listener receives a new empty list together with the connection-lost
                // response.
                listener.onPurchasesUpdated(errorResponse, new ArrayList());
                return;
            case 1:
                SessionTask sessionTask = (SessionTask) this.first;
                Bundle bundle = (Bundle) this.second;
                // Setup runs before the Bundle is checked, and a null bundle or a missing value
                // throws NullPointerException out of run.
                sessionTask.initialize();
                sessionTask.ensureSetup();
                Objects.requireNonNull(bundle, "null reference");
                String string = bundle.getString("name");
                String string2 = bundle.getString("origin");
                Checks.checkNotEmpty(string);
                Checks.checkNotEmpty(string2);
                Objects.requireNonNull(bundle.get("value"), "null reference");
                // When measurement is disabled, only a warning is logged and the property is
                // dropped.
                if (!((measurement.MeasurementContext) sessionTask.context).isEnabled()) {
                    ((measurement.MeasurementContext) sessionTask.context).getLogger().warnings.warn("Conditional property not set since app measurement is disabled");
                    return;
                }
                SessionEventData eventData = new SessionEventData(string, bundle.getLong("triggered_timestamp"), bundle.get("value"), string2);
                measurement.EventRecord triggeredEvent;
                measurement.EventRecord timedOutEvent;
                measurement.EventRecord expiredEvent;
                // Builds the triggered, timed-out and expired events from their name and params
                // keys. An IllegalArgumentException from any one of them drops the whole property
                // without logging.
                try {
                    triggeredEvent = ((measurement.MeasurementContext) sessionTask.context).getEventStore().buildEvent(bundle.getString("app_id"), bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), string2, 0L, true);
                    timedOutEvent = ((measurement.MeasurementContext) sessionTask.context).getEventStore().buildEvent(bundle.getString("app_id"), bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), string2, 0L, true);
                    expiredEvent = ((measurement.MeasurementContext) sessionTask.context).getEventStore().buildEvent(bundle.getString("app_id"), bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), string2, 0L, true);
                } catch (IllegalArgumentException unused) {
                    return;
                }
                // Argument order pairs each event with its timing value: the timed-out event comes
                // before trigger_timeout, and the triggered event comes before time_to_live.
                measurement.ConditionalProperty property = new measurement.ConditionalProperty(bundle.getString("app_id"), string2, eventData, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"), expiredEvent);
                ((measurement.MeasurementContext) sessionTask.context).getEventQueue().enqueue(property);
                return;
            default:
                app.tasks.ContinuationRunner runner = (app.tasks.ContinuationRunner) this.first;
                app.tasks.Task task = (app.tasks.Task) this.second;
                try {
                    // apply may throw. A RuntimeExecutionException is unwrapped to its cause when
                    // that cause is an Exception, so the completion source fails with the
                    // underlying error and not the wrapper.
                    nextTask = (app.tasks.Task) runner.function.apply(task);
                } catch (app.tasks.RuntimeExecutionException e) {
                    Exception cause;
                    if (e.getCause() instanceof Exception) {
                        cause = (Exception) e.getCause();
                    } else {
                        cause = e;
                    }
                    runner.completionSource.setException(cause);
                    return;
                } catch (Exception e2) {
                    runner.completionSource.setException(e2);
                    return;
                }
                // A null result from the continuation is reported as a NullPointerException
                // instead of being chained.
                if (nextTask == null) {
                    runner.completionSource.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The direct executor runs the listeners on whichever thread completes nextTask,
                // and the runner is registered for success, failure and cancellation alike.
                Executor executor = app.tasks.TaskExecutors.directExecutor;
                nextTask.addOnSuccessListener(executor, runner);
                nextTask.addOnFailureListener(executor, runner);
                nextTask.addOnCanceledListener(executor, runner);
        }
    }

    public TaskRunner(BillingClient client, PurchaseUpdateListener purchaseUpdateListener) {
        this.kind = 0;
        this.second = client;
        this.first = purchaseUpdateListener;

    }
}
