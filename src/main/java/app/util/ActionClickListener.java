/*
 * Handles clicks for several screens from one listener: the constructor stores an activity and an
 * action number, and onClick switches on that number, casts the stored activity to the screen type
 * that case expects and runs that screen's button logic. A mismatched pair makes the cast throw
 * ClassCastException at click time, and any number outside 0 to 8 falls to the connection screen
 * case. Cases 1, 4, 5, 6 and 8 log an event, set a result code and finish. Cases 0, 2, 7 and the
 * default case open another screen or call into the activity instead, and case 3 first checks a
 * CSV file line by line.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import eu.zalnezo.apgloshst.ACT_bluetoothapparaat_toevoegen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv;
import eu.zalnezo.apgloshst.ACT_internetverbinding_maken2;
import eu.zalnezo.apgloshst.ACT_laag_toevoegen;
import eu.zalnezo.apgloshst.ACT_melding_tonen;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_peil_aanpassen;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import prompt.PromptDefaults;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick and is fixed at construction.
     */
    public final int action;
    /**
     * Kept as Object and cast in each case, so one listener type serves all the screens handled
     * here.
     */
    public final Object target;

    public ActionClickListener(Activity target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int act = action;

        switch(act) {
            case 0: {
                YubiKeyPromptActivity activity = (YubiKeyPromptActivity)target;
                PromptDefaults promptDefaults = YubiKeyPromptActivity.A;
                // Opens the system NFC settings through the standard settings action; the prompt
                // activity is not finished.
                activity.startActivity(new Intent("android.settings.NFC_SETTINGS"));
                return;
            }
            case 1: {
                ACT_bluetoothapparaat_toevoegen activity = (ACT_bluetoothapparaat_toevoegen)target;
                // 0 is Activity.RESULT_CANCELED. It becomes -1, RESULT_OK, only when the status
                // label's text differs from the STR_annuleren string, so the same button answers
                // either way depending on what the label shows.
                int result = 0;
                if (activity.statusLabel.getText().equals(activity.getResources().getString(R.string.STR_annuleren))) {
                    Zalnezo_HST.logEvent("Bluetoothapparaat toevoegen: annuleren");
                } else {
                    Zalnezo_HST.logEvent("Bluetoothapparaat toevoegen: OK");
                    result = (-1);
                }
                activity.setResult(result);
                activity.finish();
                return;
            }
            case 2: {
                ACT_gnssontvanger_instellingen activity = (ACT_gnssontvanger_instellingen)target;
                int instanceCount = ACT_gnssontvanger_instellingen.DEFAULT_INT;
                // Only delegates; this button neither sets a result nor finishes the activity.
                activity.sendRadioSettings();
                return;
            }
            case 3: {
                ACT_instellingen_inlezen_csv activity = (ACT_instellingen_inlezen_csv)target;
                // With downloadMode set, the button starts a download instead of validating
                // anything.
                if (!activity.downloadMode) {
                    Zalnezo_HST.logEvent("Instellingen CSV: OK");
                    // Requires the decimal separator to be exactly one character; an empty field
                    // or a two-character entry such as ",," shows the file error toast and keeps
                    // the screen open.
                    if (activity.decimalSeparatorField.getText().toString().length() < 1 || activity.decimalSeparatorField.getText().toString().length() > 1) {
                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), 0).show();
                    } else {
                        try {
                            // These five symbols are refused as decimal separators with the same
                            // toast.
                            if (activity.decimalSeparatorField.getText().toString().equals("&") || activity.decimalSeparatorField.getText().toString().equals("|") || activity.decimalSeparatorField.getText().toString().equals("^") || activity.decimalSeparatorField.getText().toString().equals("*") || activity.decimalSeparatorField.getText().toString().equals("~")) {
                                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), 0).show();
                            } else {
                                // The parsed value is discarded. A factor such as "abc" throws
                                // NumberFormatException, which the outer catch turns into the
                                // error toast.
                                Double.parseDouble(activity.factorField.getText().toString());
                                // True when the chosen system is anything but "Local", or when it
                                // equals coordinateSystemName; so "Local" passes only if
                                // coordinateSystemName is also "Local".
                                activity.coordinateSystemSupported = Boolean.valueOf(activity.coordinateSystemSpinner.getSelectedItem().toString().equals(activity.coordinateSystemName) || !activity.coordinateSystemSpinner.getSelectedItem().toString().equals("Local"));
                                if (!activity.coordinateSystemSupported) {
                                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), 0).show();
                                } else {
                                    try {
                                        // The whole file is read only to check that it parses.
                                        // Apart from the skipFirstLine flag, no parsed value is
                                        // kept.
                                        Uri uri = Uri.parse(activity.fileUri);
                                        InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                                        activity.reader = new BufferedReader(new InputStreamReader(inputStream));
                                        // Counts from 0, so 0 marks the first line, which gets the
                                        // header test below.
                                        activity.lineNumber = 0;
                                        while (true) {
                                            String line = activity.reader.readLine();
                                            activity.currentLine = line;
                                            // End of file reached with every line passing: the
                                            // choices go back as string extras on the launching
                                            // intent with RESULT_OK, including skipFirstLine,
                                            // which the header test may have set to "ja".
                                            if (line == null) {
                                                activity.reader.close();
                                                Intent intent = activity.getIntent();
                                                intent.putExtra("bestand", activity.fileName);
                                                intent.putExtra("uri", activity.fileUri);
                                                intent.putExtra("vermenigvuldigingsfactor", activity.factorField.getText().toString());
                                                intent.putExtra("scheidingsteken", activity.separator);
                                                intent.putExtra("decimaalteken", activity.decimalSeparatorField.getText().toString());
                                                intent.putExtra("overslaan", activity.skipFirstLine);
                                                intent.putExtra("kolom_puntnummer", activity.pointNumberColumnSpinner.getSelectedItem().toString());
                                                intent.putExtra("kolom_x", activity.xColumnSpinner.getSelectedItem().toString());
                                                intent.putExtra("kolom_y", activity.yColumnSpinner.getSelectedItem().toString());
                                                intent.putExtra("kolom_z", activity.zColumnSpinner.getSelectedItem().toString());
                                                intent.putExtra("kolom_laagnaam", activity.layerNameColumnSpinner.getSelectedItem().toString());
                                                intent.putExtra("land", activity.countrySpinner.getSelectedItem().toString());
                                                intent.putExtra("ellipsoid", activity.ellipsoidSpinner.getSelectedItem().toString());
                                                intent.putExtra("coordinatenstelsel", activity.coordinateSystemSpinner.getSelectedItem().toString());
                                                activity.setResult(-1, intent);
                                                activity.finish();
                                                return;
                                            }
                                            if (activity.lineNumber != 0) {
                                                // Empty lines after the first are skipped without
                                                // any check.
                                                if (line.length() >= 1) {
                                                    // String.split treats the separator as a regular
                                                    // expression, and the separator is used here without
                                                    // quoting.
                                                    activity.columns = activity.currentLine.split(activity.separator);
                                                    // Spinner values are 1-based column numbers, so "3"
                                                    // reads columns[2]. The decimal separator is swapped
                                                    // for a dot before parsing; with "," an x text
                                                    // "12,5" becomes "12.5". A missing column throws
                                                    // ArrayIndexOutOfBoundsException and a bad number
                                                    // throws NumberFormatException, and either one ends
                                                    // the scan at the readError toast.
                                                    if (activity.pointNumberColumnSpinner.getSelectedItem().toString().length() >= 1) {
                                                        Integer.parseInt(activity.columns[Integer.parseInt(activity.pointNumberColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSeparatorField.getText().toString(), "."));
                                                    }
                                                    Double.parseDouble(activity.columns[Integer.parseInt(activity.xColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSeparatorField.getText().toString(), "."));
                                                    Double.parseDouble(activity.columns[Integer.parseInt(activity.yColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSeparatorField.getText().toString(), "."));
                                                    // The z column, like the point-number column, is
                                                    // checked only when one is chosen; an empty spinner
                                                    // entry means none.
                                                    if (activity.zColumnSpinner.getSelectedItem().toString().length() >= 1) {
                                                        Double.parseDouble(activity.columns[Integer.parseInt(activity.zColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSeparatorField.getText().toString(), "."));
                                                    }
                                                }
                                            } else {
                                                // A first line that does not parse as coordinates is marked to be skipped
                                                try {
                                                    activity.columns = line.split(activity.separator);
                                                    Double.parseDouble(activity.columns[Integer.parseInt(activity.xColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSeparatorField.getText().toString(), "."));
                                                    Double.parseDouble(activity.columns[Integer.parseInt(activity.yColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSeparatorField.getText().toString(), "."));
                                                    if (activity.zColumnSpinner.getSelectedItem().toString().length() >= 1) {
                                                        Double.parseDouble(activity.columns[Integer.parseInt(activity.zColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSeparatorField.getText().toString(), "."));
                                                    }
                                                } catch (Exception headerLine) {
                                                    // Any exception counts, including one from an empty
                                                    // first line, so the first line never triggers the
                                                    // file error toast; only this flag changes.
                                                    activity.skipFirstLine = "ja";
                                                }
                                            }
                                            activity.lineNumber++;
                                        }
                                    } catch (Exception readError) {
                                        // Covers an unopenable URI, read errors and every parse
                                        // failure after the first line. The screen stays open so
                                        // the settings can be changed and tried again.
                                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), 0).show();
                                    }
                                }
                            }
                        } catch (Exception inputError) {
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), 0).show();
                        }
                    }
                } else {
                    HLP_BST_bestandsfuncties.prepareDownload(activity.getApplicationContext());
                    Zalnezo_HST.logEvent("Instellingen CSV: downloaden");
                    activity.startDownload();
                }
                return;
            }
            case 4: {
                ACT_internetverbinding_maken2 activity = (ACT_internetverbinding_maken2)target;
                int instanceCount = ACT_internetverbinding_maken2.defaultFlag;
                Zalnezo_HST.logEvent("Internet verbinding maken 2: OK");
                Intent intent = activity.getIntent();
                // Returns the screen's amount to the caller with RESULT_OK.
                intent.putExtra("hoeveelheid", activity.amount);
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            case 5: {
                ACT_laag_toevoegen activity = (ACT_laag_toevoegen)target;
                int instanceCount = ACT_laag_toevoegen.zeroValue;
                Zalnezo_HST.logEvent("Laag toevoegen: annuleren");
                Intent intent = activity.getIntent();
                // Cancelling still hands back the walk_through value, so the caller receives it
                // even with result code 0.
                intent.putExtra("walk_through", activity.walkThrough);
                activity.setResult(0, intent);
                activity.finish();
                return;
            }
            case 6: {
                ACT_melding_tonen activity = (ACT_melding_tonen)target;
                int instanceCount = ACT_melding_tonen.initialFlag;
                Zalnezo_HST.logEvent("Melding: annuleren");
                activity.setResult(-1, activity.getIntent());
                activity.finish();
                return;
            }
            case 7: {
                ACT_opslaan activity = (ACT_opslaan)target;
                int instanceCount = ACT_opslaan.DEFAULT_VALUE;
                Zalnezo_HST.logEvent("Opslaan: bestandsnaam");
                Intent intent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                intent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_plaatsnaam));
                intent.putExtra("waarde", activity.placeValue.getText().toString());
                // Opens the value editor, prefilled with the current place name; its answer comes
                // back under request code 1.
                intent.putExtra("verklaringsnummer", "0");
                // The step number travels as a String extra, like verklaringsnummer above.
                intent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughStep));
                intent.putExtra("walk_through", activity.walkThroughMode);
                intent.putExtra("layoutinformatie", activity.layoutInfo);
                activity.startActivityForResult(intent, 1);
                return;
            }
            case 8: {
                ACT_peil_aanpassen activity = (ACT_peil_aanpassen)target;
                int instanceCount = ACT_peil_aanpassen.defaultFlag;
                Zalnezo_HST.logEvent("Peil aanpassen: annuleren");
                // Cancels with result code 0 and the activity's own launch intent, so no new data
                // goes back.
                activity.setResult(0, activity.getIntent());
                activity.finish();
                return;
            }
            default: {
                // Any action value other than 0 to 8, negatives included, lands here.
                ACT_verbinding_maken activity = (ACT_verbinding_maken)target;
                // Without the checkbox ticked, the click does nothing.
                if (activity.adjustableDataCheckBox.isChecked()) {
                    Zalnezo_HST.logEvent("Verbinding maken: gebruikersnaam invullen");
                    // Stored in the activity's launchIntent field rather than a local. The answer
                    // comes back under request code 4, with the walk-through fixed to "uit" and
                    // the step fixed at 1.
                    activity.launchIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                    activity.launchIntent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_gebruikersnaam));
                    activity.launchIntent.putExtra("waarde", activity.usernameView.getText().toString());
                    activity.launchIntent.putExtra("verklaringsnummer", "0");
                    activity.launchIntent.putExtra("walk_through_nummer", String.valueOf(1));
                    activity.launchIntent.putExtra("walk_through", "uit");
                    activity.launchIntent.putExtra("layoutinformatie", activity.layoutInfo);
                    activity.startActivityForResult(activity.launchIntent, 4);
                }
                return;
            }
        }
    }
}
