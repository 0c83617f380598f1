// Stand-in for the Dropbox SDK (minified name): the exception of a failed call.
package l2;

public class j_2 extends Exception {
    public j_2(String message) {
        super(message);
    }
}
