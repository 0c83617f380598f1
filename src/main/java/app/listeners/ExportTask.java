/*
 * Runs one of several jobs for a Zalnezo_HST activity, chosen by an integer kind, and shares all
 * its inputs and outputs through that activity's public fields. Kind 0 copies the files of the
 * app's calc folder into the export folder and uploads them to the selected cloud service. It then
 * builds a semicolon-separated CSV from the owner's result buffers, can zip and share the export
 * folder, and ends with a toast or an error dialog. Kind 2 reads an import file twice, first to
 * count its lines and then to hand each line to a UI-thread task, waiting on a CountDownLatch each
 * time. Kind 3 rebuilds map points inside the visible bounds the same way, task by task. The other
 * kinds show a toast or refresh the screen.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Holds no state beyond its two final fields, so the same instance can be posted again; each run()
 * call carries out exactly one job and returns.
 */
public final class ExportTask implements Runnable {
    /**
     * Selects the job: 0 exports, 1 shows a fixed toast, 2 runs loadFile, 3 runs processPoints, 4
     * shows the outside-points toast, and any other value calls refreshScreen.
     */
    public final int kind;
    /**
     * Every value this task reads or writes lives in fields of this activity, which other tasks
     * read and write as well.
     */
    public final Zalnezo_HST owner;

    public ExportTask(Zalnezo_HST owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Every case ends in return, so falling through from one case into the next never happens.
        switch (kind) {
            case 0: {
                Zalnezo_HST owner = this.owner;

                try {
                    // Only regular files in the calc folder are copied, and subfolders are
                    // skipped. Any exception here, such as a failed open, ends the loop and goes
                    // to the catch below, so the files after it are not copied, but the CSV part
                    // still runs.
                    for (androidx.documentfile.provider.DocumentFile file : androidx.documentfile.provider.DocumentFile.fromFile(new File(owner.getApplicationContext().getFilesDir() + "/calc")).listFiles()) {
                        if (file.isFile()) {
                            FileInputStream inputStream = new FileInputStream(owner.getContentResolver()
                                    .openFileDescriptor(file.getUri(), "r").getFileDescriptor());
                            androidx.documentfile.provider.DocumentFile target = owner.exportFolder.createFile("*/*", file.getName());
                            OutputStream outputStream = owner.getApplicationContext().getContentResolver()
                                    .openOutputStream(target.getUri());
                            try {
                                // Copies in 4096-byte chunks until read returns -1, writing only
                                // the count actually read, so a final short chunk of, for example,
                                // 100 bytes writes 100 bytes and not 4096.
                                byte[] buffer = new byte[4096];
                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    outputStream.write(buffer, 0, read);
                                }
                            } finally {
                                // The streams are closed in finally so that they are released even
                                // when a write throws. After the upload block, that exception
                                // still travels on to the outer catch.
                                inputStream.close();
                                outputStream.close();
                                // The calculation file is uploaded to the selected cloud service even when copying failed
                                if (!owner.cloudService.equals("DropBox")) {
                                    if (owner.cloudService.equals("OneDrive")) {
                                        // Creates a subfolder named exportName under the cloud
                                        // folder and uploads into it, taking the local source from
                                        // getFilesDir()/tempbes under the file's own name rather
                                        // than from the calc folder.
                                        OneDriveFiles.createFolder(owner.oneDriveClient, owner.oneDriveFolder, owner.exportName);
                                        owner.tempFile = new File(owner.getApplicationContext().getFilesDir() + "/tempbes", file.getName());
                                        OneDriveFiles.uploadFile(owner.oneDriveClient, owner.oneDriveFolder + "/" + owner.exportName, file.getName(), owner.tempFile.getPath());
                                    }
                                } else {
                                    DropBoxUploader.createFolder(owner.dropboxClient, owner.dropboxFolder, owner.exportName);
                                    owner.tempFile = new File(owner.getApplicationContext().getFilesDir() + "/tempbes", file.getName());
                                    DropBoxUploader.startUpload(owner.dropboxClient, owner.dropboxFolder + "/" + owner.exportName, file.getName(), owner.tempFile.getPath());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The failure is only reported, with its stack trace and the fixed label
                    // "rapport", so execution carries on to build the CSV.
                    Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(), owner.getResources().getString(R.string.STR_alias), e.getStackTrace(), "rapport", "", "");
                }
                // csvContent is replaced with a new builder before each export, so sections from
                // an earlier export never carry over into this file.
                owner.csvFile = owner.exportFolder.createFile("*/*", owner.exportName + ".csv");
                owner.csvContent = new StringBuilder();

                // Each of the eight section blocks below follows one pattern and adds its section
                // only when its buffer is non-empty. A block appends a title line, a
                // semicolon-separated header row without a trailing newline, and then the buffer's
                // text, which follows the header directly.
                if (owner.xyzResults.toString().length() > 0) {
                    // Blank-line separators go only between sections. For example, if only the xyz
                    // and distance buffers hold text, the file starts with the xyz title, and
                    // "\n\n" appears once, just before the distance title.
                    if (owner.csvContent.toString().length() >= 1) {
                        owner.csvContent.append("\n\n");
                    }
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_xyz_waarde));
                    owner.csvContent.append("\n");
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_berekening) + ";" + owner.getResources().getString(R.string.STR_punt) + ";" + owner.getResources().getString(R.string.STR_xcoordinaat) + ";" + owner.getResources().getString(R.string.STR_ycoordinaat) + ";" + owner.getResources().getString(R.string.STR_zcoordinaat));
                    owner.csvContent.append(owner.xyzResults.toString());
                }
                if (owner.countResults.toString().length() > 0) {
                    if (owner.csvContent.toString().length() >= 1) {
                        owner.csvContent.append("\n\n");
                    }
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_aantal));
                    owner.csvContent.append("\n");
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_berekening) + ";" + owner.getResources().getString(R.string.STR_onderdeel) +";" + owner.getResources().getString(R.string.STR_type)  + ";" + owner.getResources().getString(R.string.STR_aantal));
                    owner.csvContent.append(owner.countResults.toString());
                }
                if (owner.distanceResults.toString().length() > 0) {
                    if (owner.csvContent.toString().length() >= 1) {
                        owner.csvContent.append("\n\n");
                    }
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_afstand));
                    owner.csvContent.append("\n");
                    // The distance header has six columns, two of them the literal labels 2D and
                    // 3D, so distance rows need six fields to line up.
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_berekening) + ";" + owner.getResources().getString(R.string.STR_beginpunt) + ";" + owner.getResources().getString(R.string.STR_eindpunt) + ";2D;3D;" + owner.getResources().getString(R.string.STR_hoogteverschil));
                    owner.csvContent.append(owner.distanceResults.toString());
                }
                if (owner.heightDifferenceResults.toString().length() > 0) {
                    if (owner.csvContent.toString().length() >= 1) {
                        owner.csvContent.append("\n\n");
                    }
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_hoogteverschil));
                    owner.csvContent.append("\n");
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_berekening) + ";" + owner.getResources().getString(R.string.STR_beginpunt) + ";" + owner.getResources().getString(R.string.STR_eindpunt) + ";" + owner.getResources().getString(R.string.STR_hoogteverschil));
                    owner.csvContent.append(owner.heightDifferenceResults.toString());
                }
                if (owner.lengthResults.toString().length() > 0) {
                    if (owner.csvContent.toString().length() >= 1) {
                        owner.csvContent.append("\n\n");
                    }
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_lengte));
                    owner.csvContent.append("\n");
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_berekening) + ";" + owner.getResources().getString(R.string.STR_onderdeel) + ";" + owner.getResources().getString(R.string.STR_lengte));
                    owner.csvContent.append(owner.lengthResults.toString());
                }
                if (owner.areaResults.toString().length() > 0) {
                    if (owner.csvContent.toString().length() >= 1) {
                        owner.csvContent.append("\n\n");
                    }
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_oppervlak));
                    owner.csvContent.append("\n");
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_berekening) + ";" + owner.getResources().getString(R.string.STR_onderdeel) + ";" + owner.getResources().getString(R.string.STR_oppervlak));
                    owner.csvContent.append(owner.areaResults.toString());
                }

                if (owner.volumeFromLevelResults.toString().length() > 0) {
                    if (owner.csvContent.toString().length() >= 1) {
                        owner.csvContent.append("\n\n");
                    }
                    // The volume titles join two strings with a space, which keeps the level-based
                    // and base-based volume sections apart.
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_volume));
                    owner.csvContent.append(" ");
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_van_peil));
                    owner.csvContent.append("\n");
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_berekening) + ";" + owner.getResources().getString(R.string.STR_onderdeel) + ";" + owner.getResources().getString(R.string.STR_volume));
                    owner.csvContent.append(owner.volumeFromLevelResults.toString());
                }

                if (owner.volumeFromBaseResults.toString().length() > 0) {
                    if (owner.csvContent.toString().length() >= 1) {
                        owner.csvContent.append("\n\n");
                    }
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_volume));
                    owner.csvContent.append(" ");
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_van_grondvlak));
                    owner.csvContent.append("\n");
                    owner.csvContent.append(owner.getResources().getString(R.string.STR_berekening) + ";" + owner.getResources().getString(R.string.STR_onderdeel) + ";" + owner.getResources().getString(R.string.STR_volume));
                    owner.csvContent.append(owner.volumeFromBaseResults.toString());
                }

                // The CSV text passes through the HLP_BST helper before being written to the URI
                // of the csvFile created above.
                String csvText = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(owner.csvContent.toString());
                FileHelper.writeToUri(owner.getApplicationContext(), owner.csvFile.getUri(), csvText);
                // The CSV is uploaded to the cloud folder itself, not to the exportName subfolder
                // used for the calc files, with its source again taken from the tempbes folder.
                if (owner.cloudService.equals("DropBox")) {
                    owner.tempFile = new File(owner.getApplicationContext().getFilesDir() + "/tempbes", owner.exportName + ".csv");
                    DropBoxUploader.startUpload(owner.dropboxClient, owner.dropboxFolder, owner.exportName + ".csv", owner.tempFile.getPath());
                } else if (owner.cloudService.equals("OneDrive")) {
                    owner.tempFile = new File(owner.getApplicationContext().getFilesDir() + "/tempbes", owner.exportName + ".csv");
                    OneDriveFiles.uploadFile(owner.oneDriveClient, owner.oneDriveFolder, owner.exportName + ".csv", owner.tempFile.getPath());
                }
                // Only the exact value "0" leads to the success toast and afterSave; any other
                // value shows the error dialog instead, and no zip is made.
                if (owner.saveResult.equals("0")) {
                    // A zip is made only when zipExport equals "ja"; any other value skips the
                    // archive but still shows the success toast.
                    if (owner.zipExport.equals("ja")) {
                        try {
                            androidx.documentfile.provider.DocumentFile zipFile = null;
                            FileOutputStream fileOutputStream;
                            // On API 29 and above the zip is written to the app's private tempbes
                            // folder and shared through a file Uri. Below that, it is created in
                            // the export folder and written through a "w" descriptor. zipFile
                            // stays null on 29 and above and is read only in the pre-29 branch.
                            if (Build.VERSION.SDK_INT >= 29) {
                                fileOutputStream = new FileOutputStream(owner.getApplicationContext().getFilesDir() + "/tempbes/" + owner.exportName + ".zip");
                            } else {
                                zipFile = owner.exportFolder.createFile("*/*", owner.exportName + ".zip");
                                fileOutputStream = new FileOutputStream(owner.getContentResolver().openFileDescriptor(zipFile.getUri(), "w").getFileDescriptor());
                            }
                            ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));

                            byte[] buffer = new byte[2048];
                            // Each regular file in the export folder becomes one entry, including
                            // the copied calc files and the CSV written above.
                            for (androidx.documentfile.provider.DocumentFile entryFile : owner.exportFolder.listFiles()) {
                                if (entryFile.isFile()) {
                                    FileInputStream fileInputStream = new FileInputStream(owner.getContentResolver().openFileDescriptor(entryFile.getUri(), "r").getFileDescriptor());
                                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, 2048);
                                    // The entry name is the text after the last "/", or the whole
                                    // name when there is none, because lastIndexOf gives -1 and +1
                                    // turns it into 0. For example, "a/b.csv" becomes "b.csv".
                                    zipOutputStream.putNextEntry(new ZipEntry(entryFile.getName().substring(entryFile.getName().lastIndexOf("/") + 1)));
                                    while (true) {
                                        int read = bufferedInputStream.read(buffer, 0, 2048);
                                        if (read == -1) {
                                            break;
                                        }
                                        // Writes only the bytes actually read. The open entry is
                                        // closed by the next putNextEntry or by finish.
                                        zipOutputStream.write(buffer, 0, read);
                                    }
                                    // Closing the buffered stream also closes the FileInputStream
                                    // it wraps.
                                    bufferedInputStream.close();
                                }
                            }
                            // finish writes the zip's central directory, and close then flushes
                            // the buffered stream and closes the file.
                            zipOutputStream.finish();
                            zipOutputStream.close();
                            if (Build.VERSION.SDK_INT >= 29) {
                                owner.shareFile(Uri.fromFile(new File(owner.getApplicationContext().getFilesDir() + "/tempbes/" + owner.exportName + ".zip")), owner.exportName + ".zip");
                            } else {
                                owner.shareFile(zipFile.getUri(), owner.exportName + ".zip");
                            }
                        } catch (Exception e) {
                            // A zip failure is only printed, so the success toast and afterSave
                            // below still run.
                            e.printStackTrace();
                        }
                    }
                    // A duration of 0 is Toast.LENGTH_SHORT. The message names the CSV file even
                    // when a zip was also shared.
                    Toast.makeText(owner.getApplicationContext(), owner.getResources().getString(R.string.STR_het_bestand) + " " + owner.exportName + ".csv " + owner.getResources().getString(R.string.STR_is_opgeslagen), 0).show();
                    owner.afterSave();
                } else {
                    // The builder and the dialog are kept in owner fields, and the single OK
                    // button uses DialogButtonListener.DEFAULT_ACTION.
                    owner.dialogBuilder = new AlertDialog.Builder(owner);
                    owner.dialogBuilder.setTitle(owner.getResources().getString(R.string.STR_fout));
                    owner.dialogBuilder.setMessage(owner.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                    owner.dialogBuilder.setPositiveButton(owner.getResources().getString(R.string.STR_ok), DialogButtonListener.DEFAULT_ACTION);
                    owner.alertDialog = owner.dialogBuilder.create();
                    owner.alertDialog.show();
                }
                return;
            }
            case 1: {
                Activity owner = this.owner;
                // Shows a fixed short text and does nothing else.
                Toast.makeText(owner.getApplicationContext(), " bca bestand openen ", Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                loadFile();
                return;
            }
            case 3: {
                processPoints();
                return;
            }
            case 4: {
                Zalnezo_HST owner = this.owner;
                // Shows the pointsOutsideSystem count that loadFile builds up during an import,
                // placed between two resource strings.
                Toast.makeText(owner.getApplicationContext(), owner.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel1) + " " + owner.pointsOutsideSystem + " " + owner.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel2), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                Zalnezo_HST owner = this.owner;
                // Any kind outside 0 to 4 ends up here.
                owner.refreshScreen();
                return;
            }
        }
    }

    /**
     * Makes two passes over importFileUri: the first counts lines into importLineCount, and the
     * second puts each line into currentLine and waits for a UI-thread HstWorkerTask. The
     * importStep letters record how far it got. The cleanup after the try runs on both success and
     * failure.
     */
    private final void loadFile() {
        Zalnezo_HST owner = this.owner;

        try {
            Uri fileUri = Uri.parse(owner.importFileUri);
            InputStream inputStream = owner.getContentResolver().openInputStream(fileUri);
            // The first reader is consumed and closed by the counting loop, which is why the URI
            // is opened a second time below.
            owner.importReader = new BufferedReader(new InputStreamReader(inputStream));
            owner.importLineCount = 0;
            while (true) {
                owner.countLine = owner.importReader.readLine();
                if (owner.countLine == null) {
                    break;
                }
                owner.importLineCount++;
            }
            owner.importReader.close();
            // isImporting stays TRUE until the final line of this method, which runs even when the
            // import throws.
            owner.isImporting = Boolean.TRUE;

            // largeImport becomes true only above 900 lines: 901 lines gives true, and exactly 900
            // gives false.
            if (owner.importLineCount > 900) {
                owner.largeImport = true;
            } else {
                owner.largeImport = false;
            }
            // If any of the three coordinate settings differs from the static defaults, the
            // defaults are applied before parsing. The same check after the try decides whether
            // restoreCoordinateSystem runs.
            if (!Zalnezo_HST.defaultCoordSystem.equals(owner.coordSystem) || !Zalnezo_HST.defaultCoordVariant.equals(owner.coordVariant) || !Zalnezo_HST.defaultCoordUnit.equals(owner.coordUnit)) {
                owner.applyCoordSystem(Zalnezo_HST.defaultCoordSystem, Zalnezo_HST.defaultCoordVariant, Zalnezo_HST.defaultCoordUnit);
            }
            owner.importStep = "b";
            // This task is posted without waiting, so importStep moves on to "d" whether or not it
            // has run yet.
            owner.runOnUiThread(new BackgroundTask3(owner, 5));
            owner.importStep = "d";
            // Reset before the second pass; a non-zero value after the pass triggers one of the
            // two notices below.
            owner.pointsOutsideSystem = 0;
            Uri secondUri = Uri.parse(owner.importFileUri);
            InputStream secondStream = owner.getContentResolver().openInputStream(secondUri);
            owner.importReader = new BufferedReader(new InputStreamReader(secondStream));

            owner.importStep = "e";
            while (true) {
                owner.currentLine = owner.importReader.readLine();
                if (owner.currentLine == null) {
                    break;
                }
                // processedLineCount is static and is not reset here, so it keeps counting across
                // imports within the process.
                Zalnezo_HST.processedLineCount++;
                owner.importStep = "f";
                // Each line is handled on the UI thread; wait until it is done
                CountDownLatch latch = new CountDownLatch(1);
                // The next readLine overwrites currentLine only after await returns, so lines are
                // handed over one at a time.
                owner.runOnUiThread(new HstWorkerTask(owner, latch, 2));
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // An interrupted wait is only printed, and the loop goes on to the next line.
                    e.printStackTrace();
                }
            }
            owner.importStep = "t";
            if (owner.pointsOutsideSystem != 0) {
                // The setting is cast to int. A value of 5 posts FileLoadTask kind 3; any other
                // value posts this class with kind 4, the outside-points toast.
                if ((int) owner.systemSettings[3] == 5) {
                    owner.runOnUiThread(new FileLoadTask(owner, 3));
                } else {
                    owner.runOnUiThread(new ExportTask(owner, 4));
                }
            }
            owner.importReader.close();
            owner.importStep = "u";
            // Posted last on success; on an exception, HstBackgroundTask4 kind 4 is posted instead
            // and this is skipped.
            owner.runOnUiThread(new SaveFileTask2(owner, 3));
        } catch (Exception e) {
            owner.runOnUiThread(new HstBackgroundTask4(owner, 4));
        }
        // Runs after both success and failure: it posts HstBackgroundTask2 kind 6 and clears
        // largeImport and the static waitScreenActive flag.
        owner.runOnUiThread(new HstBackgroundTask2(owner, 6));
        owner.largeImport = false;
        Zalnezo_HST.waitScreenActive = false;
        if (!Zalnezo_HST.defaultCoordSystem.equals(owner.coordSystem) || !Zalnezo_HST.defaultCoordVariant.equals(owner.coordVariant) || !Zalnezo_HST.defaultCoordUnit.equals(owner.coordUnit)) {
            owner.restoreCoordinateSystem();
        }
        owner.isImporting = Boolean.FALSE;
    }

    /**
     * Rebuilds the map points only when shownPointCount differs from the number of pointLines. It
     * first posts one CounterUpdateTask per old marker index and one ItemSelectTask per entry of a
     * second list, waiting on a latch each time, and then adds points from pointLines. step
     * records progress for the error report.
     */
    private final void processPoints() {
        Zalnezo_HST owner = this.owner;
        // reportError receives step, so the report shows the last label reached; "l3" and "l4"
        // include the raw line, which shows the line that failed.
        String step = null;
        owner.pointTitle = "";
        try {
            step = "b";
            // When the counts already match, the whole rebuild is skipped and only the final
            // HstBackgroundTask is posted.
            if (owner.shownPointCount != owner.pointLines.size()) {
                step = "c";
                owner.clusterManager.d();
                step = "c1";
                owner.oldMarkers = owner.clusterManager.b.b();
                step = "c2";
                owner.oldMarkerList = new ArrayList<>(owner.oldMarkers);
                step = "c3";
                owner.markerIndex = 0;
                step = "d";
                // markerIndex is advanced only after the latch is released, so each posted task
                // runs while the index still holds its own value.
                while (owner.markerIndex < owner.oldMarkerList.size()) {
                    step = "e";
                    CountDownLatch latch = new CountDownLatch(1);
                    owner.runOnUiThread(new CounterUpdateTask(owner, latch, 1));
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    step = "f";
                    owner.markerIndex++;
                }
                step = "g";
                ArrayList arrayList = new ArrayList(owner.clusterManager.c.b());
                owner.markerIndex = 0;
                step = "h";
                // The second pass follows the same latch pattern and hands the list itself to each
                // ItemSelectTask together with the shared markerIndex.
                while (owner.markerIndex < arrayList.size()) {
                    step = "i";
                    CountDownLatch latch2 = new CountDownLatch(1);
                    owner.runOnUiThread(new ItemSelectTask(owner, arrayList, latch2));
                    try {
                        latch2.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    step = "j";
                    owner.markerIndex++;
                }
                step = "k";
                owner.shownPointCount = 0;
                // remainingPoints starts at the list size and is decreased before each use, so the
                // lines are visited from last to first. For example, with a size of 3 the indices
                // are 2, 1 and 0.
                owner.remainingPoints = owner.pointLines.size();
                double north = owner.boundsNorthEast.latitude;
                double east = owner.boundsNorthEast.longitude;
                double south = owner.boundsSouthWest.latitude;
                double west = owner.boundsSouthWest.longitude;
                // Longitudes are compared in the range 0..360
                if (east < 0.0d) {
                    // For example, an east bound of -5 becomes 355.
                    east += 360.0d;
                }
                if (west < 0.0d) {
                    west += 360.0d;
                }
                owner.infoText = "";
                while (true) {
                    int i = owner.remainingPoints;
                    if (i <= 0) {
                        break;
                    }
                    step = "l";
                    owner.remainingPoints = i - 1;

                    step = "l2";
                    owner.currentPointLine = owner.pointLines.get(owner.remainingPoints);
                    step = "l3 " + owner.currentPointLine;
                    // The pipe is escaped because split takes a regular expression. A line with
                    // fewer than five fields throws, and the exception is reported with step "l4"
                    // and that line.
                    owner.pointFields = owner.currentPointLine.split("\\|");
                    step = "l4 |" + owner.currentPointLine + "|";
                    owner.pointTitle = owner.cFNTtitelvanpunt(owner.pointFields[0], owner.pointFields[1], owner.pointFields[2], owner.pointFields[3], owner.pointFields[4]);
                    step = "m";
                    // With the local grid, fields 2 and 3 become latitude and longitude by
                    // subtracting the grid origin and multiplying by gridScale. For example, a
                    // scale of 0.001, a field 2 of 52000 and an originX of 2000 give a latitude of
                    // 50.0.
                    if (owner.useLocalGrid) {
                        // When the shifted bounds cross, west is moved back by 360. For example, a
                        // west of 350 and an east of 10 give a west of -10, after which the test
                        // no longer fires.
                        if (west > east) {
                            west -= 360.0d;
                        }
                        double latitude = owner.gridScale * (Double.parseDouble(owner.pointFields[2]) - owner.gridOriginX);
                        double longitude = (Double.parseDouble(owner.pointFields[3]) - owner.gridOriginY) * owner.gridScale;
                        // A converted point outside ±90 latitude or ±180 longitude is skipped
                        // without being counted.
                        if (latitude > 90.0d || latitude < -90.0d || longitude > 180.0d || longitude < -180.0d) {
                            continue;
                        }
                        // The bounds tests are strict, so a point lying exactly on an edge counts
                        // as outside.
                        if (latitude < north && latitude > south && longitude < east && longitude > west) {
                            // Beyond 900 visible points more are only added while currentZoom exceeds detailZoom
                            if (owner.shownPointCount < 900) {
                                step = "o";
                                owner.clusterManager.c(owner.new MapPoint(latitude, longitude, owner.pointTitle, owner.currentPointLine));
                                owner.shownPointCount++;
                            } else {
                                step = "p";
                                if (owner.currentZoom > owner.detailZoom) {
                                    owner.clusterManager.c(owner.new MapPoint(latitude, longitude, owner.pointTitle, owner.currentPointLine));
                                    owner.shownPointCount++;
                                } else {
                                    // Setting remainingPoints to zero ends the loop after this
                                    // pass, so the rest of the lines are not looked at.
                                    owner.remainingPoints = 0;
                                }
                            }
                        } else if (owner.shownPointCount >= 1) {
                            step = "q";
                        } else {
                            step = "r";
                            owner.clusterManager.c(owner.new MapPoint(latitude, longitude, owner.pointTitle, owner.currentPointLine));
                            owner.shownPointCount++;
                        }
                    } else if (Double.parseDouble(owner.pointFields[2]) < north && Double.parseDouble(owner.pointFields[2]) > south && Double.parseDouble(owner.pointFields[3]) < east && Double.parseDouble(owner.pointFields[3]) > west) {
                        if (owner.shownPointCount < 900) {
                            step = "o";
                            owner.clusterManager.c(owner.new MapPoint(Double.parseDouble(owner.pointFields[2]), Double.parseDouble(owner.pointFields[3]), owner.pointTitle, owner.currentPointLine));
                            owner.shownPointCount++;
                        } else {
                            step = "p";
                            if (owner.currentZoom > owner.detailZoom) {
                                owner.clusterManager.c(owner.new MapPoint(Double.parseDouble(owner.pointFields[2]), Double.parseDouble(owner.pointFields[3]), owner.pointTitle, owner.currentPointLine));
                                owner.shownPointCount++;
                            } else {
                                owner.remainingPoints = 0;
                            }
                        }
                    } else if (owner.shownPointCount >= 1) {
                        step = "q";
                    } else {
                        step = "r";
                        owner.clusterManager.c(owner.new MapPoint(Double.parseDouble(owner.pointFields[2]), Double.parseDouble(owner.pointFields[3]), owner.pointTitle, owner.currentPointLine));
                        owner.shownPointCount++;
                    }
                }
            }
            // Posted both after a rebuild and when the rebuild is skipped, but not when an
            // exception occurs.
            owner.runOnUiThread(new HstBackgroundTask(owner, 4));
        } catch (Exception e) {
            // The exception is reported with a fixed label, the last step label reached and the
            // title of the point being processed.
            Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(), owner.getResources().getString(R.string.STR_alias), e.getStackTrace(), "Kaart verversen", step, owner.pointTitle);
        }
        // These two flags are cleared on both success and failure.
        owner.largeImport = false;
        Zalnezo_HST.waitScreenActive = false;
    }
}
