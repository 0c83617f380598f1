/*
 * Handles button clicks for another set of activities, using the same shared-listener scheme: the
 * index fixed at construction picks a branch, which casts the stored activity and works on its
 * fields. Most branches either finish the activity with a result code or open the value editor
 * with a request code for its reply. The text-import branch is the heaviest. It checks the
 * separator, decimal sign and factor, then reads the chosen file line by line to confirm that
 * every selected column parses as a number, and only then returns all settings as extras. The
 * add-layer branch rewrites the activity's attribute list in place and rebinds its list view.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_attribuut_invullen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_handmatig_punt_toevoegen;
import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_laag_toevoegen;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_puntenlijst;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

// Shared click listener; the case index selects the activity and the action to run.
public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Indices 0 to 8 have their own branch, and every other value falls to
     * the connection branch.
     */
    public final int caseIndex;
    /**
     * Cast per branch, so the activity must match its index; a wrong pairing throws
     * ClassCastException only at click time.
     */
    public final Object target;

    public SettingsClickListener(AppCompatActivity target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: {
                ACT_attribuut_invullen activity = (ACT_attribuut_invullen) target;
                Objects.requireNonNull(activity);
                Zalnezo_HST.logEvent("Attribuut invullen: annuleren");
                // Returns RESULT_CANCELED without a data intent.
                activity.setResult(0);
                activity.finish();
                return;
            }
            case 1: {
                ACT_gnssontvanger_instellingen activity = (ACT_gnssontvanger_instellingen) target;
                // All work is delegated to sendBaseLatLon on the activity.
                activity.sendBaseLatLon();
                return;
            }
            case 2: {
                ACT_handmatig_punt_toevoegen activity = (ACT_handmatig_punt_toevoegen) target;
                Objects.requireNonNull(activity);
                Intent waardeWijzigenIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                // The prompt is STR_latitude when country is "World"; otherwise it is STR_northing
                // if viewMode matches STR_nez, and STR_ycoordinaat if not.
                waardeWijzigenIntent.putExtra("gevraagd", activity.country.equals("World") ? activity.getResources().getString(R.string.STR_latitude) : activity.viewMode.equals(activity.getResources().getString(R.string.STR_nez)) ? activity.getResources().getString(R.string.STR_northing) : activity.getResources().getString(R.string.STR_ycoordinaat));
                waardeWijzigenIntent.putExtra("waarde", activity.yCoordValue.getText().toString());
                waardeWijzigenIntent.putExtra("verklaringsnummer", "0");
                waardeWijzigenIntent.putExtra("walk_through_nummer", String.valueOf(1));
                waardeWijzigenIntent.putExtra("walk_through", "uit");
                waardeWijzigenIntent.putExtra("layoutinformatie", activity.layoutInfo);
                // Request code 26 marks this editor's reply.
                activity.startActivityForResult(waardeWijzigenIntent, 26);
                return;
            }
            case 3: {
                ACT_instellingen activity = (ACT_instellingen) target;
                // While the walk-through is "aan" the click does nothing. Otherwise the editor
                // intent is kept in valueIntent on the activity and started with request code 4,
                // passing along the current walk-through step and mode.
                if (!activity.walkThrough.equals("aan")) {
                    Zalnezo_HST.logEvent("Instellingen: scale factor");
                    activity.valueIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                    activity.valueIntent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_scale_factor) + " (-)");
                    activity.valueIntent.putExtra("waarde", activity.customParamInput3.getText().toString());
                    activity.valueIntent.putExtra("verklaringsnummer", "0");
                    activity.valueIntent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughNumber));
                    activity.valueIntent.putExtra("walk_through", activity.walkThrough);
                    activity.valueIntent.putExtra("layoutinformatie", activity.layoutInfo);
                    activity.startActivityForResult(activity.valueIntent, 4);
                }
                return;
            }
            case 4: {
                ACT_instellingen_inlezen_txt activity = (ACT_instellingen_inlezen_txt) target;
                // stap records the last step reached. When an exception escapes the checks, stap
                // is put in front of the error toast, so a non-numeric x value in some line gives
                // a toast that begins with "i".
                String stap = "a";
                // Every failing check sets this flag together with the message, and the flag gates
                // the single toast shown at the end.
                boolean controleAfgebroken = false;
                // In download mode no field is checked; the download is prepared and then started.
                if (activity.downloadMode) {
                    HLP_BST_bestandsfuncties.prepareDownload(activity.getApplicationContext());
                    Zalnezo_HST.logEvent("Instellingen TXT: downloaden");
                    activity.startDownload();
                } else {
                    Zalnezo_HST.logEvent("Instellingen TXT: OK");
                    Context toastContext = activity.getApplicationContext();
                    String toastMelding = "Unknown";
                    // Separator and decimal sign must each be exactly one character. Empty is
                    // rejected here, and longer inside the try; the characters &, |, ^, * and ~
                    // are refused for either field.
                    if (activity.separatorField.getText().toString().length() < 1) {
                        controleAfgebroken = true;
                        toastMelding = activity.getResources().getString(R.string.STR_fout_scheidingsteken);
                    } else if (activity.decimalSignField.getText().toString().length() < 1) {
                        controleAfgebroken = true;
                        toastMelding = activity.getResources().getString(R.string.STR_fout_bestand);
                    } else {
                        try {
                            if (activity.separatorField.getText().toString().length() > 1) {
                                controleAfgebroken = true;
                                toastMelding = activity.getResources().getString(R.string.STR_fout_scheidingsteken);
                            } else if (activity.decimalSignField.getText().toString().length() > 1) {
                                controleAfgebroken = true;
                                toastMelding = activity.getResources().getString(R.string.STR_fout_bestand);
                            } else if (activity.separatorField.getText().toString().equals("&") || activity.separatorField.getText().toString().equals("|") || activity.separatorField.getText().toString().equals("^") || activity.separatorField.getText().toString().equals("*") || activity.separatorField.getText().toString().equals("~") || activity.decimalSignField.getText().toString().equals("&") || activity.decimalSignField.getText().toString().equals("|") || activity.decimalSignField.getText().toString().equals("^") || activity.decimalSignField.getText().toString().equals("*") || activity.decimalSignField.getText().toString().equals("~")) {
                                controleAfgebroken = true;
                                toastMelding = activity.getResources().getString(R.string.STR_fout_bestand);
                            } else {
                                stap = "b";
                                // The factor only has to parse as a double and the value is
                                // discarded; a non-number lands in the catch with stap "b".
                                Double.parseDouble(activity.factorField.getText().toString());
                                // True when the chosen system equals referenceSystemName or is
                                // anything other than "Local". Only a "Local" choice that is not
                                // the reference name makes it false, and that ends in the file
                                // error toast.
                                activity.nonLocalSystem = Boolean.valueOf(activity.coordinateSystemSpinner.getSelectedItem().toString().equals(activity.referenceSystemName) || !activity.coordinateSystemSpinner.getSelectedItem().toString().equals("Local"));
                                if (activity.nonLocalSystem.booleanValue()) {
                                    stap = "c";
                                    // The file is opened through the content resolver from the
                                    // stored URI string and read until readLine returns null.
                                    Uri txtBestand = Uri.parse(activity.fileUri);
                                    activity.reader = new BufferedReader(new InputStreamReader(activity.getContentResolver().openInputStream(txtBestand)));
                                    stap = "d";
                                    // lineCount counts every line read, empty ones included.
                                    activity.lineCount = 0;
                                    while (true) {
                                        activity.currentLine = activity.reader.readLine();
                                        if (activity.currentLine == null) {
                                            break;
                                        }
                                        stap = "e";
                                        // Empty lines skip the column checks but still count.
                                        if (activity.currentLine.length() >= 1) {
                                            stap = "f";
                                            activity.cleanedLine = activity.currentLine;
                                            // With a space separator, each of the ten passes turns
                                            // a run of n spaces into ceil(n/2), so runs of up to
                                            // 1024 spaces shrink to one; for example, 4 spaces
                                            // become 2, then 1.
                                            if (activity.separatorField.getText().toString().equals(" ")) {
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                                activity.cleanedLine = activity.cleanedLine.replace("  ", " ");
                                            }
                                            // String.split reads the separator as a regular
                                            // expression.
                                            activity.lineParts = activity.cleanedLine.split(activity.separatorField.getText().toString());
                                            stap = "g";
                                            // the columns are parsed only to check that they hold numbers
                                            if (activity.pointNumberColumnSpinner.getSelectedItem().toString().length() >= 1) {
                                                stap = "h";
                                                // The spinners hold 1-based column numbers, hence
                                                // the minus one; a column past the end of the line's
                                                // fields throws and is caught. The point number must
                                                // parse as an integer after the decimal sign is
                                                // turned into ".", so "12,0" with "," as the decimal
                                                // sign fails as "12.0".
                                                Integer.parseInt(activity.lineParts[Integer.parseInt(activity.pointNumberColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSignField.getText().toString(), "."));
                                            }
                                            stap = "i";
                                            // X and y are always checked; with "," as the decimal
                                            // sign, "3,5" is read as 3.5.
                                            Double.parseDouble(activity.lineParts[Integer.parseInt(activity.xColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSignField.getText().toString(), "."));
                                            stap = "j";
                                            Double.parseDouble(activity.lineParts[Integer.parseInt(activity.yColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSignField.getText().toString(), "."));
                                            stap = "k";
                                            // An empty z choice skips that column, just as an
                                            // empty point-number choice does above.
                                            if (activity.zColumnSpinner.getSelectedItem().toString().length() >= 1) {
                                                stap = "l";
                                                Double.parseDouble(activity.lineParts[Integer.parseInt(activity.zColumnSpinner.getSelectedItem().toString()) - 1].replace(activity.decimalSignField.getText().toString(), "."));
                                            }
                                        }
                                        activity.lineCount++;
                                    }
                                    activity.reader.close();
                                    // Only after every line passes are the file, factor,
                                    // characters, columns, country, ellipsoid and system written
                                    // onto the launch intent and returned with RESULT_OK.
                                    Intent data = activity.getIntent();
                                    data.putExtra("bestand", activity.fileName);
                                    data.putExtra("uri", activity.fileUri);
                                    data.putExtra("vermenigvuldigingsfactor", activity.factorField.getText().toString());
                                    data.putExtra("scheidingsteken", activity.separatorField.getText().toString());
                                    data.putExtra("decimaalteken", activity.decimalSignField.getText().toString());
                                    data.putExtra("kolom_puntnummer", activity.pointNumberColumnSpinner.getSelectedItem().toString());
                                    data.putExtra("kolom_x", activity.xColumnSpinner.getSelectedItem().toString());
                                    data.putExtra("kolom_y", activity.yColumnSpinner.getSelectedItem().toString());
                                    data.putExtra("kolom_z", activity.zColumnSpinner.getSelectedItem().toString());
                                    data.putExtra("kolom_laagnaam", activity.layerColumnSpinner.getSelectedItem().toString());
                                    data.putExtra("land", activity.countrySpinner.getSelectedItem().toString());
                                    data.putExtra("ellipsoid", activity.ellipsoidSpinner.getSelectedItem().toString());
                                    data.putExtra("coordinatenstelsel", activity.coordinateSystemSpinner.getSelectedItem().toString());
                                    activity.setResult(-1, data);
                                    activity.finish();
                                } else {
                                    controleAfgebroken = true;
                                    toastMelding = activity.getResources().getString(R.string.STR_fout_bestand);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from parsing, indexing or opening and reading the file
                            // ends here, with stap naming how far the checks got.
                            controleAfgebroken = true;
                            toastMelding = stap + "\r\n" + activity.getResources().getString(R.string.STR_fout_bestand);
                        }
                    }
                    if (controleAfgebroken) {
                        Toast.makeText(toastContext, toastMelding, Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 5: {
                ACT_krediet activity = (ACT_krediet) target;
                Objects.requireNonNull(activity);
                Zalnezo_HST.logEvent("Krediet: ok");
                try {
                    Intent data = activity.getIntent();
                    // "offline" is "ja" when the spinner shows the STR_ja text, and "nee"
                    // otherwise.
                    data.putExtra("offline", activity.spCbxOfflineItems.getSelectedItem().toString().equals(activity.getResources().getString(R.string.STR_ja)) ? "ja" : "nee");
                    data.putExtra("email", activity.vs_lr);
                    data.putExtra("advertenties", activity.vs_ad);
                    activity.setResult(-1, data);
                    activity.finish();
                } catch (Exception e) {
                    // A failure while building the result goes to reportError with its stack trace
                    // and a tag naming this button, and the activity stays open.
                    activity.reportError(e.getStackTrace(), "ACT_krediet-BTN_KDT_ok", "", "");
                }
                return;
            }
            case 6: {
                ACT_laag_toevoegen activity = (ACT_laag_toevoegen) target;
                Objects.requireNonNull(activity);
                Zalnezo_HST.logEvent("Laag toevoegen: attribuut verwijderen");
                // Rebuilds attributeList: each entry is split on "/", and the rebuilt entries are
                // joined with "^" into one string, which is split again below.
                activity.currentIndex = 0;
                activity.resultBuilder = new StringBuilder();
                while (activity.currentIndex < activity.attributeList.size()) {
                    activity.currentMessage = activity.attributeList.get(activity.currentIndex);
                    activity.rowFields = activity.currentMessage.split("\\/");
                    if (activity.currentIndex >= 1) {
                        activity.resultBuilder.append("^");
                    }
                    if (activity.rowFields.length < 2) {
                        for (int i = 0; i < activity.attributeList.size(); ++i) {
                            String message = activity.attributeList.get(i);
                        }
                    } else if (activity.rowFields[1].equals("wel")) {
                        activity.fieldParts = activity.rowFields[0].split("\\*");
                        activity.resultBuilder.append("*****");
                        activity.resultBuilder.append(activity.fieldParts[5]);
                        activity.resultBuilder.append("/niet/");
                        activity.resultBuilder.append(activity.rowFields[2]);
                    } else {
                        // Other entries keep only their first three "/" fields.
                        activity.resultBuilder.append(activity.rowFields[0]);
                        activity.resultBuilder.append("/");
                        activity.resultBuilder.append(activity.rowFields[1]);
                        activity.resultBuilder.append("/");
                        activity.resultBuilder.append(activity.rowFields[2]);
                    }
                    ++activity.currentIndex;
                }
                activity.joinedItems = activity.resultBuilder.toString();
                // Splitting on "^" drops trailing empty strings, so the row array can be shorter
                // than the list it came from.
                activity.aomRows = activity.joinedItems.split("\\^");
                // AttributeRowAdapter is used only for the first package name combined with the
                // "klassiek" layout style; every other case gets AomAdapter. Both are bound to the
                // same row layout and rows.
                if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    activity.attributeListView.setAdapter(activity.new AttributeRowAdapter(activity.getApplicationContext(), R.layout.hlp_aom_rij, activity.aomRows));
                } else {
                    activity.attributeListView.setAdapter(activity.new AomAdapter(activity.getApplicationContext(), R.layout.hlp_aom_rij, activity.aomRows));
                }
                // attributeList is replaced with the rows just shown, so the list and the view
                // agree before layoutViews runs.
                activity.attributeList = new ArrayList<>();
                for (activity.currentIndex = 0; activity.currentIndex < activity.aomRows.length; ++activity.currentIndex) {
                    activity.attributeList.add(activity.aomRows[activity.currentIndex]);
                }
                activity.layoutViews();
                return;
            }
            case 7: {
                ACT_opslaan activity = (ACT_opslaan) target;
                Objects.requireNonNull(activity);
                Zalnezo_HST.logEvent("Opslaan: bestandsnaam");
                Intent waardeWijzigenIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                waardeWijzigenIntent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_postcode));
                waardeWijzigenIntent.putExtra("waarde", activity.postcodeValue.getText().toString());
                waardeWijzigenIntent.putExtra("verklaringsnummer", "0");
                waardeWijzigenIntent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughStep));
                waardeWijzigenIntent.putExtra("walk_through", activity.walkThroughMode);
                waardeWijzigenIntent.putExtra("layoutinformatie", activity.layoutInfo);
                // The postcode editor replies under request code 1 and carries the activity's own
                // walk-through step and mode.
                activity.startActivityForResult(waardeWijzigenIntent, 1);
                return;
            }
            case 8: {
                ACT_puntenlijst activity = (ACT_puntenlijst) target;
                Objects.requireNonNull(activity);
                Zalnezo_HST.logEvent("Puntenlijst: annuleren");
                activity.setResult(0);
                // Returns RESULT_CANCELED without data.
                activity.finish();
                return;
            }
            default: {
                ACT_verbinding_maken activity = (ACT_verbinding_maken) target;
                Objects.requireNonNull(activity);
                Zalnezo_HST.logEvent("Instellingen: antennehoogte");
                activity.launchIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                // The prompt is STR_paallengte when arpCheckBox is checked and STR_antennehoogte
                // otherwise, each followed by unitsName in parentheses. The intent is kept in
                // launchIntent and started with request code 4.
                activity.launchIntent.putExtra("gevraagd", activity.arpCheckBox.isChecked() ? activity.getResources().getString(R.string.STR_paallengte) + " (" + activity.unitsName + ")" : activity.getResources().getString(R.string.STR_antennehoogte) + " (" + activity.unitsName + ")");
                activity.launchIntent.putExtra("waarde", activity.antennaValueView.getText().toString());
                activity.launchIntent.putExtra("verklaringsnummer", "0");
                activity.launchIntent.putExtra("walk_through_nummer", String.valueOf(1));
                activity.launchIntent.putExtra("walk_through", "uit");
                activity.launchIntent.putExtra("layoutinformatie", activity.layoutInfo);
                activity.startActivityForResult(activity.launchIntent, 4);
            }
        }
    }
}
