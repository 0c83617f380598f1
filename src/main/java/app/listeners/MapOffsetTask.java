/*
 * Reads two LatLng values from the map into northEast and southWest on the activity and stores the
 * differences of their fields as latitudeSpan and longitudeSpan. It then passes a
 * PdfScreenshotWriter built on this task to the map and wakes a thread waiting on monitor.
 */
package app.listeners;

import com.google.android.gms.maps.model.LatLng;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import app.core.PdfScreenshotWriter;

public class MapOffsetTask implements Runnable {
   public final Zalnezo_HST activity;
   public final Object monitor;

   public MapOffsetTask(Zalnezo_HST activity, final Object monitor) {
      this.activity = activity;
      this.monitor = monitor;
   }

   @Override
   public void run() {
      Zalnezo_HST target = this.activity;
      target.northEast = Zalnezo_HST.map.j().c().p.e;
      target = this.activity;
      target.southWest = Zalnezo_HST.map.j().c().p.d;
      Zalnezo_HST screen = this.activity;
      LatLng northEast = screen.northEast;
      double northEastFirst = northEast.d;
      LatLng southWest = screen.southWest;
      screen.latitudeSpan = northEastFirst - southWest.d;
      screen.longitudeSpan = northEast.e - southWest.e;
      Zalnezo_HST.map.p(new PdfScreenshotWriter(this));
      // notify needs the monitor's lock, and it only wakes a thread already waiting on the same
      // object; a thread that starts waiting later misses the signal.
      synchronized(this.monitor) {
         this.monitor.notify();
      }

   }
}
