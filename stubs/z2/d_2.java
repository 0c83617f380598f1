// Stand-in for the Dropbox SDK (minified name): the exception of a failed metadata request.
package z2;

public class d_2 extends Exception {
    public final c_2 d;

    public d_2(c_2 error) {
        super(error.a.name());
        d = error;
    }
}
