// Stand-in for the Dropbox SDK (minified name): the commit information of an upload.
package z2;

public class a_2 {
    public static class a_3 {
        public final String a;
        public o0_2 b;

        public a_3(String path) {
            a = path;
        }
    }
}
