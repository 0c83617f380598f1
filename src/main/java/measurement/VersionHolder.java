/*
 * Provides two shared instances of a helper that answers the remote version and releases objects.
 * The version is read from the VersionFlags supplier and boxed as an Integer. finish releases the
 * object it is given by casting it to Releasable.
 */
package measurement;

import ads.Finisher;
import ads.Releasable;

import internal.VersionFlags;

public final class VersionHolder implements ValueProvider, Finisher {
    public static final VersionHolder instance = new VersionHolder();
    public static final VersionHolder secondaryInstance = new VersionHolder();

    @Override
    public Object getRemoteVersion() {
        ConfigFlag flag = MeasurementConstants.remoteVersion;
        // The supplied version is narrowed by an int cast, so a value outside the int range wraps.
        return Integer.valueOf((int) VersionFlags.supplier.get().version());
    }

    /**
     * obj must be a Releasable, or the cast throws ClassCastException before release is reached.
     */
    @Override
    public void finish(Object obj) {
        ((Releasable) obj).release();
    }
}
