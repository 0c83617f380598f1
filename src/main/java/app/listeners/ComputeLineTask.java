package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

/**
 * Adds the arc of an "ar" record of a project file (FileLoadTask) to the drawing on the UI thread:
 * layer, the start, middle and end point's x, y, z, then attributes, photo and information; then
 * releases the reading thread.
 */
public final class ComputeLineTask implements Runnable {
    public final Zalnezo_HST hst;
    public final CountDownLatch latch;
    public final int mode;

    public ComputeLineTask(Zalnezo_HST hst, CountDownLatch latch, int mode) {
        this.hst = hst;
        this.latch = latch;
        this.mode = mode;
    }

    @Override
    public final void run() {
        String[] f = hst.arFields;
        hst.addArc(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[0], f[10], f[11], f[12]);
        latch.countDown();
    }
}
