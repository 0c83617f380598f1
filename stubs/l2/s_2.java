// Stand-in for the Dropbox SDK (minified name): a failed transfer of the network stream.
package l2;

import java.io.IOException;

public class s_2 extends j_2 {
    public s_2(IOException cause) {
        super(cause.getMessage());
    }
}
