/*
 * Dialog click handler that starts saving a picture. It queues a system download of the URL into
 * the public Pictures directory under the given file name. If the request cannot be set up, it
 * reports an error through the owner.
 */
package app.ads;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import util.AdUtilities;

public final class PictureDownloadListener implements DialogInterface.OnClickListener {
    public final StorePictureHandler owner;
    public final String url;
    public final String fileName;

    public PictureDownloadListener(StorePictureHandler owner, String url, String fileName) {
        this.owner = owner;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The system DownloadManager is looked up on each click from the owner's context.
        DownloadManager downloadManager = (DownloadManager) this.owner.context.getSystemService("download");
        try {
            String str = this.url;
            String str2 = this.fileName;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
            // This call throws IllegalStateException when the public directory cannot be used, and
            // the catch below reports that.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, str2);
            AdUtilities utilities = core.AppController.instance.utilities;
            request.allowScanningByMediaScanner();
            // Value 1 keeps the download notification visible, also after completion.
            request.setNotificationVisibility(1);
            downloadManager.enqueue(request);
        } catch (IllegalStateException unused) {
            this.owner.showError("Could not store picture.");
        }
    }
}
