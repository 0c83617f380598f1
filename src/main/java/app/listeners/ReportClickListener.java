/*
 * Either marks the settings of a SettingsDialogListener as changed and applies them, or adds one
 * numbered row to the outer activity's CSV report and saves a text report for the same point. The
 * button pressed is not read.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Mode 0 expects a SettingsDialogListener as owner; any other mode expects Zalnezo_HST and appends
 * a numbered report row.
 */
public final class ReportClickListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int mode;

    public ReportClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        switch (this.mode) {
            case 0:
                ACT_instellingen.SettingsDialogListener settingsDialogListener = (ACT_instellingen.SettingsDialogListener) this.owner;
                // The changed flag is set before applySettings is called, so it is already true
                // while the settings are applied.
                settingsDialogListener.settings.setSettingsChanged(true);
                settingsDialogListener.settings.applySettings();
                return;
        default:
        Zalnezo_HST zalnezoHST = (Zalnezo_HST) this.owner;
        // Incremented before use, so the row, the file name and the title all carry the same new
        // number; a count of 0 becomes 1.
        zalnezoHST.reportCount++;
        zalnezoHST.reportView.setVisibility(View.VISIBLE);
        // Each coordinate is xyzValues times scaleFactor, formatted by decimalFormat with '.'
        // replaced by ','. For example, x 12.5 with scaleFactor 1 becomes 12,5 if the format keeps
        // one decimal.
        zalnezoHST.reportCsv.append("\n" + String.valueOf(zalnezoHST.reportCount) + ";" + zalnezoHST.pointFields[1] + ";");
        zalnezoHST.reportCsv.append(zalnezoHST.decimalFormat.format(zalnezoHST.xyzValues[0] * zalnezoHST.scaleFactor).replace(".", ","));
        zalnezoHST.reportCsv.append(";");
        zalnezoHST.reportCsv.append(zalnezoHST.decimalFormat.format(zalnezoHST.xyzValues[1] * zalnezoHST.scaleFactor).replace(".", ","));
        zalnezoHST.reportCsv.append(";");
        zalnezoHST.reportCsv.append(zalnezoHST.decimalFormat.format(zalnezoHST.xyzValues[2] * zalnezoHST.scaleFactor).replace(".", ","));

        // The file name joins the project name, the word report, the count and a yyyyMMddHHmmss
        // timestamp with underscores. The body repeats the scaled coordinates, which here keep
        // their '.' decimals.
        zalnezoHST.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_" + "report" + "_" + String.valueOf(zalnezoHST.reportCount) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()),
            zalnezoHST.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(zalnezoHST.reportCount) + " - " + zalnezoHST.getResources().getString(R.string.STR_xyz_waarde),
            zalnezoHST.getResources().getString(R.string.STR_puntgegevens_volgens) + "\n\n" + zalnezoHST.crsDescription + "\n" + zalnezoHST.datumDescription + "\n" + zalnezoHST.geoidDescription + "\n\n" +
                zalnezoHST.getResources().getString(R.string.STR_x_dubbele_punt) + zalnezoHST.decimalFormat.format(zalnezoHST.xyzValues[0] * zalnezoHST.scaleFactor) + "\n" +
                zalnezoHST.getResources().getString(R.string.STR_y_dubbele_punt) + zalnezoHST.decimalFormat.format(zalnezoHST.xyzValues[1] * zalnezoHST.scaleFactor) + "\n" +
                zalnezoHST.getResources().getString(R.string.STR_z_dubbele_punt) + zalnezoHST.decimalFormat.format(zalnezoHST.xyzValues[2] * zalnezoHST.scaleFactor));
        return;
}
    }
}
