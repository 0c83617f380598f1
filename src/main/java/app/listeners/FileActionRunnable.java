/*
 * Runs one of three host tasks picked by action code. Code 0 writes the export content to a new
 * file in the export folder and then starts a cloud upload. Code 1 shows a toast naming the agp
 * file being read, and any other code shows the grid-file error toast. The export branch reads the
 * host's export name, extension, folder and content, and sets exportFile and tempFile on the host.
 */
package app.listeners;

import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.File;

public final class FileActionRunnable implements Runnable {
    public final int action;
    public final Zalnezo_HST host;

    public FileActionRunnable(Zalnezo_HST hst, int action) {
        this.action = action;
        host = hst;
    }
    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                Zalnezo_HST host = this.host;
                String unusedLabel = Zalnezo_HST.TAG;
                host.getApplicationContext();
                // Existing entries with the same name are removed first, so the export takes the
                // place of any earlier one.
                FileHelper.deleteNamedNodes(host.exportFolder, host.exportName + host.exportExtension);
                host.exportFile = host.exportFolder.createFile("*/*", host.exportName + host.exportExtension);
                FileHelper.writeToUri(host.getApplicationContext(), host.exportFile.getUri(), host.exportContent.toString());

                // The upload sends the file at filesDir/tempbes/<name><ext>, not the document just
                // written. The service name must equal "DropBox" or "OneDrive" exactly; otherwise
                // nothing is uploaded.
                if (host.cloudService.equals("DropBox")) {
                    host.tempFile = new File(host.getApplicationContext().getFilesDir() + "/" + "tempbes", host.exportName + host.exportExtension);
                    DropBoxUploader.startUpload(host.dropboxClient, host.dropboxFolder, host.exportName + host.exportExtension, host.tempFile.getPath());
                } else if (host.cloudService.equals("OneDrive")) {
                    host.tempFile = new File(host.getApplicationContext().getFilesDir() + "/" + "tempbes", host.exportName + host.exportExtension);
                    OneDriveFiles.uploadFile(host.oneDriveClient, host.oneDriveFolder, host.exportName + host.exportExtension, host.tempFile.getPath());
                }
            }
            case 1 -> {
                Zalnezo_HST host = this.host;
                String unusedLabel = Zalnezo_HST.TAG;
                Toast.makeText(host.getApplicationContext(), host.agpFileName + " lezen agp ", Toast.LENGTH_LONG).show();
            }
            default -> {
                Zalnezo_HST host = this.host;
                String unusedLabel = Zalnezo_HST.TAG;
                Toast.makeText(host.getApplicationContext(), host.getResources().getString(R.string.STR_fout_in_grid_bestand), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
