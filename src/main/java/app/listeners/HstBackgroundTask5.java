/*
 * Runs one unit of work on Zalnezo_HST and then counts down a shared latch, so a thread waiting on
 * it resumes only after that work.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

public final class HstBackgroundTask5 implements Runnable {

    public final int index;
    public final Zalnezo_HST hst;
    public final CountDownLatch latch;

    public HstBackgroundTask5(Zalnezo_HST theHst, CountDownLatch theLatch, int _index) {
        this.index = _index;
        this.hst = theHst;
        this.latch = theLatch;
    }

    // Does the work and then releases the waiting latch

    @Override
    public final void run() {

        switch(this.index) {
            case 0:
                // countDown follows the work, so if addLayer throws, this task does not release
                // the latch.
                this.hst.addLayer(this.hst.lyFields[0], this.hst.recordData);
                this.latch.countDown();
                return;
            default:
                // Any index other than 0 builds a polyline from the current pathBuilder text, then
                // stores the same two values as attributes.
                this.hst.addPolyline(this.hst.pathBuilder.toString(),
                        this.hst.primaryValue,
                        this.hst.secondaryValue, "", "", 0);
                this.hst.storeAttributes(this.hst.primaryValue, this.hst.secondaryValue);
                this.latch.countDown();
        }
    }
}
