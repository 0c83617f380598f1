/*
 * Runs one of several jobs for a Zalnezo_HST instance, picked by taskId in run(). Job 3 saves the
 * export to the storage folder and may upload it, 2 waits for pending work and then redraws the
 * screen, 1 builds layer and line-type lists and starts the layer manager activity, 0 reloads
 * transformation data files, and any other id refreshes the settings. Every job reads its inputs
 * from public fields of the shared hst object and stores its results back there rather than
 * returning them. Jobs 0 and 1 clear the static waitScreenActive flag even after a reported
 * failure.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;

import eu.zalnezo.apgloshst.ACT_lagen_manager;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Objects;

/**
 * Background work for Zalnezo_HST, chosen by taskId; any id other than 0 to 3 refreshes the
 * settings.
 */
public final class HstBackgroundTask3 implements Runnable {
    /**
     * Shared state holder: each job takes its inputs from these fields and writes its results back
     * into them.
     */
    public final Zalnezo_HST hst;
    /**
     * Selects the job in run(); only 0 to 3 have their own case, and every other value, negatives
     * included, falls to the settings refresh.
     */
    public final int taskId;

    public HstBackgroundTask3(Zalnezo_HST hst, int taskId) {
        this.taskId = taskId;
        this.hst = hst;
    }

    @Override
    public final void run() {
        switch (taskId) {
            default:
                // default is listed first, but Java picks it only when no case label matches, so
                // ids 0 to 3 never get here.
                hst.refreshSettings();
                break;
            // save the export and upload it to the chosen cloud storage
            case 3: {

                Zalnezo_HST hst = this.hst;
                String pd = Zalnezo_HST.TAG;

                Context context = hst.getApplicationContext();

                // Any existing node with the export's name is removed first, so the new file does
                // not sit beside an older one of the same name.
                FileHelper.deleteNamedNodes(hst.storageFolder, hst.exportName + hst.exportExtension);

                // The MIME type is a wildcard and the display name is exportName plus
                // exportExtension, e.g. "survey" and ".dxf" give "survey.dxf"; the resulting
                // document is kept in savedFile.
                hst.savedFile = hst.storageFolder.createFile("*/*", (hst.exportName + hst.exportExtension));

                // Writes the full exportContent text to the new document's URI through FileHelper.
                FileHelper.writeToUri(context, hst.savedFile.getUri(), hst.exportContent.toString());

                String bestandstempnaam = hst.exportName + hst.exportExtension;
                // An upload runs only for storageSource exactly "DropBox" or "OneDrive"
                // (case-sensitive); any other value leaves the export in the storage folder only.
                // Both branches take the upload source path from filesDir/tempbes with the same
                // file name.
                if (hst.storageSource.equals("DropBox")) {
                    hst.tempExportFile = new File(hst.getApplicationContext().getFilesDir() + "/tempbes", bestandstempnaam);
                    DropBoxUploader.startUpload(hst.dropboxToken, hst.dropboxFolder, bestandstempnaam, hst.tempExportFile.getPath());
                } else if (hst.storageSource.equals("OneDrive")) {
                    hst.tempExportFile = new File(hst.getApplicationContext().getFilesDir() + "/tempbes", bestandstempnaam);
                    OneDriveFiles.uploadFile(hst.onedriveToken, hst.onedriveFolder, hst.exportName + hst.exportExtension, hst.tempExportFile.getPath());
                }

                break;
            }
            // wait until nothing is pending, then reload
            case 2:
                // Polls every 100 ms until pendingCount reaches zero, with no timeout; an
                // interrupt is only printed and the wait carries on.
                while (hst.pendingCount != 0) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                hst.refreshScreen();
                hst.refreshScreen();
                hst.refreshScreen();
                hst.refreshScreen();

                // The static flag is cleared only after the refreshes, so it stays set for the
                // whole wait.
                Zalnezo_HST.waitScreenActive = false;
                break;
            // FNT_lagenmanager_starten
            case 1:
                Zalnezo_HST hst2 = this.hst;
                String pd_2 = Zalnezo_HST.TAG;
                // A null hst throws here, before the try, so that case propagates out of run()
                // instead of going to reportError.
                Objects.requireNonNull(hst2);

                // label records the last step reached and is passed to reportError, e.g. "c1"
                // means the failure came after the header loop was entered.
                String label = "a";
                try {
                    // Reads the stored map URI from the activity's private preferences (mode 0),
                    // defaulting to an empty string, and also keeps the SharedPreferences object
                    // in hst2.preferences.
                    hst2.mapUri = (hst2.preferences = hst2.getPreferences(0)).getString("urimap", "");
                    label = "b";
                    // The intent carries, as string extras, the GIS method text, the storage
                    // settings for both cloud services, the walk-through state and the layout info
                    // for the layer manager.
                    hst2.intent = new Intent(hst2.getApplicationContext(), ACT_lagen_manager.class);
                    hst2.intent.putExtra("gismethode", hst2.gisMethodText.getText().toString());
                    hst2.intent.putExtra("mapuri", hst2.mapUri);
                    hst2.intent.putExtra("dropboxmap", hst2.dropboxFolder);
                    hst2.intent.putExtra("dropboxtoken", hst2.dropboxToken);
                    hst2.intent.putExtra("onedrivemap", hst2.onedriveFolder);
                    hst2.intent.putExtra("onedrivetoken", hst2.onedriveToken);
                    hst2.intent.putExtra("opslagbron", hst2.storageSource);
                    hst2.intent.putExtra("walk_through_nummer", String.valueOf(hst2.walkThroughNumber));
                    hst2.intent.putExtra("walk_through", hst2.walkThrough);
                    hst2.intent.putExtra("layoutinformatie", hst2.layoutInfo);
                    label = "c";
                    // The five lists are concatenated in this order. Headers, blocks and entries
                    // are appended with no separator, while each item and extra is preceded by
                    // "|", so only those tokens are delimited for the position lookup below.
                    StringBuilder tempLijst = new StringBuilder();
                    label = "c1";
                    for (int i = 0; i < hst2.layerHeaders.size(); i++) {
                        tempLijst.append(hst2.layerHeaders.get(i));
                    }
                    label = "d1";
                    for (int i = 0; i < hst2.layerBlocks.size(); i++) {
                        tempLijst.append(hst2.layerBlocks.get(i));
                    }
                    label = "e";
                    for (int i = 0; i < hst2.layerEntries.size(); i++) {
                        tempLijst.append(hst2.layerEntries.get(i));
                    }
                    label = "f";
                    for (int i = 0; i < hst2.layerItems.size(); i++) {
                        tempLijst.append("|");
                        tempLijst.append(hst2.layerItems.get(i));
                    }
                    label = "g";
                    for (int i = 0; i < hst2.layerExtras.size(); i++) {
                        tempLijst.append("|");
                        tempLijst.append(hst2.layerExtras.get(i));
                    }
                    label = "h";
                    String layerText = tempLijst.toString();
                    hst2.layersBuilder = new StringBuilder();
                    label = "d";
                    // each layer gets its position within the collected layer text appended
                    for (int i = 0; i < hst2.layers.size(); i++) {
                        hst2.layerPosition = 0;
                        hst2.layerCounter = 0;
                        hst2.layerParts = hst2.layers.get(i).split("\\|");
                        // Position is the index of "|name|" in layerText plus one, which is the
                        // index of the name itself; a name that is absent gives -1 + 1 = 0.
                        // Example: layerText "H|L1|x" and layer "L1|red" give parts[0] "L1",
                        // indexOf 1, position 2 and entry "L1|red|2".
                        hst2.layerPosition = layerText.indexOf("|" + hst2.layerParts[0] + "|") + 1;
                        hst2.layerEntry = hst2.layers.get(i) + "|" + hst2.layerPosition;
                        // Entries are joined with "&", and the first one gets no leading
                        // separator.
                        if (i >= 1) {
                            hst2.layersBuilder.append("&");
                        }
                        StringBuilder sb = hst2.layersBuilder;
                        sb.append(hst2.layerEntry);
                    }
                    label = "i";
                    hst2.intent.putExtra("lagen", hst2.layersBuilder.toString());
                    // The line-type list always starts with "Continuous" and gains "&name" for
                    // each qualifying file in filesDir/lts.
                    hst2.lineTypesBuilder = new StringBuilder();
                    hst2.lineTypesBuilder.append("Continuous");
                    File file = new File(hst2.getApplicationContext().getFilesDir(), "lts");
                    // Creates the lts folder when it is missing, so it exists before it is listed;
                    // the mkdir result is not checked.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File runFiles = new File(hst2.getApplicationContext().getFilesDir() + "/lts/");
                    hst2.lineTypesDir = runFiles;
                    File[] listFiles = runFiles.listFiles();
                    // listFiles gives null when the path cannot be listed as a directory; in that
                    // case only "Continuous" is sent.
                    if (listFiles != null) {
                        for (File lineTypeFile : listFiles) {
                            // Skipped are non-files, the names ByBlock.ltl, ..ltl, ByLayer.ltl and
                            // Continuous.ltl, names shorter than four characters, and names
                            // containing "|". Continuous is already the first entry.
                            if ((lineTypeFile.isFile() && !lineTypeFile.getName().equals("ByBlock.ltl")) && !lineTypeFile.getName().equals("..ltl")) {
                                if (!lineTypeFile.getName().equals("ByLayer.ltl") && !lineTypeFile.getName().equals("Continuous.ltl") && lineTypeFile.getName().length() >= 4) {
                                    // Counts "|" characters as the length lost when they are
                                    // removed.
                                    hst2.pipeCount = lineTypeFile.getName().length() - lineTypeFile.getName().replace("|", "").length();
                                    if (hst2.pipeCount == 0) {
                                        // Drops the last four characters, e.g. "Dashed.ltl"
                                        // becomes "Dashed" and the list grows to
                                        // "Continuous&Dashed".
                                        hst2.lineTypeName = lineTypeFile.getName().substring(0, lineTypeFile.getName().length() - 4);
                                        hst2.lineTypesBuilder.append("&");
                                        hst2.lineTypesBuilder.append(hst2.lineTypeName);
                                    }
                                }
                            }
                        }
                    }

                    String lineTypes = hst2.lineTypesBuilder.toString();
                    hst2.intent.putExtra("lijntypes", lineTypes);
                    hst2.intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    // Request code 5 identifies this launch when its result returns to hst2.
                    hst2.startActivityForResult(hst2.intent, 5);
                } catch (Exception e) {
                    // gisupdate is replaced by the number of files in lineTypesDir when that can
                    // be computed. If lineTypesDir is still null or listing fails, the inner
                    // exception is ignored and the initial text is sent.
                    String gisupdate = "koe";
                    try {
                        gisupdate = String.valueOf(hst2.lineTypesDir.listFiles().length);
                    } catch (Exception e2) {
                    }
                    // The report carries the step label and "~-~" followed by gisupdate as extra
                    // detail.
                    Zalnezo_HST.reportError(hst2.getApplicationContext(), hst2.getPackageName(), hst2.getResources().getString(R.string.STR_alias), e.getStackTrace(), "FNT_lagenmanager_starten", label, "~-~" + gisupdate);
                }

                // Reached after success and after a caught failure alike, so this job releases the
                // wait screen flag either way.
                Zalnezo_HST.waitScreenActive = false;
                break;
            // Geheugen leegmaken na overige instellingen
            case 0:
                Zalnezo_HST hst4 = this.hst;
                // The loop index is stored in hst4.fileIndex on the shared object. Each file has
                // its own try, so a failure is reported and the loop moves on to the next file.
                for (hst4.fileIndex = 0; hst4.fileIndex < hst4.fileNames.length; hst4.fileIndex++) {
                    String step = "b";
                    try {
                        hst4.fileName = hst4.fileNames[hst4.fileIndex];
                        step = "c";
                        // Each name is resolved inside filesDir/data.
                        hst4.dataFile = new File(hst4.getApplicationContext().getFilesDir() + "/data", hst4.fileName);
                        step = "e";
                        int index = hst4.fileIndex;
                        // Index 0 is read twice, first into "inhoud1" and then into "inhoud2";
                        // index 1 is read only into "inhoud2"; any later index builds dataFile but
                        // reads nothing. Each read opens a fresh stream on the same file.
                        if (index != 0) {
                            if (index == 1) {
                                step = "g";
                                hst4.readTransformationFile(new BufferedInputStream(new FileInputStream(hst4.dataFile)), "inhoud2", "sdefinitief");
                            }
                        } else {
                            step = "f";
                            hst4.readTransformationFile(new BufferedInputStream(new FileInputStream(hst4.dataFile)), "inhoud1", "sdefinitief");
                            step = "g";
                            hst4.readTransformationFile(new BufferedInputStream(new FileInputStream(hst4.dataFile)), "inhoud2", "sdefinitief");
                        }
                    } catch (Exception e) {
                        // The report includes the step letter and the file name, so both the
                        // failing file and the failing read can be identified.
                        Zalnezo_HST.reportError(hst4.getApplicationContext(), hst4.getPackageName(), hst4.getResources().getString(R.string.STR_alias), e.getStackTrace(), "Geheugen leegmaken na overige instellingen", step, hst4.fileName);
                    }
                }
                Zalnezo_HST.waitScreenActive = false;
        }
    }
}
