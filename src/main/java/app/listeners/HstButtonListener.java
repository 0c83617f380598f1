/*
 * Handles three buttons of the main activity, chosen by the mode given at construction: the
 * negative answer of the connection help panel, clearing the polyline points, and shortcut key 3
 * for any other mode. All three share a 1000 ms debounce on the main activity's static
 * lastClickTime, so a tap on any button using that field locks out the others for a second. Each
 * branch catches every exception and reports it with its own button tag. The clear and shortcut
 * branches first ask checkCredit and then record the action through recordAction before doing the
 * work.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Click listener for several Zalnezo_HST buttons; the mode chooses which button is handled.
 */
public final class HstButtonListener implements View.OnClickListener {
    /**
     * Mode values; any other value selects the shortcut 3 branch.
     */
    private static final int HELP_NEGATIVE = 0;
    private static final int CLEAR_POLYLINE = 1;

    public final Zalnezo_HST hst;
    public final int action;

    public HstButtonListener(Zalnezo_HST hstActivity, int mode) {
        hst = hstActivity;
        action = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case HELP_NEGATIVE:
                // negatieve knop van de verbindingshulp
                try {
                    // Debounce: taps within 1000 ms of the previous tap are ignored. lastClickTime
                    // is static on Zalnezo_HST, so a tap on any button that shares it starts the
                    // lockout.
                    if (((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000)) {
                        // The question currently shown in helpText decides what the negative
                        // answer means, so the help flow's state is its displayed text; only one
                        // branch runs per tap, and a text matching none of them changes nothing.
                        if (hst.helpText.getText().toString().equals(hst.getResources().getString(R.string.STR_hulp_nodig_bij_verbinden))) {
                            Zalnezo_HST.logEvent("Hulp voor maken verbinding afgewezen");
                            // Declining help sets connectionHelp to 0 and hides the panel; one
                            // package in the klassiek layout style uses a separate panel.
                            hst.connectionHelp = 0;
                            if ((hst.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                                hst.classicHelpPanel.setVisibility(View.GONE);
                            } else {
                                hst.helpPanel.setVisibility(View.GONE);
                            }
                        } else if (hst.helpText.getText().toString().equals(hst.getResources().getString(R.string.STR_waar_moet_de_oorsprong_zijn_van_de_locatiebepaling))) {
                            Zalnezo_HST.logEvent("Origine van locatiebepaling: telefoon");
                            // Negative here means the phone is the location origin; the dialog
                            // turns into a single OK message.
                            hst.locationOrigin = 1;
                            hst.helpNegativeButton.setVisibility(View.GONE);
                            hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ok));
                            if (hst.phoneGpsText.getText().toString().equals(hst.getResources().getString(R.string.STR_ja))) {
                                try {
                                    // If reading LOCATION_MODE throws, 0 is stored, which equals
                                    // LOCATION_MODE_OFF, so the user is then told to switch
                                    // location on.
                                    hst.locationMode = Settings.Secure.getInt(hst.getContentResolver(), Settings.Secure.LOCATION_MODE);
                                } catch (Exception e) {
                                    hst.locationMode = 0;
                                }
                                if (hst.locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                                    hst.helpText.setText(hst.getResources().getString(R.string.STR_zet_de_locatiebepaling_van_de_telefoon_aan));
                                } else {
                                    hst.helpText.setText(hst.getResources().getString(R.string.STR_ga_naar_een_locatie_waar_genoeg_satellietsignalen_kunnen_worden_ontvangen));
                                }
                            } else {
                                hst.helpText.setText(hst.getResources().getString(R.string.STR_zet_telefoon_GPS_op_bruikbaar_in_overige_instellingen));
                            }
                        } else if (hst.helpText.getText().toString().equals(hst.getResources().getString(R.string.STR_waar_is_de_sim_kaart_voor_de_ntrip_gegevens_geplaatst))) {
                            // Negative here means the SIM is in the antenna; the next text depends
                            // on the fix quality reported by the receiver.
                            Zalnezo_HST.logEvent("Locatie van SIM-kaart: antenne");
                            hst.simLocation = 2;
                            if (!hst.fixQuality.equals("invalid")) {
                                // SPS and DGPS lead to the yes/no question about satellite
                                // signals, whose negative answer is handled by the last branch
                                // below. PPS, estimated, Manual input and Simulation show the
                                // receiver settings advice with the quality appended, e.g. ending
                                // in ": PPS", and Float asks to hold the antenna still. Any other
                                // quality leaves the text as it was, with simLocation still set to
                                // 2.
                                if (hst.fixQuality.equals("SPS")) {
                                    hst.helpText.setText(hst.getResources().getString(R.string.STR_kan_de_antenne_voldoende_satellietsignalen_ontvangen));
                                    hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ja));
                                    hst.helpNegativeButton.setText(hst.getResources().getString(R.string.STR_nee));
                                } else if (hst.fixQuality.equals("DGPS")) {
                                    hst.helpText.setText(hst.getResources().getString(R.string.STR_kan_de_antenne_voldoende_satellietsignalen_ontvangen));
                                    hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ja));
                                    hst.helpNegativeButton.setText(hst.getResources().getString(R.string.STR_nee));
                                } else if (hst.fixQuality.equals("PPS")) {
                                    hst.helpText.setText(hst.getResources().getString(R.string.STR_verander_de_instellingen_in_de_ontvanger_neem_zo_nodig_contact_op_met_de_leverancier_van_de_ontvanger) + ": " + hst.fixQuality);
                                    hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ok));
                                    hst.helpNegativeButton.setVisibility(View.GONE);
                                } else if (hst.fixQuality.equals("Float")) {
                                    hst.helpText.setText(hst.getResources().getString(R.string.STR_hou_de_antenne_stil_op_één_plaats));
                                    hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ok));
                                    hst.helpNegativeButton.setVisibility(View.GONE);
                                } else if (hst.fixQuality.equals("estimated")) {
                                    hst.helpText.setText(hst.getResources().getString(R.string.STR_verander_de_instellingen_in_de_ontvanger_neem_zo_nodig_contact_op_met_de_leverancier_van_de_ontvanger) + ": " + hst.fixQuality);
                                    hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ok));
                                    hst.helpNegativeButton.setVisibility(View.GONE);
                                } else if (hst.fixQuality.equals("Manual input")) {
                                    hst.helpText.setText(hst.getResources().getString(R.string.STR_verander_de_instellingen_in_de_ontvanger_neem_zo_nodig_contact_op_met_de_leverancier_van_de_ontvanger) + ": " + hst.fixQuality);
                                    hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ok));
                                    hst.helpNegativeButton.setVisibility(View.GONE);
                                } else if (hst.fixQuality.equals("Simulation")) {
                                    hst.helpText.setText(hst.getResources().getString(R.string.STR_verander_de_instellingen_in_de_ontvanger_neem_zo_nodig_contact_op_met_de_leverancier_van_de_ontvanger) + ": " + hst.fixQuality);
                                    hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ok));
                                    hst.helpNegativeButton.setVisibility(View.GONE);
                                }
                            } else {
                                // An invalid fix skips the receiver checks and sends the user to
                                // better reception with only an OK button.
                                hst.helpText.setText(hst.getResources().getString(R.string.STR_ga_naar_een_locatie_waar_genoeg_satellietsignalen_kunnen_worden_ontvangen));
                                hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ok));
                                hst.helpNegativeButton.setVisibility(View.GONE);
                            }
                        } else if (hst.helpText.getText().toString().equals(hst.getResources().getString(R.string.STR_kan_de_antenne_voldoende_satellietsignalen_ontvangen))) {
                            // Answering no to the signal question ends the flow with the reception
                            // advice and a lone OK button.
                            Zalnezo_HST.logEvent("Voldoende signalen: nee");
                            hst.helpText.setText(hst.getResources().getString(R.string.STR_ga_naar_een_locatie_waar_genoeg_satellietsignalen_kunnen_worden_ontvangen));
                            hst.helpPositiveButton.setText(hst.getResources().getString(R.string.STR_ok));
                            hst.helpNegativeButton.setVisibility(View.GONE);
                        }
                    }
                    // The time is stored after every tap that reaches this line, ignored ones
                    // included, so repeated quick taps keep extending the lockout; an exception
                    // above skips it.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    // The report carries the app alias string and the button tag; the tap itself
                    // is then dropped.
                    Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_HVB_knop_negatief", "", "");
                }
                break;

            case CLEAR_POLYLINE:
                // polylijnpunten leegmaken
                try {
                    if (((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000)) {
                        Zalnezo_HST.logEvent("Polylijnpunten-leegmaken");
                        // checkCredit(2) decides the outcome: 0 does nothing, 1 records 0 and
                        // clears the points, and any other result records 2 and clears them, both
                        // under the code d0049.
                        hst.actionResult = hst.checkCredit(2);
                        switch (hst.actionResult) {
                            case 0:
                                break;

                            case 1:
                                hst.recordAction(0, "d0049");
                                hst.polylinePointsText.setText("");
                                break;

                            default:
                                hst.recordAction(2, "d0049");
                                hst.polylinePointsText.setText("");
                                break;

                        }
                    }
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_TEK_PLN_leegmaken", "", "");
                }
                break;

            default:
                // sneltoets 3
                try {
                    if (((SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime) >= 1000)) {
                        // A last position older than 5000 ms shows a warning with an OK button and
                        // runs neither the credit check nor the shortcut.
                        if ((SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime) > 5000) {
                            hst.alertBuilder = new AlertDialog.Builder(hst);
                            hst.alertBuilder.setTitle(hst.getResources().getString(R.string.STR_waarschuwing));
                            hst.alertBuilder.setMessage(hst.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                            hst.alertBuilder.setPositiveButton(hst.getResources().getString(R.string.STR_ok), DialogChoiceListener.FIRST_OPTION);
                            hst.alertBuilder.show();
                        }
                        else {
                            Zalnezo_HST.logEvent("Sneltoets3");
                            // Result 0 stops here; 1 records 0 and any other result records 10
                            // under a0065 before the shortcut runs.
                            hst.actionResult = hst.checkCredit(10);
                            if (hst.actionResult != 0) {
                                if (hst.actionResult == 1) {
                                    hst.recordAction(0, "a0065");
                                } else {
                                    hst.recordAction(10, "a0065");
                                }
                                // In measure mode 2 the tap switches to mode 1, updates the labels
                                // and starts a measurement instead of running the stored shortcut.
                                if (hst.measureMode.equals("2")) {
                                    hst.measureMode = "1";
                                    hst.measureModeText.setText("1");
                                    hst.shortcutNameText.setText("snelknop3");
                                    hst.startMeasurement();

                                } else {
                                    // The stored shortcut is action|point, defaulting to the
                                    // localized measure label and point 0; split takes a regex,
                                    // hence the escaped bar. A stored value without a bar makes
                                    // index 1 throw, which the catch reports.
                                    hst.preferences = hst.getPreferences(0);
                                    hst.shortcutSetting = hst.preferences.getString("Waarde_sneltoets3", hst.getResources().getString(R.string.STR_meet) + "|0");
                                    hst.shortcutParts = hst.shortcutSetting.split("\\|");
                                    hst.shortcutPoint = hst.shortcutParts[1];

                                    // The action label is compared with localized strings; five of
                                    // the seven actions also receive 3, and a label matching none
                                    // runs nothing, but the screen is still refreshed.
                                    if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_meet))) {
                                        hst.measurePoint(hst.shortcutPoint);
                                    } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_verbind_met_punt))) {
                                        hst.connectToPoint(hst.shortcutPoint, 3);
                                    } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_boog))) {
                                        hst.drawArc(hst.shortcutPoint);
                                    } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_polylijn))) {
                                        hst.drawPolyline(hst.shortcutPoint, 3);
                                    } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_vlak))) {
                                        hst.drawArea(hst.shortcutPoint, 3);
                                    } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_opmerken))) {
                                        hst.addRemark(hst.shortcutPoint, 3);
                                    } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_blok_plaatsen))) {
                                        hst.placeBlock(hst.shortcutPoint, 3);
                                    }
                                    hst.refreshScreen(0);
                                }
                            }
                        }
                    }
                    // As in the other branches, the click time is stored on every tap that gets
                    // here.
                    Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                } catch (Exception e) {
                    Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_sneltoets3", "", "");
                }
                break;

        }
    }
}
