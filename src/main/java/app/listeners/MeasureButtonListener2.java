/*
 * Handles clicks on three buttons of the main Zalnezo_HST screen, chosen by kind: 0 measures a
 * localisation point, 1 draws layers, and any other value runs the stored shortcut 5 action. All
 * branches share the static debounce timestamp Zalnezo_HST.lastClickTime. It is refreshed at the
 * end of every click that does not throw, so a click less than 1000 ms after the previous one is
 * ignored. Kind 0 and the default branch also refuse to act when the last position is more than
 * 5000 ms old and show a warning instead. Kind 1 and the default branch go ahead only when
 * checkCredit(10) returns non-zero.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Click listener for three Zalnezo_HST buttons: measure a localisation point (kind 0),
 * draw layers (kind 1) and shortcut 5 (other kinds).
 * A click within one second of the previous one is ignored.
 */
public final class MeasureButtonListener2 implements View.OnClickListener {
    public final Zalnezo_HST app;
    public final int kind;

    public MeasureButtonListener2(Zalnezo_HST a, int kind) {
        this.app = a;
        this.kind = kind;
    }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0: {
                try {
                    // The window is measured from the previous click, whether or not that click
                    // was acted on. Example: a click at 10,000 ms and another at 10,600 gives a
                    // difference of 600, so the second is ignored, but it still moves the
                    // timestamp to 10,600.
                    if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000) {
                        // A position exactly 5000 ms old still passes; only an age above 5000 ms
                        // triggers the warning.
                        if (!((SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime) > 5000)) {
                            app.recordAction(0, "a0040");
                            Zalnezo_HST.logEvent("Localisatiepunt meten");
                            // In measure mode "2", the mode and both labels switch to
                            // "1"/"localisatiepunt" and a measurement starts. In any other mode,
                            // the "Fieldsurvey LCP" method is read and the screen refreshed.
                            if (app.measureMode.equals("2")) {
                                app.measureMode = "1";
                                app.measureModeText.setText("1");
                                app.shortcutNameText.setText("localisatiepunt");
                                app.startMeasurement();
                            } else {
                                app.readMeasureMethod("Fieldsurvey LCP");
                                app.refreshScreen(0);
                            }
                        } else {
                            // last position is older than 5 seconds: warn
                            app.onveilige_positie = new AlertDialog.Builder(app);
                            app.onveilige_positie.setTitle(app.getResources().getString(R.string.STR_waarschuwing));
                            app.onveilige_positie.setMessage(app.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            app.onveilige_positie.setPositiveButton(app.getResources().getString(R.string.STR_ok),
                                    DialogChoiceListener.SECOND_OPTION);
                            app.onveilige_positie.show();
                        }
                    }
                    // Runs after the checks, so ignored clicks also restart the one-second window.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    // The button's name is passed along with the stack trace, so the report shows
                    // which click failed.
                    Zalnezo_HST.reportError(app.getApplicationContext(), app.getPackageName(), app.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_localisatiepunt_meten", "", "");
                }
                break;
            }
            case 1: {
                try {
                    if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000) {
                        Zalnezo_HST.logEvent("Lagen manager-tekenen");
                        // A result of 0 stops here. A result of 1 records the action with 0; any
                        // other non-zero result records it with 10.
                        app.resultaat = app.checkCredit(10);
                        if (app.resultaat != 0) {
                            if (app.resultaat == 1) {
                                app.recordAction(0, "a0049");
                            } else {
                                app.recordAction(10, "a0049");
                            }
                            app.teken_lagen();
                        }
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    Zalnezo_HST.reportError(app.getApplicationContext(), app.getPackageName(), app.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_TEK_lagen", "", "");
                }
                break;
            }
            default: {
                try {
                    if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000) {
                        if (!((SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime) > 5000)) {
                            Zalnezo_HST.logEvent("Sneltoets5");
                            // Same credit rule as the layer button: 0 stops, 1 records with 0,
                            // anything else records with 10.
                            app.resultaat = app.checkCredit(10);
                            if (app.resultaat != 0) {
                                if (app.resultaat == 1) {
                                    app.recordAction(0, "a0067");
                                } else {
                                    app.recordAction(10, "a0067");
                                }
                                if (app.measureMode.equals("2")) {
                                    app.measureMode = "1";
                                    app.measureModeText.setText("1");
                                    app.shortcutNameText.setText("snelknop5");
                                    app.startMeasurement();
                                } else {
                                    // stored as "<action>|<value>"
                                    app.voorkeuren = app.getPreferences(0);
                                    // The stored value has the form action|value and defaults to
                                    // STR_meet followed by "|0". split takes a regex, so the pipe
                                    // is escaped. For the default, waarden[0] is the localised
                                    // measure word and waarden[1] is "0".
                                    app.waarde_sneltoets = app.voorkeuren.getString("Waarde_sneltoets5", app.getResources().getString(R.string.STR_meet) + "|0");
                                    app.waarden = app.waarde_sneltoets.split("\\|");
                                    // A stored value without a separator gives a one-element
                                    // array, and this index throws; the catch below reports it.
                                    app.waarde = app.waarden[1];
                                    // The action word is compared against localised strings. If
                                    // none matches, no action runs, but the screen is still
                                    // refreshed.
                                    if (app.waarden[0].equals(app.getResources().getString(R.string.STR_meet))) {
                                        app.measurePoint(app.waarde);
                                    } else if (app.waarden[0].equals(app.getResources().getString(R.string.STR_verbind_met_punt))) {
                                        app.connectToPoint(app.waarde, 5);
                                    } else if (app.waarden[0].equals(app.getResources().getString(R.string.STR_boog))) {
                                        app.drawArc(app.waarde);
                                    } else if (app.waarden[0].equals(app.getResources().getString(R.string.STR_polylijn))) {
                                        app.drawPolyline(app.waarde, 5);
                                    } else if (app.waarden[0].equals(app.getResources().getString(R.string.STR_vlak))) {
                                        app.drawArea(app.waarde, 5);
                                    } else if (app.waarden[0].equals(app.getResources().getString(R.string.STR_opmerken))) {
                                        app.addRemark(app.waarde, 5);
                                    } else if (app.waarden[0].equals(app.getResources().getString(R.string.STR_blok_plaatsen))) {
                                        app.placeBlock(app.waarde, 5);
                                    }
                                    app.refreshScreen(0);
                                }
                            }
                        } else {
                            // last position is older than 5 seconds: warn
                            app.onveilige_positie = new AlertDialog.Builder(app);
                            app.onveilige_positie.setTitle(app.getResources().getString(R.string.STR_waarschuwing));
                            app.onveilige_positie.setMessage(app.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            // The warning's OK button uses NoOpClickListener.LISTENER_0 here,
                            // while the localisation branch uses
                            // DialogChoiceListener.SECOND_OPTION.
                            app.onveilige_positie.setPositiveButton(app.getResources().getString(R.string.STR_ok),
                                    NoOpClickListener.LISTENER_0);
                            app.onveilige_positie.show();
                        }
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    Zalnezo_HST.reportError(app.getApplicationContext(), app.getPackageName(), app.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_sneltoets5", "", "");
                }
                break;
            }
        }
    }
}
