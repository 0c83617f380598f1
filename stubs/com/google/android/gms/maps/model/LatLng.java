package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps position type (maps renderer stand-in: state kept, nothing drawn).
 * The app reads it by its full names and by the minified ones of its bundled build (d, e).
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;
    public final double d;
    public final double e;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = longitude >= -180 && longitude < 180 ? longitude : ((longitude + 180) % 360 + 360) % 360 - 180;
        this.d = this.latitude;
        this.e = this.longitude;
    }
}
