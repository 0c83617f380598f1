package tasks;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

/**
 * Adds the area of an "ac" record of a project file (FileLoadTask) to the drawing on the UI
 * thread: layer, points "x*y*z^x*y*z...", attributes, photo and information; then releases the
 * reading thread.
 */
public final class AcRecordTask implements Runnable {
    public final Zalnezo_HST hst;
    public final CountDownLatch latch;
    public final int mode;

    public AcRecordTask(Zalnezo_HST hst, CountDownLatch latch, int mode) {
        this.hst = hst;
        this.latch = latch;
        this.mode = mode;
    }

    @Override
    public final void run() {
        String[] f = hst.acFields;
        hst.addPolygon(f[1], f[0], f[2], f[3], f[4], mode);
        latch.countDown();
    }
}
