package d6;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for a Google Maps marker under its minified name (maps renderer stand-in: state kept,
 * nothing drawn): e sets its position, h (setVisible) its visibility.
 */
public class h_2 {
    public LatLng position;
    public boolean visible = true;
    public String title;

    public h_2(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public void e(LatLng position) {
        this.position = position;
    }

    public void h(boolean visible) {
        this.visible = visible;
    }

    public void setVisible(boolean visible) {
        h(visible);
    }

    public LatLng getPosition() {
        return position;
    }
}
