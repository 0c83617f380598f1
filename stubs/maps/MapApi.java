package maps;

import android.graphics.Bitmap;

/**
 * Stand-in for the Google map object as the app names it (maps renderer stand-in: state kept,
 * nothing drawn): camera moves by its full and minified names (e, k, moveCamera), the projection
 * (j, getProjection), the maximum zoom (i, getMaxZoomLevel), snapshots (p) and the camera-idle
 * callback, called after each camera move.
 */
public class MapApi extends b6.a_2 {
    /** Receives the map snapshot. */
    public interface SnapshotCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public final Delegate delegate = a;
    private app.map.MapApi.Callback callback;

    public void e(j5.b_2 update) {
        moveCamera(update);
    }

    public void k(j5.b_2 update) {
        moveCamera(update);
    }

    public void moveCamera(j5.b_2 update) {
        apply((wrappers.MapObjectWrapper) update);
    }

    @Override
    protected void apply(wrappers.MapObjectWrapper update) {
        super.apply(update);
        if (callback != null) {
            callback.onCallback();
        }
    }

    public Projection getProjection() {
        return j();
    }

    public float i() {
        return MAX_ZOOM;
    }

    public float getMaxZoomLevel() {
        return i();
    }

    public void p(SnapshotCallback snapshotCallback) {
        snapshotCallback.onBitmapReady(snapshot());
    }

    public void setCallback(app.map.MapApi.Callback callback) {
        this.callback = callback;
    }
}
