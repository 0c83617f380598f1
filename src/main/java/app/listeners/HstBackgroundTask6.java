/*
 * Runs one of four jobs for Zalnezo_HST, picked by the kind given at construction. Kind 0 reads
 * the zip stream the activity has already opened in zipInput. It extracts each KML entry into
 * files/temp, imports it, then deletes what remains in that folder. Kind 1 captures the visible
 * map corners and their spans, then hands a PdfScreenshotWriter to the map. Kind 2 reports a save
 * using saveResult and the related name, content and share fields the activity must set first.
 * Other kinds show a toast for the selected line. All kinds except 0 build toasts or dialogs, so
 * they need a thread that may touch the UI.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import app.core.PdfScreenshotWriter;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;

/**
 * Background work for Zalnezo_HST, chosen by kind: KML import from a zip, map bounds, the save
 * result, or a toast for the selected line.
 */
public final class HstBackgroundTask6 implements Runnable {
    /**
     * Chooses the job in run; 0, 1 and 2 have their own cases, and any other value gives the
     * selected-line toast.
     */
    public final int kind;
    public final Zalnezo_HST hst;

    public HstBackgroundTask6(Zalnezo_HST sci, int i) {
        this.kind = i;
        this.hst = sci;
    }

    @Override
    public final void run() {
        switch (this.kind) {

            // Extract the KML files of the zip into the temp folder, import them, then empty the folder
            case 0:
                try {
                    Zalnezo_HST sci = this.hst;
                    while (true) {
                        // The loop ends only when getNextEntry returns null or something throws.
                        // Each entry is also kept in zipEntry, where the later steps read it.
                        ZipEntry nextEntry = sci.zipInput.getNextEntry();
                        sci.zipEntry = nextEntry;
                        if (nextEntry == null) {
                            sci.zipInput.close();
                            File file = new File(sci.getApplicationContext().getFilesDir() + "/temp/");
                            if (file.isDirectory()) {
                                // Only direct children are deleted, and File.delete fails on a
                                // folder that is not empty, so a folder made for a directory entry
                                // stays if it still holds files.
                                for (String str : file.list()) {
                                    new File(file, str).delete();
                                }
                                return;
                            }
                            return;
                        } else if (sci.zipEntry.isDirectory()) {
                            // A directory entry only gets a matching folder under temp. Its
                            // continue skips closeEntry, which is harmless because getNextEntry
                            // closes the current entry itself.
                            File file2 = new File(sci.getApplicationContext().getFilesDir() + "/temp/", sci.zipEntry.getName());
                            if (!file2.exists()) {
                                file2.mkdir();
                            }
                            continue;
                        } else if (sci.zipEntry.getName().substring(sci.zipEntry.getName().length() - 3, sci.zipEntry.getName().length()).toUpperCase().equals("KML")) {
                            sci.zipEntry.getName().split("\\/");
                            File tempDir = new File(sci.getApplicationContext().getFilesDir() + "/temp/");
                            File outFile = new File(sci.getApplicationContext().getFilesDir() + "/temp/" + sci.zipEntry.getName());
                            // Entries that would land outside the temp folder are skipped
                            if (outFile.getCanonicalPath().startsWith(tempDir.getCanonicalPath() + File.separator)) {
                                FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                                while (true) {
                                    // Copies byte by byte until read returns -1 at the end of the
                                    // current entry, not of the whole zip.
                                    int read = sci.zipInput.read();
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(read);
                                }
                                fileOutputStream.close();
                                // Each file is imported as soon as it is written; skipped entries
                                // are neither written nor imported.
                                sci.importKml(Uri.fromFile(new File(sci.getApplicationContext().getFilesDir() + "/temp/" + sci.zipEntry.getName())));
                            }
                        }
                        sci.zipInput.closeEntry();
                    }
                } catch (Exception e) {
                    // Any failure ends the job without a message, and the remaining entries and
                    // the temp cleanup are skipped.
                    return;
                }

            // Store the visible map bounds and their span
            case 1:
                Zalnezo_HST sci2 = this.hst;
                sci2.northEastCorner = Zalnezo_HST.map.j().c().p.e;
                sci2.southWestCorner = Zalnezo_HST.map.j().c().p.d;
                // latitudeSpan is northEastCorner.d minus southWestCorner.d, and longitudeSpan
                // uses the e members the same way; values 52.4 and 52.3 give about 0.1.
                sci2.latitudeSpan = sci2.northEastCorner.d - sci2.southWestCorner.d;
                sci2.longitudeSpan = sci2.northEastCorner.e - sci2.southWestCorner.e;
                // The activity is passed twice to MapOffsetTask, which is wrapped in a
                // PdfScreenshotWriter and given to map.p after the spans are stored.
                Zalnezo_HST.map.p(new PdfScreenshotWriter(new MapOffsetTask(sci2, sci2)));
                return;

            // Report the result of saving a file, sharing it if requested
            case 2:
                Zalnezo_HST sci3 = this.hst;
                // Only a saveResult of exactly "0" counts as success; any other value shows the
                // error dialog.
                if (sci3.saveResult.equals("0")) {
                    Toast.makeText(sci3.getApplicationContext(), sci3.getResources().getString(R.string.STR_het_bestand) + " " + sci3.savedFileName + sci3.savedFileExtension + " " + sci3.getResources().getString(R.string.STR_is_opgeslagen), 0).show();
                    if (sci3.shareAfterSave.equals("ja")) {
                        Uri uri;
                        // On API 29 and later, saveContent is written to a new document in
                        // files/tempbes, and that copy is shared. Earlier versions share the URI
                        // of saveFile directly.
                        if (Build.VERSION.SDK_INT >= 29) {
                            File file3 = new File(sci3.getApplicationContext().getFilesDir() + "/tempbes");
                            Context applicationContext = sci3.getApplicationContext();
                            DocumentFile b = DocumentFile.fromFile(file3).createFile("*/*", sci3.savedFileName + sci3.savedFileExtension);
                            FileHelper.writeToUri(applicationContext, b.getUri(), sci3.saveContent.toString());
                            uri = b.getUri();
                        } else {
                            uri = sci3.saveFile.getUri();
                        }
                        sci3.shareFile(uri, sci3.savedFileName + sci3.savedFileExtension);
                    }
                    // afterSave runs on every success, whether or not the file was shared.
                    sci3.afterSave();
                } else {
                    (sci3.errorDialogBuilder = new AlertDialog.Builder(sci3)).setTitle(sci3.getResources().getString(R.string.STR_fout));
                    sci3.errorDialogBuilder.setMessage(sci3.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                    sci3.errorDialogBuilder.setPositiveButton(sci3.getResources().getString(R.string.STR_ok), DialogNoOpListener.defaultDismiss);
                    // The created dialog is kept in errorDialog before it is shown.
                    sci3.errorDialog = sci3.errorDialogBuilder.create();
                    sci3.errorDialog.show();
                    return;
                }
                return;

            default:
                Zalnezo_HST sci4 = this.hst;
                // Only the first element of selectedLineParts is shown, and this branch has no
                // catch, so an empty array throws to the caller.
                Toast.makeText(sci4.getApplicationContext(), sci4.getResources().getString(R.string.STR_a_line_has_been_selected) + "\r\n" + sci4.getResources().getString(R.string.STR_onderdeel) + ": " + sci4.selectedLineParts[0], 0).show();
                return;
        }
    }
}
