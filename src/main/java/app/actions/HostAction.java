package app.actions;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Work for the map controller after the map's camera has moved (ActivityUpdateCallback): the
 * screen's drawing is shown again on the UI thread.
 */
public final class HostAction implements Runnable {
    public final Zalnezo_HST activity;

    public HostAction(Zalnezo_HST activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity::refreshScreen);
    }
}
