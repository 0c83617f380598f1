/*
 * Creates an empty fileBaseName plus ".pdf" document in the folder given by the returned path,
 * stores it on the activity, then wakes a thread waiting on lock.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.io.File;

public class PdfFileTask implements Runnable{

	public final Zalnezo_HST activity;
	public final Object lock;

	public PdfFileTask(Zalnezo_HST activity, Object lock){
		this.activity = activity;
		this.lock = lock;
	}
	@Override
	public void run() {
		StringBuilder builder = new StringBuilder();
		String path = androidx.activity.n_2.e(activity, builder, "/calc");
		File file = new File(path);
		activity.exportFolder = androidx.documentfile.provider.DocumentFile.fromFile(file);
		activity.exportDocument = activity.exportFolder.createFile("*/*", activity.fileBaseName + ".pdf");

		// Zodra alles klaar is → notify, zodat `wait()` wordt afgebroken
		synchronized (lock) {
			// notify wakes only a thread already inside lock.wait(). If anything above throws,
			// this block is not reached.
			lock.notify();
		}
	}
}
