package remote;

/** Stand-in: Google Maps' unchecked wrapper of a RemoteException. */
public class RuntimeRemoteWrapper extends RuntimeException {
    public RuntimeRemoteWrapper(android.os.RemoteException cause) {
        super(cause);
    }
}
