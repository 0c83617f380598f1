/*
 * Runnable whose kind selects one step of saving or exporting measured points, reading and writing
 * fields of the main screen. Kinds 0 and 1 build or prepare the output, then post the next step
 * with runOnUiThread. Kind 3 reports the save result and may share the file, and kind 4 writes the
 * file into the save directory and optionally uploads it. Kinds 2 and 5 show a grid file error
 * toast, and any other kind asks the screen to prepare a temporary file. The kinds that show
 * toasts or dialogs should be run on the UI thread.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Build;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

public final class HstBackgroundTask2 implements Runnable {

    public final Zalnezo_HST target;
    public final int kind;

    public HstBackgroundTask2(Zalnezo_HST target, int kind) {
        this.kind = kind;
        this.target = target;
    }

        @Override
        public final void run() {
            switch (this.kind) {
                case 0:
                    // bewaren -> naam
                    Zalnezo_HST host = this.target;
                    try {
                        // A fresh builder is made on each export, so content from an earlier save
                        // never carries over; writeExport fills it from the point name, code and
                        // X/Y/Z collections.
                        host.fileContent = new StringBuilder();
                        host.exportResult = HLP_BST_bestandsfuncties.writeExport(host.getApplicationContext(),
                                                        host.fileContent,
                                                        host.pointNames,
                                                        host.pointCodes,
                                                        host.pointXs,
                                                        host.pointYs,
                                                        host.pointZs);
                        // aanmaken bestand en alle actie in deze try
                        host.runOnUiThread(new HstBackgroundTask3(host, 3));
                    } catch (Exception e) {
                        // Reached only if writeExport throws. HstBackgroundTask3 is then never
                        // posted, while BackgroundTask2 below is posted either way.
                        host.exportResult = "a";
                    }
                    host.runOnUiThread(new BackgroundTask2(host,2));
                    // For DropBox and OneDrive the save flag is left set here; for every other
                    // service value the save counts as finished once the follow-up tasks are
                    // posted.
                    if ((!host.cloudService.equals("DropBox")) && !host.cloudService.equals("OneDrive")){
                        Zalnezo_HST.saveInProgress = false;
                    }
                    break;
                case 1:
                    // Opslaan -> POSTBACK
                    Zalnezo_HST host_2 = this.target;
                    try {
                        // Deleting a same-named subdirectory first means outputFolder refers to a
                        // newly created directory, not one holding earlier output. If
                        // saveDirectory is null or listing fails, the exception is swallowed and
                        // SaveFileTask is not posted.
                        for (DocumentFile bbbbfile:host_2.saveDirectory.listFiles()) {
                            if (bbbbfile.isDirectory() && host_2.fileBaseName.equals(bbbbfile.getName())) {
                                bbbbfile.delete();
                            }
                        }
                        host_2.outputFolder = host_2.saveDirectory.createDirectory(host_2.fileBaseName);
                        // aanmaken bestand en alle actie in deze try
                        host_2.fileContent = new StringBuilder();
                        host_2.runOnUiThread(new SaveFileTask(host_2, 2));
                    } catch (Exception e) {
                    }
                    // The flag is cleared for non-cloud services even when the catch above
                    // swallowed a failure.
                    if ((!host_2.cloudService.equals("DropBox")) && (!host_2.cloudService.equals("OneDrive"))){
                        Zalnezo_HST.saveInProgress = false;
                    }
                    break;
                case 2:
                    // BAK -> raster
                    Zalnezo_HST host_3 = this.target;
                    // Shows the same toast as kind 5.
                    Toast.makeText(host_3.getApplicationContext(), host_3.getResources().getString(R.string.STR_fout_in_grid_bestand), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Opslaan --> postback -> OK gelukt
                    Zalnezo_HST host_4 = this.target;
                    // Only the exact string "0" counts as success. Any other value shows the error
                    // dialog, and a null status throws.
                    if (host_4.saveStatus.equals("0")) {
                        // bestand is aangemaakt en gelukt
                        // melden dat het bestand is opgeslagen
                        Toast.makeText(host_4.getApplicationContext(), host_4.getResources().getString(R.string.STR_het_bestand) + " " + host_4.fileBaseName + host_4.fileExtension + " " + host_4.getResources().getString(R.string.STR_is_opgeslagen), Toast.LENGTH_SHORT).show();
                        // check of het bestand moet worden gepost
                        if (host_4.uploadAfterSave.equals("ja")) {
                            // From API level 29 the file is not shared from savedFile. Instead, a
                            // copy of fileContent is written under tempbes in the app's files
                            // directory and that copy's URI is shared. Older versions share the
                            // saved document's URI directly.
                            if (Build.VERSION.SDK_INT >= 29) {
                                DocumentFile ckbestand = DocumentFile.fromFile(new File(host_4.getApplicationContext().getFilesDir() + "/tempbes"));
                                DocumentFile ckmmbestd = ckbestand.createFile("*/*", host_4.fileBaseName + host_4.fileExtension);
                                FileHelper.writeToUri(host_4.getApplicationContext(), ckmmbestd.getUri(), host_4.fileContent.toString());
                                host_4.shareFile(ckmmbestd.getUri(), host_4.fileBaseName + host_4.fileExtension);
                            } else {
                                host_4.shareFile(host_4.savedFile.getUri(), host_4.fileBaseName + host_4.fileExtension);
                            }
                        }
                        // afterSave runs only on success, after any sharing has been started.
                        host_4.afterSave();
                    } else {
                        // melden dat het bestand niet gelukt is
                        // dialoogvenster
                        host_4.errorDialogBuilder = new AlertDialog.Builder(host_4);
                        host_4.errorDialogBuilder.setTitle(host_4.getResources().getString(R.string.STR_fout));
                        host_4.errorDialogBuilder.setMessage(host_4.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                        host_4.errorDialogBuilder.setPositiveButton(host_4.getResources().getString(R.string.STR_ok),
                                CreditDialogClickListener.DEFAULT_CLICK);
                        // show it
                        host_4.errorDialog = host_4.errorDialogBuilder.create();
                        host_4.errorDialog.show();
                    }
                    break;
                case 4:
                    // bewaren -> naam -> ok
                    Zalnezo_HST host_5 = this.target;
                    // aanmaken bestand
                    host_5.getApplicationContext();
                    // Entries already named like the target file are removed first, so the file
                    // created next takes that name instead of sitting beside an old copy.
                    FileHelper.deleteNamedNodes(host_5.saveDirectory,
                            host_5.fileBaseName + host_5.fileExtension);
                    // hou het opgeslagen bestand bij
                    host_5.savedFile = host_5.saveDirectory.createFile("*/*",
                            host_5.fileBaseName + host_5.fileExtension);
                    // savedFile is kept on the host because kind 3 shares its URI on API levels
                    // below 29.
                    FileHelper.writeToUri(host_5.getApplicationContext(),
                            host_5.savedFile.getUri(),
                            host_5.fileContent.toString());
                    // An upload is only started for the exact service names DropBox and OneDrive;
                    // for any other value the local save is all that happens. Both uploads get a
                    // path under the app's files directory, e.g. fileBaseName "plot" with
                    // extension ".csv" gives files/tempbes/plot.csv.
                    if (host_5.cloudService.equals("DropBox")) {
                        host_5.tempFile = new File(
                                host_5.getApplicationContext().getFilesDir() + "/tempbes",
                                host_5.fileBaseName + host_5.fileExtension);
                        DropBoxUploader.startUpload(
                                host_5.dropboxClient,
                                host_5.dropboxFolder,
                                host_5.fileBaseName + host_5.fileExtension,
                                host_5.tempFile.getPath());
                    } else {
                        if (host_5.cloudService.equals("OneDrive")) {
                            host_5.tempFile = new File(
                                    host_5.getApplicationContext().getFilesDir() + "/tempbes",
                                    host_5.fileBaseName + host_5.fileExtension);
                            OneDriveFiles.uploadFile(host_5.oneDriveClient,
                                    host_5.oneDriveFolder,
                                    host_5.fileBaseName + host_5.fileExtension,
                                    host_5.tempFile.getPath());
                        }
                    }
                    break;
                case 5:
                    // BAK -> raster -> exception
                    Zalnezo_HST host_6 = this.target;
                    Toast.makeText(host_6.getApplicationContext(), host_6.getResources().getString(R.string.STR_fout_in_grid_bestand), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    // opslaan -> tijdelijk bestand aanmaken
                    Zalnezo_HST host_7 = this.target;
                    // Every kind above 5, and any negative kind, ends here.
                    host_7.prepareTempFile();
            }

    }
}
