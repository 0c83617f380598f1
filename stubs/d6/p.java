package d6;

/** Stand-in: Google Maps' unchecked wrapper of a RemoteException, under its minified name. */
public class p extends remote.RuntimeRemoteWrapper {
    public p(android.os.RemoteException cause) {
        super(cause);
    }
}
