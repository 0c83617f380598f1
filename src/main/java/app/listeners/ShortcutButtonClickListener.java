/*
 * Handles three kinds of button click on Zalnezo_HST, picked by mode: mode 0 hands the view to
 * Zalnezo_HST.handleViewClick, mode 1 clears the area-point text, and any other mode runs shortcut
 * 4. The last two share the static Zalnezo_HST.lastClickTime as a one-second guard against
 * repeated taps. They call checkCredit before acting and record the action with recordAction.
 * Exceptions in those two modes go to Zalnezo_HST.reportError with a button tag instead of being
 * thrown.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class ShortcutButtonClickListener implements View.OnClickListener
{
    public final int mode;
    public final Zalnezo_HST activity;

    public ShortcutButtonClickListener(final Zalnezo_HST activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        int mode = this.mode;
        // Used as the two trailing arguments of reportError in mode 1.
        String empty = "";
        switch (mode)
        {
            case 0:
                Zalnezo_HST.handleViewClick(this.activity,view);
                return;
            case 1:
                Zalnezo_HST activity = this.activity;
                try {
                    // Acts only if at least 1000 ms have passed since the last stored click;
                    // because the time is stored after every tap, taps at 0, 600 and 1300 ms run
                    // only the first, as each later tap is measured from the one before it.
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000L) {
                        Zalnezo_HST.logEvent("Vlakpunten-leegmaken");
                        // A result of 0 stops the action; 1 records with 0, and any other non-zero
                        // result records with 2, under "d0050".
                        activity.accessResult = activity.checkCredit(2);
                        if (activity.accessResult != 0) {
                            activity.recordAction((activity.accessResult == 1) ? 0 : 2, "d0050");
                            activity.areaPointsText.setText("");
                        }
                    }
                    // Updated even when the tap was ignored or refused, but not when an exception
                    // skipped this line.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                }
                catch (Exception ex) {
                    // The tag "BTN_TEK_VLK_leegmaken" marks which button raised the error.
                    Zalnezo_HST.reportError(activity.getApplicationContext(), activity.getPackageName(), activity.getResources().getString(R.string.STR_alias), ex.getStackTrace(), "BTN_TEK_VLK_leegmaken", empty, empty);
                    return;
                }
                return;
            default:
                Zalnezo_HST shortcutActivity = this.activity;

                try
                {
                    if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000L)
                    {
                        // A last position older than 5000 ms only shows the warning: no credit is
                        // checked and no shortcut runs.
                        if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000L)
                        {
                            shortcutActivity.warningDialogBuilder = new AlertDialog.Builder(shortcutActivity);
                            shortcutActivity.warningDialogBuilder.setTitle(shortcutActivity.getResources().getString(R.string.STR_waarschuwing));
                            shortcutActivity.warningDialogBuilder.setMessage(shortcutActivity.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            shortcutActivity.warningDialogBuilder.setPositiveButton(shortcutActivity.getResources().getString(R.string.STR_ok), DialogChoiceListener.FIRST_OPTION);
                            shortcutActivity.warningDialogBuilder.show();
                        }
                        else
                        {
                            Zalnezo_HST.logEvent("Sneltoets4");
                            // 0 stops the shortcut; 1 records with 0, and any other non-zero value
                            // records with 10, under "a0066".
                            shortcutActivity.accessResult = shortcutActivity.checkCredit(10);
                            if (shortcutActivity.accessResult != 0)
                            {
                                if (shortcutActivity.accessResult == 1)
                                {
                                    shortcutActivity.recordAction(0, "a0066");
                                }
                                else
                                {
                                    shortcutActivity.recordAction(10, "a0066");
                                }
                                // While measureMode is "2", the shortcut only switches it to "1",
                                // labels it "snelknop4" and starts a measurement, ignoring the
                                // stored action.
                                if (shortcutActivity.measureMode.equals("2"))
                                {
                                    shortcutActivity.measureMode = "1";
                                    shortcutActivity.measureModeText.setText("1");
                                    shortcutActivity.shortcutNameText.setText("snelknop4");
                                    shortcutActivity.startMeasurement();
                                }
                                else
                                {
                                    // stored shortcut value has the form "<action>|<argument>"
                                    shortcutActivity.preferences = shortcutActivity.getPreferences(0);
                                    shortcutActivity.shortcutSetting = shortcutActivity.preferences.getString("Waarde_sneltoets4", shortcutActivity.getResources().getString(R.string.STR_meet) + "|0");
                                    // split takes a regex, so the bar is escaped; it also drops
                                    // trailing empty parts, so a stored "X|" or a value without a
                                    // bar leaves one part and index 1 throws into the catch below.
                                    shortcutActivity.shortcutParts = shortcutActivity.shortcutSetting.split("\\|");
                                    shortcutActivity.shortcutArgument = shortcutActivity.shortcutParts[1];
                                    // The action is matched against the current resource strings
                                    // and must equal one exactly; an action matching none runs
                                    // nothing, but the screen is still refreshed.
                                    if (shortcutActivity.shortcutParts[0].equals(shortcutActivity.getResources().getString(R.string.STR_meet)))
                                    {
                                        shortcutActivity.measurePoint(shortcutActivity.shortcutArgument);
                                    }
                                    else if (shortcutActivity.shortcutParts[0].equals(shortcutActivity.getResources().getString(R.string.STR_verbind_met_punt)))
                                    {
                                        shortcutActivity.connectToPoint(shortcutActivity.shortcutArgument, 4);
                                    }
                                    else if (shortcutActivity.shortcutParts[0].equals(shortcutActivity.getResources().getString(R.string.STR_boog)))
                                    {
                                        shortcutActivity.drawArc(shortcutActivity.shortcutArgument);
                                    }
                                    else if (shortcutActivity.shortcutParts[0].equals(shortcutActivity.getResources().getString(R.string.STR_polylijn)))
                                    {
                                        shortcutActivity.drawPolyline(shortcutActivity.shortcutArgument, 4);
                                    }
                                    else if (shortcutActivity.shortcutParts[0].equals(shortcutActivity.getResources().getString(R.string.STR_vlak)))
                                    {
                                        shortcutActivity.drawArea(shortcutActivity.shortcutArgument, 4);
                                    }
                                    else if (shortcutActivity.shortcutParts[0].equals(shortcutActivity.getResources().getString(R.string.STR_opmerken)))
                                    {
                                        shortcutActivity.addRemark(shortcutActivity.shortcutArgument, 4);
                                    }
                                    else if (shortcutActivity.shortcutParts[0].equals(shortcutActivity.getResources().getString(R.string.STR_blok_plaatsen)))
                                    {
                                        shortcutActivity.placeBlock(shortcutActivity.shortcutArgument, 4);
                                    }
                                    // Runs after any matched or unmatched stored action, but not
                                    // on the measureMode "2" path.
                                    shortcutActivity.refreshScreen(0);
                                }
                            }
                        }
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                    return;
                }
                catch (Exception ex)
                {
                    // Reported with the tag "BTN_INM_sneltoets4"; lastClickTime is not updated
                    // when the exception came before it.
                    Zalnezo_HST.reportError(shortcutActivity.getApplicationContext(), shortcutActivity.getPackageName(), shortcutActivity.getResources().getString(R.string.STR_alias), ex.getStackTrace(), "BTN_INM_sneltoets4", "", "");
                    return;
                }

        }
    }
}
