/*
 * Carries out one of four UI steps for Zalnezo_HST, chosen by the action number: a screen refresh,
 * a toast reporting an XML read result, setting the project name field, or finishing a file save.
 * The save step treats a saveResult of "0" as success. It then uploads the saved temporary file to
 * the chosen cloud store, optionally copies it to a folder and calls afterSave; any other result
 * shows an error dialog. It touches views and shows toasts and dialogs, so it must run on the main
 * thread.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Build;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.File;

public final class SaveFileRunnable implements Runnable {
    public final int action;

    public final Zalnezo_HST activity;

    public SaveFileRunnable(Zalnezo_HST player, int what) {
        action = what;
        activity = player;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.refreshScreen();
            break;

            case 1:
                Toast.makeText(activity.getApplicationContext(), activity.saveResult + " XML lezen\r\n" + activity.errorMessage, Toast.LENGTH_LONG).show();
            break;

            case 2:
                Zalnezo_HST.projectNameField.setText(activity.fileName);
            break;

            default:
                // progressMarker records how far the save step got, from o1 through o6, with the
                // result code attached to the first marker.
                activity.progressMarker = "o1 "+activity.saveResult;
                if (activity.saveResult.equals("0")) {
                    // Cloud uploads read the file from the tempbes folder under the app's private
                    // files directory, named fileName plus fileExtension. A storage source other
                    // than DropBox or OneDrive skips the upload.
                    if (activity.storageSource .equals("DropBox")) {
                        activity.tempFile = new File(activity.getApplicationContext().getFilesDir() + "/tempbes", activity.fileName + activity.fileExtension);
                        DropBoxUploader.startUpload(activity.dropboxToken, activity.dropboxFolder, activity.fileName + activity.fileExtension, activity.tempFile.getPath());
                    } else if (activity.storageSource .equals("OneDrive")){
                        activity.tempFile = new File(activity.getApplicationContext().getFilesDir() + "/tempbes", activity.fileName + activity.fileExtension);
                        OneDriveFiles.uploadFile(activity.oneDriveToken, activity.oneDriveFolder, activity.fileName + activity.fileExtension, activity.tempFile.getPath());
                    }
                    activity.progressMarker = "o2";
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_het_bestand) + " " + activity.fileName + activity.fileExtension + " " + activity.getResources().getString(R.string.STR_is_opgeslagen), Toast.LENGTH_SHORT).show();
                    activity.progressMarker = "o3";
                    if (activity.copyToFolder.equals("ja")) {
                        // On Android 10 (API 29, Q) and later the copy goes to documentFolder; on
                        // older versions it goes to legacyFolder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            activity.progressMarker = "o4";
                            activity.copyFileToFolder(activity.documentFolder .getUri(), activity.fileName + activity.fileExtension);
                        } else {
                            activity.progressMarker = "o5";
                            activity.copyFileToFolder(activity.legacyFolder .getUri(), activity.fileName + activity.fileExtension);
                        }
                    }
                    activity.afterSave();
                } else {
                    activity.progressMarker = "o6";
                    // A failed save shows an error dialog whose single OK button uses the shared
                    // DialogNegativeListener.DEFAULT_CLICK.
                    activity.dialogBuilder = new AlertDialog.Builder(activity);

                    activity.dialogBuilder.setTitle(activity.getResources().getString(R.string.STR_fout));
                    activity.dialogBuilder.setMessage(activity.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));

                    activity.dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.STR_ok), DialogNegativeListener.DEFAULT_CLICK);

                    activity.dialog= activity.dialogBuilder.create();
                    activity.dialog.show();
                }
            break;
        }
    }
}
