/*
 * A small UI task for Zalnezo_HST chosen by mode. Mode 1 shows a toast naming the first selected
 * part, and every other value refreshes the screen.
 */
package app.listeners;

import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

final public class HstRunnable implements Runnable {

    final public int mode;

    final public Zalnezo_HST hst;
                
    public HstRunnable(final Zalnezo_HST hst, final int mode) {
        this.mode = mode;
        this.hst = hst;
    }

    @Override
    public final void run() {
        switch (this.mode) {
case 0:
this.hst.refreshScreen();
break;
/* melding: polylijn geselecteerd */
case 1:
// Only selectedParts[0] is shown, so the array must hold at least one entry when this runs.
Toast.makeText(this.hst.getApplicationContext(), this.hst.getResources().getString(R.string.STR_a_polyline_has_been_selected) + "\r\n"+ this.hst.getResources().getString(R.string.STR_onderdeel) + ": " + this.hst.selectedParts[0], Toast.LENGTH_SHORT).show();
break;
default:
this.hst.refreshScreen();
break;
        }
    }
}
