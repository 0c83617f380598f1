/*
 * Runnable with two jobs chosen by an action code. Code 0 attaches a row adapter to the layer list
 * of the settings-import activity, then counts down a latch so that a waiting thread can continue.
 * Any other code works as one timer tick: it sends the oldest queued message when the connection
 * is ready, and cancels the timer once the connection is stopped.
 */
package app.listeners;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_3dt;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.Timer;
import java.util.concurrent.CountDownLatch;

public final class ListSetupRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object extra;

    public ListSetupRunnable(Object target, Object extra, int action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ACT_instellingen_inlezen_3dt activity = (ACT_instellingen_inlezen_3dt) target;
                CountDownLatch latch = (CountDownLatch) extra;
                ListView view;
                ArrayAdapter adapter;
                // The classic adapter is used only for the nestleon2go package with layoutStyle
                // "klassiek"; both adapters use the same row layout and the same row items.
                if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    view = activity.layerListView;
                    adapter = activity.new ClassicLayerRowAdapter(activity.getApplicationContext(), R.layout.hlp_ii3_rij, activity.rowItems);
                } else {
                    view = activity.layerListView;
                    adapter = activity.new LayerRowAdapter(activity.getApplicationContext(), R.layout.hlp_ii3_rij, activity.rowItems);
                }
                view.setAdapter(adapter);
                activity.updateLayout();
                // The latch is counted down last, so a thread waiting on it sees the adapter and
                // layout already set. If any earlier step throws, the count never drops and an
                // untimed await keeps waiting.
                latch.countDown();
                break;
            }
            default: {
                Timer timer = (Timer) extra;
                Zalnezo_HST.ConnectionHandler.ReceiveTask task = (Zalnezo_HST.ConnectionHandler.ReceiveTask) target;
                // Sends the oldest pending message once the previous one is done
                if (task.outer.hst.pendingMessages.size() >= 1 && task.outer.hst.ready) {
                    task.outer.hst.ready = false;
                    task.outer.hst.sentCount++;
                    task.outer.hst.currentMessage = task.outer.hst.pendingMessages.get(0);
                    byte[] dOut = task.outer.hst.pendingMessages.get(0).getBytes();
                    task.outer.hst.sendBytes(dOut);
                    // The head is removed only after sendBytes returns; getBytes uses the
                    // platform's default charset.
                    task.outer.hst.pendingMessages.remove(0);
                }
                // The stop check runs on every tick after any send, so the tick that cancels the
                // timer may still send one last message.
                if (task.outer.hst.stopped) {
                    timer.cancel();
                }
            }
        }
    }
}
