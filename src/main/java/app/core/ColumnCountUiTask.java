package app.core;

import android.view.View;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv2;

import java.util.concurrent.CountDownLatch;

/**
 * UI step of the CSV import settings (type 2): once the column count of the file is known, the
 * column labels 1 up to that count show and the others hide; then the waiting thread goes on.
 */
public final class ColumnCountUiTask implements Runnable {
    public final ACT_instellingen_inlezen_csv2 activity;
    public final CountDownLatch latch;
    public final int type;

    public ColumnCountUiTask(ACT_instellingen_inlezen_csv2 activity, CountDownLatch latch, int type) {
        this.activity = activity;
        this.latch = latch;
        this.type = type;
    }

    @Override
    public void run() {
        TextView[] labels = {activity.column1Label, activity.column2Label, activity.column3Label,
                activity.column4Label, activity.column5Label, activity.column6Label};
        for (int i = 0; i < labels.length; i++) {
            labels[i].setVisibility(i < activity.columnCount ? View.VISIBLE : View.GONE);
        }
        latch.countDown();
    }
}
