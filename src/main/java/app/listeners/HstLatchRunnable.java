/*
 * Runs one step on the thread it is posted to and then counts down the given latch, so a thread
 * waiting on it can continue once the step is done. Mode 0 adds and draws the element built so
 * far, and any other mode adds a new measured point.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

final public class HstLatchRunnable implements Runnable {

    final public int mode;

    final public Zalnezo_HST hst;
    final public CountDownLatch latch;
                
    public HstLatchRunnable(final Zalnezo_HST hst, final CountDownLatch latch, final int mode) {
        this.mode = mode;
        this.hst = hst;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (this.mode) {
case 0:
// The element's text, code and points are read from hst, so they must be filled before this runs.
this.hst.addPolyline(this.hst.elementBuilder.toString(), this.hst.elementCode, this.hst.elementPoints, "", "", 0);
this.hst.drawElement(this.hst.elementCode, this.hst.elementPoints);
this.latch.countDown();
break;

/* puntnummer ophogen en punt toevoegen */
default:
this.hst.lastPointNumberText = Zalnezo_HST.pointNumberField.getText().toString();
// The next number is the field's text plus one, so "41" gives 42. Text that is not an integer
// makes parseInt throw.
this.hst.pointNumber = Integer.parseInt(this.hst.lastPointNumberText);++this.hst.pointNumber;
Zalnezo_HST.pointNumberField.setText(String.valueOf(this.hst.pointNumber));
// elementCode is reset to "0" and then passed as the code values of the new point.
this.hst.elementCode = "0";
this.hst.addPoint(false, this.hst.pointNumber.toString(), this.hst.pointX, this.hst.pointY, this.hst.pointZ, this.hst.elementCode, "0", "0", this.hst.elementCode, "MP", "", "", "", "", "", false);
this.latch.countDown();
break;
        }
    }
}
