/*
 * Runnable that applies a Bundle to the manager's PackManager through a BundleOperation. Only when
 * that operation reports true does it post a dispatch for the pack state to the manager's main
 * handler and then refresh session state.
 */
package app.assetpack.service;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

import app.ads.DispatchRunnable;

public final class ExtractionCompleteTask implements Runnable {
    public final AssetPackManager manager;
    public final Bundle extras;
    public final AssetPackState packState;

    @Override
    public final void run() {
        AssetPackManager manager = this.manager;
        Bundle extras = this.extras;
        AssetPackState packState = this.packState;
        PackManager packManager = manager.packManager;
        // execute returns an Object that is unboxed as a Boolean. A false result leaves everything
        // untouched, so nothing is posted and sessions are not refreshed.
        if (((Boolean) packManager.execute(new app.tink.BundleOperation(packManager, extras))).booleanValue()) {
            manager.mainHandler.post(new DispatchRunnable(manager, packState, 4));
            ((SessionCallbacks) manager.sessions.get()).refreshState();
        }
    }

    public ExtractionCompleteTask(AssetPackManager assetPackManager, Bundle bundle, AssetPackState assetPackState) {
        this.manager = assetPackManager;
        this.extras = bundle;
        this.packState = assetPackState;
    }
}
