/*
 * Fills the CSV preview list. It counts the columns in the first line, using the given delimiter.
 * It then puts one of two row adapters on the activity's list view, refreshes the activity's
 * controls and releases the latch. The latch is counted down only after the adapter is set, so a
 * thread waiting on it sees the list already filled.
 */
package app.listeners;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.concurrent.CountDownLatch;

public final class CsvListAdapterTask implements Runnable {

    public final ACT_instellingen_inlezen_csv activity;
    public final String delimiter;
    public final CountDownLatch latch;

    @Override
    public final void run() {
        // The column count comes from the first line only, so csvLines must hold at least one
        // element. split treats delimiter as a regular expression, so a delimiter such as "|"
        // would need escaping.
        activity.columnCount = activity.csvLines[0].split(delimiter).length;
        String pn = activity.getApplicationContext().getPackageName();
        // The classic adapter is used only when both the package name and the layout style match.
        // Every other combination gets the default RowAdapter.
        if (pn.equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            ACT_instellingen_inlezen_csv.ClassicRowAdapter nla = activity.new ClassicRowAdapter(
                    activity.getApplicationContext(), R.layout.hlp_ait_rij, activity.csvLines);
            activity.csvListView.setAdapter(nla);
        } else {
            ACT_instellingen_inlezen_csv.RowAdapter na = activity.new RowAdapter(
                    activity.getApplicationContext(), R.layout.hlp_ait_rij, activity.csvLines);
            activity.csvListView.setAdapter(na);
        }

        activity.refreshControls();
        // If any earlier step throws, this line is never reached and a thread awaiting the latch
        // stays blocked.
        latch.countDown();
    }

    public CsvListAdapterTask (ACT_instellingen_inlezen_csv activity, String delimiter, CountDownLatch latch) {
        this.activity = activity;
        this.delimiter = delimiter;
        this.latch = latch;
    }

}
