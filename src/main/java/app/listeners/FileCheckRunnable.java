package app.listeners;

import androidx.documentfile.provider.DocumentFile;

import eu.zalnezo.apgloshst.ACT_importeren;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Runs off the UI thread while the wait screen shows. Kind 1: the names of the documents of the
 * import screen's folder become its file names, which collectFileNames filters by import type.
 */
public final class FileCheckRunnable implements Runnable {
    public final ACT_importeren activity;
    public final DocumentFile[] files;
    public final int kind;

    public FileCheckRunnable(ACT_importeren activity, DocumentFile[] files, int kind) {
        this.activity = activity;
        this.files = files;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            String[] names = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                names[i] = files[i].isFile() ? files[i].getName() : null;
            }
            activity.fileNames = names;
            activity.collectFileNames();
        }
        Zalnezo_HST.waitScreenActive = false;
    }
}
