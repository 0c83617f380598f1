package b6;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for the Google map object under the minified name of the app's bundled Maps build
 * (maps renderer stand-in: state kept, nothing drawn). It keeps the camera (target and zoom) of a
 * map view of a fixed pixel size and works out the visible region from it; a snapshot is a blank
 * bitmap of that size.
 */
public class a_2 {
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1440;
    public static final float MAX_ZOOM = 21;

    /** Camera position: e is the zoom level (minified name), target the centre. */
    public static final class CameraPosition {
        public final LatLng target;
        public final float e;

        CameraPosition(LatLng target, float zoom) {
            this.target = target;
            this.e = zoom;
        }
    }

    /** Visible region; p (minified) and latLngBounds are its bounds. */
    public static final class VisibleRegion {
        public final LatLngBounds p;
        public final LatLngBounds latLngBounds;

        VisibleRegion(LatLngBounds bounds) {
            this.p = bounds;
            this.latLngBounds = bounds;
        }
    }

    /** Projection of the current camera; c() (minified) and getVisibleRegion() give the region. */
    public final class Projection {
        public VisibleRegion c() {
            double degreesPerPixel = 360 / (256 * Math.pow(2, zoom));
            double halfHeight = HEIGHT / 2.0 * degreesPerPixel;
            double halfWidth = WIDTH / 2.0 * degreesPerPixel;
            return new VisibleRegion(new LatLngBounds(
                    new LatLng(target.latitude - halfHeight, target.longitude - halfWidth),
                    new LatLng(target.latitude + halfHeight, target.longitude + halfWidth)));
        }

        public VisibleRegion getVisibleRegion() {
            return c();
        }
    }

    /** Snapshot callback of the minified build: a() receives the bitmap. */
    public interface d_2 {
        void a(Bitmap bitmap);
    }

    /** The map's remote delegate; Y2 applies a camera update. */
    public final class Delegate {
        public void Y2(j5.b_2 update) throws android.os.RemoteException {
            apply((wrappers.MapObjectWrapper) update);
        }

        public void applyCameraUpdate(wrappers.MapObjectWrapper update) throws android.os.RemoteException {
            apply(update);
        }
    }

    public final Delegate a = new Delegate();
    protected LatLng target = new LatLng(52.1, 5.3);
    protected float zoom = 7;

    protected void apply(wrappers.MapObjectWrapper update) {
        if (update.target != null) {
            target = update.target;
        }
        float next = Float.isNaN(update.zoomTo) ? zoom + update.zoomBy : update.zoomTo;
        zoom = Math.max(2, Math.min(MAX_ZOOM, next));
    }

    public CameraPosition g() {
        return new CameraPosition(target, zoom);
    }

    public Projection j() {
        return new Projection();
    }

    public Bitmap snapshot() {
        return Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
    }
}
