package app.dispatch;

import eu.zalnezo.apgloshst.KredietTimerTask;

/**
 * The work of a screen's timer tick, run on the UI thread. Mode 2: the credit screen's timer lays
 * the screen out again.
 */
public final class TimerRunnable implements Runnable {
    public final Object task;
    public final int mode;

    public TimerRunnable(Object task, int mode) {
        this.task = task;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            ((KredietTimerTask) task).activity.relayout();
        }
    }
}
