package executor;

import android.content.Intent;

import dispatch.PairedRunnable;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import intents.IntentHandlerService;

import java.util.concurrent.CountDownLatch;

import tasks.TaskCompletion;

/**
 * One runnable for several jobs chosen by kind; the objects must match the types that kind casts
 * to.
 */
public final class QueuedTaskRunnable implements Runnable {
    public final int kind;
    public final Object target, argument;
    public final Object latchOrCallback;

    public QueuedTaskRunnable(Object t, Object a, Object l, int k) {
        kind = k;
        target = t;
        argument = a;
        latchOrCallback = l;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DelegatingScheduler scheduler = (DelegatingScheduler) target;
                Runnable r = (Runnable) argument;
                TaskFuture.Completer callback = (TaskFuture.Completer) latchOrCallback;

                // The command runs on the delegate, with the completer paired to it.
                scheduler.delegate.execute(new PairedRunnable(r, callback, 1));
            } break;
            ////////////////////////////////////////////////////////
            case 1: {
                IntentHandlerService service = (IntentHandlerService) target;
                Intent intent = (Intent) argument;
                TaskCompletion task = (TaskCompletion) latchOrCallback;

                try {
                    // finally sets the result even if handling throws, so waiters are always
                    // released; the exception still propagates.
                    service.handleIntent(intent);
                } finally {
                    task.task.setResult(null);
                }
            } break;
            ////////////////////////////////////////////////////////
            default: {
                ACT_instellingen_inlezen_txt a = (ACT_instellingen_inlezen_txt) target;
                final String s = (String) argument;
                final CountDownLatch latch = (CountDownLatch) latchOrCallback;

                a.separator = s;
                // The column count comes from the first line only; it fails if lines is empty.
                a.columnCount = a.lines[0].split(s).length;

                if (a.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    a.listView.setAdapter(a.new ClassicRowAdapter(a.getApplicationContext(), R.layout.hlp_ait_rij, a.lines));
                } else {
                    a.listView.setAdapter(a.new RowAdapter(a.getApplicationContext(), R.layout.hlp_ait_rij, a.lines));
                }
                a.layoutScreen();
                // Called last, so the waiting thread resumes only after the list is set up.
                latch.countDown();
            }
        }
    }
}
