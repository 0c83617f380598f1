/*
 * Adds one point from values staged on the activity, then counts down the latch so the thread
 * waiting on it can go on.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

public class ScoreUpdateTask implements Runnable {
    public final Zalnezo_HST activity;
    public final CountDownLatch latch;

    @Override
    public void run() {
        // Both texts must parse as integers. The field is only raised: "12" over "9" sets it to
        // 12, while "15" stays. Any exception skips countDown, so the waiter stays blocked.
        activity.pointNumber = Integer.parseInt(activity.pointNumberText);
        if (activity.pointNumber > Integer.parseInt(Zalnezo_HST.pointNumberField.getText().toString())) {
            Zalnezo_HST.pointNumberField.setText(String.valueOf(activity.pointNumber));
        }
        activity.addPoint(false, activity.pointNumber.toString(), activity.latitude, activity.longitude, activity.altitude, activity.dx, activity.dy, activity.dz, activity.layerName, activity.pointType, activity.description, "", activity.attributes, activity.photo, activity.extraInfo, false);
        latch.countDown();
    }

    public ScoreUpdateTask(Zalnezo_HST activity, CountDownLatch latch) {
        this.activity = activity;
        this.latch = latch;
    }
}
