/*
 * Marker binder interface for client callbacks; it declares no methods.
 */
package app.ads;

import android.os.IInterface;

public interface ClientCallback extends IInterface {
}
