/*
 * Reads a chosen text file on a worker thread and hands its lines to the UI thread. Each line is
 * converted with the helper and joined with "&" into activity.fileContent, then split back into
 * activity.lines. A QueuedTaskRunnable posted with the column key processes them, and this thread
 * waits on a latch until that task counts it down. Fields on the activity carry all state between
 * the two threads.
 */
package app.listeners;

import android.net.Uri;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import executor.QueuedTaskRunnable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;

final public class TextFileReaderRunnable implements Runnable {

    final public ACT_instellingen_inlezen_txt activity;
    final public String uriString;
    final public String columnKey;
    
    public TextFileReaderRunnable(final ACT_instellingen_inlezen_txt activity, final String uriString, final String columnKey) {
    	this.activity = activity;
        this.uriString = uriString;
        this.columnKey = columnKey;
    }

    @Override
    public final void run() {
		try {
			final Uri selFileUri = Uri.parse(this.uriString);
			activity.inputStream = activity.getContentResolver().openInputStream(selFileUri);
			//----- ...en leesbaar maken!
			BufferedReader reader = new BufferedReader(new InputStreamReader(activity.inputStream));
			activity.rowIndex = 0x00000000;
			activity.fileContent = new StringBuilder();
			while ((activity.currentLine = reader.readLine()) != null) {
				// The separator goes before every line except the first. lines holds one entry per
				// line only while no converted line contains "&".
				if (activity.fileContent.toString().length() >= 1) {
					activity.fileContent.append("&");
				}
				activity.fileContent.append(HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(activity.currentLine));
			}
			reader.close();
			// "&" is escaped because split takes a regular expression.
			activity.lines = activity.fileContent.toString().split("\\&");
			final CountDownLatch waitLatch = new CountDownLatch(1);
			activity.runOnUiThread(new QueuedTaskRunnable(activity, this.columnKey, waitLatch, 2));
			// wachten tot de UI-thread de kolomwaarden heeft verwerkt
			try {
				waitLatch.await();
			} catch (final InterruptedException ex) {
				ex.printStackTrace();
			}
		} catch(final Exception e) {
			activity.reportError(e.getStackTrace(), "ACT_instellingen_inlezen_txt-FNT_kolomwaarden_bestand_bepalen", "", "");
		}
		// Cleared after both success and failure, since every Exception above is caught.
		Zalnezo_HST.waitScreenActive = false;
	}
}
