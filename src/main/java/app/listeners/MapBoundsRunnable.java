/*
 * Does work for the host and counts down the given latch when done, so a thread waiting on it can
 * continue. Action 0 adds the point held in host.pointFields and keeps the point-number field at
 * or above that point's number. Any other code centres the map on the extent of the grid values.
 * It then raises the zoom step by step while the view still covers the extent's north and east
 * edges. The corners, visible spans and cameraValue are stored on the host.
 */
package app.listeners;

import com.google.android.gms.maps.model.LatLng;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class MapBoundsRunnable implements Runnable {
    public final int action;
    public final Zalnezo_HST host;
    /**
     * The latch is counted down only after a branch has finished its work.
     */
    public final CountDownLatch doneLatch;

    public MapBoundsRunnable(Zalnezo_HST hst, CountDownLatch latch, int action) {
        this.action = action;
        host = hst;
        doneLatch = latch;
    }
    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                Zalnezo_HST host = this.host;
                CountDownLatch doneLatch = this.doneLatch;
                String unusedLabel = Zalnezo_HST.TAG;
                Objects.requireNonNull(host);
                // Both sides are parsed as integers, so a non-numeric field or point number throws
                // NumberFormatException. For example, field "5" and point "12" set the field to
                // 12.
                if (Integer.parseInt(Zalnezo_HST.pointNumberField.getText().toString()) < Integer.parseInt(host.pointFields[0]))
                    Zalnezo_HST.pointNumberField.setText(host.pointFields[0]);

                // Index 1 of pointFields is passed after index 7, not in array order, so this call
                // must be kept in step with the parameter order of addPoint.
                host.addPoint(false, host.pointFields[0], host.pointFields[2], host.pointFields[3], host.pointFields[4], host.pointFields[5], host.pointFields[6], host.pointFields[7], host.pointFields[1], host.pointFields[8], host.pointFields[9], host.pointFields[10], host.pointFields[11], host.pointFields[12], host.pointFields[13], false);
                doneLatch.countDown();
            }
            default -> {
                Zalnezo_HST host = this.host;
                CountDownLatch doneLatch = this.doneLatch;
                String unusedLabel = Zalnezo_HST.TAG;
                Objects.requireNonNull(host);
                host.northeastCorner = Zalnezo_HST.map.j().c().p.e;                                 // hoekpunt noordoost
                // Collections.max and Collections.min throw NoSuchElementException on an empty
                // list, so northValues and eastValues must each hold at least one value.
                double maxNorth = Collections.max(host.northValues);
                double minEast = Collections.min(host.eastValues);
                double minNorth = Collections.min(host.northValues);
                double maxEast = Collections.max(host.eastValues);
                double dNorth;
                double dWest;
                double dSouth;
                double dEast;
                // deze wordt op basis van eerder berekende projectie-coefficienten omgezet naar latlon

                if (host.useProjection) {
                    // Each bound becomes (value − offset) × scale. For example, north 520000 with
                    // offset 500000 and scale 0.0001 gives 2.0.
                    dNorth = (maxNorth - host.projectionNorthOffset) * host.projectionScale;
                    dWest = (minEast - host.projectionEastOffset) * host.projectionScale;
                    dSouth = (minNorth - host.projectionNorthOffset) * host.projectionScale;
                    dEast = (maxEast - host.projectionEastOffset) * host.projectionScale;
                    // If any converted bound falls outside ±90 latitude or ±180 longitude, all
                    // four fall back to the raw grid values together, never a mix.
                    if ((dNorth > 90.0) || (dNorth < -90.0) || (dWest > 180.0) || (dWest < -180.0) || (dSouth > 90.0) || (dSouth < -90.0) || (dEast > 180.0) || (dEast < -180.0)) {
                        dNorth = maxNorth;
                        dWest = minEast;
                        dSouth = minNorth;
                        dEast = maxEast;                                                                // als er iets misgaat gewoon het grid
                    }
                } else {
                    dNorth = maxNorth;
                    dWest = minEast;
                    dSouth = minNorth;
                    dEast = maxEast;                                                                    // het hele grid
                }

                // Every later call to the map passes this same midpoint; only the level passed
                // with it changes.
                double dNorthSouth = (dNorth + dSouth) / 2;
                double dEastWest = (dWest + dEast) / 2;                                                  // waarin we het grid zoomen
                Zalnezo_HST.map.k(com.google.gson.n_2.i(new LatLng(dNorthSouth, dEastWest), 3));
                host.northeastCorner = Zalnezo_HST.map.j().c().p.e;                                 // hoekpunt noordoost
                host.southwestCorner = Zalnezo_HST.map.j().c().p.d;                                 // hoekpunt zuidwest
                host.visibleLatSpan = host.northeastCorner.latitude - host.southwestCorner.latitude;   // afgedrukte deel, lat
                // lengtegraden naar het bereik 0..360 brengen
                double dWestX = host.southwestCorner.longitude + ((host.southwestCorner.longitude < 0) ? 360 : 0);
                double dEastX = host.northeastCorner.longitude + ((host.northeastCorner.longitude < 0) ? 360 : 0);
                // When the view crosses 0 after the shift, east is below west. For example, west
                // 350 and east 10 give 360 + 10 − 350 = 20.
                host.visibleLonSpan = ((dEastX < dWestX)) ? ((360 + dEastX) - dWestX) : (dEastX - dWestX);      // afgedrukte deel, lon
                // An east bound above 180 occurs only when raw grid values are used. In that case
                // dEastX is raised by 360 once, provided the result stays under 720.
                if ((dEast > 180.0) && (dEastX < dEast))
                    if ((dEastX + 360) < 720)
                        dEastX = dEastX + 360;
                // The zoom starts at 3, the same level passed with the centre above.
                float fZoom = 3;
                // Only the north and east edges are tested. The loop also stops once fZoom is no
                // longer below the bound read from map.i().
                while ((host.northeastCorner.latitude > dNorth) && (dEastX > dEast) && (fZoom < Zalnezo_HST.map.i())) {
                    double dFitX = host.visibleLonSpan / (dEast - dWest);
                    double dFitY = host.visibleLatSpan / (dNorth - dSouth);
                    double dFit = ((dFitX > dFitY)) ? dFitX : dFitY;
                    // The larger of the two span ratios picks the step. For example, a 60° visible
                    // width over a 0.5° extent gives 120 and a step of 1, while a ratio of 50
                    // gives 0.1. A zero-width extent gives an infinite ratio and so steps of 1.
                    float fZoomStep = ((dFit > 100)) ? 1 : ((dFit > 10)) ? 0.1f : 0.01f;
                    fZoom = fZoom + fZoomStep;
                    Zalnezo_HST.map.k(com.google.gson.n_2.i(new LatLng(dNorthSouth, dEastWest), fZoom));
                    host.northeastCorner = Zalnezo_HST.map.j().c().p.e;                             // hoekpunt noordoost
                    host.southwestCorner = Zalnezo_HST.map.j().c().p.d;                             // hoekpunt zuidwest
                    host.visibleLatSpan = host.northeastCorner.latitude - host.southwestCorner.latitude;   // afgedrukte deel, lat
                    dWestX = host.southwestCorner.longitude + ((host.southwestCorner.longitude < 0) ? 360 : 0);
                    dEastX = host.northeastCorner.longitude + ((host.northeastCorner.longitude < 0) ? 360 : 0);
                    host.visibleLonSpan = (dEastX < dWestX) ? ((360 + dEastX) - dWestX) : (dEastX - dWestX);   // afgedrukte deel, lon
                    if ((dEast > 180.0) && (dEastX < dEast))
                        if ((dEastX + 360) < 720)
                            dEastX = dEastX + 360;
                    // After stepping back, the corners and spans are not read again, so they still
                    // hold the overshot view, and that ends the loop at the next check.
                    if ((host.northeastCorner.latitude < dNorth) || (dEastX < dEast)) {          // dus als en afgedrukt deel kleiner wordt dan afgedrukt, dan een stap terug
                        fZoom = fZoom - fZoomStep;
                        Zalnezo_HST.map.k(com.google.gson.n_2.i(new LatLng(dNorthSouth, dEastWest), fZoom));
                    }
                }
                host.cameraValue = Zalnezo_HST.map.g().e;
                // The count-down comes only after the zoom settles, so a waiting thread sees the
                // final corner and span fields.
                doneLatch.countDown();
            }
        }
    }
}
