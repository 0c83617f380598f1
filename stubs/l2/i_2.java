// Stand-in for the Dropbox SDK (minified name): a download, the stream of a file of the local cloud folder.
package l2;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class i_2 implements Closeable {
    private final InputStream stream;

    public i_2(InputStream stream) {
        this.stream = stream;
    }

    public InputStream a() {
        return stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
