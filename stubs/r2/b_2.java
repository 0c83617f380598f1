// Stand-in for the Dropbox SDK (minified name): its stream copy helper.
package r2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b_2 {
    public static void a(InputStream in, OutputStream out, byte[] buffer) throws f_2 {
        try {
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new f_2(e);
        }
    }

    public static class f_2 extends Exception {
        public f_2(IOException cause) {
            super(cause);
        }

        @Override
        public synchronized IOException getCause() {
            return (IOException) super.getCause();
        }
    }
}
