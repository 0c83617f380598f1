// The cases of QueuedTaskRunnable that served bundled library code (a scheduler's delegate and an
// intent service), which no app code uses. They stand here, out of the build (pom <exclude>), as
// the other *Library files do; QueuedTaskRunnable keeps the app's case.
package executor;

import android.content.Intent;

import dispatch.PairedRunnable;

import intents.IntentHandlerService;

import tasks.TaskCompletion;

/**
 * One runnable for several jobs chosen by kind; the objects must match the types that kind casts
 * to.
 */
public final class QueuedTaskLibraryRunnable implements Runnable {
    public final int kind;
    public final Object target, argument;
    public final Object latchOrCallback;

    public QueuedTaskLibraryRunnable(Object t, Object a, Object l, int k) {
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
        }
    }
}
