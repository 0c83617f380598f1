/*
 * Handles the confirm button of a counting dialog: kind 0 reports the count of all entities in the
 * chosen layer, and any other kind reports the count of lines. Both raise reportCount, show the
 * report view, append a row to reportLog and save a report file named from the project, the count
 * and a timestamp.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ReportDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Zalnezo_HST hst;

    public ReportDialogClickListener2(Zalnezo_HST hst, int kind) {
        this.kind = kind;
        this.hst = hst;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.kind) {
            default: {
                Zalnezo_HST hst = this.hst;
                // Incremented first so the row, file name and title all carry the new number; with
                // reportCount at 2, they all show 3.
                hst.reportCount = hst.reportCount + 1;
                hst.reportView.setVisibility(View.VISIBLE);
                // Each row is a newline then count;layer;label;entityCount, with the label
                // resource naming lines here.
                hst.reportLog.append("\n" + hst.reportCount + ";" + hst.countLayerSpinner.getSelectedItem().toString() + ";" + hst.getResources().getString(R.string.STR_lijn) + ";");
                hst.reportLog.append(String.valueOf(hst.entityCount));
                // The file name is projectName_report_n_ followed by a 14-digit timestamp of the
                // current time; the title and body reuse the same count, layer and entityCount.
                hst.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + hst.reportCount + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), hst.getResources().getString(R.string.STR_berekening) + " - " + hst.reportCount + " - " + hst.getResources().getString(R.string.STR_aantal) + "-" + hst.getResources().getString(R.string.STR_lijn), hst.getResources().getString(R.string.STR_aantal_lijnen_in_de_laag) + "\n\n" + hst.countLayerSpinner.getSelectedItem().toString() + "\n\n" + hst.entityCount);
                return;    
            }
            case 0: {
                Zalnezo_HST hst = this.hst;
                hst.reportCount = hst.reportCount + 1;
                hst.reportView.setVisibility(View.VISIBLE);
                // Same row layout as the other branch, labelled with the all-entities resource
                // string.
                hst.reportLog.append("\n" + hst.reportCount + ";" + hst.countLayerSpinner.getSelectedItem().toString() + ";" + hst.getResources().getString(R.string.STR_alles) + ";");
                hst.reportLog.append(String.valueOf(hst.entityCount));
                hst.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + hst.reportCount + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), hst.getResources().getString(R.string.STR_berekening) + " - " + hst.reportCount + " - " + hst.getResources().getString(R.string.STR_aantal) + "-" + hst.getResources().getString(R.string.STR_alles), hst.getResources().getString(R.string.STR_aantal_entiteiten_in_de_laag) + "\n\n" + hst.countLayerSpinner.getSelectedItem().toString() + "\n\n" + hst.entityCount);
                return;    
            }
        }
        
    }
}
