/*
 * Handles a click for one button, chosen by the mode given at construction. The host passed
 * alongside must be the activity class that mode expects, because each branch casts it. Each
 * branch reads the host's own fields and views, then does one of three things: it returns a result
 * and finishes the host, starts another screen for a result with a fixed request code, or changes
 * visible state on the host. Most branches first log the tap through the static logEvent of the
 * main activity. Any mode outside 0 to 9 falls to the default branch, which toggles the connection
 * screen's fields.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_attribuut_maken;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_inloggen;
import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_3dt;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv2;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_lagen_exporteren;
import eu.zalnezo.apgloshst.ACT_openen;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_registreer;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_wachtwoord_vergeten;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.io.IOException;
import java.util.Locale;

/**
 * Click listener for buttons in several activities; the mode chooses the activity and button.
 */
public final class ActivityButtonListener2 implements View.OnClickListener {
    /**
     * Mode values passed to the constructor; each selects one case in onClick, and the host's
     * class must match that case's cast or onClick throws ClassCastException.
     */
    private static final int ATTRIB_OK = 0;
    private static final int GNSS_TERUG = 1;
    private static final int WACHTWOORD_VERGETEN = 2;
    private static final int VASTGELEGDE_X = 3;
    private static final int AGL_ANNULEER = 4;
    private static final int CSV2_ANNULEER = 5;
    private static final int KREDIET_COUPON = 6;
    private static final int LAGEN_ANNULEER = 7;
    private static final int LOGO_OPENEN = 8;
    private static final int REGISTREER = 9;

    /**
     * Kept as Object and cast per mode, so one listener type serves many activities; the
     * constructor accepts any AppCompatActivity.
     */
    public final Object activity;
    public final int action;

    public ActivityButtonListener2(androidx.appcompat.app.AppCompatActivity hostActivity, int mode) {
        activity = hostActivity;
        action = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case ATTRIB_OK: {
                // OK in ACT_attribuut_maken
                final ACT_attribuut_maken host = (ACT_attribuut_maken) activity;
                Zalnezo_HST.logEvent("Attribuut maken: OK");
                // An empty name leaves the host open with no result; only a name of at least one
                // character is returned.
                if (host.nameField.getText().toString().length() >= 1) {
                    host.attributeName = host.nameField.getText().toString();
                    host.lengthValue = host.lengthField.getText().toString();
                    host.precisionValue = host.precisionField.getText().toString();
                    // The spinner's shown label is compared with localized resources to pick the
                    // type code, so the labels and these strings must stay the same. Example:
                    // decimal chosen with empty length and precision gives code N, length 50,
                    // precision 0.
                    if (host.typeSpinner.getSelectedItem().toString().equals(host.getResources().getString(R.string.STR_geheel_getal))) {
                        host.typeCode = "I";
                        if (host.lengthValue.length() < 1) {
                            host.lengthValue = "50";
                        }
                    } else if (host.typeSpinner.getSelectedItem().toString().equals(host.getResources().getString(R.string.STR_decimaal_getal))) {
                        host.typeCode = "N";
                        if (host.lengthValue.length() < 1) {
                            host.lengthValue = "50";
                        }
                        if (host.precisionValue.length() < 1) {
                            host.precisionValue = "0";
                        }
                    } else if (host.typeSpinner.getSelectedItem().toString().equals(host.getResources().getString(R.string.STR_datum))) {
                        // A date always gets length 8 whatever the user typed, and its precision
                        // is passed through as typed.
                        host.typeCode = "D";
                        host.lengthValue = "8";
                    } else {
                        host.typeCode = "T"; // Tekst
                        if (host.lengthValue.length() < 1) {
                            host.lengthValue = "50";
                        }
                    }
                    // lengthValue must be numeric here for parseInt; a typed 300 is capped to 255,
                    // while the defaults 50 and 8 pass unchanged.
                    if (Integer.parseInt(host.lengthValue) > 255) {
                        host.lengthValue = "255";
                    }
                    // The result travels in the host's own launch intent, so extras that came in
                    // with it are returned too, alongside the attribute fields, number, old
                    // attribute, change mode and original name.
                    Intent T = host.getIntent();
                    T.putExtra("attribuutnaam", host.attributeName);
                    T.putExtra("attribuuttype", host.typeCode);
                    T.putExtra("attribuutlengte", host.lengthValue);
                    T.putExtra("attribuutprecisie", host.precisionValue);
                    T.putExtra("attribuutnummer", host.attributeNumber);
                    T.putExtra("attribuutoud", host.oldAttribute);
                    T.putExtra("aanpassing", host.changeMode);
                    T.putExtra("oudenaam", host.originalName);
                    host.setResult(Activity.RESULT_OK, T);
                    host.finish();
                }
                break;
            }
            case GNSS_TERUG: {
                // terug in ACT_gnssontvanger_instellingen: verbindingen sluiten
                final ACT_gnssontvanger_instellingen host = (ACT_gnssontvanger_instellingen) activity;
                // Locking on the host serializes this teardown with any other code synchronized on
                // the same activity; readingActive is cleared before the socket is closed.
                synchronized (host) {
                    host.readingActive = false;
                    if (host.readThread != null) {
                        // Message 299 goes to the host's handler before the socket is closed;
                        // close failures are ignored so the screen still finishes.
                        host.messageHandler.obtainMessage(299).sendToTarget();
                        try {
                            host.socket.close();
                        } catch (IOException e) {
                            // sluiten mislukt, negeren
                        }
                        host.readThread = null;
                    }
                    // A pending connect thread is dropped the same way; both references are nulled
                    // so later checks see no active thread.
                    if (host.connectThread != null) {
                        host.readingActive = false;
                        try {
                            host.socket.close();
                        } catch (IOException e) {
                            // sluiten mislukt, negeren
                        }
                        host.connectThread = null;
                    }
                }
                // Returns OK with the host's own intent whatever state the connection was in.
                host.setResult(Activity.RESULT_OK, host.getIntent());
                host.finish();
                break;
            }
            case WACHTWOORD_VERGETEN: {
                // wachtwoord vergeten in ACT_inloggen
                final ACT_inloggen host = (ACT_inloggen) activity;
                Zalnezo_HST.logEvent("Inloggen: wachtwoord vergeten");
                host.nextIntent = new Intent(host.getApplicationContext(), ACT_wachtwoord_vergeten.class);
                host.nextIntent.putExtra("layoutinformatie", host.layoutInfo);
                // Request code 2 identifies this screen's result when it comes back to the host's
                // onActivityResult.
                host.startActivityForResult(host.nextIntent, 2);
                break;
            }
            case VASTGELEGDE_X: {
                // x positie bekend in ACT_instellingen
                final ACT_instellingen host = (ACT_instellingen) activity;
                // While the walkthrough is on (walkThrough equals aan) the tap does nothing.
                if (!host.walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: x positie bekend");
                    // The value editor gets the prompt, the current x text, explanation number 0
                    // and the walkthrough state; its result returns under request code 4.
                    host.valueIntent = new Intent(host.getApplicationContext(), ACT_waarde_wijzigen.class);
                    host.valueIntent.putExtra("gevraagd", host.getResources().getString(R.string.STR_vastgelegde_x));
                    host.valueIntent.putExtra("waarde", host.shiftInput1.getText().toString());
                    host.valueIntent.putExtra("verklaringsnummer", "0");
                    host.valueIntent.putExtra("walk_through_nummer", String.valueOf(host.walkThroughNumber));
                    host.valueIntent.putExtra("walk_through", host.walkThrough);
                    host.valueIntent.putExtra("layoutinformatie", host.layoutInfo);
                    host.startActivityForResult(host.valueIntent, 4);
                }
                break;
            }
            case AGL_ANNULEER: {
                // annuleren in ACT_instellingen_inlezen_3dt
                final ACT_instellingen_inlezen_3dt host = (ACT_instellingen_inlezen_3dt) activity;
                Zalnezo_HST.logEvent("Instellingen AGL: annuleren");
                // 0 is Activity.RESULT_CANCELED, so the caller sees a cancel; the CSV2 and layer
                // export branches behave the same way.
                host.setResult(0);
                host.finish();
                break;
            }
            case CSV2_ANNULEER: {
                // annuleren in ACT_instellingen_inlezen_csv2
                final ACT_instellingen_inlezen_csv2 host = (ACT_instellingen_inlezen_csv2) activity;
                Zalnezo_HST.logEvent("Instellingen CSV2: annuleren");
                host.setResult(0);
                host.finish();
                break;
            }
            case KREDIET_COUPON: {
                // coupon in ACT_krediet
                final ACT_krediet host = (ACT_krediet) activity;
                Zalnezo_HST.logEvent("Krediet: coupon");
                try {
                    // One package name opens a web page in a browser instead of the coupon entry
                    // screen.
                    if (host.getApplicationContext().getPackageName().equals("eu.zalnezo.gpseasyattenberger")) {
                        host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/app/")));
                    } else {
                        host.oIn1 = new Intent(host.getApplicationContext(), ACT_waarde_wijzigen.class);
                        host.oIn1.putExtra("gevraagd", host.getResources().getString(R.string.STR_coupon));
                        host.oIn1.putExtra("waarde", "");
                        // Explanation number 1 is sent for two package names and 2 for every other
                        // build.
                        if (!host.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")
                                && !host.getApplicationContext().getPackageName().equals("eu.zalnezo.surveypathfinder")) {
                            host.oIn1.putExtra("verklaringsnummer", "2");
                        } else {
                            host.oIn1.putExtra("verklaringsnummer", "1");
                        }
                        host.oIn1.putExtra("walk_through_nummer", String.valueOf(1));
                        host.oIn1.putExtra("walk_through", "uit");
                        // sl_cs is passed as the layout extra; the editor's result returns under
                        // request code 4.
                        host.oIn1.putExtra("layoutinformatie", host.sl_cs);
                        host.startActivityForResult(host.oIn1, 4);
                    }
                } catch (Exception e) {
                    // Any exception while building or starting the intent is reported with this
                    // button tag instead of escaping the click handler.
                    host.reportError(e.getStackTrace(), "ACT_krediet-BTN_KDT_code", "", "");
                }
                break;
            }
            case LAGEN_ANNULEER: {
                // annuleren in ACT_lagen_exporteren
                final ACT_lagen_exporteren host = (ACT_lagen_exporteren) activity;
                Zalnezo_HST.logEvent("Lagen exporteren: annuleren");
                host.setResult(0);
                host.finish();
                break;
            }
            case LOGO_OPENEN: {
                // logo kiezen in ACT_opslaan
                final ACT_opslaan host = (ACT_opslaan) activity;
                // Debounce: a tap is ignored unless at least 1000 ms passed since the previous
                // one, and the time is stored on every tap, ignored ones included, so taps at
                // 4500, 5000 and 5800 ms open the screen only at 4500.
                if (SystemClock.elapsedRealtime() - host.lastActionTime >= 1000) {
                    // The open screen starts in logo mode with the host's storage source, folder,
                    // cloud folders and tokens, country, ellipsoid, GIS method and coordinate
                    // system, a fixed unit of Meters and factor 1.0; the pick returns under
                    // request code 5.
                    Intent intent = new Intent(host.getApplicationContext(), ACT_openen.class);
                    intent.putExtra("mapuri", host.folderUri);
                    intent.putExtra("methode", "logos");
                    intent.putExtra("dropboxmap", host.dropboxFolder);
                    intent.putExtra("dropboxtoken", host.dropboxToken);
                    intent.putExtra("onedrivemap", host.oneDriveFolder);
                    intent.putExtra("onedrivetoken", host.oneDriveToken);
                    intent.putExtra("opslagbron", host.storageSource);
                    intent.putExtra("eenheid", "Meters");
                    intent.putExtra("land", host.countryName);
                    intent.putExtra("ellipsoid", host.ellipsoidName);
                    intent.putExtra("vermenigvuldigingsfactor", "1.0");
                    intent.putExtra("gismethode", host.gisMethod);
                    intent.putExtra("coordinatenstelsel", host.coordinateSystem);
                    intent.putExtra("walk_through_nummer", String.valueOf(host.walkThroughStep));
                    intent.putExtra("walk_through", host.walkThroughMode);
                    intent.putExtra("doel", "logo");
                    intent.putExtra("advertentie", host.adFlag);
                    intent.putExtra("layoutinformatie", host.layoutInfo);
                    host.startActivityForResult(intent, 5);
                }
                host.lastActionTime = SystemClock.elapsedRealtime();
                break;
            }
            case REGISTREER: {
                // registreren in ACT_registreer
                final ACT_registreer host = (ACT_registreer) activity;
                // Without the terms box checked, only an explanation is shown.
                if (host.termsCheckBox.isChecked()) {
                    Zalnezo_HST.logEvent("Registreren: registreer");
                    // The trimmed address is stored in a static field, so it outlives this host
                    // instance.
                    ACT_registreer.emailAddress = host.emailField.getText().toString().trim();
                    String language = Locale.getDefault().getLanguage();
                    if (ACT_registreer.emailAddress.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z.]+")
                            && ACT_registreer.emailAddress.length() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(host);
                        builder.setTitle(host.getResources().getString(R.string.STR_melding));
                        builder.setMessage(host.getResources().getString(R.string.STR_is_dit_emailadres_correct)
                                + "\r\n\r\n" + ACT_registreer.emailAddress);
                        builder.setPositiveButton(host.getResources().getString(R.string.STR_ja),
                                new EmailConfirmListener(host, language));
                        builder.setNegativeButton(host.getResources().getString(R.string.STR_nee), DialogButtonListener3.REGISTER);
                        builder.show();
                        // This break leaves the switch, so a valid address skips the error label
                        // and the relayout below and only shows the confirmation dialog.
                        break;
                    }
                    // Reached only for an address that fails the pattern.
                    host.explanationLabel.setVisibility(View.VISIBLE);
                    host.explanationLabel.setText(host.getResources().getString(R.string.STR_emailadres_incorrect));
                } else {
                    host.explanationLabel.setVisibility(View.VISIBLE);
                    host.explanationLabel.setText(host.getResources().getString(R.string.STR_accepteer_alstublieft_de_algemene_voorwaarden));
                }
                // Both error paths lay out the host again after the label becomes visible.
                host.layoutElements();
                break;
            }
            // Reached for every mode outside 0 to 9. The checkbox state sets the enabled state of
            // the NTRIP address, port, stream and login fields and the stream controls;
            // ntripMethodSpinner is enabled in both branches.
            default: {
                // ntrip-gegevens beveiligen in ACT_verbinding_maken
                final ACT_verbinding_maken host = (ACT_verbinding_maken) activity;
                if (host.adjustableDataCheckBox.isChecked()) {
                    Zalnezo_HST.logEvent("Verbinding maken: ntrip-gegevens beveiligd");
                    host.ipValueView.setEnabled(true);
                    host.portView.setEnabled(true);
                    host.streamView.setEnabled(true);
                    host.usernameView.setEnabled(true);
                    host.passwordMaskView.setEnabled(true);
                    host.dataStreamsButton.setEnabled(true);
                    host.dataStreamSpinner.setEnabled(true);
                    host.ntripMethodSpinner.setEnabled(true);
                    host.dataStreamMethodSpinner.setEnabled(true);
                } else {
                    Zalnezo_HST.logEvent("Verbinding maken: ntrip-gegevens vrijgegeven");
                    host.ipValueView.setEnabled(false);
                    host.portView.setEnabled(false);
                    host.streamView.setEnabled(false);
                    host.usernameView.setEnabled(false);
                    host.passwordMaskView.setEnabled(false);
                    host.dataStreamsButton.setEnabled(false);
                    host.dataStreamSpinner.setEnabled(false);
                    host.ntripMethodSpinner.setEnabled(true);
                    host.dataStreamMethodSpinner.setEnabled(false);
                }
                break;
            }
        }
    }
}
