/*
 * Click handler for three measuring buttons on the main screen, chosen by the action code. The
 * buttons stop automatic measurement, start a measurement after a credit check, or run the second
 * shortcut action. All three share Zalnezo_HST.lastClickTime as a debounce: a click within 1000 ms
 * of the previous recorded click does nothing. A click that reaches the end of its branch resets
 * the timestamp even when it was ignored. The stop and shortcut branches catch any exception and
 * pass its stack trace to Zalnezo_HST.reportError with a label naming the button.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class MeasureButtonListener3 implements View.OnClickListener {
    public final Zalnezo_HST activity;
    public final int action;

    public MeasureButtonListener3(Zalnezo_HST activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Zalnezo_HST activity = this.activity;
                try {
                    // With clicks at 0 ms and 600 ms, the second click is ignored but still moves
                    // lastClickTime to 600. A third click at 1400 ms is therefore also ignored,
                    // because 800 is less than 1000.
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        // Recorded before any view changes, so the record stays even if a later
                        // view update throws.
                        activity.recordAction(0, "a0038");
                        Zalnezo_HST.logEvent("Stoppen automatisch meten");
                        activity.autoMeasureStateText.setText("uit");
                        // The classic view set is used only for the nestleon2go package with
                        // layout style "klassiek". Every other combination gets the same
                        // visibility changes on the modern view set.
                        if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                            // The value "uit" shows the disabled view of the pair. Any other value
                            // shows the enabled view.
                            if (activity.optionalButtonSetting.equals("uit")) {
                                activity.classicOptionEnabledView.setVisibility(8);
                                activity.classicOptionDisabledView.setVisibility(0);
                            } else {
                                activity.classicOptionEnabledView.setVisibility(0);
                                activity.classicOptionDisabledView.setVisibility(8);
                            }
                            // The extra view is shown only when the flag text is exactly "1".
                            if (activity.extraFlagText.getText().toString().equals("1")) {
                                activity.classicExtraView.setVisibility(0);
                            } else {
                                activity.classicExtraView.setVisibility(8);
                            }
                            // Hides the stop, pause, auto panel, status, running and progress
                            // views and shows the start button under the title "Inmeten".
                            activity.classicStopButton.setVisibility(8);
                            activity.classicPauseButton.setVisibility(8);
                            activity.classicAutoPanel.setVisibility(8);
                            activity.classicAutoStatusView.setVisibility(8);
                            activity.modeTitleText.setText("Inmeten");
                            activity.classicRunningView.setVisibility(8);
                            activity.classicStartButton.setVisibility(0);
                            activity.classicProgressView.setVisibility(8);
                        } else {
                            if (activity.optionalButtonSetting.equals("uit")) {
                                activity.modernOptionEnabledView.setVisibility(8);
                                activity.modernOptionDisabledView.setVisibility(0);
                            } else {
                                activity.modernOptionEnabledView.setVisibility(0);
                                activity.modernOptionDisabledView.setVisibility(8);
                            }
                            if (activity.extraFlagText.getText().toString().equals("1")) {
                                activity.modernExtraView.setVisibility(0);
                            } else {
                                activity.modernExtraView.setVisibility(8);
                            }
                            activity.modernStopButton.setVisibility(8);
                            activity.modernPauseButton.setVisibility(8);
                            activity.modernAutoPanel.setVisibility(8);
                            activity.modernAutoStatusView.setVisibility(8);
                            activity.modeTitleText.setText("Inmeten");
                            activity.modernRunningView.setVisibility(8);
                            activity.modernStartButton.setVisibility(0);
                            activity.modernProgressView.setVisibility(8);
                        }
                    }
                    // Also reached when the click was ignored, so fast repeated tapping keeps
                    // pushing the quiet period forward.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                    return;
                } catch (Exception e) {
                    // The error is reported, not rethrown. lastClickTime is not updated on this
                    // path because the exception skips that assignment.
                    Zalnezo_HST.reportError(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_stopknop", "", "");
                    return;
                }
            case 1:
                Zalnezo_HST activity2 = this.activity;
                // The credit check runs on every click, before the debounce. A result of 0 returns
                // at once without touching lastClickTime, so that click does not delay the next
                // one.
                int creditResult = activity2.checkCredit(100);
                activity2.creditCheckResult = creditResult;
                if (creditResult == 0) {
                    return;
                }
                if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                    activity2.startMeasuring("0", true);
                }
                Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                return;
            default:
                Zalnezo_HST activity3 = this.activity;
                try {
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000) {
                        // The last position must be at most 5000 ms old. With a fix at 10000 ms
                        // and a click at 15500 ms, the gap of 5500 shows a warning with only an OK
                        // button and runs no shortcut.
                        if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity3);
                            activity3.warningDialogBuilder = builder;
                            builder.setTitle(activity3.getResources().getString(R.string.STR_waarschuwing));
                            activity3.warningDialogBuilder.setMessage(activity3.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            activity3.warningDialogBuilder.setPositiveButton(activity3.getResources().getString(R.string.STR_ok), DialogChoiceListener.FIRST_OPTION);
                            activity3.warningDialogBuilder.show();
                        } else {
                            Zalnezo_HST.logEvent("Sneltoets2");
                            // A result of 0 stops here. A result of 1 records action a0064 with 0,
                            // and any other non-zero value records it with 10.
                            int shortcutCreditResult = activity3.checkCredit(10);
                            activity3.creditCheckResult = shortcutCreditResult;
                            if (shortcutCreditResult != 0) {
                                if (shortcutCreditResult == 1) {
                                    activity3.recordAction(0, "a0064");
                                } else {
                                    activity3.recordAction(10, "a0064");
                                }
                                // In measure mode "2" the shortcut switches the mode to "1",
                                // updates the mode and name texts and starts a measurement. The
                                // stored shortcut is not read in that case.
                                if (activity3.measureMode.equals("2")) {
                                    activity3.measureMode = "1";
                                    activity3.measureModeText.setText("1");
                                    activity3.shortcutNameText.setText("snelknop2");
                                    activity3.startMeasurement();
                                } else {
                                    SharedPreferences preferences = activity3.getPreferences(0);
                                    activity3.sharedPreferences = preferences;
                                    // The stored value has the form command|argument. When nothing
                                    // is stored, the default is the STR_meet string plus "|0",
                                    // which measures with argument "0".
                                    String storedShortcut = preferences.getString("Waarde_sneltoets2", activity3.getResources().getString(R.string.STR_meet) + "|0");
                                    activity3.shortcutValue = storedShortcut;
                                    // split takes a regex, so the bar is escaped. A stored value
                                    // without a bar gives a one-element array, and parts[1] then
                                    // throws into the catch below.
                                    String[] parts = storedShortcut.split("\\|");
                                    activity3.shortcutParts = parts;
                                    activity3.shortcutArgument = parts[1];
                                    // A command that matches none of these resource strings runs
                                    // nothing, but the screen is still refreshed.
                                    if (parts[0].equals(activity3.getResources().getString(R.string.STR_meet))) {
                                        activity3.measurePoint(activity3.shortcutArgument);
                                    } else if (activity3.shortcutParts[0].equals(activity3.getResources().getString(R.string.STR_verbind_met_punt))) {
                                        // Every command except measure and arc is passed 2 as its
                                        // second argument.
                                        activity3.connectToPoint(activity3.shortcutArgument, 2);
                                    } else if (activity3.shortcutParts[0].equals(activity3.getResources().getString(R.string.STR_boog))) {
                                        activity3.drawArc(activity3.shortcutArgument);
                                    } else if (activity3.shortcutParts[0].equals(activity3.getResources().getString(R.string.STR_polylijn))) {
                                        activity3.drawPolyline(activity3.shortcutArgument, 2);
                                    } else if (activity3.shortcutParts[0].equals(activity3.getResources().getString(R.string.STR_vlak))) {
                                        activity3.drawArea(activity3.shortcutArgument, 2);
                                    } else if (activity3.shortcutParts[0].equals(activity3.getResources().getString(R.string.STR_opmerken))) {
                                        activity3.addRemark(activity3.shortcutArgument, 2);
                                    } else if (activity3.shortcutParts[0].equals(activity3.getResources().getString(R.string.STR_blok_plaatsen))) {
                                        activity3.placeBlock(activity3.shortcutArgument, 2);
                                    }
                                    activity3.refreshScreen(0);
                                }
                            }
                        }
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                    return;
                } catch (Exception e) {
                    Zalnezo_HST.reportError(activity3.getApplicationContext(), activity3.getPackageName(), activity3.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_sneltoets2", "", "");
                    return;
                }
        }
    }
}
