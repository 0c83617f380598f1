/*
 * Reports a lost billing connection when run: it logs a connection-lost failure event through the
 * client's event logger, reads the result's value and checks the callback.
 */
package app.media;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.Objects;

import app.billinglog.LogEvent;

public final class DisconnectNotifier implements Runnable {
    public final BillingClient client;
    public final DisconnectCallback callback;
    public final ConnectionResult result;

    @Override
    public final void run() {

            BillingClient client = this.client;
            DisconnectCallback callback = this.callback;
            ConnectionResult result = this.result;
            EventLogger eventLogger = client.eventLogger;
            LogEvent event = EventFactory.failureEvent(24 , 4, ResponseCodes.CONNECTION_LOST);

            ((EventSink) eventLogger).logFailure(event);
            String value = result.value;
            // The cast means a DisconnectCallback of another type throws ClassCastException, and a
            // null callback throws NullPointerException.
            Objects.requireNonNull((Zalnezo_HST.BillingHelper.DisconnectHandler) callback);

    }

    public DisconnectNotifier(BillingClient client, DisconnectCallback callback, ConnectionResult result) {
        this.client = client;
        this.callback = callback;
        this.result = result;
    }
}
