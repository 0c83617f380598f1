package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

/**
 * Adds the layer with the first (mode 0) or second (other modes) layer definition
 * and then counts down the latch.
 */
public final class ApplySettingsRunnable implements Runnable {
	/**
	 * Counted down after the layer is added, so a thread waiting on it sees the layer in place.
	 */
	public final CountDownLatch latch;
	public final Zalnezo_HST activity;
	public final int mode;

	public ApplySettingsRunnable(Zalnezo_HST activity, CountDownLatch latch, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.latch = latch;
	}
	@Override
	public final void run() {
		// Mode 0 uses the first layer definition; every other mode uses the second one.
		switch (mode) {
			case 0: {
				Zalnezo_HST apgloshst = activity;
				CountDownLatch countDownLatch = latch;
				apgloshst.addLayer(apgloshst.layerName,apgloshst.firstLayerDefinition);
				// If addLayer throws, countDown is skipped and any thread waiting on the latch
				// keeps blocking.
				countDownLatch.countDown();
				break;
			}//case 0:
			default: {
				Zalnezo_HST apgloshst = activity;
				CountDownLatch countDownLatch = latch;
				apgloshst.addLayer(apgloshst.layerName,apgloshst.secondLayerDefinition);
				countDownLatch.countDown();
				break;
			}//default:
		}//switch (mode)
	}
}
