/*
 * Packs one of several deferred actions into a Runnable, chosen by an integer kind and applied to
 * a target with one argument. run casts target and argument to the types each kind expects, so the
 * kind must match the objects passed in or a ClassCastException follows. Kinds cover loading a URL
 * into a web view, delivering a string message, reposting a runnable to the main executor,
 * submitting a task to a remote runner, applying a seek map to a progressive loader, and two
 * measurement engine actions; any value other than 0 to 5 takes the default branch.
 */
package app.ads;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Objects;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; the two-argument constructor always sets 5, while the general
     * constructor takes any value.
     */
    public final int kind;
    public final Object arg;
    public final Object target;

    public BackgroundTask(Object target, Object arg, int i) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    /**
     * Kind 5 stores the handle as arg and the session as target, matching the casts in that
     * branch.
     */
    public BackgroundTask(measurement.ServiceHandle handle, measurement.SessionState sessionState) {
        this.kind = 5;
        this.arg = handle;
        this.target = sessionState;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.arg;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                WebViewController controller = (WebViewController) obj2;
                String url = (String) obj;
                controller.webView.loadUrl(url);
                return;
            }
            case 1:
                ((MessageReceiver) obj2).receive((String) obj);
                return;
            case 2: {
                CallbackTarget callbackTarget = (CallbackTarget) obj2;
                Runnable runnable = (Runnable) obj;
                ListeningExecutor mainExecutor = AdExecutors.main;
                CallbackRunnable callbackRunnable = new CallbackRunnable(callbackTarget, runnable, 1);
                ((ExecutorWrapper) mainExecutor).delegate.execute(callbackRunnable);
                return;
            }
            case 3: {
                RemoteRunner runner = (RemoteRunner) obj2;
                Runnable runnable = (Runnable) obj;
                Objects.requireNonNull(runner);
                try {
                    // If the remote side declines the task, or the call throws, the wrapped task
                    // runs on this thread instead, so it still executes.
                    if (!runner.remote.submit(new dynamic.ObjectWrapper<>(runnable))) {
                        RemoteRunner.runLocally(((WrappedTask) runnable).task);
                    }
                } catch (RemoteException e) {
                    RemoteRunner.runLocally(((WrappedTask) runnable).task);
                }
                return;
            }
            case 4: {
                ProgressiveLoader loader = (ProgressiveLoader) obj2;
                SeekMap seekMap = (SeekMap) obj;
                // When metadata headers are present the given seek map is replaced by an
                // unseekable one; the duration below still comes from the given map.
                loader.seekMap = loader.metadataHeaders == null ? seekMap : new UnseekableSeekMap(-9223372036854775807L, 0L);
                long c = seekMap.getDurationUs();
                loader.durationUs = c;
                boolean z = false;
                // A duration equal to this sentinel while the length is unknown marks the source
                // live, which makes dataType 7 instead of 1.
                boolean z2 = !loader.lengthKnown && c == -9223372036854775807L;
                loader.live = z2;
                if (z2) {
                    z = true;
                }
                loader.dataType = true == z ? 7 : 1;
                loader.listener.onSourceInfoRefreshed(loader.durationUs, seekMap.isSeekable(), loader.live);
                // finishPrepare runs only while the loader is not yet prepared; otherwise the call
                // just refreshes source info.
                if (loader.prepared) {
                    return;
                }
                loader.finishPrepare();
                return;
            }
            case 5: {
                ((measurement.ServiceHandle) obj).engine.checkInitialized();
                measurement.MeasurementEngine engine = ((measurement.ServiceHandle) obj).engine;
                measurement.SessionState sessionState = (measurement.SessionState) obj2;
                engine.getScheduler().verifyThread();
                engine.checkStarted();
                common.Checks.validate(sessionState.id);
                engine.handleSession(sessionState);
                return;
            }
            default: {
                ((measurement.MeasurementEngine) obj2).checkInitialized();
                Runnable runnable = (Runnable) obj;
                measurement.MeasurementEngine engine = (measurement.MeasurementEngine) obj2;
                engine.getScheduler().verifyThread();
                // The pending list is created on first use, then the runnable is queued and the
                // engine drains its pending tasks right away.
                if (engine.pendingTasks == null) {
                    engine.pendingTasks = new ArrayList<Runnable>();
                }
                engine.pendingTasks.add(runnable);
                ((measurement.MeasurementEngine) obj2).runPendingTasks();
                return;
            }
        }
    }
}
