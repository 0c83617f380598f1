package app.work;

import android.os.Binder;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.collections.ListHelpers;
import app.util.Checks;
import app.workspec.RequestId;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdAssets;
import app.ads.AdLoadManager;
import app.ads.AdLoadState;
import app.ads.AdViewListener;
import app.ads.AdWebView;
import app.ads.ArrayFixedList;
import app.ads.EngineException;
import app.ads.EngineHolder;
import app.ads.EngineListener;
import app.ads.FixedList;
import app.ads.JsEventSink;
import app.ads.LogWriter;
import app.ads.NativeAdDelegate;
import app.ads.PendingResult;
import app.ads.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves several listener roles. The lock and entries fields hold different types
 * depending on the constructor used, and each method casts them to the types it expects.
 */
public class StateTracker implements  EngineListener, AdViewListener, ResultCallback {

    public Object lock;
    public Object entries;

    // Mode 5 leaves both fields unset.
    public StateTracker(int temp) {
        // Any other value sets up a fresh monitor and an insertion-ordered map. takeAllFor,
        // remove2, getOrCreate and contains need that setup: synchronizing on a null lock throws
        // NullPointerException.
        if (temp != 5) {
            lock = new Object();
            entries = new LinkedHashMap();
        }
    }


    /**
     * Failures are ignored here and nothing is recorded.
     */
    @Override
    public void onFailure(Throwable exception) {

    }

    /**
     * Performs a click on the ad view when any of the visibility assets is present.
     */
    @Override
    public void handleClick() {
        // This needs lock to be a NativeAdDelegate and entries to be the ViewGroup passed to
        // onClick.
        final NativeAdDelegate ad = (NativeAdDelegate) this.lock;
        final FixedList visibilityValueList = AdAssets.VISIBILITY_KEYS;
        final Map assets = ad.getAssets();
        if (assets == null) {
            return;
        }
        // At most one click fires per call, on the first key whose asset is non-null. A key mapped
        // to null counts as absent.
        for (int i = 0, len = ((ArrayFixedList) visibilityValueList).size; i < len; i++) {
            final String key = (String) ((ArrayFixedList) visibilityValueList).get(i);
            if (assets.get(key) != null) {
                ((NativeAdDelegate) this.lock).onClick((ViewGroup) this.entries);
                return;
            }
        }
    }


    /**
     * Remove all entries with the given work spec id and return them.
     */
    public List<IdEntry> takeAllFor(String workSpecId) {
        Checks.checkParameterNotNull(workSpecId, "workSpecId");
        synchronized (this.lock) {
            // Matches are collected first and removed afterwards, because removing from entries
            // while iterating its entrySet would throw ConcurrentModificationException. The result
            // keeps insertion order and is empty when nothing matches.
            Map<RequestId, IdEntry> map = new LinkedHashMap<>();
            for (Map.Entry<RequestId, IdEntry> entry : ((Map<RequestId, IdEntry>) this.entries).entrySet()) {
                if (Checks.equalsSafe(entry.getKey().workSpecId, workSpecId)) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            for (RequestId k : map.keySet()) {
                ((Map) this.entries).remove(k);
            }
            return ListHelpers.toList(map.values());
        }
    }

    /**
     * Remove an entry with the given key and return it.
     */
    public IdEntry remove2(RequestId id) {
        // Returns null when no entry has this key.
        Checks.checkParameterNotNull(id, "id");
        IdEntry idEntry;
        synchronized (this.lock) {
            idEntry = (IdEntry) ((Map) this.entries).remove(id);
        }
        return idEntry;
    }

    /**
     * Get an entry with the given key. If the entry do not exist, create one and then return it
     */
    public IdEntry getOrCreate(RequestId id) {
        IdEntry idEntry;
        // Lookup and insert happen under one lock, so concurrent callers with the same id get the
        // same IdEntry.
        synchronized (this.lock) {
            Map<RequestId, IdEntry> lookup = (Map) this.entries;
            IdEntry idEntry2 = (IdEntry) lookup.get(id);
            if (idEntry2 == null) {
                idEntry2 = new IdEntry(id);
                lookup.put(id, idEntry2);
            }
            idEntry = idEntry2;
        }
        return idEntry;
    }


    /**
     * Sent to JS when some error has happened at Android end.
     *
     * @param message The error message.
     */
    public void dispatchError(final String message) {
        try {
            // Here lock is the AdWebView and entries the action string. A JSONException is logged
            // and the event is dropped, not rethrown.
            JSONObject event = new org.json.JSONObject()
                    .put("message", message)
                    .put("action", (String) this.entries);
            JsEventSink view = (AdWebView) this.lock;
            // Nothing is sent when no view is set.
            if (view != null) {
                view.dispatchEvent("onError", event);
            }
        } catch (JSONException e) {
            LogWriter.e("Error occurred while dispatching error event.", e);
        }
    }

    /**
     * Dispatches information about the current device's screen, that is, size, density, rotation.
     *
     * @param width  The width of device's screen.
     * @param height The height of device's screen.
     */
    public void dispatchScreenInfo(
            int width,
            int height,
            int maxWidth,
            int maxHeight,
            float density,
            int rotation) {
        try {
            // JSONObject rejects NaN or infinite numbers, so such a density ends in the catch
            // below and no event is sent.
            JSONObject event = new org.json.JSONObject()
                    .put("width", width)
                    .put("height", height)
                    .put("maxSizeWidth", maxWidth)
                    .put("maxSizeHeight", maxHeight)
                    .put("density", density)
                    .put("rotation", rotation);
            ((AdWebView) this.lock).dispatchEvent("onScreenInfoChanged", event);
        } catch (JSONException e) {
            LogWriter.e("Error occurred while obtaining screen information.", e);
        }
    }

    /**
     * Dispaches information about the size of the current view.
     *
     * @param x      The x coordinate of the upper left corner of the view.
     * @param y      The y coordinate of the upper left corner of the view.
     * @param width  The width of the current view.
     * @param height The height of the current view.
     */
    public void dispatchSizeChanged(int x, int y, int width, int height) {
        try {
            JSONObject event = new org.json.JSONObject()
                    .put("x", x)
                    .put("y", y)
                    .put("width", width)
                    .put("height", height);
            ((AdWebView) this.lock).dispatchEvent("onSizeChanged", event);
        } catch (JSONException e) {
            LogWriter.e("Error occurred while dispatching size change.", e);
        }
    }

    public void dispatchStateChanged(final String state) {
        try {
            JSONObject event = new org.json.JSONObject()
                    .put("state", state);
            ((AdWebView) this.lock).dispatchEvent("onStateChanged", event);
        } catch (JSONException e) {
            LogWriter.e("Error occurred while dispatching state change.", e);
        }
    }

    /**
     * Marks the result as ready and removes the key from the manager's pending entries.
     *
     * @param event The loaded state.
     */
    @Override
    public void onSuccess(Object event) {
        ((AdLoadState) event).ready = true;
        // Here lock is the pending key and entries the manager. The state is marked ready before
        // the key is removed.
        String key = (String) this.lock;
        AdLoadManager manager  = (AdLoadManager) this.entries;
        manager.pending.remove(key);
    }

    /**
     * This constructor stores the binder in entries and the token in lock.
     */
    public StateTracker(Binder binder, Object token) {
        this.entries = binder;
        this.lock = token;
    }

    /**
     * This constructor stores the token in lock and the second argument in entries.
     */
    public StateTracker(Object token, Object closeables) {
        this.lock = token;
        this.entries = closeables;
    }


    /**
     * Forwards the touch event to the ad delegate.
     *
     * @param event The touch event.
     */
    @Override
    public void onTouchEvent(final MotionEvent event) {
       ((NativeAdDelegate) this.lock).onTouch(null, event);
    }

    @Override
    public JSONObject toJson() {
        return ((NativeAdDelegate) this.lock).toJson();
    }

    @Override
    public JSONObject toExtraJson() {
        return ((NativeAdDelegate) this.lock).toExtraJson();
    }

    /**
     * The pending result is failed before the holder is released.
     */
    @Override
    public void onEngineUnavailable() {
        ((PendingResult) this.lock).fail(new EngineException("Unable to obtain a JavascriptEngine."));
        ((EngineHolder) this.entries).release();
    }

    /**
     * Checks whether an entry exists for the given id.
     *
     * @param id The key
     * @return {@code true} if an entry exists for the key; {@code false}, otherwise
     */
    public boolean contains(RequestId id) {
        boolean containsKey;
        // The read is synchronized so it sees writes made under the same lock.
        synchronized (this.lock) {
            containsKey = ((Map) this.entries).containsKey(id);
        }
        return containsKey;
    }
}
