/*
 * Runs one of two point-storing steps on behalf of Zalnezo_HST and then counts down the latch, so
 * a thread waiting on it continues once the point is added. Index 0 stores a measured point under
 * the next point number and saves its attributes. Any other index stores a track point from the
 * screen's point fields. The countDown is reached only when the steps before it do not throw.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

public final class CoordinateSaveRunnable implements Runnable {
    public final int index;

    public final Zalnezo_HST screen;

    public final CountDownLatch latch;

    public CoordinateSaveRunnable(Zalnezo_HST toActivity, CountDownLatch tracker, int index) {
        this.index = index;
        screen = toActivity;
        latch = tracker;
    }

    @Override
    public final void run() {
        switch (index){
            case 0:
            {
                // The next number is one more than the field's number and is written back to the
                // field first; for "12" the point is stored as 13. A non-numeric field makes
                // parseInt throw.
                screen.pointNumberText = Zalnezo_HST.pointNumberField.getText().toString();
                screen.pointNumber = Integer.parseInt(screen.pointNumberText) + 1;
                Zalnezo_HST.pointNumberField.setText(String.valueOf(screen.pointNumber));
                screen.addPoint(false, screen.pointNumber.toString(), screen.measuredEasting, screen.measuredNorthing, screen.measuredHeight, "0", "0", "0", screen.measuredLayer, "MP", "", "", screen.measuredAttributes, "", "", false);
                screen.storeAttributes(screen.measuredLayer, screen.measuredAttributes);
                latch.countDown();
            }
            break;
            default:
            {
                // A track point without a label is stored as type MP; with a label it becomes type
                // TT, and the label is encoded as text^2.5^Zalnezo.
                if (screen.pointRemark.length() < 1) {
                    screen.addPoint(false, screen.pointNumber.toString(), screen.pointX, screen.pointY, screen.pointZ, "0", "0", "0", screen.pointLayer, "MP", "", screen.pointAttribute, "", "", "", false);
                } else {
                    screen.addPoint(false, screen.pointNumber.toString(), screen.pointX, screen.pointY, screen.pointZ, "0", "0", "0", screen.pointLayer, "TT", screen.pointRemark + "^2.5^Zalnezo", screen.pointAttribute, "", "", "", false);
                }
                latch.countDown();
            }
        }
    }
}
