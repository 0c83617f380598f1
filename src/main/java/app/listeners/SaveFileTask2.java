/*
 * Runnable for the steps around saving an export file from the main screen, with the action code
 * choosing the step. Codes 0 and 2 do the same work. They remove entries with the target name from
 * exportFolder, create the file, write exportContent into it, and start an upload when
 * cloudService names DropBox or OneDrive. Codes 1 and 3 only call afterSave. Any other code acts
 * on saveResult: on "0" it uploads, shows a toast, optionally shares the file and calls afterSave,
 * and otherwise it shows an error dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Build;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.File;

public final class SaveFileTask2 implements Runnable {
    public final Zalnezo_HST activity;
    public final int action;

    public SaveFileTask2(Zalnezo_HST activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                Zalnezo_HST activity = this.activity;
                activity.getApplicationContext();
                // Entries named like the target file are removed before a new one is created under
                // the same name.
                FileHelper.deleteNamedNodes(activity.exportFolder, activity.fileBaseName + activity.fileExtension);
                // The name is fileBaseName plus fileExtension, so "points" and ".csv" give
                // "points.csv".
                activity.exportFile = activity.exportFolder.createFile("*/*", activity.fileBaseName + activity.fileExtension);
                FileHelper.writeToUri(activity.getApplicationContext(), activity.exportFile.getUri(), activity.exportContent.toString());
                if (activity.cloudService.equals("DropBox")) {
                    // The upload reads the file of the same name under the tempbes folder in the
                    // app's internal files directory, not the document just written.
                    activity.tempFile = new File(activity.getApplicationContext().getFilesDir() + "/tempbes", activity.fileBaseName + activity.fileExtension);
                    // Only the exact values "DropBox" and "OneDrive" start an upload. Any other
                    // value keeps only the local file.
                    DropBoxUploader.startUpload(activity.dropboxSession, activity.dropboxFolder, activity.fileBaseName + activity.fileExtension, activity.tempFile.getPath());
                } else if (activity.cloudService.equals("OneDrive")) {
                    activity.tempFile = new File(activity.getApplicationContext().getFilesDir() + "/tempbes", activity.fileBaseName + activity.fileExtension);
                    OneDriveFiles.uploadFile(activity.oneDriveSession, activity.oneDriveFolder, activity.fileBaseName + activity.fileExtension, activity.tempFile.getPath());
                }
                break;
            case 1:
                this.activity.afterSave();
                break;
            case 2:
                Zalnezo_HST activity2 = this.activity;
                activity2.getApplicationContext();
                FileHelper.deleteNamedNodes(activity2.exportFolder, activity2.fileBaseName + activity2.fileExtension);
                activity2.exportFile = activity2.exportFolder.createFile("*/*", activity2.fileBaseName + activity2.fileExtension);
                FileHelper.writeToUri(activity2.getApplicationContext(), activity2.exportFile.getUri(), activity2.exportContent.toString());
                if (activity2.cloudService.equals("DropBox")) {
                    activity2.tempFile = new File(activity2.getApplicationContext().getFilesDir() + "/tempbes", activity2.fileBaseName + activity2.fileExtension);
                    DropBoxUploader.startUpload(activity2.dropboxSession, activity2.dropboxFolder, activity2.fileBaseName + activity2.fileExtension, activity2.tempFile.getPath());
                } else if (activity2.cloudService.equals("OneDrive")) {
                    activity2.tempFile = new File(activity2.getApplicationContext().getFilesDir() + "/tempbes", activity2.fileBaseName + activity2.fileExtension);
                    OneDriveFiles.uploadFile(activity2.oneDriveSession, activity2.oneDriveFolder, activity2.fileBaseName + activity2.fileExtension, activity2.tempFile.getPath());
                }
                break;
            case 3:
                this.activity.afterSave();
                break;
            default:
                Zalnezo_HST activity3 = this.activity;
                try {
                    // Only saveResult "0" takes this path. Any other value shows the error dialog,
                    // with no upload and no call to afterSave.
                    if (activity3.saveResult.equals("0")) {
                        if (activity3.cloudService.equals("DropBox")) {
                            activity3.tempFile = new File(activity3.getApplicationContext().getFilesDir() + "/tempbes", activity3.fileBaseName + activity3.fileExtension);
                            DropBoxUploader.startUpload(activity3.dropboxSession, activity3.dropboxFolder, activity3.fileBaseName + activity3.fileExtension, activity3.tempFile.getPath());
                        } else if (activity3.cloudService.equals("OneDrive")) {
                            activity3.tempFile = new File(activity3.getApplicationContext().getFilesDir() + "/tempbes", activity3.fileBaseName + activity3.fileExtension);
                            OneDriveFiles.uploadFile(activity3.oneDriveSession, activity3.oneDriveFolder, activity3.fileBaseName + activity3.fileExtension, activity3.tempFile.getPath());
                        }
                        // Toast length 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity3.getApplicationContext(), activity3.getResources().getString(R.string.STR_het_bestand) + " " + activity3.fileBaseName + activity3.fileExtension + " " + activity3.getResources().getString(R.string.STR_is_opgeslagen), 0).show();
                        if (activity3.shareAfterSave.equals("ja")) {
                            // From API level 29 the share uses scopedExportFile, and below that it
                            // uses exportFile, so the matching field must already hold the saved
                            // document.
                            if (Build.VERSION.SDK_INT >= 29) {
                                activity3.shareFile(activity3.scopedExportFile.getUri(), activity3.fileBaseName + activity3.fileExtension);
                            } else {
                                activity3.shareFile(activity3.exportFile.getUri(), activity3.fileBaseName + activity3.fileExtension);
                            }
                        }
                        activity3.afterSave();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity3);
                        activity3.errorDialogBuilder = builder;
                        builder.setTitle(activity3.getResources().getString(R.string.STR_fout));
                        activity3.errorDialogBuilder.setMessage(activity3.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                        activity3.errorDialogBuilder.setPositiveButton(activity3.getResources().getString(R.string.STR_ok), EmptyDialogClickListener2.THIRD_MODE);
                        // The created dialog is kept in errorDialog before it is shown.
                        activity3.errorDialog = activity3.errorDialogBuilder.create();
                        activity3.errorDialog.show();
                    }
                    break;
                } catch (Exception e) {
                    break;
                }
        }
    }
}
