/*
 * Routes button clicks from several activities through one listener. The constructor stores the
 * owning activity and a type number. onClick switches on that number, casts the stored activity to
 * the class that case expects, and reads and writes that activity's public widgets and fields
 * directly. Most cases either check input and hand a result back through setResult and finish, or
 * start another activity with string extras. Case 3 also checks for coordinate transformation data
 * files and starts a background download behind a wait screen. Shared state lives in the target
 * activities' fields and in static Zalnezo_HST fields such as the wait-screen flag and title, so
 * the type must match the activity passed in.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_automatisch_landmeten;
import eu.zalnezo.apgloshst.ACT_element_verwijderen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_instelligen_inlezen_dxf;
import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_krediet;
import eu.zalnezo.apgloshst.ACT_lagen_manager;
import eu.zalnezo.apgloshst.ACT_opslaan;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Shared click listener for several activities; the type selects which activity
 * the target is and which action is performed.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 7 each expect a specific activity class, and any
     * other value falls to the default branch, which expects the connection activity.
     */
    public final int type;
    /**
     * Held as Object and cast inside each branch, so it must be an instance of the class the
     * chosen type expects; otherwise the click throws ClassCastException.
     */
    public final Object target;

    /**
     * Binds one activity to one action; the listener keeps a reference to that activity for as
     * long as it stays attached to a view.
     */
    public ClickHandler(AppCompatActivity parentActivity, int clickType) {
        type = clickType;
        target = parentActivity;
    }

    /**
     * Every branch ends with return, so exactly one action runs per click and nothing follows the
     * switch.
     */
    @Override
    public final void onClick(View view) {
        int clickType = this.type;
        // Stays true for the whole method; case 3 uses it as the verdict for any coordinate system
        // that is neither the activity's own name nor "Local".
        boolean notLocal = true;
        switch (clickType) {
            case 0:
                {
                    ACT_automatisch_landmeten activity = (ACT_automatisch_landmeten) this.target;
                    Zalnezo_HST.logEvent("Automatisch meten: OK");
                    // The typed amount and maximum angle are stored on the activity before
                    // validation, so those fields hold the raw text even when parsing fails.
                    activity.MEET_Hoeveelheid = activity.ctb_Hoeveelheid.getText().toString();
                    activity.MEET_Hoek = activity.ctb_Hoek.getText().toString();
                    try {
                        // both values must be numeric
                        Double.parseDouble(activity.MEET_Hoeveelheid);
                        // The parsed values are discarded; only the check matters. For example
                        // "12.5" passes, while "12,5" throws NumberFormatException and jumps to
                        // the catch below.
                        Double.parseDouble(activity.MEET_Hoek);
                        // The extras go on the activity's own launch intent, which is handed back
                        // to the caller as the result data.
                        Intent intent = activity.getIntent();
                        intent.putExtra("eenheid", activity.ccb_Eenheid.getSelectedItem().toString());
                        intent.putExtra("hoeveelheid", activity.MEET_Hoeveelheid);
                        intent.putExtra("maximale_hoek", activity.MEET_Hoek);
                        // meettype is "punt" only when the selected type text equals the localized
                        // point string; every other selection becomes "polylijn".
                        intent.putExtra("meettype",
                                activity.ccb_Type.getSelectedItem().toString()
                                        .equals(activity.getResources().getString(R.string.STR_punt))
                                ? "punt" : "polylijn");
                        // setResult comes before finish so that the caller receives RESULT_OK
                        // together with these extras.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } catch (Exception ex) {
                        // Any exception in the block lands here, including a spinner with no
                        // selection, whose null item fails on toString. The activity stays open so
                        // the user can correct the values.
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getResources().getString(R.string.STR_incorrecte_waarde),
                                Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            case 1:
                {
                    // Confirms the deletion by returning RESULT_OK with the unchanged launch
                    // intent; no extras are added.
                    Activity activity = (ACT_element_verwijderen) this.target;
                    Zalnezo_HST.logEvent("Element verwijderen: OK");
                    activity.setResult(Activity.RESULT_OK, activity.getIntent());
                    activity.finish();
                    return;
                }
            case 2:
                {
                    ACT_gnssontvanger_instellingen activity = (ACT_gnssontvanger_instellingen) this.target;
                    // The receiver settings screen does the sending itself; this branch only
                    // forwards the click.
                    activity.sendRadioSettings();
                    return;
                }
            case 3:
                {
                    ACT_instelligen_inlezen_dxf activity = (ACT_instelligen_inlezen_dxf) this.target;
                    // downloadNeeded chooses between two modes: accepting the import settings, or
                    // fetching missing transformation files first.
                    if (!activity.downloadNeeded) {
                        Zalnezo_HST.logEvent("Instellingen DXF: OK");
                        try {
                            // The input method manager may be null, so the keyboard toggle runs
                            // only when one is present.
                            InputMethodManager inputMethodManager = activity.inputMethodManager;
                            if (inputMethodManager != null) {
                                inputMethodManager.toggleSoftInput(0, 1);
                            }
                            // Only checks that the multiplication factor is numeric. The factor's
                            // text, not a parsed number, goes into the result, and a parse failure
                            // reaches the catch that shows the file error toast.
                            Double.parseDouble(activity.factorInput.getText().toString());
                            Boolean valid;
                            // A selection equal to coordinateSystemName is always accepted.
                            // Otherwise "Local" is rejected and any other name takes notLocal,
                            // which is true. So with coordinateSystemName "A", selecting "Local"
                            // gives false and shows the error toast, while "B" gives true.
                            if (activity.coordinateSystemSpinner.getSelectedItem().toString()
                                    .equals(activity.coordinateSystemName)) {
                                valid = Boolean.TRUE;
                            } else {
                                valid = activity.coordinateSystemSpinner.getSelectedItem().toString().equals("Local")
                                        ? false : notLocal;
                            }
                            // pending keeps the verdict on the activity whether or not a result is
                            // sent.
                            activity.pending = valid;
                            if (valid) {
                                // The result carries the file name and URI, the factor text and
                                // the three spinner selections, all as strings.
                                Intent intent = activity.getIntent();
                                intent.putExtra("bestand", activity.fileName);
                                intent.putExtra("uri", activity.fileUri);
                                intent.putExtra("vermenigvuldigingsfactor", activity.factorInput.getText().toString());
                                intent.putExtra("land", activity.countrySpinner.getSelectedItem().toString());
                                intent.putExtra("ellipsoid", activity.ellipsoidSpinner.getSelectedItem().toString());
                                intent.putExtra("coordinatenstelsel",
                                        activity.coordinateSystemSpinner.getSelectedItem().toString());
                                // Each overwrite option becomes "ja" when its box is checked and
                                // "nee" otherwise, rather than a boolean.
                                if (activity.blockCheckBox.isChecked()) {
                                    intent.putExtra("blocks_overschrijven", "ja");
                                } else {
                                    intent.putExtra("blocks_overschrijven", "nee");
                                }
                                if (activity.lineTypeCheckBox.isChecked()) {
                                    intent.putExtra("lijntypes_overschrijven", "ja");
                                } else {
                                    intent.putExtra("lijntypes_overschrijven", "nee");
                                }
                                if (activity.textStyleCheckBox.isChecked()) {
                                    intent.putExtra("tekststijlen_overschrijven", "ja");
                                } else {
                                    intent.putExtra("tekststijlen_overschrijven", "nee");
                                }
                                // Only a valid selection with a numeric factor returns RESULT_OK
                                // and closes the screen.
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            } else {
                                // A rejected coordinate system and a parsing failure show the same
                                // file error message.
                                Toast.makeText(activity.getApplicationContext(),
                                        activity.getResources().getString(R.string.STR_fout_bestand),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            Toast.makeText(activity.getApplicationContext(),
                                    activity.getResources().getString(R.string.STR_fout_bestand),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // download the transformation files that are not yet present
                        HLP_BST_bestandsfuncties.prepareDownload(activity.getApplicationContext());
                        Zalnezo_HST.logEvent("Instellingen DXF: downloaden");
                        // countryCode "Special" marks countries whose file sets are fixed in the
                        // branches below. Other codes go through the raw coordinate system list
                        // further down. Under Special, "World" needs no files and an unlisted
                        // country does nothing.
                        if (activity.countryCode.equals("Special")) {
                            if (!activity.countrySpinner.getSelectedItem().toString().equals("World")) {
                                if (activity.countrySpinner.getSelectedItem().toString().equals("Belgium")) {
                                    // Files are checked in a fixed order and only the first
                                    // missing one is fetched per click. Each check also leaves
                                    // dataAvailable holding its result. With the first Belgian
                                    // file present and the second missing, stage "b6" is set and
                                    // the second file is fetched; with both present nothing
                                    // happens.
                                    if (activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(),
                                            "data", "data_belgium_hbg18.txt")) {
                                        if (!(activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(),
                                                "data", "data_belgium_bd72_etrs89_ntv2.txt"))) {
                                            // Sets the shared wait-screen flag and title in
                                            // Zalnezo_HST. It then opens the wait screen with the
                                            // same title, the advertisement value and the layout
                                            // information.
                                            Zalnezo_HST.waitScreenActive = true;
                                            Zalnezo_HST.waitScreenTitle = activity.getResources()
                                                    .getString(R.string.STR_download_coordinaten_bestanden);
                                            Intent intent = new Intent(activity.getApplicationContext(),
                                                    ACT_wachtscherm.class);
                                            intent.putExtra("titel",
                                                    activity.getResources()
                                                    .getString(R.string.STR_download_coordinaten_bestanden));
                                            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                            intent.putExtra("layoutinformatie", activity.layoutInfo);
                                            activity.startActivity(intent);
                                            // downloadStage tags which file this download is. The
                                            // task is constructed before dataFileName changes, but
                                            // execute receives the URL built from the new name.
                                            activity.downloadStage = "b6";
                                            AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                            activity.dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                                            // The single task parameter is the download base
                                            // address, then "data/", then the file name.
                                            task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                    + "data/" + activity.dataFileName});
                                        }
                                    } else {
                                        Zalnezo_HST.waitScreenActive = true;
                                        Zalnezo_HST.waitScreenTitle = activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden);
                                        Intent intent = new Intent(activity.getApplicationContext(),
                                                ACT_wachtscherm.class);
                                        intent.putExtra("titel",
                                                activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden));
                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                        activity.startActivity(intent);
                                        // Stage "b1" marks the first Belgian file. The second file
                                        // is fetched with "b6" only on a later click, once this
                                        // one exists.
                                        activity.downloadStage = "b1";
                                        AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                        activity.dataFileName = "data_belgium_hbg18.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.dataFileName});
                                    }
                                } else if (activity.countrySpinner.getSelectedItem().toString().equals("Germany")) {
                                    // Germany follows the same two-step order as Belgium: the
                                    // gcg2016 file with stage "g1" first, then beta_2007 with
                                    // "g6".
                                    if (activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(),
                                            "data", "data_germany_utm_dhdn_gcg2016.txt")) {
                                        if (!(activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(),
                                                "data", "data_germany_beta_2007.txt"))) {
                                            Zalnezo_HST.waitScreenActive = true;
                                            Zalnezo_HST.waitScreenTitle = activity.getResources()
                                                    .getString(R.string.STR_download_coordinaten_bestanden);
                                            Intent intent = new Intent(activity.getApplicationContext(),
                                                    ACT_wachtscherm.class);
                                            intent.putExtra("titel",
                                                    activity.getResources()
                                                    .getString(R.string.STR_download_coordinaten_bestanden));
                                            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                            intent.putExtra("layoutinformatie", activity.layoutInfo);
                                            activity.startActivity(intent);
                                            activity.downloadStage = "g6";
                                            AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                            activity.dataFileName = "data_germany_beta_2007.txt";
                                            task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                    + "data/" + activity.dataFileName});
                                        }
                                    } else {
                                        Zalnezo_HST.waitScreenActive = true;
                                        Zalnezo_HST.waitScreenTitle = activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden);
                                        Intent intent = new Intent(activity.getApplicationContext(),
                                                ACT_wachtscherm.class);
                                        intent.putExtra("titel",
                                                activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden));
                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                        activity.startActivity(intent);
                                        activity.downloadStage = "g1";
                                        AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                        activity.dataFileName = "data_germany_utm_dhdn_gcg2016.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.dataFileName});
                                    }
                                } else if (activity.countrySpinner.getSelectedItem().toString().equals("Great Britain")) {
                                    // Great Britain needs a single file, fetched with stage "i1"
                                    // when it is missing.
                                    if (!(activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(),
                                            "data", "data_osgb36_newlyn.txt"))) {
                                        Zalnezo_HST.waitScreenActive = true;
                                        Zalnezo_HST.waitScreenTitle = activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden);
                                        Intent intent = new Intent(activity.getApplicationContext(),
                                                ACT_wachtscherm.class);
                                        intent.putExtra("titel",
                                                activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden));
                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                        activity.startActivity(intent);
                                        activity.downloadStage = "i1";
                                        AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                        activity.dataFileName = "data_osgb36_newlyn.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.dataFileName});
                                    }
                                } else if (activity.countrySpinner.getSelectedItem().toString().equals("Netherlands")) {
                                    // The Netherlands needs three files, checked in the order x2c,
                                    // y2c, nlgeo04 and fetched with stages "n1", "n2" and "n3".
                                    // Only the first missing one is fetched per click.
                                    if (activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(),
                                            "data", "data_nederland_x2c-punt.txt")) {
                                        if (activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(),
                                                "data", "data_nederland_y2c-punt.txt")) {
                                            if (!(activity.dataAvailable = FileHelper.containsFile(
                                                    activity.getApplicationContext(), "data",
                                                    "data_nederland_nlgeo04-punt.txt"))) {
                                                Zalnezo_HST.waitScreenActive = true;
                                                Zalnezo_HST.waitScreenTitle = activity.getResources()
                                                        .getString(R.string.STR_download_coordinaten_bestanden);
                                                Intent intent = new Intent(activity.getApplicationContext(),
                                                        ACT_wachtscherm.class);
                                                intent.putExtra("titel",
                                                        activity.getResources()
                                                        .getString(R.string.STR_download_coordinaten_bestanden));
                                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                                activity.startActivity(intent);
                                                // Reached only when both the x2c and y2c files
                                                // already exist.
                                                activity.downloadStage = "n3";
                                                AsyncTask task = activity.new DownloadTask(
                                                        activity.titleLabel.getContext());
                                                activity.dataFileName = "data_nederland_nlgeo04-punt.txt";
                                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                        + "data/" + activity.dataFileName});
                                            }
                                        } else {
                                            Zalnezo_HST.waitScreenActive = true;
                                            Zalnezo_HST.waitScreenTitle = activity.getResources()
                                                    .getString(R.string.STR_download_coordinaten_bestanden);
                                            Intent intent = new Intent(activity.getApplicationContext(),
                                                    ACT_wachtscherm.class);
                                            intent.putExtra("titel",
                                                    activity.getResources()
                                                    .getString(R.string.STR_download_coordinaten_bestanden));
                                            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                            intent.putExtra("layoutinformatie", activity.layoutInfo);
                                            activity.startActivity(intent);
                                            activity.downloadStage = "n2";
                                            AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                            activity.dataFileName = "data_nederland_y2c-punt.txt";
                                            task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                    + "data/" + activity.dataFileName});
                                        }
                                    } else {
                                        Zalnezo_HST.waitScreenActive = true;
                                        Zalnezo_HST.waitScreenTitle = activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden);
                                        Intent intent = new Intent(activity.getApplicationContext(),
                                                ACT_wachtscherm.class);
                                        intent.putExtra("titel",
                                                activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden));
                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                        activity.startActivity(intent);
                                        activity.downloadStage = "n1";
                                        AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                        activity.dataFileName = "data_nederland_x2c-punt.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.dataFileName});
                                    }
                                }
                            }
                        } else {
                            // Clears the four values so that, when no line matches, they stay
                            // empty instead of keeping values from an earlier selection.
                            activity.countryCode = "";
                            activity.dataFileName = "";
                            activity.projectionCode = "";
                            activity.parameterString = "";
                            // look up the selected coordinate system in the raw resource list
                            activity.coordinateStream = activity.getResources()
                                    .openRawResource(activity.getResources()
                                    .getIdentifier("coordinatenstelsels", "raw", activity.getPackageName()));
                            try {
                                // Each line of the raw list holds "~"-separated fields and is read
                                // until readLine returns null.
                                activity.coordinateReader = new BufferedReader(new InputStreamReader(activity.coordinateStream));
                                while (true) {
                                    String line = activity.coordinateReader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    // A line matches when field 3 is "1" and fields 0, 1 and 2
                                    // equal the selected country, ellipsoid and coordinate system.
                                    // The loop does not stop at a match, so a later matching line
                                    // overwrites an earlier one.
                                    if ((activity.currentFields = line.split("~"))[3].equals("1")
                                            && activity.currentFields[0].equals(
                                                    activity.countrySpinner.getSelectedItem().toString())
                                            && activity.currentFields[1].equals(
                                                    activity.ellipsoidSpinner.getSelectedItem().toString())
                                            && activity.currentFields[2].equals(
                                                    activity.coordinateSystemSpinner.getSelectedItem().toString())) {
                                        String[] lineParts = activity.currentFields;
                                        // Fields 4, 36, 17 and 19 become the country code, the
                                        // main data file, the projection code and the parameter
                                        // string. A matching line therefore needs at least 37
                                        // fields, or the index throws into the catch.
                                        activity.countryCode = lineParts[4];
                                        activity.dataFileName = lineParts[36];
                                        activity.projectionCode = lineParts[17];
                                        activity.parameterString = lineParts[19];
                                    }
                                }
                                activity.coordinateReader.close();
                            } catch (Exception ex) {
                                // An exception ends the scan and is reported with its stack trace;
                                // any values taken from lines before it stay set.
                                activity.reportError(ex.getStackTrace(),
                                        "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
                            }
                            // downloadFlag starts false. It becomes true only when the projection
                            // code is "go" or the parameter string is empty, and then only the
                            // main data file is fetched.
                            Boolean singleFile = activity.downloadFlag = Boolean.FALSE;
                            if (!activity.projectionCode.equals("go") && activity.parameterString.length() >= 1) {
                                activity.downloadFlag = singleFile;
                                // collect the first part of every "&"-separated entry
                                activity.parameterPairs = activity.parameterString.split("&");
                                // The builder joins the leading parts with "|", skipping the
                                // separator before the first one.
                                activity.textBuilder = new StringBuilder();
                                activity.pairIndex = 0;
                                while (true) {
                                    int fileIndex = activity.pairIndex;
                                    String[] extraFileEntries = activity.parameterPairs;
                                    if (fileIndex >= extraFileEntries.length) {
                                        break;
                                    }
                                    activity.pairFields = extraFileEntries[fileIndex].split("\\|");
                                    if (activity.pairIndex >= 1) {
                                        activity.textBuilder.append("|");
                                    }
                                    activity.textBuilder.append(activity.pairFields[0]);
                                    activity.pairIndex++;
                                }
                                // For example, a parameter string "a.txt|x&b.txt|y" gives
                                // downloadFiles ["a.txt", "b.txt"].
                                activity.downloadFiles = activity.textBuilder.toString().split("\\|");
                            } else {
                                activity.downloadFlag = Boolean.TRUE;
                            }
                            // Fetches the main file with stage "i1" without first checking whether
                            // it is already present.
                            if (activity.downloadFlag) {
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources()
                                        .getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel",
                                        activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                activity.downloadStage = "i1";
                                activity.new DownloadTask(activity.titleLabel.getContext())
                                        .execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/"
                                        + activity.dataFileName});
                            } else if (activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(),
                                    "data", activity.dataFileName)) {
                                // Reached only when the main file exists; the extra files are then
                                // checked in order.
                                activity.pairIndex = 0;
                                // The loop ends after the first missing extra file, because its
                                // check sets dataAvailable to false. So one click downloads at
                                // most one file, and nothing starts when all files are present.
                                while (activity.pairIndex < activity.downloadFiles.length && activity.dataAvailable) {
                                    if (!(activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(),
                                            "data", activity.downloadFiles[activity.pairIndex]))) {
                                        Zalnezo_HST.waitScreenActive = true;
                                        Zalnezo_HST.waitScreenTitle = activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden);
                                        Intent intent = new Intent(activity.getApplicationContext(),
                                                ACT_wachtscherm.class);
                                        intent.putExtra("titel",
                                                activity.getResources()
                                                .getString(R.string.STR_download_coordinaten_bestanden));
                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                        activity.startActivity(intent);
                                        // The stage is the file's position plus 2, because "1" is
                                        // the main file. The first extra file (index 0) is stage
                                        // "2" and the second is "3", and downloadIndex keeps the
                                        // same number as an int.
                                        activity.downloadStage = String.valueOf(
                                                activity.downloadIndex = activity.pairIndex + 2);
                                        AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                        activity.dataFileName = activity.downloadFiles[activity.pairIndex];
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.dataFileName});
                                    }
                                    // pairIndex still advances after a download starts, so it ends
                                    // one past the missing file.
                                    activity.pairIndex++;
                                }
                            } else {
                                // The main file is missing, so it is fetched with stage "1"; the
                                // extra files are checked on a later click.
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources()
                                        .getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel",
                                        activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                activity.downloadStage = "1";
                                activity.new DownloadTask(activity.titleLabel.getContext())
                                        .execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/"
                                        + activity.dataFileName});
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    ACT_instellingen activity = (ACT_instellingen) this.target;
                    // The value editor opens only when walk-through mode is not "aan"; during a
                    // walk-through this click does nothing.
                    if (!activity.walkThrough.equals("aan")) {
                        Zalnezo_HST.logEvent("Instellingen: z positie bekend");
                        (activity.valueIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class))
                                .putExtra("gevraagd", activity.getResources().getString(R.string.STR_vastgelegde_z));
                        // The editor receives the requested label, the current z text, explanation
                        // number "0", and the walk-through number and mode.
                        activity.valueIntent.putExtra("waarde", activity.shiftInput5.getText().toString());
                        activity.valueIntent.putExtra("verklaringsnummer", "0");
                        activity.valueIntent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughNumber));
                        activity.valueIntent.putExtra("walk_through", activity.walkThrough);
                        activity.valueIntent.putExtra("layoutinformatie", activity.layoutInfo);
                        // Request code 4 lets the activity's result handling tell this edited
                        // value apart from others.
                        activity.startActivityForResult(activity.valueIntent, 4);
                    }
                    return;
                }
            case 5:
                {
                    Activity activity = (ACT_krediet) this.target;
                    Zalnezo_HST.logEvent("Krediet: vragenlijst");
                    // Opens the survey page through a VIEW intent, in whichever app handles web
                    // links.
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.surveymonkey.com/r/SURVEY_ID")));
                    return;
                }
            case 6:
                {
                    ACT_lagen_manager activity = (ACT_lagen_manager) this.target;
                    Zalnezo_HST.logEvent("Lagen manager: selectie");
                    // toggle the visibility flag of all layers
                    if (Integer.parseInt(activity.firstText.getText().toString()) == 1) {
                        activity.firstText.setText("0");
                        activity.rowIndex = 0;
                        activity.joinedLayers = new StringBuilder();
                        // Each entry has the form name/state/extra and is split on "/". Parts 0
                        // and 2 are kept and the middle is replaced, so "Walls/niet/7" becomes
                        // "Walls/wel/7".
                        while (activity.rowIndex < activity.layerEntries.size()) {
                            activity.rowParts = (activity.currentRow = activity.layerEntries.get(activity.rowIndex))
                                    .split("\\/");
                            if (activity.rowIndex >= 1) {
                                activity.joinedLayers.append("&");
                            }
                            activity.joinedLayers.append(activity.rowParts[0]);
                            activity.joinedLayers.append("/wel/");
                            activity.joinedLayers.append(activity.rowParts[2]);
                            activity.rowIndex++;
                        }
                        // The rebuilt entries are joined with "&" and split back into the array
                        // the adapter shows; joinedRows keeps the joined form.
                        activity.entries = (activity.joinedRows = activity.joinedLayers.toString()).split("\\&");
                        ListView layerListView;
                        ArrayAdapter adapter;
                        // The classic row adapter is used only for this app's own package with the
                        // "klassiek" layout style. Both adapters use the same row layout.
                        if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")
                                && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                            layerListView = activity.layerListView;
                            adapter = activity.new ClassicRowAdapter(activity.getApplicationContext(),
                                    R.layout.hlp_alm_rij, activity.entries);
                        } else {
                            layerListView = activity.layerListView;
                            adapter = activity.new LayerRowAdapter(activity.getApplicationContext(),
                                    R.layout.hlp_alm_rij, activity.entries);
                        }
                        layerListView.setAdapter(adapter);
                        // layerEntries is rebuilt from the new array, so the next click toggles
                        // from the updated states.
                        activity.layerEntries = new ArrayList<>();
                        activity.rowIndex = 0;
                        while (true) {
                            int layerIndex = activity.rowIndex;
                            String[] layerRows = activity.entries;
                            if (layerIndex >= layerRows.length) {
                                // This return ends the click once the list is rebuilt, so the
                                // "niet" branch below never runs after the "wel" branch.
                                return;
                            }
                            activity.layerEntries.add(layerRows[layerIndex]);
                            activity.rowIndex++;
                        }
                    }
                    // Reached when firstText was not 1; this mirrors the branch above, with "niet"
                    // as the state.
                    activity.firstText.setText("1");
                    activity.rowIndex = 0;
                    activity.joinedLayers = new StringBuilder();
                    while (activity.rowIndex < activity.layerEntries.size()) {
                        activity.rowParts = (activity.currentRow = activity.layerEntries.get(activity.rowIndex))
                                .split("\\/");
                        if (activity.rowIndex >= 1) {
                            activity.joinedLayers.append("&");
                        }
                        activity.joinedLayers.append(activity.rowParts[0]);
                        activity.joinedLayers.append("/niet/");
                        activity.joinedLayers.append(activity.rowParts[2]);
                        activity.rowIndex++;
                    }
                    activity.entries = (activity.joinedRows = activity.joinedLayers.toString()).split("\\&");
                    ListView layerListView;
                    ArrayAdapter adapter;
                    if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")
                            && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        layerListView = activity.layerListView;
                        adapter = activity.new ClassicRowAdapter(activity.getApplicationContext(),
                                R.layout.hlp_alm_rij, activity.entries);
                    } else {
                        layerListView = activity.layerListView;
                        adapter = activity.new LayerRowAdapter(activity.getApplicationContext(),
                                R.layout.hlp_alm_rij, activity.entries);
                    }
                    layerListView.setAdapter(adapter);
                    // The list is rebuilt here as well, so both branches leave layerEntries
                    // matching what the list shows.
                    activity.layerEntries = new ArrayList<>();
                    activity.rowIndex = 0;
                    while (true) {
                        int layerIndex = activity.rowIndex;
                        String[] layerRows = activity.entries;
                        if (layerIndex >= layerRows.length) {
                            break;
                        }
                        activity.layerEntries.add(layerRows[layerIndex]);
                        activity.rowIndex++;
                    }
                    return;
                }
            case 7:
                {
                    ACT_opslaan activity = (ACT_opslaan) this.target;
                    Zalnezo_HST.logEvent("Opslaan: bestandsnaam");
                    // Opens the value editor for the company name, prefilled with the current
                    // text. Request code 1 identifies the answer when it comes back to the save
                    // activity.
                    Intent intent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                    intent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_bedrijfsnaam));
                    intent.putExtra("waarde", activity.companyValue.getText().toString());
                    intent.putExtra("verklaringsnummer", "0");
                    intent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughStep));
                    intent.putExtra("walk_through", activity.walkThroughMode);
                    intent.putExtra("layoutinformatie", activity.layoutInfo);
                    activity.startActivityForResult(intent, 1);
                    return;
                }
            default:
                {
                    // Any type other than 0 to 7 lands here and opens the receiver settings with
                    // the selected Bluetooth system, receiver type, punten and layout information.
                    ACT_verbinding_maken activity = (ACT_verbinding_maken) this.target;
                    Zalnezo_HST.logEvent("Verbinding maken: ontvanger instellen");
                    Intent intent = new Intent(activity.getApplicationContext(), ACT_gnssontvanger_instellingen.class);
                    intent.putExtra("bluetooth", activity.bluetoothSystemSpinner.getSelectedItem().toString());
                    intent.putExtra("punten", activity.punten);
                    intent.putExtra("type", activity.receiverTypeSpinner.getSelectedItem().toString());
                    intent.putExtra("layoutinformatie", activity.layoutInfo);
                    // Started with startActivity, so no result comes back from the settings screen
                    // to this activity.
                    activity.startActivity(intent);
                    return;
                }
        }
    }

}
