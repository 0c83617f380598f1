/*
 * Routes clicks for twelve different screens through one listener. The constructor stores the
 * activity as a plain Object together with an integer kind, and onClick casts it back to the
 * activity type tied to that kind before working on its public fields. Kinds 0 to 10 each name one
 * activity class, and the default branch handles the password-reset screen. A kind paired with a
 * different activity therefore fails at the cast with a ClassCastException on the first click.
 * Most branches read input widgets, then return a result and finish, start another activity for a
 * result, show a dialog or toast, or hand the work to the activity's own methods.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.support.MiscUtil;

import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_code_toevoegen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_handmatig_punt_toevoegen;
import eu.zalnezo.apgloshst.ACT_inloggen;
import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_3dt;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_lagen_exporteren;
import eu.zalnezo.apgloshst.ACT_ntrip_opslaan;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_wachtwoord_vergeten;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings({"NullableProblems", "FieldCanBeLocal", "SpellCheckingInspection", "Convert2Diamond", "CatchMayIgnoreException", "ResultOfMethodCallIgnored", "EmptyCatchBlock", "UnnecessaryLocalVariable"})
public final  class MultiClickListener implements View.OnClickListener {
    // Held as Object so one field can carry any of the twelve activity types; each branch of
    // onClick casts it to the type its kind expects.
    private final Object owner;
    // Selects the branch of onClick: values 0 to 10 have their own case, and any other value,
    // negative ones included, falls to the password-reset branch.
    private final int kind;

    // The caller must pair kind with the matching activity class, because the type is only checked
    // by the cast when a click arrives.
    public MultiClickListener(androidx.appcompat.app.AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View vw) {
        switch (kind) {
            case 0:
            {
                ACT_code_toevoegen a = (ACT_code_toevoegen) owner;

                Zalnezo_HST.logEvent("Hoogte aanpassen: OK");
                // The spinner text is compared with the localized custom-entry string. Only a
                // custom choice is appended to the stored code list; any other choice just takes
                // the typed code.
                if(a.codewaarde_cbx.getSelectedItem().toString().equals(a.getResources().getString(R.string.STR_aangepast))){
                    a.codewaarde = a.invoer_code.getText().toString();
                    String waarde = a.invoer_hint.getText().toString();
                    // Entries are joined with a tilde and each ends in "_e". An empty list with
                    // code A1 and hint h becomes "A1_h_e", and a second custom code B2 with hint k
                    // then gives "A1_h_e~B2_k_e".
                    if(a.codes_orig.length() < 1){
                        a.codes_orig = a.codewaarde + "_" + waarde + "_e";
                    } else {
                        a.codes_orig = a.codes_orig + "~" + a.codewaarde + "_" + waarde + "_e";
                    }
                    // The joined list is written to the activity's private preferences under
                    // "codes"; apply() stores it without waiting for the disk write.
                    a.editor = a.getPreferences(Activity.MODE_PRIVATE).edit();
                    a.editor.putString("codes", a.codes_orig);
                    a.editor.apply();
                } else {
                    a.codewaarde = a.invoer_code.getText().toString();
                }
                // The result reuses the intent that started the activity, so extras the caller
                // sent come back alongside codewaarde and puntnummer.
                Intent intentje = a.getIntent();
                intentje.putExtra("codewaarde", a.codewaarde);
                intentje.putExtra("puntnummer", a.puntnummer);
                a.setResult(Activity.RESULT_OK, intentje);
                a.finish();
            }
            break;
            case 1:
            {
                ACT_gnssontvanger_instellingen a = (ACT_gnssontvanger_instellingen) owner;

                // Sending the base position is left entirely to the activity.
                a.sendBaseLatLon();
            }
            break;
            case 2:
            {
                ACT_handmatig_punt_toevoegen a = (ACT_handmatig_punt_toevoegen) owner;

                Zalnezo_HST.logEvent("Handmatig punt toevoegen: OK");
                // X and Y must both be non-empty, while Z is optional. The coordinates are
                // returned as the raw text from the fields, not as parsed numbers.
                if((a.xCoordValue.getText().toString().length() >= 1) && (a.yCoordValue.getText().toString().length() >= 1) ){
                    String xcoor = a.xCoordValue.getText().toString();
                    String ycoor = a.yCoordValue.getText().toString();
                    String zcoor = a.zCoordValue.getText().toString();
                    try{
                        double xco = Double.parseDouble(xcoor);
                        double yco = Double.parseDouble(ycoor);
                        if(a.zCoordValue.getText().toString().length() >= 1){
                            double zco = Double.parseDouble(zcoor);
                        }
                    } catch (Exception ex) {

                    }
                    Intent intentje = a.getIntent();
                    intentje.putExtra("xcoordinaat", a.xCoordValue.getText().toString());
                    intentje.putExtra("ycoordinaat", a.yCoordValue.getText().toString());
                    // An empty Z field is reported as "0.0", so the caller always receives a Z
                    // extra.
                    if(a.zCoordValue.getText().toString().length() < 1) {
                        intentje.putExtra("zcoordinaat", "0.0");
                    } else {
                        intentje.putExtra("zcoordinaat", a.zCoordValue.getText().toString());
                    }
                    intentje.putExtra("laagnaam", a.layerValue.getText().toString());
                    intentje.putExtra("coordinatenstelsel", a.crsValue.getText().toString());
                    a.setResult(Activity.RESULT_OK, intentje);
                    a.finish();
                } else {
                    // When X or Y is missing, the activity stays open and only a warning dialog
                    // appears. The dialog is built on the add button's context and closed by the
                    // shared default dismiss listener.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(a.addButton.getContext());
                    dialogBuilder.setTitle(a.getResources().getString(R.string.STR_waarschuwing));
                    dialogBuilder.setMessage(a.getResources().getString(R.string.STR_vul_alle_coordinaatgegevens_in));
                    dialogBuilder.setPositiveButton(a.getResources().getString(R.string.STR_ok), (DialogNoOpListener.defaultDismiss));
                    dialogBuilder.show();
                }
            }
            break;
            case 3:
            {
                ACT_inloggen a = (ACT_inloggen) owner;
                Zalnezo_HST.logEvent("Inloggen: log in");
                // The error label is hidden up front and shown again only if validation fails.
                a.resultaatLabel.setVisibility(View.GONE);
                boolean regelsCorrect = true;
                // Both fields are trimmed, so leading or trailing spaces typed into the password
                // are not part of what is encoded or sent.
                String teVeranderenEmailadres = a.emailVeld.getText().toString().trim();
                String teVeranderenWachtwoord = a.wachtwoordVeld.getText().toString().trim();

                String taalcode = Locale.getDefault().getLanguage();

                // matches() needs the whole string to fit: a local part of letters, digits, dots,
                // underscores or hyphens, an at sign, a host of letters, digits or hyphens, one or
                // more dots, then only letters and dots. A plus sign in the local part, or a digit
                // after the first dot following the host, is rejected.
                String regexpatroonEmailadres = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z.]+";
                if(!teVeranderenEmailadres.matches(regexpatroonEmailadres)){
                    regelsCorrect = false ;
                } else if(teVeranderenEmailadres.length() <= 0){
                    regelsCorrect = false ;
                }

                if(regelsCorrect){
                    // The lowercased address is used both for its check code and in the query, so
                    // the same address typed in different case yields the same request.
                    String emailAdresKlein = teVeranderenEmailadres.toLowerCase();
                    String emailAdresCheckcode = MiscUtil.encodeBinaryText(a.getApplicationContext(), emailAdresKlein, "login 1");
                    String wachtwoordCheckcode = MiscUtil.encodeBinaryText(a.getApplicationContext(), teVeranderenWachtwoord, "login 2");

                    // The device ID is kept on the activity and also sent as the hw parameter.
                    a.deviceId = Settings.Secure.getString(a.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The query carries the address, both check codes, the password, the software
                    // abbreviation, the language code and the device ID, appended to the base
                    // address returned by cFNTwebadreslic.
                    String adres = Zalnezo_HST.cFNTwebadreslic() + "nls/ck3.php?ea=" + emailAdresKlein + "&ec=" + emailAdresCheckcode + "&wc=" + wachtwoordCheckcode + "&ww=" + teVeranderenWachtwoord + "&sf=" + a.getResources().getString(R.string.STR_softwareafkorting) + "&tl=" + taalcode + "&hw=" + a.deviceId;

                    // LicenseCheckTask is an inner class, so it is created through this activity
                    // instance, and the built URL is passed to execute.
                    ACT_inloggen.LicenseCheckTask ozi_eos = a.new LicenseCheckTask();
                    ozi_eos.execute(adres);
                } else {
                    a.resultaatLabel.setVisibility(View.VISIBLE);
                    a.resultaatLabel.setText(a.getResources().getString(R.string.STR_emailadres_incorrect));
                }
                // Runs on both outcomes, so the layout accounts for the label having been hidden
                // or shown above.
                a.layoutViews();
            }
            break;
            case 4:
            {
                ACT_instellingen a = (ACT_instellingen) owner;
                // While the walk-through is "aan" the click is ignored. Otherwise the value editor
                // opens with the current standard parallel 2 text under request code 4.
                if(!a.walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: standard parallel 2");
                    a.valueIntent = new Intent(a.getApplicationContext(), ACT_waarde_wijzigen.class);
                    a.valueIntent.putExtra("gevraagd", a.getResources().getString(R.string.STR_standard_parallel_2) + " (˚)");
                    a.valueIntent.putExtra("waarde", a.customParamInput9.getText().toString());
                    a.valueIntent.putExtra("verklaringsnummer", "0");
                    a.valueIntent.putExtra("walk_through_nummer", String.valueOf(a.walkThroughNumber));
                    a.valueIntent.putExtra("walk_through", a.walkThrough);
                    a.valueIntent.putExtra("layoutinformatie", a.layoutInfo);
                    a.startActivityForResult(a.valueIntent, 4);
                }
            }
            break;
            case 5:
            {
                ACT_instellingen_inlezen_3dt a = (ACT_instellingen_inlezen_3dt) owner;
                Zalnezo_HST.logEvent("Lagen manager: selectie");
                String invulling = "";
                // The flag flips on each click and picks the value written into every row. True
                // turns to false and marks the rows "nee"; false turns to true and marks them
                // "ja".
                if(a.initialized) {
                    a.initialized= false;
                    invulling = "nee";
                    ArrayList<String> rows2 = new ArrayList<String>();
                    for(int i = 0; i < a.rows.size(); i++){
                        String tekstregel = a.rows.get(i);
                        // The pipe is escaped because split takes a regular expression. Only the
                        // first field is kept, so "roads|ja" becomes "roads|nee", and a row with
                        // no pipe gains one, so "roads" also becomes "roads|nee".
                        String[] tekstdelen = tekstregel.split("\\|");
                        String koppelpunt = tekstdelen[0] + "|" + invulling;
                        rows2.add(koppelpunt);
                    }
                    a.rows = rows2;
                    a.rowItems = a.rows.toArray(new String[0]);
                    // A new adapter is set because rowItems is a fresh array. The classic row
                    // adapter is used only when one specific package name is combined with the
                    // "klassiek" layout style.
                    if(a.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                    {
                        a.layerListView.setAdapter(a.new ClassicLayerRowAdapter(a.getApplicationContext(), R.layout.hlp_ii3_rij, a.rowItems));
                    } else {
                        a.layerListView.setAdapter(a.new LayerRowAdapter(a.getApplicationContext(), R.layout.hlp_ii3_rij, a.rowItems));
                    }
                    // Only this branch calls updateLayout; the branch that marks rows "ja" sets
                    // the adapter without it.
                    a.updateLayout();
                } else {
                    a.initialized = true;
                    invulling = "ja";
                    ArrayList<String> rows2 = new ArrayList<String>();
                    for(int i = 0; i < a.rows.size(); i++){
                        String tekstregel = a.rows.get(i);
                        String[] tekstdelen = tekstregel.split("\\|");
                        String koppelpunt = tekstdelen[0] + "|" + invulling;
                        rows2.add(koppelpunt);
                    }
                    a.rows = rows2;
                    a.rowItems = a.rows.toArray(new String[0]);
                    if(a.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                    {
                        a.layerListView.setAdapter(a.new ClassicLayerRowAdapter(a.getApplicationContext(), R.layout.hlp_ii3_rij, a.rowItems));
                    } else {
                        a.layerListView.setAdapter(a.new LayerRowAdapter(a.getApplicationContext(), R.layout.hlp_ii3_rij, a.rowItems));
                    }
                }
            }
            break;
            case 6:
            {
                ACT_krediet a = (ACT_krediet) owner;

                double creditAantal = Double.parseDouble(ACT_krediet.mCT.getText().toString());
                a.dlgBld = new AlertDialog.Builder(a);
                a.dlgBld.setTitle(a.getResources().getString(R.string.STR_melding));
                // The threshold is strict: exactly 5000.0 gets the message asking for more coins.
                // 5000.01 gets the yes/no offer, whose yes button runs NetworkCheckDialogListener
                // kind 0.
                if(creditAantal > 5000.0)
                {
                    a.dlgBld.setMessage(a.getResources().getString(R.string.STR_wilt_u_werken_zonder_advertenties_voor_5000_munten));
                    a.dlgBld.setPositiveButton(a.getResources().getString(R.string.STR_ja), new NetworkCheckDialogListener(a, 0));
                    a.dlgBld.setNegativeButton(a.getResources().getString(R.string.STR_nee),(DialogNoOpListener.kredietDismiss));
                } else {
                    a.dlgBld.setMessage(a.getResources().getString(R.string.STR_zorg_voor_meer_dan_5000_munten_zodat_u_kunt_gaan_werken_zonder_advertenties));
                    a.dlgBld.setPositiveButton(a.getResources().getString(R.string.STR_ok), (CreditDialogClickListener.CREDIT_CLICK));
                }
                a.dlgBld.show();
            }
            break;
            case 7:
            {
                ACT_lagen_exporteren a = (ACT_lagen_exporteren) owner;

                Intent intentje;
                int requestCode = 2;
                // For one specific package, the system folder picker opens instead of the in-app
                // file browser, asking for persistable read and write access to the chosen tree.
                if(Zalnezo_HST.appPackageName.equals("eu.zalnezo.gpseasyattenberger")) {
                    intentje = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    intentje.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    intentje.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentje.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Request code 3 marks a picked folder tree and code 2 the in-app browser, so
                    // the result can be told apart by its code.
                    requestCode = 3;
                } else {
                    // The browser receives an empty folder name, the current folder URI, the
                    // chosen source and the cloud folder and token values, with the walk-through
                    // forced off at number 0.
                    intentje = new Intent(a.getApplicationContext(), ACT_bestandenverkenner.class);
                    intentje.putExtra("mapnaam", "");
                    intentje.putExtra("urimap", a.currentFolderUri);
                    intentje.putExtra("bron", a.sourceSpinner.getSelectedItem().toString());
                    intentje.putExtra("dropboxmap", a.dropboxFolder);
                    intentje.putExtra("dropboxtoken", a.dropboxToken);
                    intentje.putExtra("onedrivemap", a.oneDriveFolder);
                    intentje.putExtra("onedrivetoken", a.oneDriveToken);
                    intentje.putExtra("walk_through_nummer", String.valueOf(0));
                    intentje.putExtra("walk_through", "uit");
                    intentje.putExtra("layoutinformatie", a.layoutParameter);
                }
                a.startActivityForResult(intentje, requestCode);
            }
            break;
            case 8:
            {
                ACT_ntrip_opslaan a = (ACT_ntrip_opslaan) owner;

                Zalnezo_HST.logEvent("Lagen exporteren: annuleren");
                // Finishes with RESULT_CANCELED and no data intent.
                a.setResult(Activity.RESULT_CANCELED);
                a.finish();
            }
            break;
            case 9:
            {
                ACT_opslaan a = (ACT_opslaan) owner;

                // Steps 200003, 201003 and 202003 move forward by two before the walk-through is
                // redrawn; for example, 201003 becomes 201005.
                switch(a.walkThroughStep){
                    case 201003:
                    case 200003:
                    case 202003:
                        a.walkThroughStep += 2;
                        a.updateWalkThrough();
                        break;
                    default:
                }
                // The second switch reads the possibly advanced value. None of the advanced values
                // is in this list, so a click redraws at most once, and the listed steps redraw
                // without advancing.
                switch(a.walkThroughStep){
                    case 200010:
                    case 200012:
                    case 200014:
                    case 200016:
                    case 201010:
                    case 202010:
                        a.updateWalkThrough();
                        break;
                    default:
                }
            }
            break;
            case 10:
            {
                ACT_verbinding_maken a = (ACT_verbinding_maken) owner;

                // The checkbox state chooses both the image and the reminder. Checked shows the
                // pole icon and the pole-length message; unchecked shows the antenna icon and the
                // antenna-height message.
                if(a.arpCheckBox.isChecked()) {
                    a.antennaImage.setImageResource(R.drawable.icon_paalhoogte);
                    Toast.makeText(a.getApplicationContext(), a.getResources().getString(R.string.STR_controleer_uw_paallengte), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(a.getApplicationContext(), a.getResources().getString(R.string.STR_controleer_uw_antennehoogte), Toast.LENGTH_LONG).show();
                    a.antennaImage.setImageResource(R.drawable.icon_antennehoogte);
                }
            }
            break;
            default:
            {
                ACT_wachtwoord_vergeten a = (ACT_wachtwoord_vergeten) owner;

                Zalnezo_HST.logEvent("Wachtwoord terughalen: OK");
                // The trimmed address is stored on the activity before validation and is the text
                // shown in the confirmation dialog.
                a.cachedText = a.emailField.getText().toString().trim();

                // -- Controle van email aanwezig -->
                String taalcode = Locale.getDefault().getLanguage();

                boolean regelsCorrect = true;
                // Same whole-string pattern as the login branch.
                String regexpatroonEmailadres = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z.]+";

                if(!a.cachedText.matches(regexpatroonEmailadres)){
                    regelsCorrect = false ;
                } else if(a.cachedText.length() <= 0){
                    regelsCorrect = false ;
                }

                if(regelsCorrect){
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(a);
                    dialogBuilder.setTitle(a.getResources().getString(R.string.STR_melding));
                    dialogBuilder.setMessage(a.getResources().getString(R.string.STR_is_dit_emailadres_correct) + "\r\n\r\n" + a.cachedText);
                    // Confirming passes the language code to ForgotPasswordDialogListener kind 0;
                    // declining uses the shared password dismiss listener. An invalid address only
                    // updates the explanation label.
                    dialogBuilder.setPositiveButton(a.getResources().getString(R.string.STR_ja), new ForgotPasswordDialogListener(a, taalcode, 0));
                    dialogBuilder.setNegativeButton(a.getResources().getString(R.string.STR_nee),(DialogNoOpListener.passwordDismiss));
                    dialogBuilder.show();
                } else {
                    a.explanationLabel.setText(a.getResources().getString(R.string.STR_emailadres_incorrect));
                }
            }
            break;
        }
    }
}
