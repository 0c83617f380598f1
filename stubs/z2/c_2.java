// Stand-in for the Dropbox SDK (minified name): the error of a metadata request (tag and value).
package z2;

public class c_2 {
    public final b_2 a;
    public final Object b;

    public c_2(b_2 tag, Object value) {
        a = tag;
        b = value;
    }

    public enum b_2 { PATH, OTHER }
}
