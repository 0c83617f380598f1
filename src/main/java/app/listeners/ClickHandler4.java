/*
 * Routes clicks from many screens to one listener: the constructor stores an activity and an
 * action number, and onClick casts the stored activity to the screen type that number expects and
 * runs that screen's step. Most branches either end the screen with a result (-1 to accept, 0 to
 * cancel) and an Intent whose extras carry the user's choices back to the caller, or open another
 * screen for a result. Action 8 hands off to exportLayers, which checks the export form, may block
 * while a cloud session check reports back through static fields in Zalnezo_HST, and then either
 * opens a folder browser or returns the export settings. Action 6 reads the chosen CSV file once
 * to check that its rows fit the selected column layout before accepting it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_bestandenverkenner;
import eu.zalnezo.apgloshst.ACT_code_toevoegen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_handmatig_punt_toevoegen;
import eu.zalnezo.apgloshst.ACT_inloggen;
import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_3dt;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv2;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_lagen_exporteren;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_registreer;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.ACT_wachtwoord_vergeten;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;
import app.intents.IntentBuilder;
import app.media.l_2;
import app.util.AppHelpers;
import app.util.DisplayHelper;
import app.util.SpinnerHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * One instance serves one button. Pairing actionId with the matching activity type is a
 * precondition: every branch casts target without checking, so a mismatch throws
 * ClassCastException when the button is clicked.
 */
public final class ClickHandler4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 11 have their own cases, and any other value
     * falls to the default case, which treats target as ACT_wachtwoord_vergeten.
     */
    public final int actionId;
    /**
     * Held as Object and cast in each branch, so the constructor accepts any AppCompatActivity.
     */
    public final Object target;

    public ClickHandler4(AppCompatActivity activity, int actionId) {
        this.actionId = actionId;
        this.target = activity;
    }

    /**
     * Ends in one of three outcomes: the form stays open with a toast or dialog,
     * ACT_bestandenverkenner opens for a folder choice under request code 2, or the screen
     * finishes with result -1. startMainExport starts from the form check, and each later branch
     * can only clear it, never set it back to true.
     */
    private final void exportLayers(View view) {
        ACT_lagen_exporteren screen = (ACT_lagen_exporteren) this.target;
        Zalnezo_HST.logEvent("Lagen exporteren: OK");
        boolean startMainExport;
        // An empty file name blocks the export. Otherwise a folder name is required unless the
        // spinner shows the literal "Dropbox".
        if (DisplayHelper.getTextLength(screen.fileNameEdit) < 1) {
            Toast.makeText(screen.getBaseContext(), screen.getResources().getString(R.string.STR_bestandsnaam_incorrecte_waarde), 0).show();
            startMainExport = false;
        } else if (SpinnerHelper.isSelectedValue(screen.sourceSpinner, "Dropbox") || AppHelpers.getTextLength(screen.folderNameLabel) >= 1) {
            startMainExport = true;
        } else {
            Toast.makeText(screen.getBaseContext(), screen.getResources().getString(R.string.STR_er_is_geen_mapnaam_opgegeven), 0).show();
            startMainExport = false;
        }
        // Cloud handling comes after the form check. When the selected value is "DropBox", a
        // stored token leads to a session check and an empty token leads to the folder browser.
        if (SpinnerHelper.isSelectedValue(screen.sourceSpinner, "DropBox")) {
            if (screen.dropboxToken.length() >= 1) {
                // The wait screen is started before the session check so the user sees progress.
                // The flags set here are shared through Zalnezo_HST, which is how the wait screen
                // and the check task see them.
                Zalnezo_HST.waitScreenActive = true;
                Zalnezo_HST.waitScreenTitle = screen.getResources().getString(R.string.STR_licentie_controleren);

                Intent wachtIntent = new Intent(screen.getApplicationContext(), ACT_wachtscherm.class);
                wachtIntent.putExtra("titel", screen.getResources().getString(R.string.STR_licentie_controleren));
                wachtIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                wachtIntent.putExtra("layoutinformatie", screen.layoutParameter);
                screen.startActivity(wachtIntent);

                String license = Zalnezo_HST.licenseCode;
                // The status must be reset to 0 here. The loop below ends as soon as any value of
                // 1 or more appears, so a status left over from an earlier check would end it at
                // once.
                Zalnezo_HST.dropboxCheckStatus = 0;

                // The check reports back only by writing Zalnezo_HST.dropboxCheckStatus, which the
                // loop below polls every 500 ms.
                DropBoxUploader.startSessionCheck(screen.dropboxToken);
                // Wait until the Dropbox session check has reported a result
                while (Zalnezo_HST.dropboxCheckStatus < 1) {
                    try {
                        Thread.sleep(500L);
                    } catch (Exception unused) {
                    }
                }
                // Clearing the flag tells the wait screen that the check is over. Status 1 lets
                // the export go on. Any other value of 2 or more shows a yes/no dialog, passes a
                // yes to ExportDialogClickListener with action 0, and stops this export.
                Zalnezo_HST.waitScreenActive = false;
                if (Zalnezo_HST.dropboxCheckStatus != 1) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(screen);
                    alertDialog.setTitle(screen.getResources().getString(R.string.STR_waarschuwing));
                    alertDialog.setMessage(screen.getResources().getString(R.string.STR_de_verbinding_met_dropbox_moet_worden_geverifieerd_Is_dat_akkoord));
                    alertDialog.setPositiveButton(screen.getResources().getString(R.string.STR_ja), new ExportDialogClickListener(screen, 0));
                    alertDialog.setNegativeButton(screen.getResources().getString(R.string.STR_nee), DialogButtonListener.NONE);
                    alertDialog.show();
                    startMainExport = false;
                }
            } else {
                // Without a token, the browser opens with empty folder and token extras for that
                // source. The form stays open until the browser's result arrives under request
                // code 2.
                Intent bestandenVerkenner = new Intent(screen.getApplicationContext(), ACT_bestandenverkenner.class);
                bestandenVerkenner.putExtra("mapnaam", "");
                bestandenVerkenner.putExtra("urimap", screen.currentFolderUri);
                bestandenVerkenner.putExtra("bron", screen.sourceSpinner.getSelectedItem().toString());
                bestandenVerkenner.putExtra("dropboxmap", "");
                bestandenVerkenner.putExtra("dropboxtoken", "");
                bestandenVerkenner.putExtra("onedrivemap", screen.oneDriveFolder);
                IntentBuilder.putExtras(bestandenVerkenner, "onedrivetoken", screen.oneDriveToken, 0, "walk_through_nummer");
                bestandenVerkenner.putExtra("walk_through", "uit");
                bestandenVerkenner.putExtra("layoutinformatie", screen.layoutParameter);
                screen.startActivityForResult(bestandenVerkenner, 2);
                startMainExport = false;
            }
        } else if (SpinnerHelper.isSelectedValue(screen.sourceSpinner, "OneDrive")
                && (screen.oneDriveToken.length() < 1 || !startMainExport)) {
            // For OneDrive, the browser opens when there is no token or when the form check
            // failed. Unlike the branch above, it passes the stored folders and tokens for both
            // cloud sources.
            Intent bestandenVerkenner = new Intent(screen.getApplicationContext(), ACT_bestandenverkenner.class);
            bestandenVerkenner.putExtra("mapnaam", "");
            bestandenVerkenner.putExtra("urimap", screen.currentFolderUri);
            SpinnerHelper.putSelectedItem(screen.sourceSpinner, bestandenVerkenner, "bron");
            bestandenVerkenner.putExtra("dropboxmap", screen.dropboxFolder);
            bestandenVerkenner.putExtra("dropboxtoken", screen.dropboxToken);
            bestandenVerkenner.putExtra("onedrivemap", screen.oneDriveFolder);
            IntentBuilder.putExtras(bestandenVerkenner, "onedrivetoken", screen.oneDriveToken, 0, "walk_through_nummer");
            bestandenVerkenner.putExtra("walk_through", "uit");
            bestandenVerkenner.putExtra("layoutinformatie", screen.layoutParameter);
            screen.startActivityForResult(bestandenVerkenner, 2);
            startMainExport = false;
        }
        // Reached with true only when the form check passed and no branch above opened a dialog or
        // another screen.
        if (startMainExport) {
            // The caller's own Intent is reused as the result. Extras it was started with go back
            // as well, and the keys set below overwrite any with the same name.
            Intent returnIntent = screen.getIntent();
            returnIntent.putExtra("bestandsnaam", screen.fileNameEdit.getText().toString());
            // The local choice is recognised by its translated label and returns the picked file's
            // Uri. Every other source returns the selected item text as opslagbron, along with the
            // current folder Uri string.
            if (screen.sourceSpinner.getSelectedItem().toString().equals(screen.getResources().getString(R.string.STR_lokaal))) {
                returnIntent.putExtra("opslagbron", "lokaal");
                returnIntent.putExtra("urimap", screen.fileUri.toString());
            } else {
                SpinnerHelper.putSelectedItem(screen.sourceSpinner, returnIntent, "opslagbron");
                returnIntent.putExtra("urimap", screen.currentFolderUri);
            }
            returnIntent.putExtra("dropboxmap", screen.dropboxFolder);
            returnIntent.putExtra("dropboxtoken", screen.dropboxToken);
            returnIntent.putExtra("onedrivemap", screen.oneDriveFolder);
            returnIntent.putExtra("onedrivetoken", screen.oneDriveToken);
            // -1 is Activity.RESULT_OK. The caller reads the extras above from the returned
            // Intent.
            screen.setResult(-1, returnIntent);
            screen.finish();
        }
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // Cancels with result 0, which is Activity.RESULT_CANCELED, and hands back the
                // unchanged starting Intent.
                ACT_code_toevoegen act_code_toevoegen = (ACT_code_toevoegen) this.target;
                Zalnezo_HST.logEvent("Hoogte aanpassen: annuleren");
                act_code_toevoegen.setResult(0, act_code_toevoegen.getIntent());
                act_code_toevoegen.finish();
                return;
            case 1:
                ACT_gnssontvanger_instellingen act_gnssontvanger_instellingen = (ACT_gnssontvanger_instellingen) this.target;
                // The four base fields are checked only in AUTO mode. Text that does not parse as
                // a double, such as an empty field or "52,1", is replaced by "0.0" before
                // sendBaseLatLon runs, while valid text such as "52.1" is kept. Other modes send
                // the fields as typed.
                if (act_gnssontvanger_instellingen.baseModeSpinner.getSelectedItem().toString().equals("AUTO")) {
                    String obj = act_gnssontvanger_instellingen.baseLatitudeValue.getText().toString();
                    String obj2 = act_gnssontvanger_instellingen.baseLongitudeValue.getText().toString();
                    String obj3 = act_gnssontvanger_instellingen.baseAltitudeValue.getText().toString();
                    String obj4 = act_gnssontvanger_instellingen.baseHeightValue.getText().toString();
                    try {
                        Double.parseDouble(obj);
                    } catch (Exception unused) {
                        act_gnssontvanger_instellingen.baseLatitudeValue.setText("0.0");
                    }
                    try {
                        Double.parseDouble(obj2);
                    } catch (Exception unused2) {
                        act_gnssontvanger_instellingen.baseLongitudeValue.setText("0.0");
                    }
                    try {
                        Double.parseDouble(obj3);
                    } catch (Exception unused3) {
                        act_gnssontvanger_instellingen.baseAltitudeValue.setText("0.0");
                    }
                    try {
                        Double.parseDouble(obj4);
                    } catch (Exception unused4) {
                        act_gnssontvanger_instellingen.baseHeightValue.setText("0.0");
                    }
                }
                act_gnssontvanger_instellingen.sendBaseLatLon();
                return;
            case 2:
                ACT_handmatig_punt_toevoegen act_handmatig_punt_toevoegen = (ACT_handmatig_punt_toevoegen) this.target;
                Zalnezo_HST.logEvent("Handmatig punt toevoegen: annuleren");
                // setResult with only a code sends no data, so the caller receives result 0 with a
                // null Intent.
                act_handmatig_punt_toevoegen.setResult(0);
                act_handmatig_punt_toevoegen.finish();
                return;
            case 3:
                ACT_inloggen act_inloggen = (ACT_inloggen) this.target;
                Zalnezo_HST.logEvent("Inloggen: registreer");
                // The Intent is stored in the activity's nextIntent field as well as started. The
                // result comes back under request code 1.
                act_inloggen.nextIntent = new Intent(act_inloggen.getApplicationContext(), ACT_registreer.class);
                act_inloggen.nextIntent.putExtra("layoutinformatie", act_inloggen.layoutInfo);
                act_inloggen.startActivityForResult(act_inloggen.nextIntent, 1);
                return;
            case 4:
                ACT_instellingen act_instellingen = (ACT_instellingen) this.target;
                // Only these four walk-through steps advance the wizard. On any other step the
                // click does nothing.
                switch (act_instellingen.walkThroughNumber) {
                    case 251003:
                    case 251005:
                    case 251007:
                    case 252003:
                        act_instellingen.nextWizardStep();
                        return;
                    default:
                        return;
                }
            case 5: {
                ACT_instellingen_inlezen_3dt act_instellingen_inlezen_3dt = (ACT_instellingen_inlezen_3dt) this.target;
                Zalnezo_HST.logEvent("Instellingen AGL: ok");
                String obj5 = act_instellingen_inlezen_3dt.xCoordValue.getText().toString();
                String obj6 = act_instellingen_inlezen_3dt.yCoordValue.getText().toString();
                try {
                    if (!act_instellingen_inlezen_3dt.originSpinner.getSelectedItem().toString().equals(act_instellingen_inlezen_3dt.getResources().getString(R.string.STR_label))) {
                        Double.parseDouble(obj5);
                        Double.parseDouble(obj6);
                    }
                } catch (Exception unused5) {
                }
                // Builds the list of selected layers. Each row has the form "name|flag", and names
                // whose second field is exactly "ja" are joined with "&": rows "A|ja", "B|nee",
                // "C|ja" give "A&C". Every row needs a pipe, or split[1] throws.
                StringBuilder sb = new StringBuilder();
                for (int i11 = 0; i11 < act_instellingen_inlezen_3dt.rows.size(); i11++) {
                    String[] split = act_instellingen_inlezen_3dt.rows.get(i11).split("\\|");
                    if (split[1].equals("ja")) {
                        // The ampersand goes before every name except the first, so the list never
                        // starts or ends with a separator.
                        if (sb.toString().length() >= 1) {
                            sb.append("&");
                        }
                        sb.append(split[0]);
                    }
                }
                // If no layer is selected, a warning dialog is shown and the screen stays open
                // without a result.
                if (sb.toString().length() < 1) {
                    AlertDialog.Builder dialogToonInfoBuilder = new AlertDialog.Builder(act_instellingen_inlezen_3dt.titleView.getContext());
                    dialogToonInfoBuilder.setTitle(act_instellingen_inlezen_3dt.getResources().getString(R.string.STR_waarschuwing));
                    dialogToonInfoBuilder.setMessage(act_instellingen_inlezen_3dt.getResources().getString(R.string.STR_er_zijn_geen_lagen_geselecteerd));
                    dialogToonInfoBuilder.setPositiveButton(act_instellingen_inlezen_3dt.getResources().getString(R.string.STR_ok), DialogActionListener.dismissAction);
                    dialogToonInfoBuilder.show();
                    return;
                }
                Intent returnIntent = act_instellingen_inlezen_3dt.getIntent();
                returnIntent.putExtra("bestand", act_instellingen_inlezen_3dt.fileName);
                returnIntent.putExtra("uri", act_instellingen_inlezen_3dt.uri);
                // The extras carry fixed keywords instead of the translated spinner labels, so the
                // returned values do not change with the UI language.
                if (act_instellingen_inlezen_3dt.originSpinner.getSelectedItem().toString().equals(act_instellingen_inlezen_3dt.getResources().getString(R.string.STR_label))) {
                    returnIntent.putExtra("oorsprongbron", "label");
                } else {
                    returnIntent.putExtra("oorsprongbron", "invoer");
                }
                if (act_instellingen_inlezen_3dt.layerMethodSpinner.getSelectedItem().toString().equals(act_instellingen_inlezen_3dt.getResources().getString(R.string.STR_objecten))) {
                    returnIntent.putExtra("laagmethode", "objecten");
                } else {
                    returnIntent.putExtra("laagmethode", "lagen");
                }
                returnIntent.putExtra("aap", "ding");
                returnIntent.putExtra("xcoordinaat", act_instellingen_inlezen_3dt.xCoordValue.getText().toString());
                returnIntent.putExtra("ycoordinaat", act_instellingen_inlezen_3dt.yCoordValue.getText().toString());
                returnIntent.putExtra("lagen3dt", sb.toString());
                act_instellingen_inlezen_3dt.setResult(-1, returnIntent);
                act_instellingen_inlezen_3dt.finish();
                return;
            }
            case 6: {
                ACT_instellingen_inlezen_csv2 screen = (ACT_instellingen_inlezen_csv2) this.target;
                // While a download is pending, the button starts the download instead of checking
                // the file.
                if (!screen.downloadNeeded) {
                    Zalnezo_HST.logEvent("Instellingen CSV2: OK");
                    // The spinner entries are built from translated column names, so each layout
                    // is recognised by rebuilding its label from the same resource strings.
                    String selected = screen.separatorSpinner.getSelectedItem().toString();
                    String pn = screen.getResources().getString(R.string.STR_puntnummer);
                    String ln = screen.getResources().getString(R.string.STR_laagnaam);
                    String opm = screen.getResources().getString(R.string.STR_opmerking);
                    String code = screen.getResources().getString(R.string.STR_code);

                    // Comma separated formats use a point as decimal sign, all other choices a semicolon and a comma
                    boolean commaSeparated = selected.equals(pn + ",x,y,z," + ln)
                            || selected.equals(pn + ",x,y,z," + ln + "," + opm)
                            || selected.equals(pn + ",x,y,z," + code)
                            || selected.equals(pn + ",y,x,z," + ln)
                            || selected.equals(pn + ",y,x,z," + ln + "," + opm)
                            || selected.equals(pn + ",y,x,z," + code)
                            || selected.equals(pn + ",x,y,z")
                            || selected.equals(pn + ",y,x,z")
                            || selected.equals("x,y,z")
                            || selected.equals("y,x,z")
                            || selected.equals(pn + ",E,N,z," + ln)
                            || selected.equals(pn + ",E,N,z," + ln + "," + opm)
                            || selected.equals(pn + ",E,N,z," + code)
                            || selected.equals(pn + ",N,E,z," + ln)
                            || selected.equals(pn + ",N,E,z," + ln + "," + opm)
                            || selected.equals(pn + ",N,E,z," + code)
                            || selected.equals(pn + ",E,N,z")
                            || selected.equals(pn + ",N,E,z")
                            || selected.equals("E,N,z")
                            || selected.equals("N,E,z");
                    // A comma layout gives separator "," and decimal sign ".", so "3.5" is left as
                    // it is. A semicolon layout gives ";" and ",", so "3,5" becomes "3.5" before
                    // parsing. Any entry not in the list, including the custom choice, gets the
                    // semicolon pair.
                    screen.separator = commaSeparated ? "," : ";";
                    String separator_i = commaSeparated ? "." : ",";

                    // Column numbers start at 1, 0 means the column is absent
                    int col_pnr;
                    int col_xi;
                    int col_yi;
                    // Z is in column 4 for every layout with a point number, and in column 3 for
                    // the three-column layouts.
                    int col_zi = 4;
                    int col_ln = 0;
                    int col_cod = 0;
                    int col_opm = 0;
                    // The fewest fields a data row must split into. In every layout below it
                    // equals the highest column number used.
                    int minnumcols;
                    // Each layout test accepts both the comma and the semicolon spelling, and E/N
                    // labels map to the same columns as x/y.
                    if (selected.equals(pn + ",x,y,z," + ln) || selected.equals(pn + ";x;y;z;" + ln)
                            || selected.equals(pn + ",E,N,z," + ln) || selected.equals(pn + ";E;N;z;" + ln)) {
                        col_pnr = 1;
                        col_xi = 2;
                        col_yi = 3;
                        col_ln = 5;
                        minnumcols = 5;
                    } else if (selected.equals(pn + ",x,y,z," + ln + "," + opm) || selected.equals(pn + ";x;y;z;" + ln + ";" + opm)
                            || selected.equals(pn + ",E,N,z," + ln + "," + opm) || selected.equals(pn + ";E;N;z;" + ln + ";" + opm)) {
                        col_pnr = 1;
                        col_xi = 2;
                        col_yi = 3;
                        col_ln = 5;
                        col_opm = 6;
                        minnumcols = 6;
                    } else if (selected.equals(pn + ",x,y,z," + code) || selected.equals(pn + ";x;y;z;" + code)
                            || selected.equals(pn + ",E,N,z," + code) || selected.equals(pn + ";E;N;z;" + code)) {
                        col_pnr = 1;
                        col_xi = 2;
                        col_yi = 3;
                        col_cod = 5;
                        minnumcols = 5;
                    } else if (selected.equals(pn + ",y,x,z," + ln) || selected.equals(pn + ";y;x;z;" + ln)
                            || selected.equals(pn + ",N,E,z," + ln) || selected.equals(pn + ";N;E;z;" + ln)) {
                        // In y-first layouts the columns swap: x is read from column 3 and y from
                        // column 2.
                        col_pnr = 1;
                        col_xi = 3;
                        col_yi = 2;
                        col_ln = 5;
                        minnumcols = 5;
                    } else if (selected.equals(pn + ",y,x,z," + ln + "," + opm) || selected.equals(pn + ";y;x;z;" + ln + ";" + opm)
                            || selected.equals(pn + ",N,E,z," + ln + "," + opm) || selected.equals(pn + ";N;E;z;" + ln + ";" + opm)) {
                        col_pnr = 1;
                        col_xi = 3;
                        col_yi = 2;
                        col_ln = 5;
                        col_opm = 6;
                        minnumcols = 6;
                    } else if (selected.equals(pn + ",y,x,z," + code) || selected.equals(pn + ";y;x;z;" + code)
                            || selected.equals(pn + ",N,E,z," + code) || selected.equals(pn + ";N;E;z;" + code)) {
                        col_pnr = 1;
                        col_xi = 3;
                        col_yi = 2;
                        col_cod = 5;
                        minnumcols = 5;
                    } else if (selected.equals(pn + ",x,y,z") || selected.equals(pn + ";x;y;z")
                            || selected.equals(pn + ",E,N,z") || selected.equals(pn + ";E;N;z")) {
                        col_pnr = 1;
                        col_xi = 2;
                        col_yi = 3;
                        minnumcols = 4;
                    } else if (selected.equals(pn + ",y,x,z") || selected.equals(pn + ";y;x;z")
                            || selected.equals(pn + ",N,E,z") || selected.equals(pn + ";N;E;z")) {
                        col_pnr = 1;
                        col_xi = 3;
                        col_yi = 2;
                        minnumcols = 4;
                    } else if (selected.equals("x,y,z") || selected.equals("x;y;z")
                            || selected.equals("E,N,z") || selected.equals("E;N;z")) {
                        // The point number column is 0, so data rows skip the whole-number check
                        // and the result returns an empty point number column.
                        col_pnr = 0;
                        col_xi = 1;
                        col_yi = 2;
                        col_zi = 3;
                        minnumcols = 3;
                    } else {
                        col_pnr = 0;
                        col_xi = 2;
                        col_yi = 1;
                        col_zi = 3;
                        minnumcols = 3;
                    }

                    // The custom choice opens ACT_instellingen_inlezen_csv under request code 404
                    // with the file and coordinate system details, and this screen stays open.
                    if (selected.equals(screen.getResources().getString(R.string.STR_aangepast))) {
                        Intent intent12 = new Intent(screen.getApplicationContext(), ACT_instellingen_inlezen_csv.class);
                        intent12.putExtra("bestand", screen.fileName);
                        intent12.putExtra("pad", screen.filePath);
                        intent12.putExtra("land", screen.countryName);
                        intent12.putExtra("ellipsoid", screen.ellipsoidName);
                        intent12.putExtra("coordinatenstelsel", screen.crsName);
                        intent12.putExtra("layoutinformatie", screen.layoutInfo);
                        screen.startActivityForResult(intent12, 404);
                    } else {
                        try {
                            // The scale factor must parse as a double. If it does not, the catch
                            // shows the same error toast as a bad file.
                            Double.parseDouble(screen.scaleEdit.getText().toString());
                            boolean dum = true;
                            // The system is accepted when the spinner still shows crsName, or when
                            // it shows anything other than "Local". "Local" is rejected only when
                            // it differs from crsName.
                            if (!screen.crsSpinner.getSelectedItem().toString().equals(screen.crsName)) {
                                dum = !screen.crsSpinner.getSelectedItem().toString().equals("Local");
                            }
                            screen.systemAccepted = dum;
                            if (dum) {
                                // The file is opened through the content resolver from the fileUri
                                // string and read line by line. columnCount counts every line
                                // read, empty ones included, so the header test below runs on the
                                // first line only.
                                screen.csvReader = new BufferedReader(new InputStreamReader(screen.getContentResolver().openInputStream(Uri.parse(screen.fileUri))));
                                screen.columnCount = 0;
                                boolean lukt = true;
                                while ((screen.currentLine = screen.csvReader.readLine()) != null) {
                                    String line = screen.currentLine;
                                    if (screen.columnCount == 0) {
                                        // A first line without numeric coordinates is treated as a header
                                        try {
                                            // split takes a regular expression, but "," and ";"
                                            // have no special meaning in one. Array indexes are
                                            // the column numbers minus one.
                                            screen.csvRow = line.split(screen.separator);
                                            Double.parseDouble(screen.csvRow[col_xi - 1].replace(separator_i, "."));
                                            Double.parseDouble(screen.csvRow[col_yi - 1].replace(separator_i, "."));
                                            Double.parseDouble(screen.csvRow[col_zi - 1].replace(separator_i, "."));
                                        } catch (Exception unused) {
                                            // A header line only sets customFlag. The first line
                                            // is never checked for field count and cannot clear
                                            // lukt, but a first line with too few fields also
                                            // lands here.
                                            screen.customFlag = "ja";
                                        }
                                    } else if (line.length() >= 1) {
                                        int mincols = minnumcols;
                                        if (mincols == 6) {
                                            // Keeps an empty trailing remark column from being dropped by split
                                            screen.currentLine = screen.currentLine + screen.separator + "~e~";
                                            // For the remark layout, "1,10.0,20.0,3.0,L," would
                                            // split into five fields, because split drops trailing
                                            // empty strings, and fail the six-field rule. With
                                            // ",~e~" appended it gives seven fields, so the
                                            // required count rises to 7.
                                            mincols++;
                                        }
                                        screen.csvRow = screen.currentLine.split(screen.separator);
                                        // A short row only clears lukt, and reading goes on. A
                                        // value that does not parse throws instead, which ends the
                                        // read in the catch with the error toast.
                                        if (screen.csvRow.length < mincols) {
                                            lukt = false;
                                        } else {
                                            if (col_pnr >= 1) {
                                                // Point numbers must be whole numbers, so "12.0" or
                                                // "A1" throws here.
                                                Integer.parseInt(screen.csvRow[col_pnr - 1].replace(separator_i, "."));
                                            }
                                            Double.parseDouble(screen.csvRow[col_xi - 1].replace(separator_i, "."));
                                            Double.parseDouble(screen.csvRow[col_yi - 1].replace(separator_i, "."));
                                            Double.parseDouble(screen.csvRow[col_zi - 1].replace(separator_i, "."));
                                        }
                                    }
                                    screen.columnCount++;
                                }
                                screen.csvReader.close();
                                // True only when every data row had enough fields. Any unparsable
                                // number has already left through the catch.
                                if (lukt) {
                                    // Column numbers go back as strings, with an empty string for
                                    // a column the layout lacks. The x,y,z layout, for example,
                                    // returns point number "", x "1", y "2", z "3", and empty
                                    // layer, code and remark columns.
                                    Intent returnIntent = screen.getIntent();
                                    returnIntent.putExtra("bestand", screen.fileName);
                                    returnIntent.putExtra("uri", screen.fileUri);
                                    returnIntent.putExtra("vermenigvuldigingsfactor", screen.scaleEdit.getText().toString());
                                    returnIntent.putExtra("scheidingsteken", screen.separator);
                                    returnIntent.putExtra("decimaalteken", separator_i);
                                    returnIntent.putExtra("overslaan", screen.customFlag);
                                    if (col_pnr < 1) {
                                        returnIntent.putExtra("kolom_puntnummer", "");
                                    } else {
                                        returnIntent.putExtra("kolom_puntnummer", "" + col_pnr);
                                    }
                                    returnIntent.putExtra("kolom_x", "" + col_xi);
                                    returnIntent.putExtra("kolom_y", "" + col_yi);
                                    returnIntent.putExtra("kolom_z", "" + col_zi);
                                    if (col_ln < 1) {
                                        returnIntent.putExtra("kolom_laagnaam", "");
                                    } else {
                                        returnIntent.putExtra("kolom_laagnaam", "" + col_ln);
                                    }
                                    if (col_cod < 1) {
                                        returnIntent.putExtra("kolom_code", "");
                                    } else {
                                        returnIntent.putExtra("kolom_code", "" + col_cod);
                                    }
                                    if (col_opm < 1) {
                                        returnIntent.putExtra("kolom_opmerking", "");
                                    } else {
                                        returnIntent.putExtra("kolom_opmerking", "" + col_opm);
                                    }
                                    // Country, ellipsoid and system are read from the spinners, so
                                    // they may differ from the values this screen was opened with.
                                    returnIntent.putExtra("land", screen.countrySpinner.getSelectedItem().toString());
                                    returnIntent.putExtra("ellipsoid", screen.ellipsoidSpinner.getSelectedItem().toString());
                                    returnIntent.putExtra("coordinatenstelsel", screen.crsSpinner.getSelectedItem().toString());
                                    screen.setResult(-1, returnIntent);
                                    screen.finish();
                                    return;
                                }
                            }
                            // Reached when the system was rejected or a data row had too few
                            // fields. The screen stays open.
                            Toast.makeText(screen.getApplicationContext(), screen.getResources().getString(R.string.STR_fout_bestand), 0).show();
                        } catch (Exception e1) {
                            Toast.makeText(screen.getApplicationContext(), screen.getResources().getString(R.string.STR_fout_bestand), 0).show();
                        }
                    }
                } else {
                    HLP_BST_bestandsfuncties.prepareDownload(screen.getApplicationContext());
                    Zalnezo_HST.logEvent("Instellingen CSV2: downloaden");
                    // The download is prepared before prepareCoordinateFiles runs. No file check
                    // or result happens on this path.
                    screen.prepareCoordinateFiles();
                }
                return;
            }
            case 7: {
                ACT_krediet screen = (ACT_krediet) this.target;
                // The project name is the text before the first hyphen of the selected item, minus
                // its last character: "Alpha - 100" gives "Alpha " and then "Alpha".
                String selectedString = screen.spCbxProductItems.getSelectedItem().toString();
                String project = selectedString.split("-")[0];
                project = project.substring(0, project.length()-1);

                // Each of these six product identifiers is added to the request with the type
                // "inapp". PurchaseHistoryListener is built with the screen and the project name
                // and passed along with the request.
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("c1000");
                skuList.add("c2100");
                skuList.add("c5500");
                skuList.add("c11500");
                skuList.add("c24000");
                skuList.add("c62500");

                ArrayList<l_2.b_2> productList =
                        new ArrayList<>();
                for (String p: skuList) {
                    l_2.b_2.a_2 productBuilder = new l_2.b_2.a_2();
                    productBuilder.a = p;
                    productBuilder.b = "inapp";
                    productList.add(productBuilder.a());
                }

                l_2.a_2 paramsBuilder = new l_2.a_2();
                paramsBuilder.a(productList);

                l_2 request = new l_2(paramsBuilder);
                PurchaseHistoryListener purchaseHistoryListener = new PurchaseHistoryListener(screen, project, screen);
                Zalnezo_HST.billingClient.p(request, purchaseHistoryListener);

                return;
            }
            case 8:
                exportLayers(view);
                return;
            case 9:
                ACT_opslaan act_opslaan = (ACT_opslaan) this.target;
                // Three steps leave the counter unchanged, and six advance it by one, so 200010
                // becomes 200011. Any other step switches the walk-through off by setting its mode
                // to "uit". updateWalkThrough runs in every case to apply the new state.
                int wizard_teller = act_opslaan.walkThroughStep;
                switch (wizard_teller) {
                    case 200003:
                    case 201003:
                    case 202003:
                        break;
                    case 200010:
                    case 200012:
                    case 200014:
                    case 200016:
                    case 201010:
                    case 202010:
                        act_opslaan.walkThroughStep = wizard_teller + 1;
                        break;
                    default:
                        act_opslaan.walkThroughMode = "uit";
                        break;
                }
                act_opslaan.updateWalkThrough();
                return;
            case 10:
                ACT_registreer act_registreer = (ACT_registreer) this.target;
                // Opens a web page through the standard ACTION_VIEW Intent. No result is expected
                // and the screen stays open.
                Intent browser = new Intent("android.intent.action.VIEW", Uri.parse("https://www.vendor.example/product/"));
                act_registreer.startActivity(browser);
                return;
            case 11:
                ACT_verbinding_maken act_verbinding_maken = (ACT_verbinding_maken) this.target;
                // The checkbox state after the click decides the outcome: checked enables the IP
                // and port fields, unchecked disables them. Each case logs its own event.
                if (act_verbinding_maken.wifiAdjustCheckBox.isChecked()) {
                    Zalnezo_HST.logEvent("Verbinding maken: wifi beveiligd");
                    act_verbinding_maken.wifiIpView.setEnabled(true);
                    act_verbinding_maken.wifiPortView.setEnabled(true);
                    return;
                }
                Zalnezo_HST.logEvent("Verbinding maken: wifi vrijgegeven");
                act_verbinding_maken.wifiIpView.setEnabled(false);
                act_verbinding_maken.wifiPortView.setEnabled(false);
                return;
            default:
                // Every action number without its own case lands here, so target must be
                // ACT_wachtwoord_vergeten for any such number. The caller receives result 0 with
                // no data.
                ACT_wachtwoord_vergeten act_wachtwoord_vergeten = (ACT_wachtwoord_vergeten) this.target;
                Zalnezo_HST.logEvent("Wachtwoord terughalen: terug");
                act_wachtwoord_vergeten.setResult(0);
                act_wachtwoord_vergeten.finish();
                return;
        }
    }
}
