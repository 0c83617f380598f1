package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;

import java.util.concurrent.CountDownLatch;

/**
 * Background step that counts down the latch once its work is done, so a waiting thread can
 * continue after each point.
 */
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
                // pendingPointValues must hold at least 5 entries. Index 1 is passed before index
                // 0.
                String[] values = activity.pendingPointValues;
                activity.addMeasuredPoint(values[1], values[0], values[2], values[3], values[4], 0);
                // The countdown is not in a finally block. If addMeasuredPoint throws, the latch
                // is never released and a waiter blocks.
                pointLatch.countDown();
                break;
            default:
                Zalnezo_HST activity2 = this.activity;
                CountDownLatch transformLatch = this.latch;
                Zalnezo_HST.coordinateSystemText.getText().toString();
                // Reads pointRecord indices 3 to 5 as the input coordinate, with all projection
                // and datum parameters taken from static fields of Zalnezo_HST.
                double[] result = HLP_BER_geonometrie.transformCoordinate(activity2.getApplicationContext(), activity2.pointRecord[3], activity2.pointRecord[4], activity2.pointRecord[5], Zalnezo_HST.projectionName, Zalnezo_HST.ellipsoidSemiMajorAxis, Zalnezo_HST.ellipsoidFlattening, Zalnezo_HST.centralMeridian, Zalnezo_HST.originLatitude, Zalnezo_HST.projectionScaleFactor, Zalnezo_HST.shiftX, Zalnezo_HST.shiftY, Zalnezo_HST.shiftZ, Zalnezo_HST.rotationX, Zalnezo_HST.rotationY, Zalnezo_HST.rotationZ, Zalnezo_HST.scaleDifference, Zalnezo_HST.falseEasting, Zalnezo_HST.falseNorthing, Zalnezo_HST.standardParallelNorth, Zalnezo_HST.standardParallelSouth, Zalnezo_HST.geoidModel, Zalnezo_HST.heightOffset, Zalnezo_HST.targetEllipsoidSemiMajorAxis, Zalnezo_HST.targetEllipsoidFlattening, Zalnezo_HST.rotationConvention, Zalnezo_HST.gridCorrectionName, Zalnezo_HST.axisOrder, Zalnezo_HST.unitFactor, Zalnezo_HST.zoneNumber, Zalnezo_HST.gridFileNames, Zalnezo_HST.zoneNames, Zalnezo_HST.zoneCentralMeridians, Zalnezo_HST.zoneOriginLatitudes, Zalnezo_HST.zoneFalseEastings, Zalnezo_HST.zoneFalseNorthings, Zalnezo_HST.zoneScaleFactors);
                activity2.transformResult = result;
                // result[3] carries the status as a double. Only 0 counts as success, and in that
                // case elements 0 to 2 hold the grid X, Y and height.
                int status = (int) result[3];
                activity2.transformStatus = status;
                if (status == 0) {
                    activity2.gridX = Double.toString(result[0]);
                    activity2.gridY = Double.toString(activity2.transformResult[1]);
                    activity2.gridHeight = Double.toString(activity2.transformResult[2]);
                    activity2.addPoint(false, activity2.pointRecord[1], activity2.gridX, activity2.gridY, activity2.gridHeight, activity2.pointRecord[6], activity2.pointRecord[7], activity2.pointRecord[8], activity2.pointRecord[2], activity2.pointRecord[9], activity2.pointRecord[10], activity2.pointRecord[11], activity2.pointRecord[12], activity2.pointRecord[13], activity2.pointRecord[14], false);
                } else {
                    // A failed point is only counted and is not saved. The latch is still released
                    // below.
                    activity2.failedTransformCount++;
                }
                transformLatch.countDown();
                break;
        }
    }
}
