// Stand-in for the cloud storage behind the Dropbox and OneDrive stand-ins: each service is a local
// folder (root/dropbox, root/onedrive); a cloud path "/a/b" is the folder's file a/b. Tests set root.
package standins;

import java.io.File;

public final class CloudFolders {
    public static File root = new File(System.getProperty("java.io.tmpdir"), "cloud-standin");

    public static File file(String service, String path) {
        return new File(new File(root, service), path == null ? "" : path);
    }
}
