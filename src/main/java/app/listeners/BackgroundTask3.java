/*
 * Runs one of several jobs against a Zalnezo_HST screen, chosen by the kind number fixed at
 * construction, so one Runnable class can be posted to a worker thread or to runOnUiThread for
 * different purposes. Depending on kind it refreshes the screen, recreates the output document,
 * gathers every vertex of the stored drawing into the owner's coordinate lists, writes and
 * optionally uploads the output file, fills the project name field, or shows a toast. Everything
 * it reads and writes lives on the owner or in static fields of Zalnezo_HST, so its effect depends
 * on what the owner has filled in before the task runs.
 */
package app.listeners;

import android.os.Build;
import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.File;

public final class BackgroundTask3 implements Runnable {

    /**
     * Screen whose fields every branch reads and writes; the task keeps no state of its own.
     */
    public final Zalnezo_HST owner;
    /**
     * Branch selector for run; any value outside 0 to 6 falls to the low-memory toast, which is
     * how FileReadTask's kind 7 is handled.
     */
    public final int kind;

    public BackgroundTask3(Zalnezo_HST owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // deze taak eindigt altijd met een NullPointerException
                throw null;
            }
            case 1: {
                owner.refreshScreen();
                break;
            }
            case 2:{
                // Uses exactly the name that createFile receives on the next line, so the two
                // calls must keep building the name the same way.
                FileHelper.deleteNamedNodes(owner.outputDir, owner.fileName + owner.fileExtension);
                owner.outputDocument = owner.outputDir.createFile("*/*", owner.fileName + owner.fileExtension);
                // From Android 10 (API 29) onward a second document with the same name is also
                // created in the app's private filesDir under tempbes; on older versions
                // tempDocument is left as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    owner.tempDocument = androidx.documentfile.provider.DocumentFile.fromFile(new File(owner.getApplicationContext().getFilesDir() + "/tempbes"))
                            .createFile("*/*", owner.fileName + owner.fileExtension);
                }
                break;
            }
            case 3:{
                // Every record is split on "|"; for points x and y sit in fields 2 and 3, so a
                // record like "7|P|120.5|48.2" adds x 120.5 and y 48.2.
                for (int i = 0; i < owner.points.size(); i++) {
                    String[] pp_coord = owner.points.get(i).split("\\|");
                    // Every add to xCoordinates is paired with one to yCoordinates, so both lists
                    // grow by the same count and index i in one matches index i in the other.
                    owner.xCoordinates.add(Double.parseDouble(pp_coord[2]));
                    owner.yCoordinates.add(Double.parseDouble(pp_coord[3]));
                }
                // Lines carry two vertices, in fields 1–2 and 4–5.
                for (int i = 0; i < owner.lines.size(); i++) {
                    String[] lijn_coord = owner.lines.get(i).split("\\|");
                    owner.xCoordinates.add(Double.parseDouble(lijn_coord[1]));
                    owner.yCoordinates.add(Double.parseDouble(lijn_coord[2]));
                    owner.xCoordinates.add(Double.parseDouble(lijn_coord[4]));
                    owner.yCoordinates.add(Double.parseDouble(lijn_coord[5]));
                }
                // Arcs carry three vertices, in fields 1–2, 4–5 and 7–8.
                for (int i = 0; i < owner.arcs.size(); i++) {
                    String[] boog_coord = owner.arcs.get(i).split("\\|");
                    owner.xCoordinates.add(Double.parseDouble(boog_coord[1]));
                    owner.yCoordinates.add(Double.parseDouble(boog_coord[2]));
                    owner.xCoordinates.add(Double.parseDouble(boog_coord[4]));
                    owner.yCoordinates.add(Double.parseDouble(boog_coord[5]));
                    owner.xCoordinates.add(Double.parseDouble(boog_coord[7]));
                    owner.yCoordinates.add(Double.parseDouble(boog_coord[8]));
                }
                for (int i = 0; i < owner.polylines.size(); i++) {
                    String polylijn = owner.polylines.get(i);
                    String[] temp_pl_coord = polylijn.split("\\|");
                    // Field 1 holds all vertices separated by "^", each written as x*y;
                    // "1.0*2.0^3.0*4.0" adds (1.0, 2.0) and then (3.0, 4.0).
                    String[] coordinaten = temp_pl_coord[1].split("\\^");
                    for (int j = 0; j < coordinaten.length; j++) {
                        String[] xy_coord = coordinaten[j].split("\\*");
                        owner.xCoordinates.add(Double.parseDouble(xy_coord[0]));
                        owner.yCoordinates.add(Double.parseDouble(xy_coord[1]));
                    }
                }
                // Areas use the same vertex layout as polylines.
                for (int i = 0; i < owner.areas.size(); i++) {
                    String vlak = owner.areas.get(i);
                    String[] temp_v_coord = vlak.split("\\|");
                    String[] coordinaten = temp_v_coord[1].split("\\^");
                    for (int j = 0; j < coordinaten.length; j++) {
                        String[] xy_coord = coordinaten[j].split("\\*");
                        owner.xCoordinates.add(Double.parseDouble(xy_coord[0]));
                        owner.yCoordinates.add(Double.parseDouble(xy_coord[1]));
                    }
                }

                final java.util.concurrent.CountDownLatch latch4 = new java.util.concurrent.CountDownLatch(1);
                // The latch is handed to MapBoundsRunnable; runOnUiThread queues it on the UI
                // thread, or runs it at once if this is already the UI thread.
                owner.runOnUiThread(new MapBoundsRunnable(owner, latch4, 1));
                try {
                    // await returns only once the latch reaches zero; an interrupt is printed and
                    // the task carries on as if the wait had ended.
                    latch4.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Cleared only after the wait, so the static busy flag stays set until the bounds
                // step has finished.
                Zalnezo_HST.isBusy = false;
                break;
            }
            case 4:
                FileHelper.deleteNamedNodes(owner.outputDir, owner.fileName + owner.fileExtension);
                owner.outputDocument = owner.outputDir.createFile("*/*", owner.fileName + owner.fileExtension);
                // Writes the whole outputContent text into the freshly created document.
                FileHelper.writeToUri(owner.getApplicationContext(), owner.outputDocument.getUri(), owner.outputContent.toString());
                // Uploads only for the exact strings "DropBox" or "OneDrive"; any other value
                // leaves the file local.
                if (owner.cloudService.equals("DropBox")) {
                    // The upload source is the file of the same name in filesDir/tempbes, where
                    // kind 2 creates tempDocument on Android 10 and later; this branch does not
                    // write to it itself.
                    owner.tempFile = new File(owner.getApplicationContext().getFilesDir() + "/tempbes", owner.fileName + owner.fileExtension);
                    DropBoxUploader.startUpload(owner.dropboxClient, owner.dropboxFolder, owner.fileName + owner.fileExtension, owner.tempFile.getPath());
                } else if (owner.cloudService.equals("OneDrive")) {
                    owner.tempFile = new File(owner.getApplicationContext().getFilesDir() + "/tempbes", owner.fileName + owner.fileExtension);
                    OneDriveFiles.uploadFile(owner.oneDriveClient, owner.oneDriveFolder, owner.fileName + owner.fileExtension, owner.tempFile.getPath());
                }
                break;
            case 5:
                Zalnezo_HST.projectNameField.setText(owner.fileName);
                break;
            case 6:
                Toast.makeText(owner.getApplicationContext(), owner.getResources().getString(R.string.STR_an_arc_has_been_selected) + "\r\n" + owner.getResources().getString(R.string.STR_onderdeel) + ": " + owner.selectedPart[0], Toast.LENGTH_SHORT).show();
                break;
            default :
                // Also reached with kind 7, which FileReadTask posts after an OutOfMemoryError.
                Toast.makeText(owner.getApplicationContext(), owner.getResources().getString(R.string.STR_uw_apparaat_heeft_onvoldoende_geheugen), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
