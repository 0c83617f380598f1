/*
 * Handles the confirming button of report dialogs by appending a line to a CSV buffer on the
 * application object and saving a report file. Kind 0 records the height difference between two
 * named points; any other kind records the polyline count of the selected layer. Both branches
 * increment reportCount first, so the CSV row, the file name and the report title share one
 * number.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings({"FieldCanBeLocal", "Convert2Lambda", "SpellCheckingInspection", "unused"})
public final  class ReportDialogClickListener implements DialogInterface.OnClickListener {
    private final Zalnezo_HST app;
    private final int kind;

    public ReportDialogClickListener(Zalnezo_HST app, int kind) {
        this.kind = kind;
        this.app = app;
    }

    @Override
    public final void onClick(DialogInterface di, int in) {
        switch (kind) {
            case 0:
            {
                Zalnezo_HST a = app;

                a.reportCount++;
                a.reportView.setVisibility(View.VISIBLE);
                // Each row starts on a new line with semicolon-separated fields: the count, the
                // first point name and the second point name.
                a.heightReportCsv.append("\n" + String.valueOf(a.reportCount) + ";" + a.firstPointName + ";");
                a.heightReportCsv.append(a.secondPointName + ";");
                // The difference is scaled by unitFactor and formatted, then dots become commas so
                // the CSV holds decimal commas. A formatted "1.25" is stored as "1,25", while the
                // saved report message keeps the dot.
                a.heightReportCsv.append(a.decimalFormat.format(a.heightDifference * a.unitFactor).replace(".",",") + ";");

                // The file name is the project name, "_report_", the count and a yyyyMMddHHmmss
                // timestamp taken at the click. For example, count 3 gives the project name,
                // "_report_3_" and the 14-digit time.
                a.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(a.reportCount) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), a.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(a.reportCount) + " - " + a.getResources().getString(R.string.STR_hoogte_aanpassen), a.getResources().getString(R.string.STR_het_hoogteverschil_tussen_de_punten)+ " " + a.firstPointName + " " + a.getResources().getString(R.string.STR_en) + " " + a.secondPointName + " " + a.getResources().getString(R.string.STR_is) + " " + a.decimalFormat.format(a.heightDifference * a.unitFactor) + " " + a.unitLabel);
            }
            break;
            default:
            {
                Zalnezo_HST a = app;

                a.reportCount++;
                a.reportView.setVisibility(View.VISIBLE);
                // The polyline row holds the count, the selected layer name and the localized
                // polyline label, followed by the polyline count with no trailing separator.
                a.polylineReportCsv.append("\n" + String.valueOf(a.reportCount) + ";" + a.layerSpinner.getSelectedItem().toString() + ";" + a.getResources().getString(R.string.STR_polylijn) + ";");
                a.polylineReportCsv.append(String.valueOf(a.polylineCount));

                a.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(a.reportCount) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), a.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(a.reportCount) + " - " + a.getResources().getString(R.string.STR_aantal) + "-" + a.getResources().getString(R.string.STR_boog), a.getResources().getString(R.string.STR_aantal_polylijnen_in_de_laag) + "\n\n" + a.layerSpinner.getSelectedItem().toString() + "\n\n" + a.polylineCount);
            }
            break;
        }
    }
}
