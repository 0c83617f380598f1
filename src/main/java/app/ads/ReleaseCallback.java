/*
 * On disconnect, clears the owner's connection and listener while holding the owner's lock, then
 * wakes every thread waiting on that lock so it can see the cleared state.
 */
package app.ads;

import client.BaseClient;
import common.ConnectionStatus;

public final class ReleaseCallback implements BaseClient.DisconnectListener {
    public final ConnectionState owner;

    public ReleaseCallback(ConnectionState owner) {
        this.owner = owner;
    }

    @Override
    public final void onDisconnected(ConnectionStatus status) {
        synchronized (this.owner.lock) {
            ConnectionState state = this.owner;
            state.connection = null;
            if (state.listener != null) {
                state.listener = null;
            }
            state.lock.notifyAll();
        }
    }
}
