/*
 * One click listener serves buttons on several screens; the mode given at construction chooses the
 * screen class that the stored activity is cast to. Three kinds of work are done. Some branches
 * end the screen: cancel buttons return RESULT_CANCELED, while save and connect copy field,
 * spinner and checkbox values into the starting intent and return RESULT_OK. Others start work
 * elsewhere: an invitation task, a receiver command, a value editor or a store page. The rating
 * and save branches also write this activity's private preferences. The listener itself holds only
 * the activity and the mode.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.support.MiscUtil;
import eu.zalnezo.apgloshst.ACT_attribuut_maken;
import eu.zalnezo.apgloshst.ACT_deel_email;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_3dt;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_registreer;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Click listener for buttons of several screens; the mode chooses the screen and the button:
 * 0 cancel in ACT_attribuut_maken, 1 share in ACT_deel_email, 2 correction source in
 * ACT_gnssontvanger_instellingen, 4 X coordinate in ACT_instellingen_inlezen_3dt, 6 rate in
 * ACT_krediet, 8 save in ACT_opslaan, 9 back in ACT_registreer, 10 connect in ACT_verbinding_maken.
 */
public final class BackClickListener implements View.OnClickListener {
    /**
     * Held as Object so one class can serve every screen; each branch casts it back to the class
     * its mode stands for.
     */
    public final Object activity;
    public final int mode;

    /**
     * The caller must give the activity class that matches the mode, or the cast in onClick throws
     * ClassCastException.
     */
    public BackClickListener(androidx.appcompat.app.AppCompatActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ACT_attribuut_maken host = (ACT_attribuut_maken) activity;
                Zalnezo_HST.logEvent("Attribuut maken: annuleren");
                // No intent is passed, so the caller's result carries no extras.
                host.setResult(Activity.RESULT_CANCELED);
                host.finish();
                break;
            }
            case 1: {
                // Invite the friend whose address was typed; the task shows the server's answer.
                ACT_deel_email host = (ACT_deel_email) activity;
                Zalnezo_HST.logEvent("Deel email: deel");
                String friend = host.tbx_emailadres.getText().toString().trim().toLowerCase();
                if (friend.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z.]+")) {
                    // The friend's address goes in as typed after lowercasing; only the user's own
                    // address is encoded, under the label "deel 1".
                    String url = Zalnezo_HST.cFNTwebadreslic() + "nls/de.php?ea=" + friend
                            + "&ec=" + MiscUtil.encodeBinaryText(host.getApplicationContext(), host.emailadres.toLowerCase(), "deel 1")
                            + "&sf=" + host.getResources().getString(R.string.STR_softwareafkorting);
                    host.new ShareEmailTask().execute(new String[]{url});
                } else {
                    // When the check fails, only the explanation label changes and no request is
                    // sent.
                    host.lbl_verklaring.setText(host.getResources().getString(R.string.STR_emailadres_incorrect));
                }
                break;
            }
            case 2: {
                // Sends the chosen source of the corrections (radio or Bluetooth) to the receiver.
                ACT_gnssontvanger_instellingen host = (ACT_gnssontvanger_instellingen) activity;
                // The selected text is compared with STR_radio in the current language; any other
                // choice sends "BLUETOOTH".
                String link = host.correctionSourceSpinner.getSelectedItem().toString()
                        .equals(host.getResources().getString(R.string.STR_radio)) ? "RADIO" : "BLUETOOTH";
                // The command ends in CR LF and is only queued; the toast below appears without
                // waiting for the receiver.
                host.queueCommand("SET,DATALINK," + link + "\r\n");
                Toast.makeText(host.getApplicationContext(), host.getResources().getString(R.string.STR_bericht_verzonden_naar_ontvanger), Toast.LENGTH_SHORT).show();
                break;
            }
            case 4: {
                ACT_instellingen_inlezen_3dt host = (ACT_instellingen_inlezen_3dt) activity;
                Intent intent = new Intent(host.getApplicationContext(), ACT_waarde_wijzigen.class);
                intent.putExtra("gevraagd", host.getResources().getString(R.string.STR_xcoordinaat));
                intent.putExtra("waarde", host.xCoordValue.getText().toString());
                intent.putExtra("verklaringsnummer", "0");
                // The walk-through is fixed at step 1 and "uit" here, unlike other editor
                // launches, which pass the screen's own values.
                intent.putExtra("walk_through_nummer", String.valueOf(1));
                intent.putExtra("walk_through", "uit");
                intent.putExtra("layoutinformatie", host.layoutInfo);
                // The edited X coordinate comes back as the result of request code 26.
                host.startActivityForResult(intent, 26);
                break;
            }
            case 6: {
                // Rating the app in the store; remembered under "beoordeelt", which hides the row.
                ACT_krediet host = (ACT_krediet) activity;
                Zalnezo_HST.logEvent("Krediet: beoordelen");
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getPackageName())));
                // The flag is stored right after the store page is started, whether or not a
                // rating is actually given.
                host.prefsEditor = host.getPreferences(Context.MODE_PRIVATE).edit();
                host.prefsEditor.putInt("beoordeelt", 1);
                host.prefsEditor.apply();
                break;
            }
            case 8: {
                // Keeps the report details for the next time and returns the save choices.
                ACT_opslaan host = (ACT_opslaan) activity;
                Zalnezo_HST.logEvent("Opslaan: opslaan");
                // getPreferences is private to this activity, so these report details are stored
                // under this screen's name.
                host.prefsEditor = host.getPreferences(Context.MODE_PRIVATE).edit();
                host.prefsEditor.putString("rapportadres", host.addressValue.getText().toString());
                host.prefsEditor.putString("rapportbedrijf", host.companyValue.getText().toString());
                host.prefsEditor.putString("rapportemail", host.emailValue.getText().toString());
                host.prefsEditor.putString("rapportgebruiker", host.userValue.getText().toString());
                host.prefsEditor.putString("rapportplaats", host.placeValue.getText().toString());
                host.prefsEditor.putString("rapportpositie", host.positionValue.getText().toString());
                host.prefsEditor.putString("rapportpostcode", host.postcodeValue.getText().toString());
                // A logo is stored only when one is selected; otherwise any earlier "rapportlogo"
                // value is left as it was.
                if (host.logoSpinner.getSelectedItem() != null) {
                    host.prefsEditor.putString("rapportlogo", host.logoSpinner.getSelectedItem().toString());
                }
                host.prefsEditor.apply();
                Intent result = host.getIntent();
                result.putExtra("bestandsnaam", host.fileNameValue.getText().toString());
                // String.valueOf turns a missing spinner selection into the text "null" instead of
                // throwing.
                result.putExtra("bestandstype", String.valueOf(host.fileTypeSpinner.getSelectedItem()));
                result.putExtra("dimensies", String.valueOf(host.dimensionsSpinner.getSelectedItem()));
                result.putExtra("opmaak", String.valueOf(host.txtLayoutSpinner.getSelectedItem()));
                result.putExtra("eenheden", String.valueOf(host.unitSpinner.getSelectedItem()));
                result.putExtra("mapuri", host.folderUri);
                result.putExtra("opslagbron", host.storageSource);
                result.putExtra("dropboxmap", host.dropboxFolder);
                result.putExtra("dropboxtoken", host.dropboxToken);
                result.putExtra("onedrivemap", host.oneDriveFolder);
                result.putExtra("onedrivetoken", host.oneDriveToken);
                // Checkbox states are returned as "ja" or "nee" text, not as booleans.
                result.putExtra("zichtbaarheid_afwijkingen", host.deviationCheck.isChecked() ? "ja" : "nee");
                result.putExtra("zichtbaarheid_puntnummers", host.pointNumberCheck.isChecked() ? "ja" : "nee");
                result.putExtra("versturen", host.sendCheck.isChecked() ? "ja" : "nee");
                result.putExtra("walk_through_nummer", String.valueOf(host.walkThroughStep));
                result.putExtra("walk_through", host.walkThroughMode);
                host.setResult(Activity.RESULT_OK, result);
                host.finish();
                break;
            }
            case 9: {
                ACT_registreer host = (ACT_registreer) activity;
                Zalnezo_HST.logEvent("Registreren: terug");
                host.setResult(Activity.RESULT_CANCELED);
                host.finish();
                break;
            }
            default: {
                // Connect: returns the connection settings, under the extras the screen was started with.
                ACT_verbinding_maken host = (ACT_verbinding_maken) activity;
                Zalnezo_HST.logEvent("Verbinding maken: verbinden");
                // The starting intent is reused, so the caller's own extras come back beside the
                // connection settings.
                Intent result = host.getIntent();
                result.putExtra("verbindingsmethode", String.valueOf(host.connectionSpinner.getSelectedItem()));
                result.putExtra("bluetooth", String.valueOf(host.bluetoothSystemSpinner.getSelectedItem()));
                result.putExtra("ontvanger", String.valueOf(host.receiverTypeSpinner.getSelectedItem()));
                result.putExtra("ntrip_methode", String.valueOf(host.ntripMethodSpinner.getSelectedItem()));
                result.putExtra("ip_adres", host.ipValueView.getText().toString());
                result.putExtra("poort", host.portView.getText().toString());
                result.putExtra("gebruikersnaam", host.usernameView.getText().toString());
                result.putExtra("wachtwoord", host.passwordView.getText().toString());
                result.putExtra("gekozen_datastroom", host.streamView.getText().toString());
                result.putExtra("wifi_ip_adres", host.wifiIpView.getText().toString());
                result.putExtra("wifi_poort", host.wifiPortView.getText().toString());
                result.putExtra("antennehoogte", host.antennaValueView.getText().toString());
                // The ARP checkbox is returned as "ja" or "nee" text, like the other yes-or-no
                // values.
                result.putExtra("autoarp", host.arpCheckBox.isChecked() ? "ja" : "nee");
                host.setResult(Activity.RESULT_OK, result);
                host.finish();
                break;
            }
        }
    }
}
