// Stand-in for the Dropbox SDK (minified name): its stream copy helper.
package r2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b_2 {
    /** Copies in to out; a failed read comes as f_2, a failed write as the IOException itself. */
    public static void a(InputStream in, OutputStream out, byte[] buffer) throws f_2, IOException {
        while (true) {
            int n;
            try {
                n = in.read(buffer);
            } catch (IOException e) {
                throw new f_2(e);
            }
            if (n == -1) {
                return;
            }
            out.write(buffer, 0, n);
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
