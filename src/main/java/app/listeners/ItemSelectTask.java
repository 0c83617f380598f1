/*
 * Runnable that hands the element of items at activity.markerIndex, cast to d6.h_2, to
 * activity.clusterManager.c.c. It then counts down the latch so a thread waiting on it continues
 * only after that call.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class ItemSelectTask implements Runnable {
    public final Zalnezo_HST activity;
    public final ArrayList items;
    public final CountDownLatch latch;

    @Override
	public final void run() {
        Zalnezo_HST activity = this.activity;
        ArrayList items = this.items;
        CountDownLatch latch = this.latch;
        activity.clusterManager.c.c((d6.h_2) items.get(activity.markerIndex));
        latch.countDown();
    }

    public ItemSelectTask(Zalnezo_HST activity, ArrayList items, CountDownLatch latch) {
        this.activity = activity;
        this.items = items;
        this.latch = latch;
    }
}
