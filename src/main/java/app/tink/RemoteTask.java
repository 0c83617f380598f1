/*
 * Runnable that carries one of several small jobs, chosen by an integer kind, so the job can be
 * handed to an executor or thread and run later. The general constructor stores target and payload
 * as plain objects, and run casts them according to kind, so each kind depends on the caller
 * passing the matching types. Kind 0 gates a retry request through the controller's log options.
 * Kind 1 writes a length-prefixed byte array to a stream, kind 2 forwards an event record to a
 * listener, and kind 3 opens a session and queues a text event. Any other kind runs a measurement
 * callback task.
 */
package app.tink;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.ads.ChannelSession;
import app.ads.ClientHolder;
import app.ads.ClientRequest;
import app.ads.ConnectionHolder;
import app.ads.EventQueue;
import app.ads.ExecutorWrapper;
import app.ads.LogConfig;
import app.ads.LogFactory;
import app.ads.LogWriter;
import app.ads.ServiceBinder;
import app.ads.ServiceRegistry;

import core.AppController;

import events.EventRecord;

import measurement.SessionState;
import measurement.MeasurementController;

import callbacks.ResultCallback;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class RemoteTask implements Runnable {
    /**
     * Selects the branch in run: values 0 to 3 each have their own case, and every other value
     * falls to the measurement branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public RemoteTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind to 4, which run handles in its default branch; the service goes in payload and
     * the callback in target.
     */
    public RemoteTask(AppMeasurementDynamiteService appMeasurementDynamiteService, ResultCallback resultCallback) {
        this.kind = 4;
        this.payload = appMeasurementDynamiteService;
        this.target = resultCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RetryRequest request = (RetryRequest) this.target;
                ExecutorWrapper executionWrapper = (ExecutorWrapper) this.payload;
                AppController controller = AppController.instance;
                // Allowed requests run as an upload on the supplied executor, while rejected ones
                // are passed back to the log options with the same config, name and value.
                if (controller.logOptions.isAllowed(request.config, request.name, request.value)) {
                    executionWrapper.execute(new UploadTask(request));
                    return;
                } else {
                    controller.logOptions.reject(request.config, request.name, request.value);
                    return;
                }
            }
            case 1: {
                OutputStream outputStream = (OutputStream) this.target;
                byte[] data = (byte[]) this.payload;
                DataOutputStream dataOutputStream = null;
                try {
                    dataOutputStream = new DataOutputStream(outputStream);
                    // The length prefix is a 4-byte big-endian int, so a 10-byte array puts 14
                    // bytes on the stream, and a reader can size its buffer from it.
                    dataOutputStream.writeInt(data.length);
                    dataOutputStream.write(data);
                } catch (IOException e) {
                    // Write failures are logged and reported but not rethrown, so run still
                    // returns normally.
                    LogWriter.error("Error transporting the ad response", e);
                    LogConfig logConfig = AppController.instance.logConfig;
                    LogFactory.get(logConfig.context, logConfig.options).report(e, "LargeParcelTeleporter.pipeData.1");
                } finally {
                    // Close the wrapper if it was created, otherwise the raw stream, ignoring close failures
                    if (dataOutputStream == null) {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        try {
                            // Closing the DataOutputStream also closes the stream it wraps.
                            dataOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                return;
            }
            case 2: {
                ClientHolder clientHolder = (ClientHolder) this.target;
                EventRecord eventRecord = (EventRecord) this.payload;
                // Runs on whichever thread executes this task; a null link anywhere in the owner
                // chain throws NullPointerException.
                clientHolder.owner.delegate.listener.onEvent(eventRecord);
                return;
            }
            case 3: {
                ClientRequest clientRequest = (ClientRequest) this.target;
                String text = (String) this.payload;
                ConnectionHolder holder = clientRequest.connection;
                ServiceRegistry registry = (ServiceRegistry) ((ServiceBinder) holder).host.registry;
                ChannelSession session = registry.createSession();
                SessionEvent event = new SessionEvent(session, text);
                // The session is stored under 1019, the same key used to enqueue the event, before
                // the queue is flushed.
                registry.sessions.put(1019, session);
                EventQueue queue = registry.eventQueue;
                queue.enqueue(1019, event);
                queue.flush();
                return;
            }
            default: {
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) this.payload;
                ResultCallback resultCallback = (ResultCallback) this.target;
                MeasurementController controller = appMeasurementDynamiteService.d.controller();
                // If either check throws, no state is created and no task is scheduled.
                controller.verifyThread();
                controller.verifyReady();
                SessionState state = controller.createState(false);
                // The callback is wrapped in a CallbackTask rather than invoked here, so it fires
                // only when the controller runs that task.
                controller.runTask(new CallbackTask(controller, state, resultCallback));
            }
        }
    }
}
