package app.locfile;

import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;

/**
 * Runnable posted to the UI thread by timer tasks; kind selects the action.
 * Kind 2: the command timer of ACT_gnssontvanger_instellingen.
 */
public final class ProgressUpdate implements Runnable {

    public final Object target;
    public final int kind;

    public ProgressUpdate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                ACT_gnssontvanger_instellingen activity = ((ACT_gnssontvanger_instellingen.CommandTimerTask) target).activity;
                // One command at a time: the head of the queue is written once the previous
                // command was answered; its reply (handleResponse) removes it from the queue.
                if (activity.commandReady && activity.commandQueue.size() > 0) {
                    activity.commandReady = false;
                    activity.lastTimestamp = System.currentTimeMillis();
                    activity.sendBytes(activity.commandQueue.get(0).getBytes());
                }
                return;
            }
        }
    }
}
