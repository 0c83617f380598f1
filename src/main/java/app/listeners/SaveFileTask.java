/*
 * Carries out the steps of saving the point list, with mode choosing the step and runOnUiThread
 * moving work between threads. Mode 0 turns each point line into tab-separated coordinates in
 * fileContent, records failure in saveResult and posts mode 1. Mode 1 reports the outcome and can
 * share the file. Mode 2 writes the text returned through saveExport to exportDirectory, can
 * upload it to DropBox or OneDrive, and can zip it with its attachments for sharing. Any other
 * mode shows pointsOutsideCount in a toast. All state lives in fields of the shared Zalnezo_HST,
 * so two saves at once would overwrite each other.
 */
package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BER_geonometrie;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SaveFileTask implements Runnable {
    /**
     * 0 converts, 1 reports, 2 exports; anything else shows the count toast.
     */
    public final int mode;
    public final Zalnezo_HST activity;

    public SaveFileTask(Zalnezo_HST activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Zalnezo_HST a = this.activity;
                String TAG = Zalnezo_HST.TAG;
                Objects.requireNonNull(a);
                try {
                    // fileContent, pointIndex and the other loop values are activity fields, so
                    // anything reading them mid-loop sees partial results.
                    a.fileContent = new StringBuilder();
                    a.progressMarker = "a81";
                    //zet de punten om en bewaar ze in fileContent
                    for (a.pointIndex = 0; a.pointIndex < a.pointLines.size(); (a.pointIndex)++) {
                        a.currentPointLine = a.pointLines.get(a.pointIndex);
                        a.progressMarker = "a83";
                        // Point lines are bar-separated, and fields 2, 3 and 4 are converted;
                        // "a|b|c|d|e" passes c, d and e. A line with fewer than five fields
                        // throws, and the catch below ends the loop.
                        a.pointFields = a.currentPointLine.split("\\|");
                        Zalnezo_HST.transformationInput.getText().toString();
                        // gpsToXyz converts between sourceSystem and targetSystem using the static
                        // parameters and tables. Its entries 0 to 2 become the written
                        // coordinates, and entry 3 is the status tested next.
                        a.transformedPoint = HLP_BER_geonometrie.gpsToXyz(a.getApplicationContext(), a.pointFields[2], a.pointFields[3], a.pointFields[4], a.sourceSystem, a.targetSystem, a.decimalSetting, Zalnezo_HST.transformParam1, Zalnezo_HST.transformParam2, Zalnezo_HST.transformParam3, Zalnezo_HST.transformParam4, Zalnezo_HST.transformParam5, Zalnezo_HST.transformParam6, Zalnezo_HST.transformParam7, Zalnezo_HST.transformParam8, Zalnezo_HST.transformParam9, Zalnezo_HST.transformParam10, Zalnezo_HST.transformParam11, Zalnezo_HST.transformParam12, Zalnezo_HST.transformParam13, Zalnezo_HST.transformParam14, Zalnezo_HST.transformParam15, Zalnezo_HST.transformParam16, Zalnezo_HST.transformParam17, Zalnezo_HST.transformParam18, Zalnezo_HST.transformParam19, Zalnezo_HST.transformParam20, Zalnezo_HST.transformParam21, Zalnezo_HST.transformParam22, Zalnezo_HST.transformParam23, Zalnezo_HST.transformParam24, Zalnezo_HST.transformParam25, Zalnezo_HST.transformParam26, Zalnezo_HST.transformParam27, Zalnezo_HST.transformTable1, Zalnezo_HST.transformTable2, Zalnezo_HST.transformTable3, Zalnezo_HST.transformTable4, Zalnezo_HST.transformTable5, Zalnezo_HST.transformTable6, Zalnezo_HST.transformTable7, Zalnezo_HST.transformTable8, Zalnezo_HST.transformTable9, Zalnezo_HST.transformTable10, Zalnezo_HST.transformTable11);
                        // Only points whose status truncates to 0 are written; the rest are left
                        // out with no marker.
                        if ((int) (a.transformedPoint[3]) == 0) {
                            // The newline depends on the list index, not on text already written,
                            // so if point 0 is left out the first written row starts with a
                            // newline. Rows are x, y and height, the first two formatted "hor" and
                            // the third "ver".
                            if (a.pointIndex == 0) {
                                a.fileContent.append(a.formatCoordinate(String.valueOf(a.transformedPoint[0]), a.decimalSetting, "hor", true) + "\t" + a.formatCoordinate(String.valueOf(a.transformedPoint[1]), a.decimalSetting, "hor", true) + "\t" + a.formatCoordinate(String.valueOf(a.transformedPoint[2]), a.decimalSetting, "ver", true));
                            } else {
                                a.fileContent.append("\n" + a.formatCoordinate(String.valueOf(a.transformedPoint[0]), a.decimalSetting, "hor", true) + "\t" + a.formatCoordinate(String.valueOf(a.transformedPoint[1]), a.decimalSetting, "hor", true) + "\t" + a.formatCoordinate(String.valueOf(a.transformedPoint[2]), a.decimalSetting, "ver", true));
                            }
                        }

                        System.gc();
                    }
                    a.runOnUiThread(new SaveFileTask(a, 1));
                } catch (final OutOfMemoryError error) {
                    // An OutOfMemoryError goes to HstActionRunnable mode 1 and does not touch
                    // saveResult.
                    a.runOnUiThread(new HstActionRunnable(a, 1));
                } catch (final Exception exception) {
                    // Only failure is written here, so saveResult must already be "0" before mode
                    // 0 runs for mode 1 to report success.
                    a.saveResult = "1";
                }
                a.runOnUiThread(new SaveFileTask(a, 1));
                // isBusy is cleared here unless the cloud service is DropBox or OneDrive; in those
                // cases this task leaves it set.
                if (!a.cloudService.equals("DropBox") && !a.cloudService.equals("OneDrive")) {
                    Zalnezo_HST.isBusy = false;
                }
                break;
            }
            case 1: {
                Zalnezo_HST a = this.activity;
                // Success is judged only by saveResult equalling "0".
                if (a.saveResult.equals("0")) {
                    Toast.makeText(a.getApplicationContext(), a.getResources().getString(R.string.STR_het_bestand) + " " + a.fileName + a.fileExtension + " " + a.getResources().getString(R.string.STR_is_opgeslagen), Toast.LENGTH_SHORT).show();
                    // Sharing happens only when shareAfterSave is "ja"; otherwise the empty branch
                    // falls through to afterSave.
                    if (!a.shareAfterSave.equals("ja")) {
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android 10 (API 29) the text is written again into a new file under
                        // filesDir/tempbes and that URI is shared. Earlier versions share
                        // exportFile, which must already have been created by mode 2.
                        DocumentFile tempFile = DocumentFile.fromFile(new File(a.getApplicationContext().getFilesDir() + "/tempbes")).createFile("*/*", a.fileName + a.fileExtension);
                        FileHelper.writeToUri(a.getApplicationContext(), tempFile.getUri(), a.fileContent.toString());
                        a.shareFile(tempFile.getUri(), a.fileName + a.fileExtension);
                    } else {
                        a.shareFile(a.exportFile.getUri(), a.fileName + a.fileExtension);
                    }
                    a.afterSave();
                } else {
                    a.errorDialogBuilder = new AlertDialog.Builder(a);
                    a.errorDialogBuilder.setTitle(a.getResources().getString(R.string.STR_fout));
                    a.errorDialogBuilder.setMessage(a.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                    a.errorDialogBuilder.setPositiveButton(a.getResources().getString(R.string.STR_ok), DialogClickListener2.ACTION_NONE_1);
                    a.errorDialog = a.errorDialogBuilder.create();
                    a.errorDialog.show();
                }
                break;
            }
            case 2: {
                Zalnezo_HST a = this.activity;
                String TAG = Zalnezo_HST.TAG;
                // exportResult decides success below, and whatever fileContent holds after this
                // call is the text written to the export document.
                a.exportResult = HLP_BST_bestandsfuncties.saveExport(a.getApplicationContext(), a.fileContent, a.fileName, a.exportOption1, a.pointLines, a.exportOption2, a.exportOption3, a.exportOption4, a.exportOption5, a.sourceSystem, a.targetSystem, a.decimalSetting, Zalnezo_HST.transformParam1, Zalnezo_HST.transformParam2, Zalnezo_HST.transformParam3, Zalnezo_HST.transformParam4, Zalnezo_HST.transformParam5, Zalnezo_HST.transformParam6, Zalnezo_HST.transformParam7, Zalnezo_HST.transformParam8, Zalnezo_HST.transformParam9, Zalnezo_HST.transformParam10, Zalnezo_HST.transformParam11, Zalnezo_HST.transformParam12, Zalnezo_HST.transformParam13, Zalnezo_HST.transformParam14, Zalnezo_HST.transformParam15, Zalnezo_HST.transformParam16, Zalnezo_HST.transformParam17, Zalnezo_HST.transformParam18, Zalnezo_HST.transformParam19, Zalnezo_HST.transformParam20, Zalnezo_HST.transformParam21, Zalnezo_HST.transformParam22, Zalnezo_HST.transformParam23, Zalnezo_HST.transformParam24, Zalnezo_HST.transformParam25, Zalnezo_HST.transformParam26, Zalnezo_HST.transformParam27, Zalnezo_HST.transformTable1, Zalnezo_HST.transformTable2, Zalnezo_HST.transformTable3, Zalnezo_HST.transformTable4, Zalnezo_HST.transformTable5, Zalnezo_HST.transformTable6, Zalnezo_HST.transformTable7, Zalnezo_HST.transformTable8, Zalnezo_HST.transformTable9, Zalnezo_HST.transformTable10, Zalnezo_HST.transformTable11, Zalnezo_HST.transformationInput.getText().toString(), Zalnezo_HST.exportMode, a.exportOption6, a.attachmentDirectory);
                a.getApplicationContext();
                FileHelper.deleteNamedNodes(a.exportDirectory, a.fileName + a.fileExtension);
                // The document is recreated in exportDirectory under fileName plus fileExtension,
                // and fileContent is written to it through FileHelper.
                a.exportFile = a.exportDirectory.createFile("*/*", a.fileName + a.fileExtension);
                FileHelper.writeToUri(a.getApplicationContext(), a.exportFile.getUri(), a.fileContent.toString());
                // Uploads run before exportResult is checked, and they take their source from
                // filesDir/tempbes rather than from exportFile.
                if (a.cloudService.equals("DropBox")) {
                    a.tempExportFile = new File(a.getApplicationContext().getFilesDir() + "/tempbes", a.fileName + a.fileExtension);

                    DropBoxUploader.startUpload(a.dropboxClient, a.dropboxFolder, a.fileName + a.fileExtension, a.tempExportFile.getPath());
                } else if (a.cloudService.equals("OneDrive")) {
                    a.tempExportFile = new File(a.getApplicationContext().getFilesDir() + "/tempbes", a.fileName + a.fileExtension);

                    // OneDrive gets a subfolder named fileName inside oneDriveFolder. The export
                    // goes into oneDriveFolder itself, and each plain file in attachmentDirectory
                    // goes into the subfolder, read from filesDir/tempbes/<fileName>/.
                    // Subdirectories are skipped.
                    OneDriveFiles.createFolder(a.oneDriveClient, a.oneDriveFolder, a.fileName);
                    OneDriveFiles.uploadFile(a.oneDriveClient, a.oneDriveFolder, a.fileName + a.fileExtension, a.tempExportFile.getPath());
                    for (DocumentFile docFile2 : a.attachmentDirectory.listFiles()) {
                        if (docFile2.isFile()) {
                            OneDriveFiles.uploadFile(a.oneDriveClient, a.oneDriveFolder + "/" + a.fileName, docFile2.getName(), a.getApplicationContext().getFilesDir() + "/tempbes/" + a.fileName + "/" + docFile2.getName());
                        }
                    }
                }
                if (a.exportResult.equals("0")) {
                    if (a.shareAfterSave.equals("ja")) {
                        try {
                            DocumentFile zipFile = null;
                            ZipOutputStream zipStream;
                            // From Android 10 the zip is written under filesDir/tempbes and
                            // zipFile stays null. Earlier versions create it in exportDirectory
                            // and write through a descriptor opened in "w" mode. The same version
                            // check later picks what to share, so the null zipFile is never read.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(a.getApplicationContext().getFilesDir() + "/tempbes/" + a.fileName + ".zip")));
                            } else {
                                zipFile = a.exportDirectory.createFile("*/*", a.fileName + ".zip");
                                zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(a.getContentResolver().openFileDescriptor(zipFile.getUri(), "w").getFileDescriptor())));
                            }
                            // One 2048-byte buffer serves every entry. Each pass writes only the
                            // count read, and -1 ends the entry.
                            final byte[] array = new byte[2048];
                            for (final DocumentFile docFile3 : a.attachmentDirectory.listFiles()) {
                                if (docFile3.isFile()) {
                                    final BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(a.getContentResolver().openFileDescriptor(docFile3.getUri(), "r").getFileDescriptor()), 2048);
                                    // The entry name is the text after the last slash: "dir/a.jpg"
                                    // gives "a.jpg". A name with no slash gives lastIndexOf -1, so
                                    // substring(0) keeps it whole.
                                    zipStream.putNextEntry(new ZipEntry(docFile3.getName().substring(docFile3.getName().lastIndexOf("/") + 1)));
                                    while (true) {
                                        int read = bufferedInputStream.read(array, 0, 2048);
                                        if (read == -1) {
                                            break;
                                        }
                                        zipStream.write(array, 0, read);
                                    }
                                    bufferedInputStream.close();
                                }
                            }
                            // The export file goes in last, after every attachment.
                            final BufferedInputStream bufferedInputStream2 = new BufferedInputStream(new FileInputStream(a.getContentResolver().openFileDescriptor(a.exportFile.getUri(), "r").getFileDescriptor()), 2048);
                            zipStream.putNextEntry(new ZipEntry(a.exportFile.getName().substring(a.exportFile.getName().lastIndexOf("/") + 1)));
                            while (true) {
                                int read = bufferedInputStream2.read(array, 0, 2048);
                                if (read == -1) {
                                    break;
                                }
                                zipStream.write(array, 0, read);
                            }
                            bufferedInputStream2.close();
                            // finish completes the archive before close releases the stream, and
                            // sharing happens only after both.
                            zipStream.finish();
                            zipStream.close();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                a.shareFile(Uri.fromFile(new File(a.getApplicationContext().getFilesDir() + "/tempbes/" + a.fileName + ".zip")), a.fileName + ".zip");
                            } else {
                                a.shareFile(zipFile.getUri(), a.fileName + ".zip");
                            }
                        } catch (final Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    Toast.makeText(a.getApplicationContext(), a.getResources().getString(R.string.STR_het_bestand) + " " + a.fileName + a.fileExtension + " " + a.getResources().getString(R.string.STR_is_opgeslagen), Toast.LENGTH_SHORT).show();
                    a.afterSave();
                } else {
                    a.errorDialogBuilder = new AlertDialog.Builder(a);
                    a.errorDialogBuilder.setTitle(a.getResources().getString(R.string.STR_fout));
                    a.errorDialogBuilder.setMessage(a.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                    a.errorDialogBuilder.setPositiveButton(a.getResources().getString(R.string.STR_ok), DialogClickListener2.ACTION_NONE_1);
                    a.errorDialog = a.errorDialogBuilder.create();
                    a.errorDialog.show();
                }
                break;
            }
            default: {
                Zalnezo_HST a = this.activity;
                String TAG = Zalnezo_HST.TAG;
                // pointsOutsideCount is only read here, not computed.
                Toast.makeText(a.getApplicationContext(), a.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel1) + " " + a.pointsOutsideCount + " " + a.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel2), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
