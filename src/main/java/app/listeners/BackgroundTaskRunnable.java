/*
 * Runs one step of the export, load and save flow of a Zalnezo_HST activity, chosen by mode, and
 * keeps all of its state in the activity's fields. Modes 0 and 1 fill activity.fileContent through
 * HLP_BST_bestandsfuncties and record the outcome. They then queue follow-up runnables with
 * runOnUiThread. Mode 3 reports a save and may share the file, and mode 4 (the default branch)
 * calls afterSave; modes 0 and 1 post these two to the UI thread.
 */
package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.File;

public final class BackgroundTaskRunnable implements Runnable
{
    /**
     * Selects the branch in run(): 0 export, 1 load, 2 points-outside toast, 3 save report, and
     * any other value calls afterSave.
     */
    public final int mode;
    public final Zalnezo_HST activity;

    public BackgroundTaskRunnable(Zalnezo_HST activity, int mode) {
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public void run() {
        Zalnezo_HST activity;

        switch (this.mode)
        {
            case 0:
                activity = this.activity;
                try
                {
                    // A fresh builder replaces any earlier content, so output from a previous run
                    // is never appended to.
                    activity.fileContent = new StringBuilder();
                    activity.exportResult = HLP_BST_bestandsfuncties.buildExportContent(activity.getApplicationContext(), activity.fileContent, activity.exportFormat, activity.exportData, activity.exportOptions, activity.exportLayer, activity.exportFields, activity.exportFilter);
                    // Posted only when buildExportContent returns; if it throws, no save report
                    // appears and only the FileTaskRunnable below is queued.
                    activity.runOnUiThread(new BackgroundTaskRunnable(activity, 3));
                }
                catch (Exception ex)
                {
                    activity.exportResult = "a";
                }
                activity.runOnUiThread(new FileTaskRunnable(activity, 1));
                // The running flag stays set for DropBox and OneDrive sources; for every other
                // source it is cleared here, after the follow-up tasks are queued.
                if (activity.storageSource.equals("DropBox") || activity.storageSource.equals("OneDrive"))
                {
                    return;
                }
                Zalnezo_HST.fileTaskRunning = false;
                return;
            case 1:
                activity = this.activity;
                try {
                    activity.fileContent = new StringBuilder();
                    // Same pattern as mode 0, writing loadResult and posting mode 4, which falls
                    // to the default branch; on failure the marker goes to loadStatus instead.
                    activity.loadResult =  HLP_BST_bestandsfuncties.buildContent(activity.getApplicationContext(), activity.fileContent, activity.exportData);
                    activity.runOnUiThread(new BackgroundTaskRunnable(activity, 4));
                }
                catch (Exception ex2)
                {
                    activity.loadStatus = "a";
                }
                activity.runOnUiThread(new HstBackgroundTask6(activity, 2));
                if (!activity.storageSource.equals("DropBox") && !activity.storageSource.equals("OneDrive"))
                {
                    Zalnezo_HST.fileTaskRunning = false;
                    return;
                }
                return;
            case 2:
                // With pointsOutside at 12, the text is the first string, " 12 ", then the second
                // string.
                Toast msg = Toast.makeText(this.activity.getApplicationContext(),this.activity.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel1)+" "+this.activity.pointsOutside+" "+this.activity.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel2),Toast.LENGTH_SHORT);
                msg.show();
                return;
            case 3:
                activity = this.activity;
                // Only saveStatus "0" counts as success; any other value shows the error dialog.
                if ((activity.saveStatus).equals("0")) {
                    Toast msg2 = Toast.makeText(activity.getApplicationContext(),activity.getResources().getString(R.string.STR_het_bestand)+" "+activity.fileName+activity.fileExtension+" "+activity.getResources().getString(R.string.STR_is_opgeslagen),Toast.LENGTH_SHORT);
                    msg2.show();
                    // Sharing happens only when shareAfterSave is exactly "ja"; afterSave runs
                    // after any sharing.
                    if ((activity.shareAfterSave).equals("ja")) {
                        // from Android 10 on, a copy is written to app storage and that copy is passed on
                        if (Build.VERSION.SDK_INT >= 29) {
                            DocumentFile tempDir = DocumentFile.fromFile(new File(
                                    activity.getApplicationContext().getFilesDir() + "/tempbes"));
                            // The copy is named fileName + fileExtension, e.g. "plot" + ".csv"
                            // gives "plot.csv", and holds the activity's current fileContent.
                            DocumentFile tempFile = tempDir.createFile("*/*", activity.fileName + activity.fileExtension);
                            FileHelper.writeToUri(activity.getApplicationContext(), tempFile.getUri(), activity.fileContent.toString());
                            activity.shareFile(tempFile.getUri(), activity.fileName + activity.fileExtension);
                        } else {
                            // Below API 29 the URI of savedFile itself is shared.
                            activity.shareFile(activity.savedFile.getUri(), activity.fileName + activity.fileExtension);
                        }
                    }
                    activity.afterSave();
                } else {
                    activity.errorDialogBuilder = new AlertDialog.Builder(this.activity);
                    activity.errorDialogBuilder.setTitle(activity.getResources().getString(R.string.STR_fout));
                    activity.errorDialogBuilder.setMessage(activity.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                    activity.errorDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.STR_ok), DialogChoiceListener.THIRD_OPTION);
                    activity.errorDialog = activity.errorDialogBuilder.create();
                    activity.errorDialog.show();
                }
                return;
            default:
                activity = this.activity;

                // Reached by mode 4, which mode 1 posts, and by any other unlisted mode.
                activity.afterSave();
        }
    }
}
