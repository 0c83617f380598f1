// Stand-in for the Dropbox SDK (minified name): the file routes, over the local cloud folder
// standins.CloudFolders.file("dropbox", path); every route is refused without a token.
package z2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class e_2 {
    private final String token;

    public e_2(String accessToken) {
        token = accessToken;
    }

    public e_2(s2.a_2.a_3 client) {
        this(client.accessToken);
    }

    File file(String path) throws l2.j_2 {
        if (token == null || token.isEmpty()) {
            throw new l2.j_2("invalid_access_token");
        }
        return standins.CloudFolders.file("dropbox", path);
    }

    /** The metadata of a path: its name; a missing path throws d_2 with the PATH tag. */
    public b0_2 a(String path) throws l2.j_2, d_2 {
        File f = file(path);
        if (!f.exists()) {
            throw new d_2(new c_2(c_2.b_2.PATH, path));
        }
        return new b0_2(f.getName());
    }

    /** The download of a file. */
    public l2.i_2 b(String path) throws l2.j_2 {
        try {
            return new l2.i_2(new FileInputStream(file(path)));
        } catch (IOException e) {
            throw new l2.j_2(e.getMessage());
        }
    }

    /** The entries of a folder, in one page. */
    public x_2 c(String path) throws l2.j_2 {
        File[] files = file(path).listFiles();
        if (files == null) {
            throw new l2.j_2("path/not_found");
        }
        ArrayList<b0_2> entries = new ArrayList<>();
        for (File f : files) {
            entries.add(new b0_2(f.getName()));
        }
        return new x_2(entries, "", false);
    }

    /** The next page of a listing. */
    public x_2 d(String cursor) throws l2.j_2 {
        return new x_2(new ArrayList<>(), cursor, false);
    }

    public b0_2 createFolderV2(String path) throws l2.j_2 {
        File f = file(path);
        f.mkdirs();
        return new b0_2(f.getName());
    }
}
