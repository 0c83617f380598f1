/*
 * Run on a worker thread, it queues one applyUiUpdate call through runOnUiThread. It then clears
 * Zalnezo_HST.waitScreenActive on the calling thread without waiting for that update.
 */
package app.listeners;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Carries eight strings from a background thread to Zalnezo_HST.applyUiUpdate on the UI thread.
 */
public final class UiUpdateTask implements Runnable {
    public final Zalnezo_HST hst;
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final String arg4;
    public final String arg5;
    public final String arg6;
    public final String arg7;
    public final String arg8;

    public UiUpdateTask(Zalnezo_HST hst, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8) {
        this.hst = hst;
        this.arg1=arg1;
        this.arg2=arg2;
        this.arg3=arg3;
        this.arg4=arg4;
        this.arg5=arg5;
        this.arg6=arg6;
        this.arg7=arg7;
        this.arg8=arg8;
    }
    public void run() {
        Zalnezo_HST act = hst;
        // The strings keep their order: arg1 is the first applyUiUpdate argument after the
        // activity and arg8 the last.
        String pk = arg1;
        String rx = arg2;
        String cy = arg3;
        String pk_1_kd = arg4;
        String pk_2_kd = arg5;
        String plot = arg6;
        String preferences = arg7;
        String ter = arg8;
        String DEFAULT_VALUE = Zalnezo_HST.TAG;
        hst.runOnUiThread(() -> Zalnezo_HST.applyUiUpdate(act, pk, rx, cy, pk_1_kd, pk_2_kd, plot, preferences, ter));
        // Called off the UI thread, runOnUiThread only queues the update, so the flag can be
        // cleared before applyUiUpdate runs. Called on the UI thread, the update runs first.
        Zalnezo_HST.waitScreenActive = false;
    }
}
