/*
 * Handles clicks for several buttons of the outer activity, chosen by mode. Mode 0 passes the
 * click to the static handleViewClick, and mode 1 steps to the next entry of selectionList and
 * moves the first selection marker there. Mode 2 clears shortcut 1, and any other mode runs
 * shortcut 9. Modes 2 and up share the static lastClickTime as a one-second guard, and every mode
 * except 0 catches any exception and reports it under its own button tag.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class ShortcutClickListener implements View.OnClickListener {
    public final Zalnezo_HST activity;
    public final int mode;

    public ShortcutClickListener(Zalnezo_HST activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                Zalnezo_HST.handleViewClick(activity, v);
                return;
            case 1:
                try {
                    // Wraps from the last index back to 0: with three entries the index goes 0, 1,
                    // 2, 0. With an empty list, get throws, and the exception is caught and
                    // reported below.
                    if (activity.selectionIndex == activity.selectionList.size() - 1) {
                        activity.selectionIndex = 0;
                    } else {
                        activity.selectionIndex++;
                    }

                    // Entries are pipe-separated, and their third and fourth fields are parsed as
                    // latitude and longitude for the LatLng. An entry with fewer than four fields
                    // or a non-numeric value throws and is reported.
                    activity.selectedParts = activity.selectionList.get(activity.selectionIndex).split("\\|");
                    String cxRel = activity.selectedParts[2];
                    String cyRel = activity.selectedParts[3];
                    double cx = Double.parseDouble(cxRel);
                    double cy = Double.parseDouble(cyRel);
                    activity.selectionMarkers.get(0).e(new LatLng(cx, cy));
                } catch (Exception e2) {
                    Zalnezo_HST.reportError(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e2.getStackTrace(), "BTN_SEL_rechts", "", "");
                }
                return;
            case 2:
                try {
                    // Als niet binnen 1 seconde voor beide knoppen gedrukt wordt dan wordt hiet gereageerd
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000){
                activity.recordAction(0,"a0053");
                Zalnezo_HST.logEvent("Sneltoets1 leegmaken");
                activity.shortcut1Value = "";
                activity.refreshScreen(0);
            }
            // The time is stored on every click, including ignored ones, so taps less than a
            // second apart keep being ignored. An exception thrown earlier skips this update.
            Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
        } catch (Exception e3) {
            Zalnezo_HST.reportError(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e3.getStackTrace(), "BTN_INM_sneltoets1_leegmaken", "", "");
        }
        return;
    default:
        try {
            // Als niet binnen 1 seconde voor beide knoppen gedrukt wordt dan wordt hiet gereageerd
            if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                // A position older than 5000 ms only shows a warning whose OK button is handled by
                // DialogChoiceListener.FIRST_OPTION. No credit is checked and nothing is measured.
                if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000) {
                    activity.dialogBuilder = new AlertDialog.Builder(activity);
                    activity.dialogBuilder.setTitle(activity.getResources().getString(R.string.STR_waarschuwing));
                    String waarschuwing = activity.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub);
                    activity.dialogBuilder.setMessage(waarschuwing);
                    activity.dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.STR_ok), DialogChoiceListener.FIRST_OPTION);
                    activity.dialogBuilder.show();
                } else {
                    // checkCredit(10) decides the path: 0 stops here, 1 records the action with 0,
                    // and any other value records it with 10 before the shortcut runs.
                    activity.measurementState = activity.checkCredit(10);
                    if (activity.measurementState != 0) {
                        Zalnezo_HST.logEvent("Sneltoets9");
                        if (activity.measurementState == 1) {
                            activity.recordAction(0, "a0071");

                        } else {
                            activity.recordAction(10, "a0071");
                        }
                        // In measure mode 2 the shortcut only switches to mode 1, updates both
                        // labels and starts a measurement. refreshScreen is called only in the
                        // other branch.
                        if (activity.measureMode.equals("2")) {
                            activity.measureMode = "1";
                            activity.measureModeText.setText(activity.measureMode);
                            activity.shortcutNameText.setText("snelknop9");
                            activity.startMeasurement();
                        }
                        else {
                            // The stored shortcut setting has the form "<action>|<code>"
                            activity.preferences = activity.getPreferences(0);
                            // getPreferences(0) reads the activity's private preferences. With no
                            // stored value, the default is the measure action with code 0.
                            activity.shortcut9Setting = activity.preferences.getString("Waarde_sneltoets9", activity.getResources().getString(R.string.STR_meet) + "|0");
                            activity.shortcut9Parts = activity.shortcut9Setting.split("\\|");
                            activity.shortcut9Code = activity.shortcut9Parts[1];
                            // The action part is compared against string resources, and an action
                            // matching none of them runs nothing but the refresh. A setting
                            // without '|' makes shortcut9Parts[1] throw, and that exception is
                            // reported.
                            if (activity.shortcut9Parts[0].equals(activity.getResources().getString(R.string.STR_meet))) {
                                activity.measurePoint(activity.shortcut9Code);
                            } else if (activity.shortcut9Parts[0].equals(activity.getResources().getString(R.string.STR_verbind_met_punt))) {
                                activity.connectToPoint(activity.shortcut9Code, 9);
                            } else if (activity.shortcut9Parts[0].equals(activity.getResources().getString(R.string.STR_boog))) {
                                activity.drawArc(activity.shortcut9Code);
                            } else if (activity.shortcut9Parts[0].equals(activity.getResources().getString(R.string.STR_polylijn))) {
                                activity.drawPolyline(activity.shortcut9Code, 9);
                            } else if (activity.shortcut9Parts[0].equals(activity.getResources().getString(R.string.STR_vlak))) {
                                activity.drawArea(activity.shortcut9Code, 9);
                            } else if (activity.shortcut9Parts[0].equals(activity.getResources().getString(R.string.STR_opmerken))) {
                                activity.addRemark(activity.shortcut9Code, 9);
                            } else if (activity.shortcut9Parts[0].equals(activity.getResources().getString(R.string.STR_blok_plaatsen))) {
                                activity.placeBlock(activity.shortcut9Code, 9);
                            }
                            activity.refreshScreen(0);
                        }
                    }
                }
            }
            // As in mode 2, this runs on every click, ignored ones included, and an exception
            // skips it.
            Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
        } catch (Exception e4) {
            Zalnezo_HST.reportError(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e4.getStackTrace(), "BTN_INM_sneltoets9", "", "");
        }
        return;
}
    }
}
