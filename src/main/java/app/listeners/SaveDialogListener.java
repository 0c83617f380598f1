/*
 * Reacts to a dialog button on the main screen in one of two ways, picked by the index given to
 * the constructor. Index 0 gathers saved preferences and the screen's storage, projection and
 * display settings into an intent, and starts ACT_opslaan under request code 7. Any other index
 * adds a numbered line for the selected polyline's length to the on-screen report. It also saves
 * the same result as a report file named from the project name, the report count and the current
 * time.
 */
package app.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class SaveDialogListener implements DialogInterface.OnClickListener {
    public final int index;

    public final Zalnezo_HST layerManager;

    public SaveDialogListener(Zalnezo_HST action, int what) {
        index = what;
        layerManager = action;
    }

    @Override
    public final void onClick(final DialogInterface d, final int i) {
        switch (index) {
            case 0:
                // Access level 1 records the action with 0, any other level with 100.
                if (layerManager.accessLevel==1) {
                    layerManager.recordAction(0, "a0003");
                } else {
                    layerManager.recordAction(100,"a0003");
                }
                Zalnezo_HST.logEvent("Open: opslaan");
                // Visibility settings and the folder URI come from this activity's private
                // preferences. They default to "nee" and an empty URI when they were never stored.
                layerManager.preferences = layerManager.getPreferences(Context.MODE_PRIVATE);
                layerManager.deviationVisibility = layerManager.preferences.getString("zichtbaarheid_afwijkingen", "nee");
                layerManager.pointNumberVisibility = layerManager.preferences.getString("zichtbaarheid_puntnummers", "nee");
                layerManager.folderUri = layerManager.preferences.getString("urimap", "");
                layerManager.saveIntent = new Intent(layerManager.getApplicationContext(), ACT_opslaan.class);
                layerManager.saveIntent.putExtra("mapuri", layerManager.folderUri);
                layerManager.saveIntent.putExtra("dropboxmap", layerManager.dropboxFolder);
                layerManager.saveIntent.putExtra("dropboxtoken", layerManager.dropboxToken);
                layerManager.saveIntent.putExtra("onedrivemap", layerManager.oneDriveFolder);
                layerManager.saveIntent.putExtra("onedrivetoken", layerManager.oneDriveToken);
                layerManager.saveIntent.putExtra("opslagbron", layerManager.storageSource);
                layerManager.saveIntent.putExtra("bestandsnaam", Zalnezo_HST.projectNameField.getText().toString());
                layerManager.saveIntent.putExtra("land", layerManager.country);
                layerManager.saveIntent.putExtra("ellipsoid", layerManager.ellipsoid);
                layerManager.saveIntent.putExtra("coordinatenstelsel", layerManager.coordinateSystem);
                layerManager.saveIntent.putExtra("meeteenheden", layerManager.measurementUnits);
                layerManager.saveIntent.putExtra("zichtbaarheid_puntnummers", layerManager.pointNumberVisibility);
                layerManager.saveIntent.putExtra("zichtbaarheid_afwijkingen", layerManager.deviationVisibility);
                layerManager.saveIntent.putExtra("gismethode", layerManager.gisMethodView.getText().toString());
                layerManager.saveIntent.putExtra("walk_through_nummer", String.valueOf(layerManager.walkThroughNumber));
                layerManager.saveIntent.putExtra("walk_through", layerManager.walkThrough);
                layerManager.saveIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                layerManager.saveIntent.putExtra("bron", "bestand");
                layerManager.saveIntent.putExtra("methode", "opslaan");
                layerManager.saveIntent.putExtra("layoutinformatie", layerManager.layoutInfo);
                layerManager.startActivityForResult(layerManager.saveIntent, 7);
            break;

            default:
                // The count goes up before use, so the first report is number 1 and each later one
                // gets the next number.
                layerManager.reportCount++;
                layerManager.reportView.setVisibility(View.VISIBLE);
                // Each report line is count;name;length, with the length scaled by unitFactor and
                // dots turned into commas. Example: count 3, selected name "A" and a formatted
                // length of "12.5" give the line "3;A;12,5".
                layerManager.reportLog.append("\n" + String.valueOf(layerManager.reportCount) + ";" + layerManager.selectedNames[0] + ";");
                layerManager.reportLog.append(layerManager.numberFormat.format(layerManager.polylineLength * layerManager.unitFactor).replace(".", ","));
                // The report file name joins the project name, "_report_", the count and a
                // yyyyMMddHHmmss timestamp. Its message keeps numberFormat's own output without
                // the comma replacement, followed by the measurement units.
                layerManager.saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(layerManager.reportCount) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), layerManager.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(layerManager.reportCount) + " - " + layerManager.getResources().getString(R.string.STR_lengte), layerManager.getResources().getString(R.string.STR_de_lengte_van_de_geselecteerde_polylijn_is) + " " + layerManager.numberFormat.format(layerManager.polylineLength * layerManager.unitFactor) + " " + layerManager.measurementUnits);
        }
    }
}
