/*
 * Binder-style callback contract that accepts wrapped map bundles and answers name-value
 * enablement queries.
 */
package app.tink;

import android.os.IInterface;

import wrappers.MapObjectWrapper;

public interface IRemoteListener extends IInterface {
    void deliverBundle(MapObjectWrapper wrapper);

    boolean isEnabledFor(MapObjectWrapper wrapper, String name, String value);
}
