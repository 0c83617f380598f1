package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a Google Maps shape (line, polygon) on the map (maps renderer stand-in: state kept,
 * nothing drawn): its points and whether it is shown.
 */
public class Polygon {
    private final List<LatLng> points = new ArrayList<>();
    private boolean visible = true;

    public Polygon(List<LatLng> points) {
        this.points.addAll(points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
