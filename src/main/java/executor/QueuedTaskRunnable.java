/*
 * Stores the chosen separator and the column count on the text-import activity. It then installs
 * the list adapter over its lines, lays out the screen and releases a waiting thread through a
 * CountDownLatch. Every kind value takes the same single branch.
 */
package executor;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.concurrent.CountDownLatch;

/**
 * UI step of the TXT import settings: the file's lines go into the list with the separator's
 * column count, then the waiting reader thread goes on.
 */
public final class QueuedTaskRunnable implements Runnable {
    public final int kind;
    public final Object target, argument;
    /**
     * The only branch uses this as a CountDownLatch.
     */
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
            default: {
                ACT_instellingen_inlezen_txt a = (ACT_instellingen_inlezen_txt) target;
                final String s = (String) argument;
                final CountDownLatch latch = (CountDownLatch) latchOrCallback;

                a.separator = s;
                // The count comes from the first line alone, so lines must hold at least one
                // element. String.split treats the separator as a regular expression: a;b;c split
                // by ";" gives 3.
                a.columnCount = a.lines[0].split(s).length;

                // The classic adapter is used only for the nestleon2go package with the klassiek
                // layout style. Every other case gets RowAdapter.
                if (a.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    a.listView.setAdapter(a.new ClassicRowAdapter(a.getApplicationContext(), R.layout.hlp_ait_rij, a.lines));
                } else {
                    a.listView.setAdapter(a.new RowAdapter(a.getApplicationContext(), R.layout.hlp_ait_rij, a.lines));
                }
                a.layoutScreen();
                // Counted down last, so the waiting thread continues only after the adapter and
                // layout are set.
                latch.countDown();
            }
        }
    }
}
