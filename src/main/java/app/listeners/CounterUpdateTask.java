/*
 * Runnable with two behaviours chosen by opcode. Both end by counting down the shared latch, so a
 * thread blocked on await resumes only after the work is done. Opcode 0 increments the point
 * number shown in Zalnezo_HST.pointNumberField and records a new point. Any other opcode passes
 * the entry of hst.oldMarkerList at hst.markerIndex to hst.clusterManager.b.c.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class CounterUpdateTask implements Runnable {
    public final int opcode;
    public final Zalnezo_HST hst;
    public final CountDownLatch latch;

    public CounterUpdateTask(Zalnezo_HST hst, CountDownLatch latch, int opcode) {
        this.opcode = opcode;
        this.hst = hst;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0: {
                Zalnezo_HST hst = this.hst;
                CountDownLatch latch = this.latch;
                String text = Zalnezo_HST.TAG;
                Objects.requireNonNull(hst);
                // Stores the field's raw text in pointNumberText, then parses it and adds one, so
                // "41" gives 42. Text that is not an integer makes parseInt throw
                // NumberFormatException before the latch is counted down.
                Integer counter = Integer.valueOf(Integer.parseInt(hst.pointNumberText = Zalnezo_HST.pointNumberField.getText().toString()) + 1);
                hst.pointNumber = counter;
                Zalnezo_HST.pointNumberField.setText(String.valueOf(counter));
                hst.addPoint(false, hst.pointNumber.toString(), hst.pointCode, hst.pointLayer, hst.pointNote, "0", "0", "0", hst.pointLocation, "MP", "", "", hst.pointDetail, "", "", false);
                hst.storeAttributes(hst.pointLocation, hst.pointDetail);
                latch.countDown();
                return;
            }
            default: {
                Zalnezo_HST hst = this.hst;
                CountDownLatch latch = this.latch;
                hst.clusterManager.b.c(hst.oldMarkerList.get(hst.markerIndex));
                latch.countDown();
                return;
            }
        }
    }
}
