/*
 * Builds a one-time list of per-adapter status entries and returns it as a JSON array. Once the
 * config is initialized, toJson fills the list from the config's statuses. Before that, toJson
 * registers fetchSignals on the initializer's future and returns an empty array. Every read and
 * write of the list happens under lock, and populated limits the fill to one time.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;

public final class SignalCache {

    public final AdConfig config;

    public final SignalGenerator signalProvider;

    public final List<SignalEntry> signals;

    /**
     * Once true it stays true, even if the fill used an empty status list, so that empty result is
     * what toJson returns from then on.
     */
    public boolean populated = false;

    public final Object lock = new Object();

    public SignalCache(AdConfig adConfig, SignalGenerator signalGenerator) {
        this.config = adConfig;
        this.signalProvider = signalGenerator;
        this.signals = new ArrayList();
    }

    public final void fetchSignals() {
        AdConfig adConfig = this.config;
        SignalFetchCallback callback = new SignalFetchCallback(this);
        Initializer initializer = adConfig.initializer;
        // The callback runs on the config's executor after the initializer's future completes;
        // nothing is loaded directly here.
        DeferredRunnable runnable = new DeferredRunnable(adConfig, callback, 1);
        Executor executor = adConfig.executor;
        initializer.future.addListener(runnable, executor);
    }

    /**
     * Returns at once if the list is already populated. Java locks are reentrant, so toJson can
     * call this while already holding lock.
     */
    public final void loadSignals(List<AdapterState> list) {
        synchronized (this.lock) {
            if (this.populated) {
                return;
            }
            for (AdapterState adapterState : list) {
                String version = "";
                // The version is filled in only when the version flag is on and the generator has
                // a version for this adapter. Otherwise it stays the empty string.
                if ((Boolean) client.ClientRegistry.INSTANCE.flags.get(Flags.ADAPTER_VERSION_SIGNAL)) {
                    AdapterEntry entry = this.signalProvider.getEntry(adapterState.name);
                    if (entry != null && entry.version != null) {
                        version = entry.version.toString();
                    }
                }
                AdapterEntry activeEntry;
                // active is true only when the state flag is on and the generator has an active
                // entry for this name.
                boolean active = (Boolean) client.ClientRegistry.INSTANCE.flags.get(Flags.ADAPTER_STATE_SIGNAL)
                        && (activeEntry = this.signalProvider.getEntry(adapterState.name)) != null && activeEntry.active;
                // The ready flag is stored as 1 or 0.
                this.signals.add(new SignalEntry(adapterState.name, version, this.signalProvider.getStatus(adapterState.name), adapterState.ready ? 1 : 0, adapterState.latency, adapterState.description, active));
            }
            this.populated = true;
        }
    }

    public final JSONArray toJson() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        synchronized (this.lock) {
            if (!this.populated) {
                // Before initialization, a later fetch is scheduled and an empty array is
                // returned, so early callers see no entries.
                if (!this.config.initialized) {
                    fetchSignals();
                    return jsonArray;
                }
                loadSignals(this.config.getStatuses());
            }
            for (SignalEntry entry : this.signals) {
                jsonArray.put(entry.toJson());
            }
            return jsonArray;
        }
    }
}
