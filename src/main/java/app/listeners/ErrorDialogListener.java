/*
 * Dialog listener with two behaviours chosen by mode. Mode 0 logs an incorrect IP address and,
 * when the host's connection mode is "1", opens the IP settings. Any other mode appends the
 * current average height to the on-screen report and saves a numbered report file. The owner is
 * cast by mode, to a HstConstants holder in mode 0 and to a ReportHandler otherwise; each gives
 * access to the host activity.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Listener used by several dialogs to handle an incorrect IP address or to write an average height report.
 */
public final class ErrorDialogListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object owner;

    public ErrorDialogListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Zalnezo_HST hostActivity;
        switch (mode) {
            case 0:
                hostActivity = ((Zalnezo_HST.HstConstants)this.owner).host;
                String logregel = "Incorrect IP adres";
                Zalnezo_HST.logEvent(logregel);
                if (hostActivity.connectionMode.equals("1")) {
                    hostActivity.openIpSettings();
                }
                break;
            default:
                Zalnezo_HST.ReportHandler reportHandler = (Zalnezo_HST.ReportHandler)this.owner;
                hostActivity = reportHandler.host;
                // The counter is raised first, so the report line, file name and subject all carry
                // the new number. For example, the third calculation yields "3;" and "_report_3_".
                hostActivity.calculationCount++;
                reportHandler.host.reportView.setVisibility(0);
                reportHandler.host.heightReport.append("\n" + String.valueOf(reportHandler.host.calculationCount) + ";" + reportHandler.host.selectionInfo[1] + ";");
                // The height is multiplied by the unit factor, and every "." in the formatted text
                // becomes "," in the report. The dialog message built below uses the formatter's
                // output without that replacement.
                hostActivity.heightReport.append(hostActivity.decimalFormat.format(hostActivity.averageHeight * hostActivity.unitFactor).replace(".", ","));
                String outpfnm = Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(reportHandler.host.calculationCount) + "_" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());
                String subject = reportHandler.host.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(reportHandler.host.calculationCount) + " - " + reportHandler.host.getResources().getString(R.string.STR_gemiddelde_hoogte);
                String message = reportHandler.host.getResources().getString(R.string.STR_de_gemiddelde_hoogte_van_het_geselecteerde_vlak_is) + "\n\n" + hostActivity.decimalFormat.format(hostActivity.averageHeight * hostActivity.unitFactor) + " " + reportHandler.host.unitLabel;
                hostActivity.saveReport(outpfnm, subject, message);
        }

    }
}
