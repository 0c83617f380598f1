/*
 * Dialog button handler on the main screen that either records a layer count report or continues
 * measuring, chosen by the action code. Actions 0 and 1 differ only in whether they count areas or
 * points. Each raises reportCount, shows the report indicator, appends a line to reportLog and
 * saves a report built from the selected layer and layerItemCount. Other codes continue measuring
 * only when continueSetting is "1".
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ReportDialogListener2 implements DialogInterface.OnClickListener {
    public final Zalnezo_HST activity;
    public final int action;

    public ReportDialogListener2(Zalnezo_HST activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                Zalnezo_HST activity = this.activity;
                // Incremented first, so the log line, the file name and the title all use the new
                // number. When the count starts at 0, the first report is numbered 1.
                activity.reportCount++;
                activity.reportIndicator.setVisibility(0);
                // The log line has the form number;layer;type;count. For example, the third report
                // on layer "Layer1" with 12 items gives "\n3;Layer1;<area string>;12".
                activity.reportLog.append("\n" + String.valueOf(activity.reportCount) + ";" + activity.layerSpinner.getSelectedItem().toString() + ";" + activity.getResources().getString(R.string.STR_vlak) + ";");
                activity.reportLog.append(String.valueOf(activity.layerItemCount));
                // The file name is the project name, "_report_", the count and a 14-digit
                // yyyyMMddHHmmss timestamp of the current local time. The title and body repeat
                // the count, the layer and the item count.
                activity.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(activity.reportCount) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), activity.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(activity.reportCount) + " - " + activity.getResources().getString(R.string.STR_aantal) + "-" + activity.getResources().getString(R.string.STR_vlak), activity.getResources().getString(R.string.STR_aantal_vlakken_in_de_laag) + "\n\n" + activity.layerSpinner.getSelectedItem().toString() + "\n\n" + activity.layerItemCount);
                break;
            case 1:
                Zalnezo_HST activity2 = this.activity;
                activity2.reportCount++;
                activity2.reportIndicator.setVisibility(0);
                activity2.reportLog.append("\n" + String.valueOf(activity2.reportCount) + ";" + activity2.layerSpinner.getSelectedItem().toString() + ";" + activity2.getResources().getString(R.string.STR_punt) + ";");
                activity2.reportLog.append(String.valueOf(activity2.layerItemCount));
                activity2.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(activity2.reportCount) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), activity2.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(activity2.reportCount) + " - " + activity2.getResources().getString(R.string.STR_aantal) + "-" + activity2.getResources().getString(R.string.STR_punt), activity2.getResources().getString(R.string.STR_aantal_punten_in_de_laag) + "\n\n" + activity2.layerSpinner.getSelectedItem().toString() + "\n\n" + activity2.layerItemCount);
                break;
            default:
                Zalnezo_HST activity3 = this.activity;
                // Any other value closes the dialog with no further action.
                if (activity3.continueSetting.equals("1")) {
                    activity3.continueMeasuring();
                }
                break;
        }
    }
}
