// Stand-in for the Dropbox SDK (minified name): the host; only the default exists.
package l2;

public class k_2 {
    public static final k_2 e = new k_2();
}
