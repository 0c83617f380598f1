/*
 * Dialog listener whose host activity type depends on mode. Mode 0 forwards the confirmation to
 * the host's onDialogConfirmed. Mode 1 appends the selected arc's length to the on-screen length
 * report and saves a numbered report. Any other mode opens ACT_bestandenverkenner from an
 * ACT_ntrip_opslaan screen and expects a result tagged with request code 2.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_ntrip_opslaan;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * General click listener reused by multiple dialogs to export reports or open the file browser.
 */
public final class ReportDialogListener3 implements DialogInterface.OnClickListener {

    public final int mode;
    /**
     * Cast according to mode, so the activity passed in must be the matching type or the cast
     * throws.
     */
    public final Object host;

    public ReportDialogListener3(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ((Zalnezo_HST) host).onDialogConfirmed();
                break;
            case 1: {
                Zalnezo_HST hstActivity = (Zalnezo_HST) this.host;
                // Incremented before use, so the report line, file name and subject share the new
                // count; for example, count 4 gives "4;", "_report_4_" and " - 4 - ".
                hstActivity.calculationCount++;
                hstActivity.reportView.setVisibility(View.VISIBLE);
                hstActivity.lengthReport.append("\n" + String.valueOf(hstActivity.calculationCount) + ";" + hstActivity.selectionInfo[1] + ";");
                // The arc length is scaled by the unit factor, and any "." becomes "," in the
                // report text. The message below keeps the formatter's own output.
                hstActivity.lengthReport.append(hstActivity.decimalFormat.format(hstActivity.arcLength * hstActivity.unitFactor).replace(".", ","));
                // Joins the project name, the count and a yyyyMMddHHmmss timestamp, giving a name
                // such as the project name followed by "_report_4_" and fourteen digits.
                String outpfnm = Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(hstActivity.calculationCount) + "_" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(Calendar.getInstance().getTime());
                String subject = hstActivity.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(hstActivity.calculationCount) + " - " + hstActivity.getResources().getString(R.string.STR_lengte);
                String message = hstActivity.getResources().getString(R.string.STR_de_lengte_van_de_geselecteerde_boog_is_ongeveer) + " " + hstActivity.decimalFormat.format(hstActivity.arcLength * hstActivity.unitFactor) + " " + hstActivity.unitLabel;
                hstActivity.saveReport(outpfnm, subject, message);

                break;
            }
            default: {
                ACT_ntrip_opslaan saveActivity = (ACT_ntrip_opslaan) this.host;
                Intent BeVer = new Intent(saveActivity.getApplicationContext(), ACT_bestandenverkenner.class);
                // The dropbox extras are sent empty, while the onedrive folder and token carry
                // this screen's values. The walk-through is passed as off at step 0.
                BeVer.putExtra("mapnaam", "");
                BeVer.putExtra("urimap", saveActivity.mapUri);
                BeVer.putExtra("bron", saveActivity.CBX_NOS_bron.getSelectedItem().toString());
                BeVer.putExtra("dropboxmap", "");
                BeVer.putExtra("dropboxtoken", "");
                BeVer.putExtra("onedrivemap", saveActivity.onedrivemap);
                BeVer.putExtra("onedrivetoken", saveActivity.onedrivetoken);
                BeVer.putExtra("walk_through_nummer", String.valueOf(0));
                BeVer.putExtra("walk_through", "uit");
                BeVer.putExtra("layoutinformatie", saveActivity.layoutinformatie);
                // The chosen result comes back to this activity tagged with request code 2.
                saveActivity.startActivityForResult(BeVer, 2);
            }
        }

    }
}
