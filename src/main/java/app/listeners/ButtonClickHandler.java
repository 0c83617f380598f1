/*
 * Routes a button tap by the mode fixed at construction: mode 0 passes it to
 * Zalnezo_HST.handleViewClick, mode 1 adds a remark, and any other mode runs the action stored for
 * shortcut 6. Both action modes pass through the same gate, built on static timestamps in
 * Zalnezo_HST that every handler shares. A tap whose last position is more than five seconds old
 * shows a warning dialog instead of acting. Past the gate, checkCredit decides whether anything
 * happens. In measureMode "2" the action is replaced by starting a measurement.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.Objects;

public final class ButtonClickHandler implements View.OnClickListener {
    /**
     * 0 and 1 are matched exactly; every other value takes the shortcut-6 path.
     */
    public final int mode;
    public final Zalnezo_HST activity;

    public ButtonClickHandler(Zalnezo_HST activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                Zalnezo_HST.handleViewClick(this.activity, v);
                break;
            case 1: {
                Zalnezo_HST a = this.activity;
                String TAG = Zalnezo_HST.TAG;
                // This sits outside the try, so a null activity throws straight out of onClick and
                // never reaches reportError.
                Objects.requireNonNull(a);
                try {
                    // een klik binnen een seconde na de vorige wordt genegeerd
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        // A position exactly 5000 ms old still counts as fresh; at 5001 ms the
                        // warning dialog appears and nothing is recorded.
                        if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime) <= 5000) {
                            Zalnezo_HST.logEvent("Opmerken");
                            // positionStatus is stored on the activity. 0 stops the tap here, 1
                            // records with 0, and any other value records with 10, all under the
                            // same action code.
                            a.positionStatus = a.checkCredit(10);
                            if (a.positionStatus != 0) {
                                if (a.positionStatus == 1) {
                                    a.recordAction(0, "a0050");
                                } else {
                                    a.recordAction(10, "a0050");
                                }
                                // Outside mode "2" the remark takes the code now selected in
                                // codeSpinner and the screen is redrawn at once. In mode "2" no
                                // remark is added here; the mode becomes "1" and a measurement
                                // starts.
                                if (!a.measureMode.equals("2")) {
                                    a.addRemark(a.codeSpinner.getSelectedItem().toString(), 0);
                                    a.refreshScreen(0);
                                } else {
                                    a.measureMode = "1";
                                    a.measureModeText.setText(a.measureMode);
                                    a.shortcutNameText.setText("opmerking");
                                    a.startMeasurement();
                                }
                            }
                        } else {
                            a.warningDialogBuilder = new AlertDialog.Builder(a);
                            a.warningDialogBuilder.setTitle(a.getResources().getString(R.string.STR_waarschuwing));
                            a.warningDialogBuilder.setMessage(a.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            a.warningDialogBuilder.setPositiveButton(a.getResources().getString(R.string.STR_ok), DialogChoiceListener.SECOND_OPTION);
                            a.warningDialogBuilder.show();
                        }
                    }

                    // This runs for ignored taps too, so each tap restarts the window: taps at 0,
                    // 600 and 1200 ms act only on the first, because each later gap is 600 ms. If
                    // the try throws earlier, this line is skipped and the time stays unchanged.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (final Exception exception) {
                    Zalnezo_HST.reportError(a.getApplicationContext(), a.getPackageName(), a.getResources().getString(R.string.STR_alias), exception.getStackTrace(), "BTN_INM_opmerking_aangeven", "", "");
                }
                break;
            }
            default: {
                Zalnezo_HST a = this.activity;
                String TAG = Zalnezo_HST.TAG;
                Objects.requireNonNull(a);
                try {
                    // een klik binnen een seconde na de vorige wordt genegeerd
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime) <= 5000) {
                            Zalnezo_HST.logEvent("Sneltoets6");
                            a.positionStatus = a.checkCredit(10);
                            if (a.positionStatus != 0) {
                                if (a.positionStatus == 1) {
                                    a.recordAction(0, "a0068");
                                } else {
                                    a.recordAction(10, "a0068");
                                }
                                if (!a.measureMode.equals("2")) {
                                    // getPreferences(0) opens the activity's private preferences.
                                    // The stored value has the form "label|code" and defaults to
                                    // the measure label with code "0".
                                    a.preferences = a.getPreferences(0);
                                    a.shortcutValue = a.preferences.getString("Waarde_sneltoets6", a.getResources().getString(R.string.STR_meet) + "|0");
                                    // split takes a regex, hence the escaped bar. The default
                                    // gives [measure label, "0"], so measurePoint("0") runs. A
                                    // value with no bar has only index 0, so index 1 throws and
                                    // the catch reports it.
                                    a.shortcutParts = a.shortcutValue.split("\\|");
                                    a.currentCode = a.shortcutParts[1];
                                    // The label is compared with the current resource strings, so
                                    // it must equal one of them exactly. If none matches, no
                                    // action runs, but refreshScreen still does.
                                    if (a.shortcutParts[0].equals(a.getResources().getString(R.string.STR_meet))) {
                                        a.measurePoint(a.currentCode);
                                    } else if (a.shortcutParts[0].equals(a.getResources().getString(R.string.STR_verbind_met_punt))) {
                                        a.connectToPoint(a.currentCode, 6);
                                    } else if (a.shortcutParts[0].equals(a.getResources().getString(R.string.STR_boog))) {
                                        a.drawArc(a.currentCode);
                                    } else if (a.shortcutParts[0].equals(a.getResources().getString(R.string.STR_polylijn))) {
                                        a.drawPolyline(a.currentCode, 6);
                                    } else if (a.shortcutParts[0].equals(a.getResources().getString(R.string.STR_vlak))) {
                                        a.drawArea(a.currentCode, 6);
                                    } else if (a.shortcutParts[0].equals(a.getResources().getString(R.string.STR_opmerken))) {
                                        a.addRemark(a.currentCode, 6);
                                    } else if (a.shortcutParts[0].equals(a.getResources().getString(R.string.STR_blok_plaatsen))) {
                                        a.placeBlock(a.currentCode, 6);
                                    }
                                    a.refreshScreen(0);
                                } else {
                                    a.measureMode = "1";
                                    a.measureModeText.setText(a.measureMode);
                                    a.shortcutNameText.setText("snelknop6");
                                    a.startMeasurement();
                                }
                            }
                        } else {
                            a.warningDialogBuilder = new AlertDialog.Builder(a);
                            a.warningDialogBuilder.setTitle(a.getResources().getString(R.string.STR_waarschuwing));
                            a.warningDialogBuilder.setMessage(a.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            // This is the same warning as the remark button; only the listener
                            // attached to OK differs.
                            a.warningDialogBuilder.setPositiveButton(a.getResources().getString(R.string.STR_ok), DialogChoiceListener.THIRD_OPTION);
                            a.warningDialogBuilder.show();
                        }
                    }

                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (final Exception exception) {
                    Zalnezo_HST.reportError(a.getApplicationContext(), a.getPackageName(), a.getResources().getString(R.string.STR_alias), exception.getStackTrace(), "BTN_INM_sneltoets6", "", "");
                }
                break;
            }
        }
    }
}
