package com.google.gson;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the camera-update factory of Google Maps, under the minified name by which the
 * bundled build calls it (maps renderer stand-in: state kept, nothing drawn).
 * w() gives the factory delegate (U3 zooms in, R2 zooms out), i() a new target and zoom, l() a zoom.
 */
public final class n_2 {
    public interface Factory {
        wrappers.MapObjectWrapper U3() throws android.os.RemoteException;

        wrappers.MapObjectWrapper R2() throws android.os.RemoteException;
    }

    public static Factory w() {
        return new Factory() {
            public wrappers.MapObjectWrapper U3() {
                return new wrappers.MapObjectWrapper(1, Float.NaN, null);
            }

            public wrappers.MapObjectWrapper R2() {
                return new wrappers.MapObjectWrapper(-1, Float.NaN, null);
            }
        };
    }

    public static j5.b_2 i(LatLng target, float zoom) {
        return new wrappers.MapObjectWrapper(0, zoom, target);
    }

    public static j5.b_2 l(float zoom) {
        return new wrappers.MapObjectWrapper(0, zoom, null);
    }
}
