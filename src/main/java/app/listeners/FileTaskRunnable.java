/*
 * Handles work on project files for the host activity, chosen by mode. Mode 0 parses the project
 * XML and copies each point element of the "bps" sections into the host's shared fields. It then
 * hands each point to the UI thread through ScoreUpdateTask and waits on a latch before reading
 * the next one, and finally posts mode 3 to refresh the screen. Mode 1 follows a save and either
 * confirms it with a toast, optionally sharing the file, or shows an error dialog. Modes 2, 3 and
 * any higher value only refresh the screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Build;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import androidx.documentfile.provider.DocumentFile;

/**
 * Runnable reused by {@link Zalnezo_HST} for loading and persisting project files.
 */
public final class FileTaskRunnable implements Runnable {

    /**
     * Chosen by the caller; 2, 3 and every larger value behave the same.
     */
    public final int mode;
    public final Zalnezo_HST hst;

    public FileTaskRunnable(Zalnezo_HST host, int runnableIndex) {
        this.mode = runnableIndex;
        this.hst = host;
    }

    @Override
    public final void run() {
        Zalnezo_HST hostActivity;
        String ignored;
        switch (mode) {
            case 0:
                Zalnezo_HST activity = this.hst;
                ignored = Zalnezo_HST.TAG;

                // Built from the host's directory and file name fields, which must be set before
                // this runs.
                activity.projectFile = new File(activity.projectDir, activity.fileName);
                activity.loadState = "0";
                // Step marker passed to the error log
                String step = null;

                try {
                    // Each step letter is set just before the stage it marks, so a failure reports
                    // the last stage reached. For example, a parse error reports "c", and a
                    // failure while reading a point's fields reports "i".
                    step = "b";
                    // The layer is added, and loadedCount raised by one, before any parsing, so
                    // this happens even if the file then fails to parse.
                    activity.addLayer("Zalnezo LCP", "Zalnezo LCP|30|Continuous|By Default||aan");
                    ++Zalnezo_HST.loadedCount;
                    step = "c";
                    activity.builderFactory = DocumentBuilderFactory.newInstance();
                    // Leave entity references in the project file unexpanded
                    activity.builderFactory.setExpandEntityReferences(false);
                    activity.documentBuilder = activity.builderFactory.newDocumentBuilder();
                    activity.document = activity.documentBuilder.parse(activity.projectFile);
                    activity.document.getDocumentElement().normalize();
                    activity.rootNodes = activity.document.getChildNodes();
                    // Takes the first child of the document as the root element and casts it
                    // directly to Element.
                    activity.rootElement = (Element) activity.rootNodes.item(0);
                    activity.sectionNodes = activity.rootElement.getChildNodes();
                    step = "d";
                    step = "e";

                    for (int line = 0; line < activity.sectionNodes.getLength(); ++line) {
                        step = "f";
                        activity.sectionName = activity.sectionNodes.item(line).getNodeName();
                        // Only sections named "bps" are read; children with any other name are
                        // passed over.
                        if ("bps".equals(activity.sectionName)) {
                            step = "g";
                            activity.sectionElement = (Element) activity.sectionNodes.item(line);
                            activity.pointNodes = activity.sectionElement.getChildNodes();

                            for (int bpNodes = 0; bpNodes < activity.pointNodes.getLength(); ++bpNodes) {
                                // Whitespace between elements appears as "#text" nodes and is
                                // skipped; every other child counts as one point.
                                if (!activity.pointNodes.item(bpNodes).getNodeName().equals("#text")) {
                                    step = "h";
                                    ++Zalnezo_HST.loadedCount;
                                    // The fields cleared here start empty for each point, so a tag
                                    // missing from this point yields an empty value rather than
                                    // the previous point's.
                                    activity.pointNumberText = "";
                                    activity.latitude = "";
                                    activity.longitude = "";
                                    activity.altitude = "";
                                    activity.layerName = "";
                                    activity.dx = "";
                                    activity.dy = "";
                                    activity.dz = "";
                                    activity.pointType = "";
                                    activity.extraInfo = "";
                                    activity.attributes = "";
                                    activity.photo = "";
                                    activity.pointElement = (Element) activity.pointNodes.item(bpNodes);
                                    activity.fieldNodes = activity.pointElement.getChildNodes();

                                    for (int detailNodes = 0; detailNodes < activity.fieldNodes.getLength(); ++detailNodes) {
                                        step = "i";
                                        activity.fieldName = activity.fieldNodes.item(detailNodes).getNodeName();
                                        activity.fieldText = activity.fieldNodes.item(detailNodes).getTextContent();
                                        // Unlisted tags are ignored. If a tag appears twice, the
                                        // later value overwrites the earlier one.
                                        switch (activity.fieldName) {
                                            case "aio":
                                                activity.extraInfo = activity.fieldText;
                                                // Every pipe becomes a caret in this field; for
                                                // example, "a|b" is stored as "a^b".
                                                activity.extraInfo = activity.extraInfo.replace("|", "^");
                                                break;
                                            case "alt":
                                                activity.altitude = activity.fieldText;
                                                break;
                                            case "atr":
                                                activity.attributes = activity.fieldText;
                                                break;
                                            case "des":
                                                activity.description = activity.fieldText;
                                                break;
                                            case "dx":
                                                activity.dx = activity.fieldText;
                                                break;
                                            case "dy":
                                                activity.dy = activity.fieldText;
                                                break;
                                            case "dz":
                                                activity.dz = activity.fieldText;
                                                break;
                                            case "lat":
                                                activity.latitude = activity.fieldText;
                                                break;
                                            case "lnm":
                                                activity.layerName = activity.fieldText;
                                                break;
                                            case "lon":
                                                activity.longitude = activity.fieldText;
                                                break;
                                            case "nro":
                                                activity.pointNumberText = activity.fieldText;
                                                break;
                                            case "pht":
                                                activity.photo = activity.fieldText;
                                                break;
                                            case "tpe":
                                                activity.pointType = activity.fieldText;
                                                break;
                                        }
                                    }

                                    // Wait until the UI thread has handled this point
                                    CountDownLatch latch = new CountDownLatch(1);
                                    // The per-point values live in fields shared with the
                                    // UI-thread task. Awaiting the latch keeps the loop from
                                    // overwriting them with the next point until the latch is
                                    // counted down.
                                    activity.runOnUiThread(new ScoreUpdateTask(activity,latch));

                                    try {
                                        latch.await();
                                    } catch (InterruptedException interrupted) {
                                        interrupted.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    // Posts mode 3 so that the screen is refreshed after all points are handled.
                    // This is reached only if no exception occurred.
                    activity.runOnUiThread(new FileTaskRunnable(activity, 3));
                } catch (Exception exception) {
                    Zalnezo_HST.reportError(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), exception.getStackTrace(), "FNT_ALC_bestand_lezen2", step, "");
                }

                // Both flags sit after the try-catch, so they are cleared after success and after
                // failure alike.
                activity.loading = false;
                Zalnezo_HST.waitScreenActive = false;
                break;
            case 1:
                hostActivity = this.hst;

                // A saveResult of "0" is treated as success; any other value leads to the error
                // dialog.
                if (hostActivity.saveResult.equals("0")) {
                    Toast.makeText(hostActivity.getApplicationContext(), hostActivity.getResources().getString(R.string.STR_het_bestand) + " " + hostActivity.fileName + hostActivity.fileExtension + " " + hostActivity.getResources().getString(R.string.STR_is_opgeslagen), Toast.LENGTH_SHORT).show();
                    if (hostActivity.shareAfterSave.equals("ja")) {
                        // On API 29 and above, the content is written to a new file named after
                        // the project inside the app's "tempbes" folder, and that copy's URI is
                        // shared. On older versions, the saved DocumentFile's own URI is shared.
                        if (Build.VERSION.SDK_INT >= 29) {
                            String tempbestand = hostActivity.getApplicationContext().getFilesDir() + "/tempbes";
                            DocumentFile tmpbestand = DocumentFile.fromFile(new File(tempbestand)).createFile("*/*", hostActivity.fileName + hostActivity.fileExtension);
                            FileHelper.writeToUri(hostActivity.getApplicationContext(), tmpbestand.getUri(), hostActivity.fileContent.toString());
                            hostActivity.shareFile(tmpbestand.getUri(), hostActivity.fileName + hostActivity.fileExtension);
                        } else {
                            hostActivity.shareFile(hostActivity.savedFile.getUri(), hostActivity.fileName + hostActivity.fileExtension);
                        }
                    }

                    // Called only after a successful save, and after any share has been started.
                    hostActivity.afterSave();
                } else {
                    hostActivity.errorDialogBuilder = new AlertDialog.Builder(hostActivity);
                    hostActivity.errorDialogBuilder.setTitle(hostActivity.getResources().getString(R.string.STR_fout));
                    hostActivity.errorDialogBuilder.setMessage(hostActivity.getResources().getString(R.string.STR_het_bestand_kon_niet_worden_opgeslagen_Probeer_het_op_te_slaan_en_stuur_het_naar_de_helpdesk));
                    hostActivity.errorDialogBuilder.setPositiveButton(hostActivity.getResources().getString(R.string.STR_ok), DialogDismissListener.quinaryDismiss);
                    hostActivity.errorDialog = hostActivity.errorDialogBuilder.create();
                    hostActivity.errorDialog.show();
                }
                break;
            case 2:
                hostActivity = this.hst;
                ignored = Zalnezo_HST.TAG;

                hostActivity.refreshScreen();
                break;
            case 3:
                hostActivity = this.hst;
                ignored = Zalnezo_HST.TAG;

                hostActivity.refreshScreen();
                break;
            default:
                hostActivity = this.hst;
                ignored = Zalnezo_HST.TAG;

                hostActivity.refreshScreen();
        }

    }
}
