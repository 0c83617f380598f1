package j5;

/** Stand-in: the camera update type of the bundled Google Maps build under its minified name. */
public class b_2 extends wrappers.MapObjectWrapper {
    public b_2(float zoomBy, float zoomTo, com.google.android.gms.maps.model.LatLng target) {
        super(zoomBy, zoomTo, target);
    }
}
