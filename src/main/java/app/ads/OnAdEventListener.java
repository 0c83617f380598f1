/*
 * Binder interface with a single callback that delivers one ad event record.
 */
package app.ads;

import android.os.IInterface;

public interface OnAdEventListener extends IInterface {
    void onEventReceived(client.EventRecord eventRecord);
}
