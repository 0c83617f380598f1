/*
 * A single click listener whose kind, fixed at construction, picks one of nine button actions,
 * each casting the stored host to the activity type that branch expects. Several branches open
 * ACT_waarde_wijzigen or ACT_bestandenverkenner with startActivityForResult, using a shared set of
 * extras and a request code the host's result handling must match. Others end the host with
 * setResult and finish, or show a dialog whose buttons hand off to other listeners. If the host is
 * not the class its kind expects, the cast throws ClassCastException only when the button is
 * clicked.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_handmatig_punt_toevoegen;
import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_ntrip_opslaan;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_rating;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Click listener shared by several activities.
 * `kind` selects the action; `host` is the activity it acts on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 to 7 each have their own case; every other value, negative ones included, runs the
     * default branch for ACT_verbinding_maken.
     */
    public final int kind;
    /**
     * Held as Object and cast in each branch, because the constructor accepts any
     * AppCompatActivity.
     */
    public final Object host;

    public ClickDispatcher(androidx.appcompat.app.AppCompatActivity host, int kind) { this.host = host; this.kind = kind; }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0: {
            ACT_gnssontvanger_instellingen a = (ACT_gnssontvanger_instellingen) host;
            a.sendBaseLatLon();
            break;
        }

            case 1: {
            ACT_handmatig_punt_toevoegen a = (ACT_handmatig_punt_toevoegen) host;
            Intent intent = new Intent(a.getApplicationContext(), ACT_waarde_wijzigen.class);
            // The prompt label depends on the host's state: country "World" asks for altitude;
            // otherwise a viewMode equal to STR_nez asks for the Z value; anything else asks for
            // the z-coordinate.
            if (a.country.equals("World")) {
                intent.putExtra("gevraagd", a.getResources().getString(R.string.STR_altitude));
            } else if(a.viewMode.equals(a.getResources().getString(R.string.STR_nez))){
                intent.putExtra("gevraagd", a.getResources().getString(R.string.STR_zwaarde));
            } else {
                intent.putExtra("gevraagd", a.getResources().getString(R.string.STR_zcoordinaat));
            }
            // The field's current text is sent as the starting value to edit.
            intent.putExtra("waarde", a.zCoordValue.getText().toString());
            intent.putExtra("verklaringsnummer", "0");
            intent.putExtra("walk_through_nummer", String.valueOf(1));
            intent.putExtra("walk_through", "uit");
            intent.putExtra("layoutinformatie", a.layoutInfo);
            // Request code 26 is how the host recognises the edited value when it comes back.
            a.startActivityForResult(intent, 26);
            break;
        }

            case 2: {
            ACT_instellingen a = (ACT_instellingen) host;
            // During a walk-through (walkThrough equal to "aan") the click does nothing.
            if (!a.walkThrough.equals("aan")) {
                Zalnezo_HST.logEvent("Instellingen: standard parallel 1");
                // The intent is stored on the activity's valueIntent field rather than a local
                // variable.
                a.valueIntent = new Intent(a.getApplicationContext(), ACT_waarde_wijzigen.class);
                // The label gets a degree-style unit mark in parentheses appended.
                a.valueIntent.putExtra("gevraagd", a.getResources().getString(R.string.STR_standard_parallel_1) + " (\u02da)");
                a.valueIntent.putExtra("waarde", a.customParamInput8.getText().toString());
                a.valueIntent.putExtra("verklaringsnummer", "0");
                a.valueIntent.putExtra("walk_through_nummer", String.valueOf(a.walkThroughNumber));
                a.valueIntent.putExtra("walk_through", a.walkThrough);
                a.valueIntent.putExtra("layoutinformatie", a.layoutInfo);
                // Request code 4 here is the host's own code; the default branch also uses 4, but
                // on a different activity.
                a.startActivityForResult(a.valueIntent, 4);
            }
            break;
        }

            case 3: {
            ACT_instellingen_inlezen_txt a = (ACT_instellingen_inlezen_txt) host;
            Zalnezo_HST.logEvent("Instellingen TXT: annuleren");
            // Result code 0 is Activity.RESULT_CANCELED, so the caller gets a cancel with no data.
            a.setResult(0);
            a.finish();
            break;
        }

            case 4: {
            ACT_krediet a = (ACT_krediet) host;
            // The builder is kept on the activity's dlgBld field; the yes button passes to
            // MultiActionDialogListener with kind 3, and the no button uses the shared
            // KREDIET_DISMISS listener.
            a.dlgBld = new AlertDialog.Builder(a);
            a.dlgBld.setTitle(a.getResources().getString(R.string.STR_waarschuwing));
            a.dlgBld.setMessage(a.getResources().getString(R.string.STR_wilt_u_uw_account_verwijderen));
            a.dlgBld.setPositiveButton(a.getResources().getString(R.string.STR_ja), new MultiActionDialogListener(a, 3));
            a.dlgBld.setNegativeButton(a.getResources().getString(R.string.STR_nee), DismissDialogListener.KREDIET_DISMISS);
            a.dlgBld.show();
            break;
        }

            case 5: {
            ACT_ntrip_opslaan a = (ACT_ntrip_opslaan) host;
            // Stays true only if every check below passes and no branch detours to the file
            // browser; only then does the activity return a result.
            boolean opslaan = true;
//save layer
            Zalnezo_HST.logEvent("Lagen exporteren: OK");
            // An empty file name shows a toast and blocks the save. A folder name is required
            // unless the selected source is "Dropbox" or "OneDrive".
            if (a.tekstvak.getText().toString().length() < 1) {
                Toast.makeText(a.getBaseContext(), a.getResources().getString(R.string.STR_bestandsnaam_incorrecte_waarde), Toast.LENGTH_SHORT).show();
                opslaan = false;
            } else if (a.CBX_NOS_bron.getSelectedItem().toString().equals("Dropbox") || a.CBX_NOS_bron.getSelectedItem().toString().equals("OneDrive") || a.mapnaam.getText().toString().length() >= 1) {
                //uri niet gespecificeerd maar ook niet geen uri gespecificeerd
            } else {
                Toast.makeText(a.getBaseContext(), a.getResources().getString(R.string.STR_er_is_geen_mapnaam_opgegeven), Toast.LENGTH_SHORT).show();
                opslaan = false;
            }
            // With a source of "DropBox" and a non-empty token, a session check runs behind a wait
            // screen before saving; with an empty token the user is sent to the file browser
            // instead.
            if (a.CBX_NOS_bron.getSelectedItem().toString().equals("DropBox")) {
                if (a.dropboxtoken.length() >= 1) {
                    // The static flag and title are set before the wait screen starts.
                    Zalnezo_HST.waitScreenActive = true;
                    Zalnezo_HST.waitScreenTitle = a.getResources().getString(R.string.STR_licentie_controleren);
                    Intent waitIntent = new Intent(a.getApplicationContext(), ACT_wachtscherm.class);
                    waitIntent.putExtra("titel", a.getResources().getString(R.string.STR_licentie_controleren));
                    waitIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    waitIntent.putExtra("layoutinformatie", a.layoutinformatie);
                    a.startActivity(waitIntent);
                    // Reset to 0 before the check starts, so the loop below waits for a fresh
                    // result rather than a stale one.
                    Zalnezo_HST.licenseResult = 0;
                    DropBoxUploader.startSessionCheck(a.dropboxtoken);
                    // wait until the check has reported a result
                    while (Zalnezo_HST.licenseResult < 1) {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                    }
                    Zalnezo_HST.waitScreenActive = false;
                    // Only 1 counts as success. Any other value cancels the save and asks the user
                    // whether to verify the connection again, through ReportDialogListener3 with
                    // kind 2.
                    if (Zalnezo_HST.licenseResult != 1) {
                        //geen succes, gebruiker opnieuw toestemming geven
                        opslaan = false;
                        AlertDialog.Builder builder = new AlertDialog.Builder(a);
                        builder.setTitle(a.getResources().getString(R.string.STR_waarschuwing));
                        builder.setMessage(a.getResources().getString(R.string.STR_de_verbinding_met_dropbox_moet_worden_geverifieerd_Is_dat_akkoord));
                        builder.setPositiveButton(a.getResources().getString(R.string.STR_ja), new ReportDialogListener3(a, 2));
                        builder.setNegativeButton(a.getResources().getString(R.string.STR_nee), DialogNegativeListener.DEFAULT_CLICK);
                        builder.show();
                    }
                } else {
                    //dropboxmap nog aanmaken (dropboxtoken = "" dan wordt het een lokale map)
                    //ga naar bestand_opslaan
                    opslaan = false;
                    // Opens the file browser with request code 2, passing empty folder and token
                    // values so the user can pick a folder.
                    Intent intent = new Intent(a.getApplicationContext(), ACT_bestandenverkenner.class);
                    intent.putExtra("mapnaam", "");
                    intent.putExtra("urimap", a.mapUri);
                    intent.putExtra("bron", a.CBX_NOS_bron.getSelectedItem().toString());
                    intent.putExtra("dropboxmap", "");
                    intent.putExtra("dropboxtoken", "");
                    intent.putExtra("onedrivemap", a.onedrivemap);
                    intent.putExtra("onedrivetoken", a.onedrivetoken);
                    intent.putExtra("walk_through_nummer", String.valueOf(0));
                    intent.putExtra("walk_through", "uit");
                    intent.putExtra("layoutinformatie", a.layoutinformatie);
                    a.startActivityForResult(intent, 2);
                }
            } else if (a.CBX_NOS_bron.getSelectedItem().toString().equals("OneDrive")) {
                // Selecting "OneDrive" always detours to the file browser with the stored folders
                // and tokens and never saves from this click.
                opslaan = false;
                Intent intent = new Intent(a.getApplicationContext(), ACT_bestandenverkenner.class);
                intent.putExtra("mapnaam", "");
                intent.putExtra("urimap", a.mapUri);
                intent.putExtra("bron", a.CBX_NOS_bron.getSelectedItem().toString());
                intent.putExtra("dropboxmap", a.dropboxmap);
                intent.putExtra("dropboxtoken", a.dropboxtoken);
                intent.putExtra("onedrivemap", a.onedrivemap);
                intent.putExtra("onedrivetoken", a.onedrivetoken);
                intent.putExtra("walk_through_nummer", String.valueOf(0));
                intent.putExtra("walk_through", "uit");
                intent.putExtra("layoutinformatie", a.layoutinformatie);
                a.startActivityForResult(intent, 2);
            }
            // Writes the chosen values into the intent that started this activity and returns it
            // to the caller.
            if (opslaan) {
                Intent intent = a.getIntent();
                intent.putExtra("bestandsnaam", a.tekstvak.getText().toString());
                intent.putExtra("urimap", a.urisel.toString());
                intent.putExtra("dropboxmap", a.dropboxmap);
                intent.putExtra("dropboxtoken", a.dropboxtoken);
                intent.putExtra("onedrivemap", a.onedrivemap);
                intent.putExtra("onedrivetoken", a.onedrivetoken);
                String x = a.CBX_NOS_bron.getSelectedItem().toString();
                // The localised "local" label is replaced by the fixed value "lokaal", so the
                // caller can compare against a language-independent string.
                if (x.equals(a.getResources().getString(R.string.STR_lokaal))) {
                    x = "lokaal";
                }
                intent.putExtra("opslagbron", x);
                // -1 is Activity.RESULT_OK.
                a.setResult(-1, intent);
                a.finish();
            }
            break;
        }

            case 6: {
            ACT_opslaan a = (ACT_opslaan) host;
            Zalnezo_HST.logEvent("Opslaan: annuleren");
            Intent intent = a.getIntent();
            // The walk-through mode is returned even on cancel, so the caller receives it either
            // way.
            intent.putExtra("walk_through", a.walkThroughMode);
            a.setResult(0, intent);
            a.finish();
            break;
        }

            case 7: {
            ACT_rating a = (ACT_rating) host;
            Intent intent = a.getIntent();
            // The float rating is truncated by the int cast; for example, 3.5 stars is sent as
            // "3".
            intent.putExtra("waardering", String.valueOf((int) a.ratingBar.getRating()));
            a.setResult(-1, intent);
            a.finish();
            break;
        }

            default: {
            ACT_verbinding_maken a = (ACT_verbinding_maken) host;
            // Opens the password editor only while adjustableDataCheckBox is checked; otherwise
            // the click does nothing.
            if (a.adjustableDataCheckBox.isChecked()) {
                Zalnezo_HST.logEvent("Verbinding maken: wachtwoord invullen");
                a.launchIntent = new Intent(a.getApplicationContext(), ACT_waarde_wijzigen.class);
                a.launchIntent.putExtra("gevraagd", a.getResources().getString(R.string.STR_wachtwoord));
                a.launchIntent.putExtra("waarde", a.passwordView.getText().toString());
                a.launchIntent.putExtra("verklaringsnummer", "0");
                a.launchIntent.putExtra("walk_through_nummer", String.valueOf(1));
                a.launchIntent.putExtra("walk_through", "uit");
                a.launchIntent.putExtra("layoutinformatie", a.layoutInfo);
                a.startActivityForResult(a.launchIntent, 4);
            }
            break;
        }

        }
    }
}
