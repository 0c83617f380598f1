package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps bounds type (maps renderer stand-in: state kept, nothing drawn);
 * d and e are the minified names of southwest and northeast.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;
    public final LatLng d;
    public final LatLng e;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
        this.d = southwest;
        this.e = northeast;
    }
}
