/*
 * Turns dialog button presses into Zalnezo_HST actions chosen by the kind fixed at construction.
 * The dialog and the pressed button are ignored, so one instance acts the same for every button it
 * serves. The save branch first checks the walk-through flag and checkCredit(100). It then gathers
 * preferences and activity fields into a new intent and starts ACT_opslaan for a result, so the
 * outcome arrives later through the activity's result callback. The report branch changes the
 * running report counter and text before it writes the report file.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Handles dialog button clicks for Zalnezo_HST. Kind 0 saves, 2 writes a length report, 3 opens a
 * web page, and 1 or any other value confirms.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch: 0 saves, 2 reports, 3 opens a page, and 1 or any other value calls
     * onDialogConfirmed.
     */
    public final int kind;
    public final Zalnezo_HST hst;

    public DialogClickHandler(Zalnezo_HST sci, int i) {
        this.kind = i;
        this.hst = sci;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            // Save the current project through ACT_opslaan, unless the walk-through is running
            case 0:
                // While walkThrough equals "aan" the press does nothing, and no credit is checked
                // or recorded.
                if (!this.hst.walkThrough.equals("aan")) {
                    // A result of 0 stops the save. A result of 1 records a0001 with 0, and any
                    // other result records it with 100, the amount just checked.
                    this.hst.creditResult = this.hst.checkCredit(100);
                    if (this.hst.creditResult != 0) {
                        if (this.hst.creditResult == 1) {
                            this.hst.recordAction(0, "a0001");
                        } else {
                            this.hst.recordAction(100, "a0001");
                        }
                        Zalnezo_HST.logEvent("Nieuw: opslaan");
                        Zalnezo_HST owner = this.hst;
                        // The visibility flags and folder URI are re-read from private preferences
                        // just before the intent is built, defaulting to "nee", "nee" and "", and
                        // are cached on the activity as well.
                        SharedPreferences preferences = owner.getPreferences(0);
                        owner.preferences = preferences;
                        String string = preferences.getString("zichtbaarheid_afwijkingen", "nee");
                        owner.deviationsVisibility = string;
                        owner.pointNumbersVisibility = owner.preferences.getString("zichtbaarheid_puntnummers", "nee");
                        owner.uriMap = owner.preferences.getString("urimap", "");
                        // The intent is also kept in saveIntent. The values travel as extras under
                        // fixed keys: the walk-through number is turned into a string, and "bron"
                        // and "methode" are constants.
                        Intent intent = new Intent(owner.getApplicationContext(), ACT_opslaan.class);
                        owner.saveIntent = intent;
                        intent.putExtra("mapuri", owner.uriMap);
                        owner.saveIntent.putExtra("dropboxmap", owner.dropboxFolder);
                        owner.saveIntent.putExtra("dropboxtoken", owner.dropboxToken);
                        owner.saveIntent.putExtra("onedrivemap", owner.oneDriveFolder);
                        owner.saveIntent.putExtra("onedrivetoken", owner.oneDriveToken);
                        owner.saveIntent.putExtra("opslagbron", owner.storageSource);
                        owner.saveIntent.putExtra("bestandsnaam", Zalnezo_HST.projectNameField.getText().toString());
                        owner.saveIntent.putExtra("land", owner.country);
                        owner.saveIntent.putExtra("ellipsoid", owner.ellipsoid);
                        owner.saveIntent.putExtra("coordinatenstelsel", owner.coordinateSystem);
                        owner.saveIntent.putExtra("meeteenheden", owner.units);
                        owner.saveIntent.putExtra("zichtbaarheid_puntnummers", owner.pointNumbersVisibility);
                        owner.saveIntent.putExtra("zichtbaarheid_afwijkingen", owner.deviationsVisibility);
                        owner.saveIntent.putExtra("gismethode", owner.gisMethodText.getText().toString());
                        owner.saveIntent.putExtra("walk_through_nummer", String.valueOf(owner.walkThroughNumber));
                        owner.saveIntent.putExtra("walk_through", owner.walkThrough);
                        owner.saveIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        owner.saveIntent.putExtra("bron", "bestand");
                        owner.saveIntent.putExtra("methode", "opslaan");
                        owner.saveIntent.putExtra("layoutinformatie", owner.layoutInfo);
                        // Request code 7 lets the activity's result callback tell this save apart
                        // from other screens it starts for a result.
                        owner.startActivityForResult(owner.saveIntent, 7);
                        return;
                    }
                    return;
                }
                return;
            // Kind 1 and every unlisted kind end in the same onDialogConfirmed call.
            case 1:
                this.hst.onDialogConfirmed();
                return;
            // Add the length of the selected polyline to the report and save it
            case 2:
                Zalnezo_HST reportOwner = this.hst;
                // The counter goes up first, so the report line, file name and title all use the
                // new number; from 2, the line starts with a newline and "3;".
                reportOwner.reportCount++;
                reportOwner.reportView.setVisibility(View.VISIBLE);
                reportOwner.reportText.append("\n" + String.valueOf(reportOwner.reportCount) + ";" + reportOwner.reportLabels[0] + ";");
                // The length is polylineLength times unitFactor, formatted by lengthFormat, with
                // dots turned into commas so the number cannot be read as a separator; "12.50"
                // becomes "12,50".
                reportOwner.reportText.append(reportOwner.lengthFormat.format(reportOwner.polylineLength * reportOwner.unitFactor).replace(".", ","));
                // The file name joins the project name, "_report_", the count and a yyyyMMddHHmmss
                // timestamp, so reports with the same count still get different names. The message
                // text repeats the length without the comma change, followed by the units.
                reportOwner.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(reportOwner.reportCount) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), reportOwner.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(reportOwner.reportCount) + " - " + reportOwner.getResources().getString(R.string.STR_lengte), reportOwner.getResources().getString(R.string.STR_de_lengte_van_de_geselecteerde_polylijn_is) + " " + reportOwner.lengthFormat.format(reportOwner.polylineLength * reportOwner.unitFactor) + " " + reportOwner.units);
                return;
            case 3:
                Activity activity = this.hst;
                // Opens a fixed web address with the standard VIEW action, leaving the choice of
                // app to the system.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://cloud.example/s/SHARE_ID")));
                return;
            default:
                Zalnezo_HST target = this.hst;
                target.onDialogConfirmed();
                return;
        }
    }
}
