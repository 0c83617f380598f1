/*
 * Acts on a dialog button press for one of two owner types, picked by the mode fixed at
 * construction and reached through the owner's outer Zalnezo_HST. Mode 0 blanks the stored login
 * values in the activity's private preferences and starts the login screen for a result. The other
 * modes bump the shared report counter, append one CSV row to reportCsv and save a titled report
 * built from localized strings. Both paths write only to fields of the outer activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_inloggen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Dialog click listener of Zalnezo_HST.
 * Mode 0: clears the stored e-mail address and password and opens ACT_inloggen.
 * Any other mode: adds the volume of the selected ground plane to the report lines
 * and writes a report with that volume.
 */
public final class DialogActionListener2 implements DialogInterface.OnClickListener{
    /**
     * Typed as Object so one class can serve both handler types; the cast in onClick happens only
     * on a click, so a wrong owner type shows up there as a ClassCastException.
     */
    public final Object owner;
    public final int mode;

    /**
     * The owner must be an Zalnezo_HST.LogoutHandler for mode 0 and an Zalnezo_HST.ReportHandler
     * otherwise, because of the unchecked casts.
     */
    public DialogActionListener2(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }


    @Override
        public final void onClick(DialogInterface dialog, int which) {
            switch (mode) {
                case 0: {
                    Zalnezo_HST.LogoutHandler owner0 = (Zalnezo_HST.LogoutHandler)owner;
                    // Mode 0 of getPreferences is the private mode, so this edits the activity's
                    // own preference file. Both keys are overwritten with empty strings rather
                    // than removed, so later reads get "" and not their default.
                    SharedPreferences prefs = owner0.outer.getPreferences(0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("email", "");
                    editor.putString("wachtwoord_lic", "");
                    // apply stores the edit in memory at once and writes it to disk in the
                    // background, so the next screen already sees the blank values.
                    editor.apply();

                    // The intent is kept in the activity's launchIntent field, which other
                    // listeners in this package overwrite in the same way.
                    owner0.outer.launchIntent = new Intent(owner0.outer.getApplicationContext(), ACT_inloggen.class);

                    owner0.outer.launchIntent.putExtra("naarregistratie", "nee");
                    owner0.outer.launchIntent.putExtra("layoutinformatie", owner0.outer.layoutInfo);

                    // Request code 20 marks the login screen's result when it returns to
                    // Zalnezo_HST.
                    owner0.outer.startActivityForResult(owner0.outer.launchIntent, 20);
                    break;
                }//case 0:
                default:
                {
                    Zalnezo_HST.ReportHandler owner1 = (Zalnezo_HST.ReportHandler)owner;
                    // Incremented before use, so the first report is numbered 1 and the CSV row,
                    // file name and title all share the same number.
                    owner1.outer.reportCount++;
                    owner1.outer.reportView.setVisibility(View.VISIBLE);
                    // The row opens with a newline, so it is appended below the existing text, in
                    // the form count;reportFields[1];volume.
                    owner1.outer.reportCsv.append("\n" + String.valueOf(owner1.outer.reportCount) + ";" + owner1.outer.reportFields[1] + ";");
                    // The length unit factor is cubed because the value is a volume. For example,
                    // volumeFactor 2 and unitFactor 10 give 2000. Every dot in the formatted text
                    // becomes a comma, while the semicolons separate the fields.
                    owner1.outer.reportCsv.append(owner1.outer.numberFormat.format(owner1.outer.volumeFactor * Math.pow(owner1.outer.unitFactor, 3)).replace(".", ","));
                    // The name joins the project name, "report", the counter and a 14-digit local
                    // timestamp. For example, project "Plot" and count 3 give "Plot_report_3_"
                    // followed by that timestamp.
                    String str = Zalnezo_HST.projectNameField.getText().toString() + "_" + "report_"+String.valueOf(owner1.outer.reportCount)+"_"+new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

                    String str1 = owner1.outer.getResources().getString(R.string.STR_berekening)+" - "+String.valueOf(owner1.outer.reportCount)+" - "+owner1.outer.getResources().getString(R.string.STR_volume)+"-"+owner1.outer.getResources().getString(R.string.STR_van_grondvlak);
                    // Unlike the CSV cell, the dialog text keeps numberFormat's own separator and
                    // puts the unit label followed by "3" after the value.
                    String str2 = owner1.outer.getResources().getString(R.string.STR_het_volume_van_het_geselecteerde_vlak_is)+"\n\n"+owner1.outer.numberFormat.format(owner1.outer.volumeFactor * Math.pow(owner1.outer.unitFactor, 3))+" "+ owner1.outer.unitLabel+"3";
                    owner1.outer.saveReport(str, str1, str2);
                    break;
                }//default:
            }//switch (mode)
    }//listener
}
