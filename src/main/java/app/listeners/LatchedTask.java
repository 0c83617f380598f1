/*
 * Runs one of two steps against a Zalnezo_HST activity, then counts down a latch so a waiting
 * thread can continue. Mode 0 adds the current point key to entries and hands a MapPoint built
 * from pointFields to stakeoutLayer. Any other mode shows the stored result text and coordinates
 * and moves the view to them.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

public final class LatchedTask implements Runnable {
    public final Zalnezo_HST hst;
    public final CountDownLatch latch;
    public final int mode;

    public LatchedTask(Zalnezo_HST act, CountDownLatch latch, int mode) {
        this.mode = mode;
        this.hst = act;
        this.latch = latch;

    }

    public void run(){
        switch (mode) {
            case 0:
                Zalnezo_HST act = hst;
                CountDownLatch cdl = latch;
                act.entries.add(act.pointKey);
                // pointFields must hold parseable numbers at 2 and 3 (the stake-out point's x and y); if
                // parsing throws, countDown is skipped and the waiter blocks.
                Zalnezo_HST.MapPoint in = act.new MapPoint(Double.parseDouble(act.pointFields[2]), Double.parseDouble(act.pointFields[3]), "", "");
                act.stakeoutLayer.c(in);
                act.stakeoutLayer.e();
                // Counted down only after both layer calls return, so the waiter resumes once the
                // point has been handed over.
                cdl.countDown();
                break;
            default:
                act = hst;
                cdl = latch;
                act.showResult(act.resultText.toString(), act.resultX, act.resultY, "", "", 0);
                act.moveTo(act.resultX, act.resultY);
                // If showResult or moveTo throws, this is skipped and the waiter stays blocked.
                cdl.countDown();
                break;
        }
    }

}
