/*
 * Background job that either draws a pending polyline or converts one stored point to grid
 * coordinates on the main screen, chosen by the action code. Each branch ends by counting down the
 * shared latch, so a thread waiting on it learns the job is done. For the conversion this
 * count-down happens whether the status reports success or not. Both branches read and write
 * fields of the activity, so the caller must fill pendingPointValues or pointRecord before
 * scheduling the task.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;

import java.util.concurrent.CountDownLatch;

public final class GeometryCalcTask implements Runnable {
    public final Zalnezo_HST activity;
    public final int action;
    public final CountDownLatch latch;

    public GeometryCalcTask(Zalnezo_HST activity, CountDownLatch countDownLatch, int action) {
        this.action = action;
        this.activity = activity;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                Zalnezo_HST activity = this.activity;
                CountDownLatch pointLatch = this.latch;
                String[] values = activity.pendingPointValues;
                // The first two entries of pendingPointValues are passed swapped: index 1 goes
                // first and index 0 second. The trailing 0 is a fixed last argument.
                activity.addPolyline(values[1], values[0], values[2], values[3], values[4], 0);
                // Counted down only after addPolyline returns, so a waiter sees the polyline
                // already added. An exception in addPolyline leaves the latch unreleased.
                pointLatch.countDown();
                break;
            default:
                Zalnezo_HST activity2 = this.activity;
                CountDownLatch transformLatch = this.latch;
                Zalnezo_HST.coordinateSystemText.getText().toString();
                // Reads pointRecord indices 3 to 5 as the input coordinate, with all projection
                // and datum parameters taken from static fields of Zalnezo_HST.
                double[] result = HLP_BER_geonometrie.xyToLatLon(activity2.getApplicationContext(), activity2.pointRecord[3], activity2.pointRecord[4], activity2.pointRecord[5], Zalnezo_HST.defaultCoordSystem, Zalnezo_HST.defaultCoordVariant, Zalnezo_HST.defaultCoordUnit, Zalnezo_HST.transformParam1, Zalnezo_HST.transformParam2, Zalnezo_HST.transformParam3, Zalnezo_HST.transformParam4, Zalnezo_HST.transformParam5, Zalnezo_HST.transformParam6, Zalnezo_HST.transformParam7, Zalnezo_HST.transformParam8, Zalnezo_HST.transformParam9, Zalnezo_HST.transformParam10, Zalnezo_HST.transformParam11, Zalnezo_HST.transformParam12, Zalnezo_HST.transformParam13, Zalnezo_HST.transformParam14, Zalnezo_HST.transformParam16, Zalnezo_HST.transformParam17, Zalnezo_HST.transformParam18, Zalnezo_HST.transformParam20, Zalnezo_HST.transformParam22, Zalnezo_HST.transformParam24, Zalnezo_HST.transformParam25, Zalnezo_HST.transformParam26, Zalnezo_HST.transformParam27, Zalnezo_HST.transformTable1, Zalnezo_HST.transformTable2, Zalnezo_HST.transformTable3, Zalnezo_HST.transformTable6, Zalnezo_HST.transformTable9, Zalnezo_HST.transformTable10, Zalnezo_HST.transformTable11);
                activity2.transformResult = result;
                // The fourth entry of the result holds the status code. Only status 0 lets the
                // first three entries be used as grid X, Y and height.
                int status = (int) result[3];
                activity2.transformStatus = status;
                if (status == 0) {
                    activity2.gridX = Double.toString(result[0]);
                    activity2.gridY = Double.toString(activity2.transformResult[1]);
                    activity2.gridHeight = Double.toString(activity2.transformResult[2]);
                    // Adds the point with the converted values in place of pointRecord 3 to 5 and
                    // keeps the other record entries. Double.toString turns 155000.0 into
                    // "155000.0".
                    activity2.addPoint(false, activity2.pointRecord[1], activity2.gridX, activity2.gridY, activity2.gridHeight, activity2.pointRecord[6], activity2.pointRecord[7], activity2.pointRecord[8], activity2.pointRecord[2], activity2.pointRecord[9], activity2.pointRecord[10], activity2.pointRecord[11], activity2.pointRecord[12], activity2.pointRecord[13], activity2.pointRecord[14], false);
                } else {
                    // A failed conversion adds no point and only raises this counter.
                    activity2.failedTransformCount++;
                }
                transformLatch.countDown();
                break;
        }
    }
}
