package wrappers;

/**
 * Stand-in for the wrapped camera change that the Google Maps delegates pass around (maps renderer
 * stand-in: state kept, nothing drawn): a zoom step and/or a new target.
 */
public class MapObjectWrapper implements j5.b_2 {
    public final float zoomBy;
    public final float zoomTo;
    public final com.google.android.gms.maps.model.LatLng target;

    public MapObjectWrapper(float zoomBy, float zoomTo, com.google.android.gms.maps.model.LatLng target) {
        this.zoomBy = zoomBy;
        this.zoomTo = zoomTo;
        this.target = target;
    }

    @Override
    public android.os.IBinder asBinder() {
        return null;
    }
}
