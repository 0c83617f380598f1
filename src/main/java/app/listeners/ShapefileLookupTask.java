/*
 * Runnable that searches activity.rootDirectory for a subdirectory named like fileName without its
 * last four characters, and checks whether it holds a file named activity.shapefileName plus
 * ".shp". When such a file is found, loadShapefile runs with that directory and
 * activity.shapefileSetting. After the search, found or not, the latch is counted down last, so a
 * waiting thread resumes only after any loading. The loop index lives in activity.folderIndex and
 * the result in activity.shapefileFound, both fields of the activity.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.concurrent.CountDownLatch;

public final class ShapefileLookupTask implements Runnable {
    public final Zalnezo_HST activity;
    public final String fileName;
    public final CountDownLatch latch;

    @Override
	public final void run() {
        Zalnezo_HST activity = this.activity;
        String fileName = this.fileName;
        CountDownLatch latch = this.latch;
        activity.shapefileFound = Boolean.valueOf(false);
        androidx.documentfile.provider.DocumentFile[] storageFiles = activity.rootDirectory.listFiles();
        activity.folderIndex = 0;
        androidx.documentfile.provider.DocumentFile storageFile = null;
        // Look for the folder named after the file (without extension) that holds the .shp file
        while (true) {
            int index = activity.folderIndex;
            if (index >= storageFiles.length) {
                break;
            }
            // For fileName "roads.shp" the directory must be named "roads". A fileName shorter
            // than four characters makes substring throw StringIndexOutOfBoundsException.
            if (storageFiles[index].isDirectory() && fileName.substring(0, fileName.length() - 4).equals(storageFiles[activity.folderIndex].getName())) {
                // The scan continues past a match, so storageFile ends up as the last directory
                // with a matching name.
                storageFile = storageFiles[activity.folderIndex];
                storageFile.getUri().toString();
                androidx.documentfile.provider.DocumentFile[] childFiles = storageFile.listFiles();
                for (int innerIndex = 0; innerIndex < childFiles.length; innerIndex++) {
                    if (childFiles[innerIndex].getName().equals(activity.shapefileName + ".shp")) {
                        activity.shapefileFound = Boolean.valueOf(true);
                    }
                }
            }
            activity.folderIndex++;
        }
        if (activity.shapefileFound.booleanValue()) {
            activity.loadShapefile(a9.j_2.k(new StringBuilder(), activity.shapefileName, ".shp"), activity.shapefileSetting, storageFile);
        }
        latch.countDown();
    }

    public ShapefileLookupTask(Zalnezo_HST activity, String fileName, CountDownLatch latch) {
        this.activity = activity;
        this.fileName = fileName;
        this.latch = latch;
    }
}
