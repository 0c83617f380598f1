package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import standins.CloudFolders;

/**
 * OneDrive files of the signed-in account (token): upload, download, folder listing and new
 * folders. A missing token does nothing. The drive is the local stand-in of standins.CloudFolders.
 */
public class OneDriveFiles {

    public static void uploadFile(String token, String folder, String fileName, String localPath) {
        if (token == null || token.isEmpty()) {
            return;
        }
        File target = CloudFolders.file("onedrive", folder + "/" + fileName);
        target.getParentFile().mkdirs();
        copy(new File(localPath), target);
    }

    public static void downloadFile(String token, String folder, String fileName, String localFolder) {
        if (token == null || token.isEmpty()) {
            return;
        }
        copy(CloudFolders.file("onedrive", folder + "/" + fileName), new File(localFolder, fileName));
    }

    /**
     * The names in a folder as Zalnezo_HST.cloudFileList, in the form of the Dropbox listing: "-",
     * "../" below the top folder, then the names separated by "|".
     */
    public static void listFolder(String token, String folder) {
        String[] names = token == null || token.isEmpty() ? null : CloudFolders.file("onedrive", folder).list();
        StringBuilder listing = new StringBuilder(folder.length() >= 1 ? "-../" : "-");
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                listing.append(listing.length() >= 2 ? "|" : "").append(name);
            }
        }
        Zalnezo_HST.cloudFileList = listing.toString();
    }

    public static void createFolder(String token, String folder, String name) {
        if (token != null && !token.isEmpty()) {
            CloudFolders.file("onedrive", folder + "/" + name).mkdirs();
        }
    }

    private static void copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
