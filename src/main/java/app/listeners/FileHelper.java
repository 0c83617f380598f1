/*
 * Static helpers for text files under the app's private files directory, plus a storage-permission
 * request, writes through a content URI and deletions of document-tree and file-system nodes. The
 * typed writers turn a name into a subfolder and extension and hand off to writeTextFile, which
 * creates the subfolder, checks for an existing file and writes the text. The static baseDir, set
 * by setBaseDirExists, decides where that existing-file check looks.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileHelper {
    public static File probeFile;
    /**
     * Set by setBaseDirExists and read by writeTextFile; while it is null, new File(baseDir,
     * fName) resolves fName as a bare relative path.
     */
    public static File baseDir;

    public static final String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Only write access is checked, but both permissions are requested together under request code
     * 1, so the activity's permission-result callback sees code 1; nothing is requested when write
     * access is already granted.
     */
    public static void requestStoragePermission(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, storagePermissions,1);
        }
    }

    public static boolean setBaseDirExists(String fName){
        baseDir = new File(fName);
        return baseDir.exists();
    }

    /**
     * True when any entry of filesDir/name has exactly fName as its name, compared
     * case-sensitively; ensureDir runs first, so a missing folder is created and reads as empty.
     */
    public static boolean containsFile(Context context,String name,String fName) {
        File dir = new File(context.getFilesDir() + "/" + name);
        ensureDir(context,name);

        boolean fileExists = false;
        File[] listFiles = dir.listFiles();
        for(int i = 0 ; i < listFiles.length; i++){
            String existingFileName = listFiles[i].getName();
            if (existingFileName.equals(fName)) fileExists = true;
        }
        return fileExists;
    }

    /**
     * With overwrite false and fName already in baseDir nothing is written; otherwise FileWriter
     * without an append flag replaces the contents of dir/fName. Any exception is caught and
     * dropped, so callers get no sign of a failed write.
     */
    public static void writeTextFile(Context context, String name, String fName, String fContent, boolean overwrite){
        File dir = new File(context.getFilesDir(), name);
        if(!dir.exists()){
            dir.mkdir();
        }

        try{
            // the existing-file check looks in baseDir, the write goes to the app folder
            boolean writeFile = true;
            File file = new File(baseDir, fName);
            if(file.exists()){
                if (overwrite) file.delete();
                else writeFile = false;
            }
            if(writeFile){
                FileWriter writer = new FileWriter(new File(dir, fName));
                writer.append(fContent);
                writer.flush();
                writer.close();
            }
        }catch(Exception e){

        }
    }
    public static void writeBookmarkFile(Context context, String name, String fContent, boolean overwrite){
        // Example: name "home" is written to filesDir/bks/home.bkl; the shape, layer and timestamp
        // writers follow the same pattern with their own folder and extension.
        String fName = name + ".bkl";
        writeTextFile(context,"bks",fName,fContent,overwrite);
    }
    public static void writeShapeFile(Context context, String name, String fContent, boolean overwrite){
        String fName = name + ".shl";
        writeTextFile(context,"shs",fName,fContent,overwrite);
    }
    public static void writeLayerFile(Context context, String name, String fContent, boolean overwrite){
        String fName = name + ".ltl";
        writeTextFile(context,"lts",fName,fContent,overwrite);
    }
    public static boolean setProbeFile(String fName){
        probeFile = new File(fName);
        return probeFile.exists();
    }

    /**
     * Removes only direct entries; File.delete fails on a non-empty subfolder, so such folders
     * stay. The local baseDir shadows the static field.
     */
    public static void deleteFilesIn(Context context, String name) {
        File baseDir = new File(context.getFilesDir() + "/" + name);
        File[] listFiles = baseDir.listFiles();
        for(int i = 0; i < listFiles.length; i++ ){
            listFiles[i].delete();
        }
    }

    /**
     * mkdir creates one level only, so a name with several missing levels is not created.
     */
    public static void ensureDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if(!dir.exists()){
            dir.mkdir();
        }
    }

    /**
     * Opens the URI in "w" mode and writes the text as bytes in the platform default charset; a
     * FileNotFoundException is ignored, other I/O errors are printed.
     */
    public static void writeToUri(Context context, Uri uri, String fileContent) {
        try {
            ParcelFileDescriptor pfd = context.getContentResolver().
                    openFileDescriptor(uri, "w");
            FileOutputStream fileOutputStream =
                    new FileOutputStream(pfd.getFileDescriptor());
            fileOutputStream.write((fileContent).getBytes());
            fileOutputStream.close();
            pfd.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {e.printStackTrace();
        }
    }

    public static void writeTimestampFile(Context context, String name, String fContent, boolean overwrite) {
        String fName = name + ".tsl";
        writeTextFile(context, "tss", fName, fContent, overwrite);
    }

    /**
     * Deletes each file, not folder, whose name matches ignoring case, e.g. "DATA.TXT" for
     * "data.txt"; any exception ends the loop, leaving later matches.
     */
    public static void deleteNamedNodes(DocumentFile dir, String name) {
        try {

            for(DocumentFile node : dir.listFiles()){
                if(node.isFile() && node.getName().toUpperCase().equals(name.toUpperCase()))
                    node.delete();

            }
        } catch(Exception e){
            // do nothing
        }
    }

    /**
     * Children go first because File.delete removes only an empty directory.
     */
    public static void deleteRecursively(File folder) {
        if (folder.isDirectory()) {
            for (File child : folder.listFiles())
                deleteRecursively(child);
        }
        folder.delete();
    }
}
