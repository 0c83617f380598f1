package maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the marker-clustering manager of the Maps utility library, with the minified
 * members the app calls (maps renderer stand-in: state kept, nothing drawn): c adds an item,
 * d clears the items, e re-clusters (one marker per item in b); b and c are its marker collections,
 * whose b() lists the markers and c() removes one.
 */
public class ClusterManager<T extends ClusterManager.Item> {
    /** An item placed on the map. */
    public interface Item {
        LatLng getPosition();

        String getTitle();
    }

    /** A collection of markers on the map. */
    public static final class MarkerCollection {
        private final List<d6.h_2> markers = new ArrayList<>();

        public Collection<d6.h_2> b() {
            return new ArrayList<>(markers);
        }

        public void c(Object marker) {
            markers.remove(marker);
        }
    }

    public final MarkerCollection b = new MarkerCollection();
    public final MarkerCollection c = new MarkerCollection();
    private final List<T> items = new ArrayList<>();

    public void c(T item) {
        items.add(item);
    }

    public void d() {
        items.clear();
    }

    public void e() {
        b.markers.clear();
        for (T item : items) {
            b.markers.add(new d6.h_2(item.getPosition(), item.getTitle()));
        }
    }
}
