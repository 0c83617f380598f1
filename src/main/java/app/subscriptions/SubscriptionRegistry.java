/*
 * Answers the map's per-item acceptance queries by looking up the group that owns each overlay
 * item and asking that group's delegate handler. The entries map from item to group is shared by
 * the registry and every SubscriptionGroup, so group removals keep it in step: dropping a key
 * removes it from the group's set and from entries, and calls remove() on the item itself.
 */
package app.subscriptions;

import overlays.MapOverlayItem;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import maps.MapApi;

public class SubscriptionRegistry implements MapApi.ItemHandler {
    public final Map<MapOverlayItem, SubscriptionGroup> entries = new HashMap<>();
    public final MapApi source;

    public SubscriptionRegistry(MapApi source) {
        // map is created but not kept
        new HashMap<>();
        this.source = source;
    }

    @Override
    public boolean accepts(MapOverlayItem item) {
        SubscriptionGroup group = entries.get(item);
        // An item with no group, or whose group has no delegate, is rejected instead of throwing.
        if (group == null || group.delegate == null) return false;
        return group.delegate.accepts(item);
    }

    public boolean releaseKey(MapOverlayItem key) {
        SubscriptionGroup group = entries.get(key);
        return group != null && group.remove(key);
    }

    public class SubscriptionGroup {
        public MapApi.ItemHandler delegate;
        public final Set<MapOverlayItem> keys = new HashSet<>();

        public void releaseAll() {
            for (MapOverlayItem k : keys) {
                k.remove();
                entries.remove(k);
            }
            keys.clear();
        }

        public boolean remove(MapOverlayItem key) {
            // keys.remove gates everything, so a key this group does not hold leaves entries and
            // the item untouched and yields false.
            if (keys.remove(key)) {
                entries.remove(key);
                key.remove();
                return true;
            }
            return false;
        }

        public Collection<MapOverlayItem> getKeys() {
            return Collections.unmodifiableCollection(keys);
        }
    }
}
