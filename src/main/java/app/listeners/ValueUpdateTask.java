/*
 * Advances the point number and adds a point. It reads the shared point-number field, adds 1
 * through StatusHelper.parseAndAdd and writes the new value back. It then calls addPoint with that
 * number and the owner's current attributes and releases the latch. It reads and writes a view, so
 * it has to run on the UI thread.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import app.locfile.StatusHelper;

import java.util.concurrent.CountDownLatch;

public class ValueUpdateTask implements Runnable {

    public final Zalnezo_HST owner;
    public final CountDownLatch latch;

    @Override
    public void run() {
        owner.processingState = "j";
        owner.counterText = Zalnezo_HST.pointNumberField.getText().toString();
        // The new value is kept in counterValue and reused both for the field text and as the
        // point number passed to addPoint.
        owner.counterValue = StatusHelper.parseAndAdd(owner.counterText,1);
        Zalnezo_HST.pointNumberField.setText(String.valueOf(owner.counterValue));
        owner.addPoint(false, owner.counterValue.toString(), owner.pointAttribute1, owner.pointAttribute2,
                owner.pointAttribute3, owner.pointAttribute4, owner.pointAttribute5
                , owner.pointAttribute6, owner.actionCode, owner.pointAttribute7, owner.pointAttribute8, "",
                owner.pointAttribute9, owner.pointAttribute10, owner.pointAttribute11, false);
        // Reached only if parsing and addPoint complete. An exception before this line leaves a
        // thread awaiting the latch blocked.
        latch.countDown();
    }

    public ValueUpdateTask(Zalnezo_HST owner, CountDownLatch latch) {
        this.owner = owner;
        this.latch = latch;
    }

}
