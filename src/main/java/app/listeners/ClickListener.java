/*
 * Handles button taps for several screens with one listener type. Each instance holds the screen
 * it was made for and a numeric action, and onClick switches on that action, casts the screen to
 * its concrete class and acts on it. Most actions either close the screen with a cancel result, or
 * open the value editor screen for a result under a fixed request code. The settings and layers
 * actions instead gather or reshape the screen's inputs into extras on the screen's own start
 * intent and close it with an OK result; on failure they keep the screen open and show a toast or
 * report the error. The fallback action shares a last-click timestamp with the application class
 * so that repeated taps are ignored.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_foto_toevoegen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_hoogte_aanpassen;
import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_lagen_manager;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_snelknoppen_instellen;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_wachtwoord_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

/**
 * An instance does its work only through the two fields below: the action number picks the branch
 * in onClick and must agree with the class of the stored screen.
 */
public final class ClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 7 map to fixed screens, and any other value,
     * negative ones included, falls to the password screen's back button.
     */
    public final int action;
    /**
     * Kept as Object and cast inside each branch. A screen whose class does not match the action
     * makes that cast throw ClassCastException when the button is tapped.
     */
    public final Object target;

    /**
     * Takes the screen and the action without checking that they agree, so a mismatch only shows
     * up as the failed cast on the first tap.
     */
    public ClickListener(AppCompatActivity activity, int act) {
        action = act;
        target = activity;
    }

    @Override
    public final void onClick(View v) {
        // Each branch does its own cast and ends with break, so exactly one screen action runs per
        // tap.
        switch (action) {
            case 0:
                // Toets annuleren
                ACT_foto_toevoegen activity = (ACT_foto_toevoegen) target;
                Zalnezo_HST.logEvent("Foto toevoegen: annuleren");
                // RESULT_CANCELED without a data intent gives the caller no extras back; finish
                // then returns control to the caller.
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            break;
            case 1:
                // Toets easting wijzigen
                ACT_gnssontvanger_instellingen gnssActivity = (ACT_gnssontvanger_instellingen) target;
                // Opens the shared value editor with a prompt, the current easting text as the
                // start value, help number "0", walk-through step 1 with walk-through off, and
                // this screen's layout info.
                Intent intent = new Intent(gnssActivity.getApplicationContext(), ACT_waarde_wijzigen.class);
                intent.putExtra("gevraagd", gnssActivity.getResources().getString(R.string.STR_easting));
                intent.putExtra("waarde", gnssActivity.baseXWriteValue.getText().toString());
                intent.putExtra("verklaringsnummer", "0");
                intent.putExtra("walk_through_nummer", String.valueOf(1));
                intent.putExtra("walk_through", "uit");
                intent.putExtra("layoutinformatie", gnssActivity.layoutInfo);
                // The reply comes back to this screen's onActivityResult with request code 26, so
                // that number must stay in step with the check that handles it there.
                gnssActivity.startActivityForResult(intent, 26);
            break;
            case 2:
                // Toets Annuleren
                ACT_hoogte_aanpassen heightAdjIntent = (ACT_hoogte_aanpassen) target;
                Zalnezo_HST.logEvent("Hoogte aanpassen: annuleren");
                // Unlike case 0, this cancel carries the screen's own start intent back, so the
                // caller gets its original extras along with the cancel.
                heightAdjIntent.setResult(Activity.RESULT_CANCELED, heightAdjIntent.getIntent());
                heightAdjIntent.finish();
            break;
            case 3:
                // Toets OK
                ACT_instellingen settingsActivity = (ACT_instellingen) target;
                // downloadRequested splits this OK button in two: a normal confirm that validates
                // and returns every setting, or a download branch that does not call finish here.
                if (!settingsActivity.downloadRequested) {
                    // Er hoeft geen download plaats te vinden
                    Zalnezo_HST.logEvent("Instellingen: OK");
                    // Aanpassen zodat Nederlands (komma) en Engels (punt) overweg kunnen...
                    settingsActivity.antennaHeight = settingsActivity.antennaHeightInput.getText().toString().replace(",", ".");
                    // Numerieke waarde controleren...
                    try {
                        // Parsed only to validate, and the result is dropped. An empty or
                        // non-numeric value throws NumberFormatException into the catch below,
                        // which shows a toast and keeps the screen open. Example: "1,75" became
                        // "1.75" above and passes.
                        Double.parseDouble(settingsActivity.antennaHeight);
                        // Waarde is correct, terug naar vorige activiteit
                        intent = settingsActivity.getIntent();
                        // Extras go onto the intent that started this screen, so anything the
                        // caller put in comes back along with these keys.
                        intent.putExtra("antennehoogte", settingsActivity.antennaHeight);
                        // The coordinate type is matched against localized resource strings, while
                        // the land, ellipsoid and system values sent back are fixed texts. The
                        // final else covers any type not matched, and returns it as Local New.
                        if (settingsActivity.coordinateTypeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_voorgedefinieerd))) {
                            intent.putExtra("land", settingsActivity.countrySpinner.getSelectedItem().toString());
                            intent.putExtra("ellipsoid", settingsActivity.ellipsoidSpinner.getSelectedItem().toString());
                            intent.putExtra("coordinatenstelsel", settingsActivity.coordinateSystemSpinner.getSelectedItem().toString());
                        } else if (settingsActivity.coordinateTypeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_lokalisatie))) {
                            intent.putExtra("land", "World");
                            intent.putExtra("ellipsoid", "Local");
                            intent.putExtra("coordinatenstelsel", "Local / -");
                        } else if (settingsActivity.coordinateTypeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_aangepast))) {
                            intent.putExtra("land", "World");
                            intent.putExtra("ellipsoid", "Custom");
                            intent.putExtra("coordinatenstelsel", "Custom / xxxxxxxxxxxxx");
                        } else {
                            // Nieuwe lokale coordinaten
                            intent.putExtra("land", "World");
                            intent.putExtra("ellipsoid", "Local New");
                            intent.putExtra("coordinatenstelsel", "Local / -");
                        }
                        intent.putExtra("walk_through_nummer", String.valueOf(settingsActivity.walkThroughNumber));
                        intent.putExtra("walk_through", settingsActivity.walkThrough);
                        // gismethode is "aan" whenever the method spinner is not off. The code
                        // spinner is only consulted when the method is off, giving "code" or
                        // "uit".
                        if (!settingsActivity.gisMethodSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_uit))) {
                            intent.putExtra("gismethode", "aan");
                        } else if (settingsActivity.gisCodeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_aan))) {
                            intent.putExtra("gismethode", "code");
                        } else {
                            intent.putExtra("gismethode", "uit");
                        }
                        if (!settingsActivity.helpSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_uit))) {
                            intent.putExtra("hulp", "aan");
                        } else {
                            intent.putExtra("hulp", "uit");
                        }
                        // Unlike most extras, kaarttype returns the localized resource text itself
                        // rather than a fixed token. Any unmatched choice falls back to the plain
                        // map text.
                        if (settingsActivity.mapTypeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_geen))) {
                            intent.putExtra("kaarttype", settingsActivity.getResources().getString(R.string.STR_geen));
                        } else if (settingsActivity.mapTypeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_kaart_donker))) {
                            intent.putExtra("kaarttype", settingsActivity.getResources().getString(R.string.STR_kaart_donker));
                        } else if (settingsActivity.mapTypeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_satelliet))) {
                            intent.putExtra("kaarttype", settingsActivity.getResources().getString(R.string.STR_satelliet));
                        } else {
                            intent.putExtra("kaarttype", settingsActivity.getResources().getString(R.string.STR_kaart));
                        }
                        intent.putExtra("volgen", settingsActivity.followMode);
                        if (settingsActivity.handSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_links))) {
                            intent.putExtra("hand", "links");
                        } else {
                            intent.putExtra("hand", "rechts");
                        }
                        if (settingsActivity.stepwiseSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_aan))) {
                            intent.putExtra("stapsgewijs", "aan");
                        } else {
                            intent.putExtra("stapsgewijs", "uit");
                        }
                        if (settingsActivity.memorySaverSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_aan))) {
                            intent.putExtra("geheugenspaarder", "true");
                        } else {
                            intent.putExtra("geheugenspaarder", "false");
                        }
                        // Display format and phone GPS choice return the spinner text unchanged,
                        // so they arrive in the user's language.
                        intent.putExtra("coordinaatweergave", settingsActivity.coordinateDisplaySpinner.getSelectedItem().toString() );
                        intent.putExtra("telefoon_GPS_bruikbaar", settingsActivity.phoneGpsSpinner.getSelectedItem().toString());
                        if (settingsActivity.layoutTypeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_modern))) {
                            intent.putExtra("type_layout", "modern");
                        } else if (settingsActivity.layoutTypeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_USA_stijl))) {
                            intent.putExtra("type_layout", "usa");
                        } else {
                            intent.putExtra("type_layout", "klassiek");
                        }
                        // Units map to the short codes m, sFT or iFT; an unmatched entry falls
                        // back to meters, the same as the first branch.
                        if (settingsActivity.unitsSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_meters))) {
                            intent.putExtra("meeteenheden", "m");
                        } else if (settingsActivity.unitsSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_us_survey_feet))) {
                            intent.putExtra("meeteenheden", "sFT");
                        } else if (settingsActivity.unitsSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_international_feet))) {
                            intent.putExtra("meeteenheden", "iFT");
                        } else {
                            intent.putExtra("meeteenheden", "m");
                        }

                        // Aangepaste parameters opslaan
                        Double.parseDouble(settingsActivity.customParamInput1.getText().toString().replace(",", "."));
                        // Each of the fourteen custom parameters must parse after a comma becomes
                        // a point. The first one that fails aborts the whole OK through the catch,
                        // before anything below is put.
                        Double.parseDouble(settingsActivity.customParamInput2.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput3.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput4.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput5.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput6.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput7.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput8.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput9.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput10.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput11.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput12.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput13.getText().toString().replace(",", "."));
                        Double.parseDouble(settingsActivity.customParamInput14.getText().toString().replace(",", "."));
                        // For the custom coordinate type the free text may not be empty. Parsing a
                        // non-number on purpose sends that case to the same incorrect-value toast
                        // as a bad number.
                        if (settingsActivity.coordinateTypeSpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_aangepast))) {
                            if (settingsActivity.customTextInput.getText().toString().length() < 1) {
                                Double.parseDouble("niet");  // Om een fout te genereren
                            }
                        }
                        // Builds one pipe-separated string of eighteen fields: the fourteen
                        // parameters with points as decimal marks, customParamValue, the free
                        // text, the selected spinner item and a closing "e". Example: fourteen
                        // zeros, value 1, text "abc" and item "X" give
                        // "0|0|0|0|0|0|0|0|0|0|0|0|0|0|1|abc|X|e".
                        intent.putExtra("aangepaste_parameters", settingsActivity.customParamInput1.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput2.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput3.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput4.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput5.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput6.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput7.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput8.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput9.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput10.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput11.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput12.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput13.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamInput14.getText().toString().replace(",", ".") + "|" + settingsActivity.customParamValue + "|" + settingsActivity.customTextInput.getText().toString() + "|" + settingsActivity.customParamSpinner.getSelectedItem().toString() + "|e");

                        // Shift to pos
                        String waardeShiftToPos = "";
                        // When shifting is on, all six inputs must parse before the value is
                        // built. When it is off, a fixed placeholder with the same eight-field
                        // shape is sent.
                        if (settingsActivity.shiftToPosCheckBox.isChecked()) {
                            Double.parseDouble(settingsActivity.shiftInput1.getText().toString().replace(",", "."));
                            Double.parseDouble(settingsActivity.shiftInput2.getText().toString().replace(",", "."));
                            Double.parseDouble(settingsActivity.shiftInput3.getText().toString().replace(",", "."));
                            Double.parseDouble(settingsActivity.shiftInput4.getText().toString().replace(",", "."));
                            Double.parseDouble(settingsActivity.shiftInput5.getText().toString().replace(",", "."));
                            Double.parseDouble(settingsActivity.shiftInput6.getText().toString().replace(",", "."));
                            // After the leading "ja" the inputs are taken in the order 1, 3, 5, 2,
                            // 4, 6, so the odd-numbered inputs come first.
                            waardeShiftToPos = "ja|" + settingsActivity.shiftInput1.getText().toString() + "|" + settingsActivity.shiftInput3.getText().toString() + "|" + settingsActivity.shiftInput5.getText().toString() + "|"  + settingsActivity.shiftInput2.getText().toString() + "|" + settingsActivity.shiftInput4.getText().toString() + "|" + settingsActivity.shiftInput6.getText().toString() + "|e";
                        } else {
                            waardeShiftToPos = "nee|0|0|0|0|0|0|e";
                        }
                        intent.putExtra("shift_naar_pos", waardeShiftToPos);

                        // hellingcorrectie is always sent as the localized off text, whatever the
                        // screen shows.
                        intent.putExtra("hellingcorrectie", settingsActivity.getResources().getString(R.string.STR_uit));

                        // Any choice other than the distance one counts as "fixtype".
                        if (settingsActivity.deviationValiditySpinner.getSelectedItem().toString().equals(settingsActivity.getResources().getString(R.string.STR_afstand))) {
                            intent.putExtra("afwijkingsgeldigheid", "afstand");
                        } else {
                            intent.putExtra("afwijkingsgeldigheid", "fixtype");
                        }
                        intent.putExtra("fixtype", settingsActivity.fixTypeSpinner.getSelectedItem().toString());
                        // The maximum deviation is validated the same way as the antenna height.
                        // It is sent with its comma replaced by a point.
                        Double.parseDouble(settingsActivity.maxDeviationInput.getText().toString().replace(",", "."));
                        intent.putExtra("max_afwijking", settingsActivity.maxDeviationInput.getText().toString().replace(",", "."));
                        // Both start angles are sent as typed, without a numeric check.
                        intent.putExtra("beginhoek_voorwaarts", settingsActivity.startAngleForwardInput.getText().toString());
                        intent.putExtra("beginhoek_zijwaarts", settingsActivity.startAngleSidewaysInput.getText().toString());

                        // The visibility value and the ten quick-button values are copied from the
                        // screen's fields unchanged.
                        intent.putExtra("zichtbaarheid_snelknoppen", settingsActivity.quickButtonVisibility);
                        intent.putExtra("snelknop1", settingsActivity.quickButton1);
                        intent.putExtra("snelknop2", settingsActivity.quickButton2);
                        intent.putExtra("snelknop3", settingsActivity.quickButton3);
                        intent.putExtra("snelknop4", settingsActivity.quickButton4);
                        intent.putExtra("snelknop5", settingsActivity.quickButton5);
                        intent.putExtra("snelknop6", settingsActivity.quickButton6);
                        intent.putExtra("snelknop7", settingsActivity.quickButton7);
                        intent.putExtra("snelknop8", settingsActivity.quickButton8);
                        intent.putExtra("snelknop9", settingsActivity.quickButton9);
                        intent.putExtra("snelknop10", settingsActivity.quickButton10);

                        // downloaded is sent as text. The download branch below sets it to 1, so
                        // an OK after a download on this same screen reports "1".
                        intent.putExtra("gedownload", String.valueOf(settingsActivity.downloaded));
                        // The storage folders, tokens and source are returned unchanged from the
                        // screen's fields.
                        intent.putExtra("dropboxmap", settingsActivity.dropboxFolder);
                        intent.putExtra("dropboxtoken", settingsActivity.dropboxToken);
                        intent.putExtra("onedrivemap", settingsActivity.oneDriveFolder);
                        intent.putExtra("onedrivetoken", settingsActivity.oneDriveToken);
                        intent.putExtra("opslagbron", settingsActivity.storageSource);

                        // setResult has to come before finish for the caller to receive this
                        // intent with RESULT_OK.
                        settingsActivity.setResult(Activity.RESULT_OK, intent);

                        settingsActivity.finish();
                    } catch (Exception ex) {
                        // Any exception from the try lands here, not only a parse failure. Extras
                        // already put on the start intent stay there, and the next successful OK
                        // overwrites them under the same keys.
                        settingsActivity.toast = Toast.makeText(settingsActivity.getApplicationContext(), settingsActivity.getResources().getString(R.string.STR_incorrecte_waarde), Toast.LENGTH_SHORT);
                        settingsActivity.toast.show();
                    }
                } else {
                    // Downloaden
                    settingsActivity.prepareDownload();
                    // Set to 1 before the download starts, so a later OK returns gedownload as
                    // "1".
                    settingsActivity.downloaded = 1;
                    // The file helper's preparation gets the application context, not the screen
                    // itself.
                    HLP_BST_bestandsfuncties.prepareDownload(settingsActivity.getApplicationContext());
                    Zalnezo_HST.logEvent("Instellingen: downloaden");
                    // startDownload runs last, after both preparation steps and the flag.
                    settingsActivity.startDownload();
                }
                break;
            // The layers screen OK is handled in saveLayers, which either returns the rebuilt
            // layer string or reports an error.
            case 4:
                // Toets OK
                saveLayers(v);
            break;
            case 5:
                // Toets bestandsnaam
                ACT_opslaan saveActivity = (ACT_opslaan) target;
                Zalnezo_HST.logEvent("Opslaan: bestandsnaam");
                // Opens the value editor to change the file name. The current name, and this
                // screen's walk-through step and mode, are passed on.
                intent = new Intent(saveActivity.getApplicationContext(), ACT_waarde_wijzigen.class);
                intent.putExtra("gevraagd", saveActivity.getResources().getString(R.string.STR_naam));
                intent.putExtra("waarde", saveActivity.userValue.getText().toString());
                intent.putExtra("verklaringsnummer", "0");
                intent.putExtra("walk_through_nummer", String.valueOf(saveActivity.walkThroughStep));
                intent.putExtra("walk_through", saveActivity.walkThroughMode);
                intent.putExtra("layoutinformatie", saveActivity.layoutInfo);
                // Request code 1 marks the reply as the file name edit when it returns to this
                // screen's onActivityResult.
                saveActivity.startActivityForResult(intent, 1);
                break;
            case 6:
                // Toets annuleren
                ACT_snelknoppen_instellen acti = (ACT_snelknoppen_instellen) target;
                Zalnezo_HST.logEvent("Snelknoppen: annuleren");
                // Cancels without a data intent, like case 0.
                acti.setResult(Activity.RESULT_CANCELED);
                acti.finish();
                break;
            case 7:
                // Wijzig IP adres
                ACT_verbinding_maken verbindingIntent = (ACT_verbinding_maken) target;
                // The IP editor only opens while the checkbox is ticked; otherwise the tap does
                // nothing.
                if (verbindingIntent.adjustableDataCheckBox.isChecked()) {
                    Zalnezo_HST.logEvent("Verbinding maken: IP adres invullen");
                    // The intent is kept in the screen's launchIntent field rather than in a local
                    // variable, so the screen holds the last one built.
                    verbindingIntent.launchIntent = new Intent(verbindingIntent.getApplicationContext(), ACT_waarde_wijzigen.class);
                    verbindingIntent.launchIntent.putExtra("gevraagd", verbindingIntent.getResources().getString(R.string.STR_ip_adres_ntrip));
                    verbindingIntent.launchIntent.putExtra("waarde", verbindingIntent.ipValueView.getText().toString());
                    verbindingIntent.launchIntent.putExtra("verklaringsnummer", "0");
                    verbindingIntent.launchIntent.putExtra("walk_through_nummer", String.valueOf(1));
                    verbindingIntent.launchIntent.putExtra("walk_through", "uit");
                    verbindingIntent.launchIntent.putExtra("layoutinformatie", verbindingIntent.layoutInfo);
                    // Request code 4 identifies the IP address reply when it returns to this
                    // screen.
                    verbindingIntent.startActivityForResult(verbindingIntent.launchIntent, 4);
                }
            break;
            default:
                // Toets terug
                ACT_wachtwoord_wijzigen wachtwoordActivity = (ACT_wachtwoord_wijzigen) target;
                // Taps less than 1000 ms after the previous one are ignored. lastClickTime is a
                // static on Zalnezo_HST, so any other code that writes it also affects this check.
                if (SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000){
                    Zalnezo_HST.logEvent("Wachtwoord wijzingen: terug");
                    wachtwoordActivity.setResult(Activity.RESULT_CANCELED);
                    wachtwoordActivity.finish();
                }
                // The time is stored even for an ignored tap, so each quick tap restarts the
                // window. Example: with the last click at 4500 ms, taps at 5000, 5600 and 6400 are
                // 500, 600 and 800 ms apart and are ignored. A tap at 7500 is 1100 ms later and
                // closes the screen.
                Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
                break;
        }
    }

    /**
     * Rebuilds the layer list into one string for the caller. Each entry has the form key fields /
     * middle part / layer fields, and the colour name in field 1 of both field groups becomes a
     * digit 1 to 9. Rows are joined with "&". Working values are written into the screen's own
     * fields, so afterwards those fields hold the last row's parts. bugTrace records the last step
     * reached, so an error report shows where a malformed row failed.
     */
    private void saveLayers(View v) {
        ACT_lagen_manager layersActivity = (ACT_lagen_manager) target;
        Zalnezo_HST.logEvent("Lagen manager: OK");
        String bugTrace = null;
        try {
            String aanvullingLagen = "";
            bugTrace = "a1";
            layersActivity.joinedLayers = new StringBuilder();
            bugTrace = "a2";
            // rowIndex is a screen field. It is reset here because the loop counts with it and the
            // catch reuses it.
            layersActivity.rowIndex = 0;
            bugTrace = "a3";
            for (;layersActivity.rowIndex < layersActivity.layerEntries.size(); ++layersActivity.rowIndex) {
                bugTrace = "a4";
                // "&" goes before every row except the first, so n rows give n-1 separators and an
                // empty list gives an empty string.
                if (layersActivity.rowIndex >= 1) {
                    aanvullingLagen = "&";
                    layersActivity.joinedLayers.append(aanvullingLagen);
                    bugTrace = "5";
                }
                bugTrace = "a6";
                layersActivity.currentRow = layersActivity.layerEntries.get(layersActivity.rowIndex);
                bugTrace = "a7";
                // split takes a regex, hence the escapes. Only parts 0 to 2 are used, so any
                // further "/" segments are dropped. A row with fewer than three parts throws
                // ArrayIndexOutOfBoundsException into the catch.
                layersActivity.rowParts = layersActivity.currentRow.split("\\/");
                bugTrace = "a8";
                layersActivity.layerKey = layersActivity.rowParts[0];
                bugTrace = "a9";
                // Both field groups need at least seven "|" fields. String.split drops trailing
                // empty strings, so a group ending in empty fields comes up short and fails at the
                // first missing index.
                layersActivity.entryFields = layersActivity.layerKey.split("\\|");
                bugTrace = "a10";
                layersActivity.layerFields = layersActivity.rowParts[2].split("\\|");
                // This marker carries the whole current row, so an error in the first colour
                // lookup reports which row it was.
                bugTrace = "a12 " + layersActivity.currentRow;
                // Field 1 is compared against the localized colour names. A match becomes a digit
                // from 1 to 9, and anything else, for example a value that is already a digit, is
                // kept as it is.
                if (layersActivity.entryFields[1].equals(layersActivity.getResources().getString(R.string.STR_rood))) {
                    layersActivity.colour = "1";  // Rood
                } else if (layersActivity.entryFields[1].equals(layersActivity.getResources().getString(R.string.STR_geel))) {
                    layersActivity.colour = "2";  // Geel
                } else if (layersActivity.entryFields[1].equals(layersActivity.getResources().getString(R.string.STR_groen))) {
                    layersActivity.colour = "3";  // Groen
                } else if (layersActivity.entryFields[1].equals(layersActivity.getResources().getString(R.string.STR_cyaan))) {
                    layersActivity.colour = "4";  // Cyaan
                } else if (layersActivity.entryFields[1].equals(layersActivity.getResources().getString(R.string.STR_blauw))) {
                    layersActivity.colour = "5";  // Blauw
                } else if (layersActivity.entryFields[1].equals(layersActivity.getResources().getString(R.string.STR_magenta))) {
                    layersActivity.colour = "6";  // Magenta
                } else if (layersActivity.entryFields[1].equals(layersActivity.getResources().getString(R.string.STR_zwart))) {
                    layersActivity.colour = "7";  // Zwart
                } else if (layersActivity.entryFields[1].equals(layersActivity.getResources().getString(R.string.STR_donkergrijs))) {
                    layersActivity.colour = "8";  // Donkergrijs
                } else if (layersActivity.entryFields[1].equals(layersActivity.getResources().getString(R.string.STR_lichtgrijs))) {
                    layersActivity.colour = "9";  // Lichtgrijs
                } else {
                    layersActivity.colour = layersActivity.entryFields[1];
                }
                bugTrace = "a14";
                // The same mapping is applied to field 1 of the layer field group, and the result
                // is stored in helperValue.
                if (layersActivity.layerFields[1].equals(layersActivity.getResources().getString(R.string.STR_rood))) {
                    layersActivity.helperValue = "1";  // Rood
                } else if (layersActivity.layerFields[1].equals(layersActivity.getResources().getString(R.string.STR_geel))) {
                    layersActivity.helperValue = "2";  // Geel
                } else if (layersActivity.layerFields[1].equals(layersActivity.getResources().getString(R.string.STR_groen))) {
                    layersActivity.helperValue = "3";  // Groen
                } else if (layersActivity.layerFields[1].equals(layersActivity.getResources().getString(R.string.STR_cyaan))) {
                    layersActivity.helperValue = "4";  // Cyaan
                } else if (layersActivity.layerFields[1].equals(layersActivity.getResources().getString(R.string.STR_blauw))) {
                    layersActivity.helperValue = "5";  // Blauw
                } else if (layersActivity.layerFields[1].equals(layersActivity.getResources().getString(R.string.STR_magenta))) {
                    layersActivity.helperValue = "6";  // Magenta
                } else if (layersActivity.layerFields[1].equals(layersActivity.getResources().getString(R.string.STR_zwart))) {
                    layersActivity.helperValue = "7";  // Zwart
                } else if (layersActivity.layerFields[1].equals(layersActivity.getResources().getString(R.string.STR_donkergrijs))) {
                    layersActivity.helperValue = "8";  // Donkergrijs
                } else if (layersActivity.layerFields[1].equals(layersActivity.getResources().getString(R.string.STR_lichtgrijs))) {
                    layersActivity.helperValue = "9";  // Lichtgrijs
                } else {
                    layersActivity.helperValue = layersActivity.layerFields[1];
                }
                bugTrace = "a15";
                // Writes the row back in its input shape, with only field 1 of each group
                // replaced. Example: entry fields k|(red name)|a|b|c|d|e, middle part m and layer
                // fields L|(blue name)|p|q|r|s|t give k|1|a|b|c|d|e/m/L|5|p|q|r|s|t.
                layersActivity.joinedLayers.append(layersActivity.entryFields[0]);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.colour);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.entryFields[2]);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.entryFields[3]);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.entryFields[4]);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.entryFields[5]);
                layersActivity.joinedLayers.append("|");
                bugTrace = "a16";
                layersActivity.joinedLayers.append(layersActivity.entryFields[6]);
                layersActivity.joinedLayers.append("/");
                bugTrace = "a17";
                // The middle part is copied unchanged between the two field groups.
                layersActivity.joinedLayers.append(layersActivity.rowParts[1]);
                layersActivity.joinedLayers.append("/");
                layersActivity.joinedLayers.append(layersActivity.layerFields[0]);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.helperValue);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.layerFields[2]);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.layerFields[3]);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.layerFields[4]);
                layersActivity.joinedLayers.append("|");
                layersActivity.joinedLayers.append(layersActivity.layerFields[5]);
                layersActivity.joinedLayers.append("|");
                bugTrace = "a18";
                layersActivity.joinedLayers.append(layersActivity.layerFields[6]);
            }
            bugTrace = "a19";
            // The finished string is also kept on the screen in joinedRows before it is put on the
            // intent.
            layersActivity.joinedRows = layersActivity.joinedLayers.toString();
            bugTrace = "a20";
            // The result goes on the screen's start intent, together with the walk-through state
            // and the storage settings the caller gets back.
            Intent intent = layersActivity.getIntent();
            bugTrace = "a21";
            intent.putExtra("gegevens_lagen", layersActivity.joinedRows);
            intent.putExtra("walk_through_nummer", String.valueOf(layersActivity.walkThroughNumber));
            intent.putExtra("walk_through", layersActivity.walkThrough);
            bugTrace = "a22";
            intent.putExtra("dropboxmap", layersActivity.colorKey);
            intent.putExtra("dropboxtoken", layersActivity.dropboxToken);
            intent.putExtra("onedrivemap", layersActivity.oneDriveMap);
            intent.putExtra("onedrivetoken", layersActivity.oneDriveToken);
            intent.putExtra("opslagbron",layersActivity.storageSource);
            // As in the settings OK, the result is set before finish so the caller receives it.
            layersActivity.setResult(Activity.RESULT_OK, intent);
            layersActivity.finish();
        } catch (Exception ex) {
            // On any failure the screen stays open. Every raw entry is joined with CRLF line
            // breaks and sent to reportError with the stack trace, a fixed source tag and the last
            // bugTrace marker.
            StringBuilder tekstSb = new StringBuilder();
            // Reuses rowIndex as its counter, so the screen's index ends equal to the list size.
            for (layersActivity.rowIndex = 0; layersActivity.rowIndex < layersActivity.layerEntries.size(); ++layersActivity.rowIndex) {
                tekstSb.append(layersActivity.layerEntries.get(layersActivity.rowIndex));
                tekstSb.append("\r\n");
            }
            layersActivity.reportError(ex.getStackTrace(), "ACT_lagen_manager-BTN_ALM_ok", bugTrace, tekstSb.toString());
        }
    }
}
