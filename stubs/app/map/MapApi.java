package app.map;

/**
 * Stand-in for the Google Maps camera-idle listener under the name the app gives it (maps renderer
 * stand-in): onCallback runs after the camera has moved.
 */
public final class MapApi {
    public interface Callback {
        void onCallback();
    }

    private MapApi() {
    }
}
