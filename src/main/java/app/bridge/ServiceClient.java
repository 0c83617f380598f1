/*
 * Adapts MeasurementApi calls onto a MeasurementEngine in three ways. Each of the four fetch
 * getters pairs a fresh BlockingResult with a task, queues the task on the engine's executor and
 * blocks the calling thread in awaitString until the task fills the result or the wait runs out.
 * storeEntry, removeEntry, removeKey and saveState queue their task and return at once, so the
 * caller gets no sign of when or whether the work finished. The remaining methods call the engine
 * directly on the caller's thread.
 */
package app.bridge;

import android.os.Bundle;

import measurement.MeasurementApi;

import java.util.List;
import java.util.Map;

import measurementcore.BlockingResult;
import measurementcore.FetchAccountTask;
import measurementcore.FetchCountTask;
import measurementcore.FetchSessionTask;
import measurementcore.FetchTokenTask;
import measurementcore.MeasurementEngine;
import measurementcore.RemoveEntryTask;
import measurementcore.RemoveKeyTask;
import measurementcore.SaveStateTask;
import measurementcore.StoreEntryTask;

/**
 * Forwards calls to a {@link MeasurementEngine}. Most calls are queued on the engine's executor;
 * the string getters wait for the queued task's result up to a timeout.
 */
public final class ServiceClient implements MeasurementApi {
    /**
     * Set once in the constructor and used by every call; its executor field receives all the
     * queued tasks.
     */
    public final MeasurementEngine engine;
    public ServiceClient(MeasurementEngine engine) {
        this.engine = engine;
    }

    @Override
    public final String fetchToken() {
        MeasurementEngine client = engine;
        // A new BlockingResult per call, so each caller waits only on the answer of the task it
        // queued.
        BlockingResult result = new BlockingResult();
        FetchTokenTask task = new FetchTokenTask(client, result);
        client.executor.execute(task);
        // Waits 50, a tenth of the 500 the other fetch getters pass; what comes back when the task
        // has not finished in time is decided by BlockingResult.awaitString.
        return result.awaitString(50L);
    }

    @Override
    public final String fetchSession() {
        MeasurementEngine client = engine;
        BlockingResult result = new BlockingResult();
        FetchSessionTask task = new FetchSessionTask(client, result);
        client.executor.execute(task);
        return result.awaitString(500L);
    }

    @Override
    public final String fetchAccount() {
        MeasurementEngine client = engine;
        BlockingResult result = new BlockingResult();
        FetchAccountTask task = new FetchAccountTask(client, result);
        client.executor.execute(task);
        return result.awaitString(500L);
    }

    @Override
    public final String fetchCount() {
        MeasurementEngine client = engine;
        BlockingResult result = new BlockingResult();
        FetchCountTask task = new FetchCountTask(client, result);
        client.executor.execute(task);
        return result.awaitString(500L);
    }

    @Override
    public final int lookupCount(String key) {
        return engine.lookupCount(key);
    }

    @Override
    public final List listEntries(String group, String key) {
        return engine.listEntries(group, key);
    }

    @Override
    public final void saveValue(String group, String key, Bundle data) {
        // Unlike storeEntry, this runs on the caller's thread and passes two fixed true flags and
        // a null final argument to the engine.
        engine.saveValue(group, key, data, true, true, null);
    }

    @Override
    public final void storeEntry(String group, String key, Bundle data) {
        MeasurementEngine client = engine;
        // Queued rather than run inline, so the method returns before the engine stores the entry,
        // and any failure happens on the executor thread.
        StoreEntryTask task = new StoreEntryTask(client, group, key, data);
        client.executor.execute(task);
    }

    @Override
    public final long currentVersion() {
        return engine.currentVersion();
    }

    @Override
    public final void removeEntry(String key) {
        MeasurementEngine client = engine;
        RemoveEntryTask task = new RemoveEntryTask(client, key);
        client.executor.execute(task);
    }

    @Override
    public final void removeKey(String key) {
        MeasurementEngine client = engine;
        RemoveKeyTask task = new RemoveKeyTask(client, key);
        client.executor.execute(task);
    }

    @Override
    public final Map mapEntries(String group, String key, boolean flag) {
        return engine.mapEntries(group, key, flag);
    }

    @Override
    public final void saveState(Bundle bundle) {
        MeasurementEngine client = engine;
        SaveStateTask task = new SaveStateTask(client, bundle);
        client.executor.execute(task);
    }
}
