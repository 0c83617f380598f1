/*
 * Serves four buttons of Zalnezo_HST, chosen by mode. Mode 0 toggles tilt behind a package and
 * licence gate. Mode 1 steps backwards through pointLines and moves the first marker to the chosen
 * point. Mode 2 places a block, and any other mode runs shortcut 7. Modes 2 and above share a
 * one-second debounce on the static lastClickTime and show a warning instead of acting when the
 * last position is more than five seconds old. Exceptions in modes 1 and above are caught and
 * passed to reportError with a button label.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class HstButtonClickListener4 implements View.OnClickListener {

    public final int mode;
    public final Zalnezo_HST owner;

    public HstButtonClickListener4(Zalnezo_HST hst, int mode) {
        this.mode = mode;
        this.owner = hst;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // disabled holds FALSE and is reused both as the not-allowed result and as the new
                // tilt state when tilt is switched off.
                Boolean disabled = Boolean.FALSE;
                Boolean allowed;
                // The package decides the gate. One package is always allowed, the other needs a
                // licence version of at least 255, and any other package is refused without a
                // message.
                if (!Zalnezo_HST.appPackageName.equals("eu.zalnezo.apglossurveywizard")) {
                    if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.nestleon2go")) {
                        // Version compared as its digits without dots
                        if (255 <= Integer.parseInt(Zalnezo_HST.licenseVersion.replace(".", ""))) {
                            // For example, "2.5.5" becomes 255 and passes, while "2.4.9" becomes
                            // 249 and shows the toast. A version that still has non-digits after
                            // the dots are removed makes parseInt throw, and mode 0 catches
                            // nothing.
                            allowed = Boolean.TRUE;
                        } else {
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(owner.getApplicationContext(),
                                    owner.getResources()
                                            .getString(R.string.STR_update_uw_licentie_om_deze_functie_te_kunnen_gebruiken),
                                    0).show();
                            allowed = disabled;
                        }
                    } else {
                        allowed = disabled;
                    }
                } else {
                    allowed = Boolean.TRUE;
                }
                if (allowed) {
                    // Switching tilt off also resets tiltLevel to 0 and swaps the icon. Switching
                    // it on changes only the status text, so the icon stays as it was.
                    if (owner.tiltEnabled) {
                        owner.tiltEnabled = disabled;
                        owner.tiltStatusText.setText(owner.getResources().getString(R.string.STR_uit));
                        owner.tiltIcon.setImageResource(R.drawable.icon_tilt_uit);
                        owner.tiltLevel = 0;
                    } else {
                        owner.tiltEnabled = Boolean.TRUE;
                        owner.tiltStatusText.setText(owner.getResources().getString(R.string.STR_aan));
                    }
                }
                break;
            }
            case 1: {
                try {
                    // Steps backwards with wrap-around: index 0 jumps to size, so the decrement
                    // lands on the last line. With 5 lines, index 0 becomes 4, then 4 becomes 3.
                    // An empty list gives index -1, get throws, and the catch reports it.
                    int index = owner.pointIndex;
                    if (index == 0) {
                        index = owner.pointLines.size();
                    }
                    index--;
                    owner.pointIndex = index;
                    // Each line is pipe-separated. Fields 2 and 3 are parsed as latitude and
                    // longitude, and the whole split array is kept as the current selection.
                    String[] fields = owner.pointLines.get(index).split("\\|");
                    owner.selectedPointFields = fields;
                    String latitude = fields[2];
                    String longitude = fields[3];
                    owner.markers.get(0).e(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)));
                } catch (Exception ex) {
                    Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(),
                            owner.getResources().getString(R.string.STR_alias), ex.getStackTrace(), "BTN_SEL_links", "",
                            "");
                }
                break;
            }
            case 2: {
                try {
                    // A click within 1000 ms of the previous one does nothing, but lastClickTime
                    // is still refreshed below. Steady rapid tapping is therefore ignored until a
                    // one-second pause.
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000L) {
                        // If more than 5000 ms have passed since the last position, a warning
                        // dialog is shown and nothing is placed.
                        if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000L) {
                            owner.warningDialog = new AlertDialog.Builder(owner);
                            owner.warningDialog.setTitle(owner.getResources().getString(R.string.STR_waarschuwing));
                            owner.warningDialog.setMessage(owner.getResources()
                                    .getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            owner.warningDialog.setPositiveButton(owner.getResources().getString(R.string.STR_ok),
                                    DialogChoiceListener.FOURTH_OPTION);
                            owner.warningDialog.show();
                        } else {
                            Zalnezo_HST.logEvent("Symbool");
                            // A checkCredit result of 0 stops here. A result of 1 records the
                            // action with 0, and any other nonzero result records it with 10. The
                            // result is also kept in fixStatus.
                            int status = owner.checkCredit(10);
                            owner.fixStatus = status;
                            if (status != 0) {
                                if (status == 1) {
                                    owner.recordAction(0, "a0051");
                                } else {
                                    owner.recordAction(10, "a0051");
                                }
                                // In measure mode "2" the task switches to "1", labels the
                                // shortcut "block" and starts a measurement instead of placing at
                                // once. Otherwise it places the block named by the spinner's
                                // selection.
                                if (owner.measureMode.equals("2")) {
                                    owner.measureMode = "1";
                                    owner.measureModeText.setText("1");
                                    owner.shortcutNameText.setText("block");
                                    owner.startMeasurement();
                                } else {
                                    owner.placeBlock(owner.blockSpinner.getSelectedItem().toString(), 0);
                                    owner.refreshScreen(0);
                                }
                                // This runs after either branch, so the immediate-placement path
                                // refreshes twice, once with argument 0 and once without.
                                owner.refreshScreen();
                            }
                        }
                    }
                    // Updated whether or not an action ran, including when the stale-position
                    // warning was shown.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception ex) {
                    Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(),
                            owner.getResources().getString(R.string.STR_alias), ex.getStackTrace(),
                            "BTN_INM_block_plaatsen", "", "");
                }
                break;
            }
            // Same flow as mode 2, with the shortcut-7 event name, action code and error label. In
            // measure mode "1" the stored shortcut decides the action.
            default: {
                try {
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000L) {
                        if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000L) {
                            owner.warningDialog = new AlertDialog.Builder(owner);
                            owner.warningDialog.setTitle(owner.getResources().getString(R.string.STR_waarschuwing));
                            owner.warningDialog.setMessage(owner.getResources()
                                    .getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            owner.warningDialog.setPositiveButton(owner.getResources().getString(R.string.STR_ok),
                                    DialogChoiceListener.FOURTH_OPTION);
                            owner.warningDialog.show();
                        } else {
                            Zalnezo_HST.logEvent("Sneltoets7");
                            int status = owner.checkCredit(10);
                            owner.fixStatus = status;
                            if (status != 0) {
                                if (status == 1) {
                                    owner.recordAction(0, "a0069");
                                } else {
                                    owner.recordAction(10, "a0069");
                                }
                                if (owner.measureMode.equals("2")) {
                                    owner.measureMode = "1";
                                    owner.measureModeText.setText("1");
                                    owner.shortcutNameText.setText("snelknop7");
                                    owner.startMeasurement();
                                } else {
                                    // Stored shortcut: "<action name>|<code>"
                                    owner.preferences = owner.getPreferences(0);
                                    // A missing preference falls back to the measure action with
                                    // code 0. getPreferences(0) opens this activity's private
                                    // preferences.
                                    owner.shortcutValue = owner.preferences.getString("Waarde_sneltoets7",
                                            owner.getResources().getString(R.string.STR_meet) + "|0");
                                    String[] parts = owner.shortcutValue.split("\\|");
                                    owner.shortcutParts = parts;
                                    // A stored value without a "|" splits into one element, so
                                    // parts[1] throws, and the catch below reports it.
                                    owner.actionCode = parts[1];
                                    // The stored action name is compared with resource strings in
                                    // the current locale. A name that matches none runs no action,
                                    // but the screen is still refreshed.
                                    if (parts[0].equals(owner.getResources().getString(R.string.STR_meet))) {
                                        owner.measurePoint(owner.actionCode);
                                    } else if (owner.shortcutParts[0]
                                            .equals(owner.getResources().getString(R.string.STR_verbind_met_punt))) {
                                        // Most handlers also receive 7, the same number as in this
                                        // shortcut's preference key and log label.
                                        owner.connectToPoint(owner.actionCode, 7);
                                    } else if (owner.shortcutParts[0]
                                            .equals(owner.getResources().getString(R.string.STR_boog))) {
                                        owner.drawArc(owner.actionCode);
                                    } else if (owner.shortcutParts[0]
                                            .equals(owner.getResources().getString(R.string.STR_polylijn))) {
                                        owner.drawPolyline(owner.actionCode, 7);
                                    } else if (owner.shortcutParts[0]
                                            .equals(owner.getResources().getString(R.string.STR_vlak))) {
                                        owner.drawArea(owner.actionCode, 7);
                                    } else if (owner.shortcutParts[0]
                                            .equals(owner.getResources().getString(R.string.STR_opmerken))) {
                                        owner.addRemark(owner.actionCode, 7);
                                    } else if (owner.shortcutParts[0]
                                            .equals(owner.getResources().getString(R.string.STR_blok_plaatsen))) {
                                        owner.placeBlock(owner.actionCode, 7);
                                    }
                                    owner.refreshScreen(0);
                                }
                            }
                        }
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception ex) {
                    Zalnezo_HST.reportError(owner.getApplicationContext(), owner.getPackageName(),
                            owner.getResources().getString(R.string.STR_alias), ex.getStackTrace(),
                            "BTN_INM_sneltoets7", "", "");
                }
                break;
            }
        }
    }

}
