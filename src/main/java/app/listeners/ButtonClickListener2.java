/*
 * Dispatches clicks from several host-activity buttons by the mode fixed at construction. Mode 0
 * opens a wait screen and starts a background regeneration of all drawn items. Mode 1 starts an
 * arc measurement after a position-age check and a credit check. Mode 2 clears the third shortcut,
 * and any other mode shows the credit screen. Modes 0 to 2 share a static last-click timestamp on
 * the host class, so a click within 1000 ms of the previous one does nothing. Each branch catches
 * any exception and sends its stack trace to the host's error reporter under its own tag.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.ArrayList;

/**
 * Shared click handler that glues several buttons on {@link Zalnezo_HST} to their behaviour.
 * Each mode routes to a specific action such as regenerating the drawing, measuring an arc,
 * clearing a shortcut or showing the credit.
 */
public final class ButtonClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls through to the credit
     * branch.
     */
    public final int mode;
    public final Zalnezo_HST hst;

    public ButtonClickListener2(Zalnezo_HST host, int mode) {
        this.mode = mode;
        this.hst = host;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                Zalnezo_HST hostActivity = this.hst;
                String ignored = Zalnezo_HST.TAG;

                try {
                    // Debounce check: a click at 10500 ms after one at 10000 ms gives 500, which
                    // is less than 1000, so it is skipped. The timestamp is still stored
                    // afterwards, so the next accepted click must come at 11500 ms or later.
                    if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000L) {
                        // Adds up the sizes of the five item lists. A total of zero means there is
                        // nothing to regenerate, so only an info message is shown and no wait
                        // screen or thread is started.
                        int totaal = hostActivity.pointLines.size() + hostActivity.lineItems.size() + hostActivity.arcItems.size() + hostActivity.areaItems.size() + hostActivity.textItems.size();
                        if (totaal < 1) {
                            hostActivity.showInfo("SjJ45sifiMw");
                        } else {
                            // The static flag is raised before the wait screen and the thread
                            // start, so it is already true while regeneration runs;
                            // FileTaskRunnable's load branch sets this same flag back to false.
                            Zalnezo_HST.waitScreenActive = true;
                            // Resets the follow setting to the STR_nee text with the grey icon,
                            // keeping the stored value, the icon and the label in step.
                            hostActivity.followValue = hostActivity.getResources().getString(R.string.STR_nee);
                            hostActivity.followIcon.setImageResource(R.drawable.icon_volg_grijs);
                            hostActivity.followLabel.setText(hostActivity.followValue);
                            Zalnezo_HST.waitScreenTitle = hostActivity.getResources().getString(R.string.STR_regenereren);
                            hostActivity.waitIntent = new Intent(hostActivity.getApplicationContext(), ACT_wachtscherm.class);
                            hostActivity.waitIntent.putExtra("titel", hostActivity.getResources().getString(R.string.STR_regenereren));
                            hostActivity.waitIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            hostActivity.waitIntent.putExtra("layoutinformatie", hostActivity.layoutInfo);
                            hostActivity.startActivity(hostActivity.waitIntent);
                            // Fresh lists are assigned before the thread starts, so the background
                            // task fills empty collections instead of the results of an earlier
                            // run.
                            hostActivity.regeneratedItems = new ArrayList<>();
                            hostActivity.regeneratedLabels = new ArrayList<>();
                            (new Thread(new BackgroundTask3(hostActivity,3))).start();
                        }
                    }

                    // Runs whether or not the click was acted on, so ignored clicks also push the
                    // debounce window forward.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception exception) {
                    Zalnezo_HST.reportError(hostActivity.getApplicationContext(), hostActivity.getPackageName(), hostActivity.getResources().getString(R.string.STR_alias), exception.getStackTrace(), "BTN_KGS_volledige_zoom", "", "");
                }

                break;
            case 1:
                hostActivity = this.hst;
                ignored = Zalnezo_HST.TAG;

                try {
                    if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000L) {
                        // Position guard: if the last position is more than 5000 ms old (for
                        // example 6200 ms), only a warning dialog is shown. No credit is checked
                        // or charged and no measurement starts.
                        if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime) > 5000L) {
                            hostActivity.warningDialogBuilder = new AlertDialog.Builder(hostActivity);
                            hostActivity.warningDialogBuilder.setTitle(hostActivity.getResources().getString(R.string.STR_waarschuwing));
                            hostActivity.warningDialogBuilder.setMessage(hostActivity.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            hostActivity.warningDialogBuilder.setPositiveButton(hostActivity.getResources().getString(R.string.STR_ok), DialogClickListener2.ACTION_NONE_3);
                            hostActivity.warningDialogBuilder.show();
                        } else {
                            Zalnezo_HST.logEvent("Boog");
                            // A status of 0 stops the action. A status of 1 records action a0043
                            // with 0, and any other value records it with 10. Only a non-zero
                            // status goes on to the measurement below.
                            hostActivity.creditStatus = hostActivity.checkCredit(10);
                            switch (hostActivity.creditStatus) {
                                case 0:
                                    break;
                                case 1:
                                    hostActivity.recordAction(0, "a0043");
                                    break;
                                default:
                                    hostActivity.recordAction(10, "a0043");
                            }

                            if (hostActivity.creditStatus != 0) {
                                // Measure mode "2" is switched to "1", and a measurement labelled
                                // "boog" is started. In any other mode, the layer currently
                                // selected in the spinner is applied again instead.
                                if (hostActivity.measureMode.equals("2")) {
                                    hostActivity.measureMode = "1";
                                    hostActivity.measureModeText.setText("1");
                                    hostActivity.shortcutNameText.setText("boog");
                                    hostActivity.startMeasurement();
                                } else {
                                    hostActivity.selectLayer(hostActivity.layerSpinner.getSelectedItem().toString());
                                    hostActivity.refreshScreen(0);
                                }

                                hostActivity.refreshScreen(0);
                            }
                        }
                    }

                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception exception) {
                    Zalnezo_HST.reportError(hostActivity.getApplicationContext(), hostActivity.getPackageName(), hostActivity.getResources().getString(R.string.STR_alias), exception.getStackTrace(), "BTN_INM_boog", "", "");
                }

                break;
            case 2:
                hostActivity = this.hst;
                ignored = Zalnezo_HST.TAG;

                try {
                    if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000L) {
                        // Clearing needs no credit check. The shortcut is emptied before the
                        // refresh so that the cleared value is what gets drawn.
                        hostActivity.recordAction(0, "a0055");
                        Zalnezo_HST.logEvent("Sneltoets3 leegmaken");
                        hostActivity.shortcut3 = "";
                        hostActivity.refreshScreen(0);
                    }

                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception exception) {
                    Zalnezo_HST.reportError(hostActivity.getApplicationContext(), hostActivity.getPackageName(), hostActivity.getResources().getString(R.string.STR_alias), exception.getStackTrace(), "BTN_INM_sneltoets3_leegmaken", "", "");
                }

                break;
            default:
                hostActivity = this.hst;
                ignored = Zalnezo_HST.TAG;

                try {
                    // Unlike the other modes, this branch has no debounce check and leaves the
                    // last-click timestamp unchanged.
                    hostActivity.recordAction(0, "a0028");
                    Zalnezo_HST.logEvent("Krediet_IMG_licentie_tot");
                    hostActivity.showCredit("0");
                } catch (Exception exception) {
                    Zalnezo_HST.reportError(hostActivity.getApplicationContext(), hostActivity.getPackageName(), hostActivity.getResources().getString(R.string.STR_alias), exception.getStackTrace(), "IMG_UTZ_krediet", "", "");
                }
        }

    }
}
