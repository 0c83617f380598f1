/*
 * Runs one of four jobs on the hst screen, chosen by kind: 0 re-reads stored data files and then
 * clears the static clearingMemory flag, 1 reports the result of a save and may share the file, 2
 * runs the queued task, and any other kind shows a toast with pointsOutsideCount. Everything is
 * read from and written to hst fields, so those fields must be set before the runnable runs.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Build;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

public final class HstTaskRunnable implements Runnable {
    public final int kind;
    public final Zalnezo_HST hst;

    public HstTaskRunnable(Zalnezo_HST hst, int kind) {
        this.kind = kind;
        this.hst = hst;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Zalnezo_HST hst = this.hst;
                // dataFileIndex lives on hst and is reset here, so each run walks dataFileNames
                // from the start.
                hst.dataFileIndex = 0;
                while (hst.dataFileIndex < hst.dataFileNames.length) {
                    // Tracks the last step reached, for the error report.
                    String step = null;
                    try {
                        step = "b";
                        hst.dataFileName = hst.dataFileNames[hst.dataFileIndex];
                        step = "c";
                        // Each name resolves inside the data folder of the app's files directory.
                        hst.dataFile = new File(hst.getApplicationContext().getFilesDir() + "/data", hst.dataFileName);
                        step = "d";
                        // Opening the file here makes a missing or unreadable file fail at step
                        // "d", before any reading.
                        new BufferedInputStream(new FileInputStream(hst.dataFile));
                        step = "e";
                        int index = hst.dataFileIndex;
                        // Only the first two files are loaded; the first one also fills "inhoud1".
                        if (index == 0 || index == 1) {
                            if (index == 0) {
                                step = "f";
                                hst.readTransformationFile(new BufferedInputStream(new FileInputStream(hst.dataFile)), "inhoud1", "sdefinitief");
                            }
                            step = "g";
                            hst.readTransformationFile(new BufferedInputStream(new FileInputStream(hst.dataFile)), "inhoud2", "sdefinitief");
                        }
                    } catch (Exception e) {
                        // The step letter and file name go into the report to show which stage
                        // failed for which file; the loop then moves on to the next file.
                        Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "Geheugen leegmaken na overige instellingen", step, hst.dataFileName);
                    }
                    // Incremented outside the try, so a failing file does not stop the loop.
                    hst.dataFileIndex = hst.dataFileIndex + 1;
                }
                // Cleared only after every name has been tried.
                Zalnezo_HST.clearingMemory = false;
                return;
            }

            case 2: {
                Zalnezo_HST hst = this.hst;
                {
                    hst.runQueuedTask();
                }
                return;
            }

            case 1: {
                Zalnezo_HST hst = this.hst;
                // saveResult "0" means success here; any other value shows the error dialog.
                if (hst.saveResult.equals("0")) {
                    Toast.makeText(hst.getApplicationContext(), hst.getResources().getString(R.string.STR_het_bestand) + " " + hst.exportName + hst.exportExtension + " " + hst.getResources().getString(R.string.STR_is_opgeslagen), Toast.LENGTH_SHORT).show();
                    if (hst.shareAfterSave.equals("ja")) {
                        // From API 29 the export content is written into a new file in the tempbes
                        // folder of the app's files directory, and that file is shared; earlier
                        // versions share exportFile directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            DocumentFile storagefile = DocumentFile.fromFile(new File(hst.getApplicationContext().getFilesDir() + "/tempbes")).createFile("*/*", hst.exportName + hst.exportExtension);
                            FileHelper.writeToUri(hst.getApplicationContext(), storagefile.getUri(), hst.exportContent.toString());
                            hst.shareFile(storagefile.getUri(), hst.exportName + hst.exportExtension);
                        } else {
                            hst.shareFile(hst.exportFile.getUri(), hst.exportName + hst.exportExtension);
                        }
                    }
                    // afterSave runs on success whether or not sharing took place.
                    hst.afterSave();
                } else {
                    hst.errorBuilder = new AlertDialog.Builder(hst);
                    hst.errorBuilder.setTitle(hst.getResources().getString(R.string.STR_fout));
                    hst.errorBuilder.setMessage(hst.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                    // This button's listener does nothing but let the dialog close.
                    hst.errorBuilder.setPositiveButton(hst.getResources().getString(R.string.STR_ok), DialogClickListener3.SAVE_ERROR_CLICK);
                    hst.errorDialog = hst.errorBuilder.create();
                    hst.errorDialog.show();
                }
                return;
            }

            default: {
                Zalnezo_HST hst = this.hst;
                // The message puts pointsOutsideCount between two resource strings.
                Toast.makeText(hst.getApplicationContext(), hst.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel1) + " " + hst.pointsOutsideCount + " " + hst.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel2), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
