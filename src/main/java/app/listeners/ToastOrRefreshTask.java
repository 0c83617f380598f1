/*
 * Performs a UI step for one of two Zalnezo_HST helper threads: index 0 shows a short file-error
 * toast, any other index refreshes the screen.
 */
package app.listeners;

import android.widget.Toast;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class ToastOrRefreshTask implements Runnable {


    public final int index;

    public final Object target;

    /**
     * Stored as a Thread, but run casts it by index to FileErrorToastTask or HstRefreshTask, so a
     * mismatched pair throws ClassCastException.
     */
    public ToastOrRefreshTask(Thread theThread, int _index) {
        this.index = _index;
        this.target = theThread;
    }

    @Override
    public final void run() {

        switch(this.index) {
            case 0:
                Zalnezo_HST.FileErrorToastTask task =
                        (Zalnezo_HST.FileErrorToastTask)target;
                Toast.makeText(task.hst.getApplicationContext(),
                        task.hst.getResources().getString(R.string.STR_fout_bestand),
                        Toast.LENGTH_SHORT).show();
                return;
            default:
                (
                        (Zalnezo_HST.HstRefreshTask)target)
                        .hst.
                        refreshScreen();
        }
    }
}
