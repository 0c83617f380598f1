/*
 * Handles three dialog choices for Zalnezo_HST, picked by mode. Mode 0 records the action, then
 * launches ACT_openen with the activity's storage, coordinate and walk-through settings under
 * request code 41. Mode 1 appends a numbered length line to the report buffer and saves a matching
 * report. Any other mode casts o to OpenDialogHolder and calls onDialogConfirmed on its outer
 * activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import eu.zalnezo.apgloshst.ACT_openen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class OpenSaveDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Also fixes what o must be: Zalnezo_HST for modes 0 and 1, Zalnezo_HST.OpenDialogHolder
     * otherwise.
     */
    public final int mode;
    public final Object o;

    public OpenSaveDialogClickListener(Object o, int mode)
    {
        this.mode = mode;
        this.o = o;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        SimpleDateFormat dateFormat;
        switch (this.mode)
        {
            case 0:
                Zalnezo_HST activity = (Zalnezo_HST) this.o;
                // An accessResult of 1 records the action with 0, and any other value records it
                // with 100.
                if (activity.accessResult == 1)
                {
                    activity.recordAction(0, "a0004");
                } else {
                    activity.recordAction(100, "a0004");
                }
                Zalnezo_HST.logEvent("Open: niet opslaan");
                // Preferences are read again on each click (0 is MODE_PRIVATE), and "urimap"
                // defaults to an empty string when none is stored.
                activity.preferences = activity.getPreferences(0);
                activity.folderUri = activity.preferences.getString("urimap", "");
                activity.openIntent = new Intent(activity.getApplicationContext(), ACT_openen.class);
                activity.openIntent.putExtra("mapuri", activity.folderUri);
                activity.openIntent.putExtra("methode", "openen");
                activity.openIntent.putExtra("dropboxmap", activity.dropboxFolder);
                activity.openIntent.putExtra("dropboxtoken", activity.dropboxToken);
                activity.openIntent.putExtra("onedrivemap", activity.oneDriveFolder);
                activity.openIntent.putExtra("onedrivetoken", activity.oneDriveToken);
                activity.openIntent.putExtra("opslagbron", activity.storageSource);
                activity.openIntent.putExtra("eenheid", activity.unit);
                activity.openIntent.putExtra("land", activity.country);
                activity.openIntent.putExtra("ellipsoid", activity.ellipsoid);
                activity.openIntent.putExtra("vermenigvuldigingsfactor", String.valueOf(activity.scaleFactor));
                activity.openIntent.putExtra("gismethode", activity.gisMethodText.getText().toString());
                activity.openIntent.putExtra("coordinatenstelsel", activity.coordinateSystem);
                activity.openIntent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughNumber));
                activity.openIntent.putExtra("walk_through", activity.walkThrough);
                activity.openIntent.putExtra("doel", "data");
                activity.openIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                activity.openIntent.putExtra("layoutinformatie", activity.layoutInfo);
                activity.startActivityForResult(activity.openIntent, 41);
                break;
            case 1:
                Zalnezo_HST activity2 = (Zalnezo_HST) this.o;
                // The count is raised first so the line, the file name and the title all carry the
                // new number; setVisibility(0) is View.VISIBLE.
                activity2.reportCount++;
                activity2.reportView.setVisibility(0);

                // Each line reads count;name;length, e.g. count 3, name "A", polylineLength 12.5
                // and scaleFactor 2 give "\n3;A;" plus the formatted 25 with any '.' turned into
                // ','.
                activity2.reportData.append("\n" + String.valueOf(activity2.reportCount) + ";" + activity2.selectedNames[0] + ";");
                activity2.reportData.append(activity2.lengthFormat.format(activity2.polylineLength * activity2.scaleFactor).replace(".", ","));
                dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // The name joins the project name, "_report_", the count and a 14-digit timestamp;
                // the message below keeps the decimal point, unlike the buffer line.
                String reportNaam = Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(activity2.reportCount) + "_" + dateFormat.format(Calendar.getInstance().getTime());
                activity2.saveReport(reportNaam, activity2.getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(activity2.reportCount) + " - " + activity2.getResources().getString(R.string.STR_lengte), activity2.getResources().getString(R.string.STR_de_lengte_van_de_geselecteerde_polylijn_is_ongeveer) + " " + activity2.lengthFormat.format(activity2.polylineLength * activity2.scaleFactor) + " " + activity2.unit);
                break;
            default:
                ((Zalnezo_HST.OpenDialogHolder) this.o).outer.onDialogConfirmed();

        }
    }
}
