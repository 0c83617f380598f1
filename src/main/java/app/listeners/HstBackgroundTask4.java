/*
 * Runnable that runs one job for the Zalnezo_HST activity, chosen by an action code. Code 1 builds
 * the export text into the activity's writeBuilder and then posts follow-up runnables to the UI
 * thread. Code 0 and the default branch report whether a text save or a PDF save worked, then show
 * a toast, optionally open the file and call afterSave, or else show an error dialog. The default
 * branch also uploads a file to DropBox or OneDrive. Codes 2 to 4 only show toasts. All jobs read
 * and write fields on the activity. The toast and dialog branches must run on the main thread.
 */
package app.listeners;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.File;

public final class HstBackgroundTask4 implements Runnable {
    /**
     * Codes 0 to 4 have their own branches; any other value takes the PDF result branch.
     */
    public final int action;
    public final Zalnezo_HST hst;

    public HstBackgroundTask4(final Zalnezo_HST hst, int action) {
        this.action = action;
        this.hst = hst;
    }

    @Override
    public final void run() {
        Zalnezo_HST hstActivity;
        switch (action) {

            case 0: {
                hstActivity = hst;
                // A saveStatus of "0" means success; any other string leads to the error dialog.
                if (hstActivity.saveStatus.equals("0")) {
                    Toast.makeText(hstActivity.getApplicationContext(), hstActivity.getResources().getString(R.string.STR_het_bestand) + " " + hstActivity.fileBaseName + hstActivity.EXTERNAL_FILE_NAME_POSTFIX + " " + hstActivity.getResources().getString(R.string.STR_is_opgeslagen), 0).show();
                    if (hstActivity.openAfterSave.equals("ja")) {
                        Uri openUri = null;
                        // On Android 10 (Q) and later, the text in writeBuilder is written again
                        // as a new file under filesDir/tempbes and that copy's Uri is opened;
                        // older versions open fileDocument's Uri directly.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Writes a temporary copy of the file so that it can be opened
                            androidx.documentfile.provider.DocumentFile tempDoc = androidx.documentfile.provider.DocumentFile.fromFile(new File(hstActivity.getApplicationContext().getFilesDir() + "/tempbes"));
                            // The name is the base name plus EXTERNAL_FILE_NAME_POSTFIX, the same
                            // name shown in the toast and passed to openDocument.
                            androidx.documentfile.provider.DocumentFile newFile = tempDoc.createFile("*/*", hstActivity.fileBaseName + hstActivity.EXTERNAL_FILE_NAME_POSTFIX);
                            FileHelper.writeToUri(hstActivity.getApplicationContext(), newFile.getUri(), hstActivity.writeBuilder.toString());
                            openUri = newFile.getUri();
                        } else {
                            openUri = hstActivity.fileDocument.getUri();
                        }
                        hstActivity.openDocument(openUri, hstActivity.fileBaseName + hstActivity.EXTERNAL_FILE_NAME_POSTFIX);
                    }
                    // afterSave is reached only on the success path, whether or not the file was
                    // opened.
                    hstActivity.afterSave();
                } else {
                    hstActivity.alertBuilder = new AlertDialog.Builder(hstActivity);
                    hstActivity.alertBuilder.setTitle(hstActivity.getResources().getString(R.string.STR_fout));
                    hstActivity.alertBuilder.setMessage(hstActivity.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                    hstActivity.alertBuilder.setPositiveButton(hstActivity.getResources().getString(R.string.STR_ok), NoOpClickListener.LISTENER_0);
                    hstActivity.alertDialog = hstActivity.alertBuilder.create();
                    hstActivity.alertDialog.show();
                }
                break;
            }
            case 1: {
                hstActivity = hst;
                try {
                    // A fresh builder on each run keeps text from an earlier export out of this
                    // one; writeExportFile fills it, and code 0 later reads it back for the
                    // temporary copy.
                    hstActivity.writeBuilder = new StringBuilder();
                    int i = 0;
                    hstActivity.exportCounter = 0;
                    hstActivity.combinedItemBuilder = new StringBuilder();
                    // Items are joined with "&" and no separator at either end: ["A","B","C"]
                    // gives "A&B&C", and an empty list gives "".
                    for (i = 0; i < hstActivity.itemList.size(); i++) {
                        if (i != 0) {
                            hstActivity.combinedItemBuilder.append("&");
                        }
                        hstActivity.combinedItemBuilder.append(hstActivity.itemList.get(i));
                    }
                    hstActivity.combinedItems = hstActivity.combinedItemBuilder.toString();
                    hstActivity.preferences = hstActivity.getPreferences(0);
                    // The shortcut visibility is "uit" when the preference was never stored.
                    hstActivity.shortcutVisibility = hstActivity.preferences.getString("Snelknopzichtbaarheid", "uit");
                    // Each shortcut parameter is the stored preference, or the STR_meet text plus
                    // "|0" when none is stored, then "&", the current shortcut value, and "&e".
                    // For example, no stored value and a shortcut value "X" give
                    // "<STR_meet>|0&X&e", and an empty value gives "<STR_meet>|0&&e".
                    hstActivity.shortcutParams1 = hstActivity.preferences.getString("Waarde_sneltoets1", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut1Value + "&e";
                    hstActivity.shortcutParams2 = hstActivity.preferences.getString("Waarde_sneltoets2", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut2Value + "&e";
                    hstActivity.shortcutParams3 = hstActivity.preferences.getString("Waarde_sneltoets3", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut3Value + "&e";
                    hstActivity.shortcutParams4 = hstActivity.preferences.getString("Waarde_sneltoets4", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut4Value + "&e";
                    hstActivity.shortcutParams5 = hstActivity.preferences.getString("Waarde_sneltoets5", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut5Value + "&e";
                    hstActivity.shortcutParams6 = hstActivity.preferences.getString("Waarde_sneltoets6", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut6Value + "&e";
                    hstActivity.shortcutParams7 = hstActivity.preferences.getString("Waarde_sneltoets7", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut7Value + "&e";
                    hstActivity.shortcutParams8 = hstActivity.preferences.getString("Waarde_sneltoets8", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut8Value + "&e";
                    hstActivity.shortcutParams9 = hstActivity.preferences.getString("Waarde_sneltoets9", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut9Value + "&e";
                    hstActivity.shortcutParams10 = hstActivity.preferences.getString("Waarde_sneltoets10", hstActivity.getResources().getString(R.string.STR_meet) + "|0") + "&" + hstActivity.shortcut10Value + "&e";
                    hstActivity.maakResultaat = HLP_BST_bestandsfuncties.writeExportFile(hstActivity.getApplicationContext(), hstActivity.writeBuilder, hstActivity.coordinateSystem, hstActivity.datumNaam, hstActivity.pointList, hstActivity.xValues, hstActivity.yValues, hstActivity.zValues, hstActivity.coordinateValues, hstActivity.attributeValues, hstActivity.remarkValues, hstActivity.combinedItems, hstActivity.shortcutVisibility, hstActivity.shortcutParams1, hstActivity.shortcutParams2, hstActivity.shortcutParams3, hstActivity.shortcutParams4, hstActivity.shortcutParams5, hstActivity.shortcutParams6, hstActivity.shortcutParams7, hstActivity.shortcutParams8, hstActivity.shortcutParams9, hstActivity.shortcutParams10, hstActivity.exportTarget);
                    // HstBackgroundTask2 with code 4 is posted only when writing finished without
                    // an exception, while BackgroundTaskRunnable with code 3 below is posted in
                    // both cases.
                    hstActivity.runOnUiThread(new HstBackgroundTask2(hstActivity, 4));
                } catch (Exception e) {
                    hstActivity.maakResultaat = e.getLocalizedMessage();
                }
                hstActivity.runOnUiThread(new BackgroundTaskRunnable(hstActivity, 3));
                // exportInProgress is static, so it is shared by every instance. It is cleared
                // here only when the cloud service is neither "DropBox" nor "OneDrive"; for those
                // two services it stays set after this runnable ends.
                if (!hstActivity.cloudService.equals("DropBox") && !hstActivity.cloudService.equals("OneDrive")) {
                    Zalnezo_HST.exportInProgress = false;
                }
                break;
            }
            case 2: {
                hstActivity = hst;
                // Duration 1 is Toast.LENGTH_LONG; the branches that pass 0 use LENGTH_SHORT.
                Toast.makeText(hstActivity.getApplicationContext(), hstActivity.getResources().getString(R.string.STR_uw_apparaat_heeft_onvoldoende_geheugen), 1).show();
                break;
            }
            case 3: {
                hstActivity = hst;
                // The count of points outside the coordinate system is placed between two text
                // pieces, with spaces on both sides.
                Toast.makeText(hstActivity.getApplicationContext(), hstActivity.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel1) + " " + hstActivity.pointsOutsideCount + " " + hstActivity.getResources().getString(R.string.STR_punten_buiten_coordinatenstelsel2), 1).show();
                break;
            }
            case 4: {
                hstActivity = hst;
                // This message uses fileName, not fileBaseName plus the postfix as the other
                // branches do.
                Toast.makeText(hstActivity.getApplicationContext(), hstActivity.fileName + " txt bestand openen ", 0).show();
                break;
            }
            default: {
                hstActivity = hst;
                try {
                    // A pdfSaveStatus of "0" means success. The upload source is
                    // filesDir/tempbes/<base name><postfix>, the same directory and name that code
                    // 0 uses for its temporary copy.
                    if (hstActivity.pdfSaveStatus.equals("0")) {
                        if (hstActivity.cloudService.equals("DropBox")) {
                            hstActivity.uploadSource = new File(hstActivity.getApplicationContext().getFilesDir() + "/tempbes", hstActivity.fileBaseName + hstActivity.EXTERNAL_FILE_NAME_POSTFIX);
                            DropBoxUploader.startUpload(hstActivity.DropboxSleutel, hstActivity.DropboxCode, hstActivity.fileBaseName + hstActivity.EXTERNAL_FILE_NAME_POSTFIX, hstActivity.uploadSource.getPath());
                        } else if (hstActivity.cloudService.equals("OneDrive")) {
                            hstActivity.uploadSource = new File(hstActivity.getApplicationContext().getFilesDir() + "/tempbes", hstActivity.fileBaseName + hstActivity.EXTERNAL_FILE_NAME_POSTFIX);
                            OneDriveFiles.uploadFile(hstActivity.oneDriveClient, hstActivity.oneDriveEmailadres, hstActivity.fileBaseName + hstActivity.EXTERNAL_FILE_NAME_POSTFIX, hstActivity.uploadSource.getPath());
                        }
                        // The toast names the base name plus ".pdf", even though any upload above
                        // used the postfix name.
                        Toast.makeText(hstActivity.getApplicationContext(), hstActivity.getResources().getString(R.string.STR_het_bestand) + " " + hstActivity.fileBaseName + ".pdf " + hstActivity.getResources().getString(R.string.STR_is_opgeslagen), 0).show();
                        if (hstActivity.openAfterSave.equals("ja")) {
                            Uri openUri = null;
                            // On Android 10 and later the PDF document's Uri is opened; older
                            // versions fall back to fileDocument.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                openUri = hstActivity.pdfDocument.getUri();
                            } else {
                                openUri = hstActivity.fileDocument.getUri();
                            }
                            hstActivity.openDocument(openUri, hstActivity.fileBaseName + ".pdf");
                        }
                        hstActivity.afterSave();
                    } else {
                        hstActivity.alertBuilder = new AlertDialog.Builder(hstActivity);
                        hstActivity.alertBuilder.setTitle(hstActivity.getResources().getString(R.string.STR_fout));
                        hstActivity.alertBuilder.setMessage(hstActivity.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                        hstActivity.alertBuilder.setPositiveButton(hstActivity.getResources().getString(R.string.STR_ok), DialogDismissListener.senaryDismiss);
                        hstActivity.alertDialog = hstActivity.alertBuilder.create();
                        hstActivity.alertDialog.show();
                    }
                } catch (Exception e10) {
                }
                break;
            }

        }
    }
}
