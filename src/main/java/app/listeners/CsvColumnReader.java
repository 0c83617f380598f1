/*
 * Reads a CSV document from a content URI, converts each line, and keeps the result on the
 * activity as csvLines. It then hands columnName to a CsvListAdapterTask on the UI thread and
 * waits on a latch given to that task. Zalnezo_HST.waitScreenActive is cleared at the end.
 */
package app.listeners;

import android.net.Uri;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class CsvColumnReader implements Runnable {

    public final ACT_instellingen_inlezen_csv activity;
    public final String fileUri;
    public final String columnName;

    @Override
    public final void run() {
        String str = null;
        ACT_instellingen_inlezen_csv activity = this.activity;
        String fileUri = this.fileUri;
        String columnName = this.columnName;
        //FNT_kolomwaarden_bestand_bepalen
        int i = ACT_instellingen_inlezen_csv.state;
        Objects.requireNonNull(activity);
        try {
            // str holds the last step reached, "b" to "f", and goes into any error report so the
            // failure can be placed.
            str = "b";
            activity.inputStream = activity.getContentResolver().openInputStream(Uri.parse(fileUri));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(activity.inputStream));
            str = "c";
            activity.lineCount = 0;
            activity.fileContent = new StringBuilder();
            str = "d";
            while ((activity.currentLine = bufferedReader.readLine()) != null) {
                // A separator is added only once text exists, so leading empty lines add nothing;
                // converted lines "x" and "y" become "x&y".
                if ((activity.fileContent.toString().length() >= 1)) {
                    activity.fileContent.append("&");
                }
                activity.fileContent.append(HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(activity.currentLine));
            }
            str = "e";
            bufferedReader.close();

            // A converted line that itself contains & turns into several entries, and split drops
            // trailing empty ones.
            activity.csvLines = activity.fileContent.toString().split("\\&");
            str = "f";
            CountDownLatch latch = new CountDownLatch(1);
            activity.runOnUiThread(new CsvListAdapterTask(activity, columnName, latch));
            try {
                // The reader waits here until the latch is counted down; an interrupt only prints
                // the trace and moves on.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } catch (Exception exception) {
            activity.reportError(exception.getStackTrace(), "ACT_instellingen_inlezen_csv-FNT_kolomwaarden_bestand_bepalen", str, "");
        }
        // This is reached both after success and after any caught Exception.
        Zalnezo_HST.waitScreenActive = false;
    }

    public CsvColumnReader(ACT_instellingen_inlezen_csv activity, String fileUri, String columnName) {
        this.activity = activity;
        this.fileUri = fileUri;
        this.columnName = columnName;
    }
}
