// Stand-in for the Dropbox SDK (minified name): the write mode of an upload; d overwrites.
package z2;

public class o0_2 {
    public static final o0_2 d = new o0_2();
}
