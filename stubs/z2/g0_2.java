// Stand-in for the Dropbox SDK (minified name): an upload; a(in) writes the stream into the local cloud folder.
package z2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class g0_2 {
    public final e_2 a;
    public final a_2.a_3 b;

    public g0_2(e_2 files, a_2.a_3 commitInfo) {
        a = files;
        b = commitInfo;
    }

    public b0_2 a(InputStream in) throws l2.j_2, IOException {
        File target = a.file(b.a);
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
        in.close();
        return new b0_2(target.getName());
    }
}
