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
     * Selects the branch in onClick; each value expects a specific activity class in target.
     * Values 0 to 7 have their own cases and any other value goes to the connection screen branch.
     */
    public final int type;
    /**
     * Held as Object and cast per case, so pairing a type with the wrong activity throws
     * ClassCastException on the first click.
     */
    public final Object target;

    /**
     * The activity passed here must match the class that the clickType case casts to.
     */
    public ClickHandler(AppCompatActivity parentActivity, int clickType) {
        type = clickType;
        target = parentActivity;
    }

    /**
     * Every branch returns after its action, so one click performs exactly one action.
     */
    @Override
    public final void onClick(View view) {
        int clickType = this.type;
        // This is never reassigned, so the coordinate system check in case 3 fails only when
        // "Local" is selected and differs from the current system.
        boolean notLocal = true;
        switch (clickType) {
            case 0:
                {
                    ACT_automatisch_landmeten activity = (ACT_automatisch_landmeten) this.target;
                    Zalnezo_HST.logEvent("Automatisch meten: OK");
                    // Both raw texts are stored on the activity before validation, so they keep
                    // the entered text even when parsing fails.
                    activity.quantity = activity.quantityField.getText().toString();
                    activity.maxAngle = activity.maxAngleField.getText().toString();
                    try {
                        // both values must be numeric
                        Double.parseDouble(activity.quantity);
                        // The parse results are discarded; parsing only checks the input. A
                        // NumberFormatException, or any other exception in this block such as a
                        // null spinner selection, ends in the same toast and keeps the activity
                        // open.
                        Double.parseDouble(activity.maxAngle);
                        Intent intent = activity.getIntent();
                        intent.putExtra("eenheid", activity.unitSpinner.getSelectedItem().toString());
                        intent.putExtra("hoeveelheid", activity.quantity);
                        intent.putExtra("maximale_hoek", activity.maxAngle);
                        // The result is "punt" only when the spinner text equals the localized
                        // point string; any other selection is sent as "polylijn".
                        intent.putExtra("meettype",
                                activity.measureTypeSpinner.getSelectedItem().toString()
                                        .equals(activity.getResources().getString(R.string.STR_punt))
                                ? "punt" : "polylijn");
                        // The result goes back on the activity's own launching intent, so extras
                        // it already carried are passed back along with these.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } catch (Exception ex) {
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getResources().getString(R.string.STR_incorrecte_waarde),
                                Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            case 1:
                {
                    Activity activity = (ACT_element_verwijderen) this.target;
                    Zalnezo_HST.logEvent("Element verwijderen: OK");
                    activity.setResult(Activity.RESULT_OK, activity.getIntent());
                    activity.finish();
                    return;
                }
            case 2:
                {
                    ACT_gnssontvanger_instellingen activity = (ACT_gnssontvanger_instellingen) this.target;
                    activity.confirmSettings();
                    return;
                }
            case 3:
                {
                    ACT_instelligen_inlezen_dxf activity = (ACT_instelligen_inlezen_dxf) this.target;
                    // With downloadMode off the click confirms the import settings. With it on,
                    // the click downloads the missing transformation files instead.
                    if (!activity.downloadMode) {
                        Zalnezo_HST.logEvent("Instellingen DXF: OK");
                        try {
                            InputMethodManager inputMethodManager = activity.inputMethodManager;
                            if (inputMethodManager != null) {
                                // toggleSoftInput flips the soft keyboard. A hideFlags value of 1
                                // asks that it be hidden only if it was shown implicitly.
                                inputMethodManager.toggleSoftInput(0, 1);
                            }
                            // This only checks the format of the multiplication factor. A
                            // non-numeric factor lands in the catch and shows the same wrong-file
                            // toast as an invalid coordinate system.
                            Double.parseDouble(activity.factorField.getText().toString());
                            Boolean valid;
                            // Keeping the current system is always accepted. Switching to any
                            // system is accepted unless the new one is "Local".
                            if (activity.coordinateSystemSpinner.getSelectedItem().toString()
                                    .equals(activity.currentCoordinateSystem)) {
                                valid = Boolean.TRUE;
                            } else {
                                valid = activity.coordinateSystemSpinner.getSelectedItem().toString().equals("Local")
                                        ? false : notLocal;
                            }
                            // The outcome is also stored on the activity, including when it is
                            // false.
                            activity.coordinateSystemValid = valid;
                            if (valid) {
                                Intent intent = activity.getIntent();
                                intent.putExtra("bestand", activity.fileName);
                                intent.putExtra("uri", activity.fileUri);
                                intent.putExtra("vermenigvuldigingsfactor", activity.factorField.getText().toString());
                                intent.putExtra("land", activity.countrySpinner.getSelectedItem().toString());
                                intent.putExtra("ellipsoid", activity.ellipsoidSpinner.getSelectedItem().toString());
                                intent.putExtra("coordinatenstelsel",
                                        activity.coordinateSystemSpinner.getSelectedItem().toString());
                                // The three checkbox flags are sent as the strings "ja" and "nee",
                                // not as booleans, so the receiver must compare strings.
                                if (activity.overwriteBlocksCheckBox.isChecked()) {
                                    intent.putExtra("blocks_overschrijven", "ja");
                                } else {
                                    intent.putExtra("blocks_overschrijven", "nee");
                                }
                                if (activity.overwriteLinetypesCheckBox.isChecked()) {
                                    intent.putExtra("lijntypes_overschrijven", "ja");
                                } else {
                                    intent.putExtra("lijntypes_overschrijven", "nee");
                                }
                                if (activity.overwriteTextStylesCheckBox.isChecked()) {
                                    intent.putExtra("tekststijlen_overschrijven", "ja");
                                } else {
                                    intent.putExtra("tekststijlen_overschrijven", "nee");
                                }
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            } else {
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
                        // For "Special" transformations each country has a fixed, ordered list of
                        // files. Only the first missing file is downloaded on each click; if all
                        // are present nothing starts. "World" and any unlisted country start
                        // nothing.
                        if (activity.transformationType.equals("Special")) {
                            if (!activity.countrySpinner.getSelectedItem().toString().equals("World")) {
                                if (activity.countrySpinner.getSelectedItem().toString().equals("Belgium")) {
                                    // The assignment inside the condition records each existence
                                    // check in filePresent. After the chain, it reflects the last
                                    // file that was checked.
                                    if (activity.filePresent = StorageFiles.exists(activity.getApplicationContext(),
                                            "data", "data_belgium_hbg18.txt")) {
                                        if (!(activity.filePresent = StorageFiles.exists(activity.getApplicationContext(),
                                                "data", "data_belgium_bd72_etrs89_ntv2.txt"))) {
                                            // The wait-screen flag and title are set before the
                                            // wait activity starts, so that screen can read them
                                            // when it opens.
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
                                            // downloadCode tells which file in the country's
                                            // sequence is being fetched. Here "b1" is the first
                                            // Belgian file and "b6" the second.
                                            activity.downloadCode = "b6";
                                            // The task is created before downloadFileName is
                                            // assigned, but execute runs after it, and the URL is
                                            // built from the updated name.
                                            AsyncTask task = activity.new DownloadTask(activity.rootView.getContext());
                                            activity.downloadFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                                            task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                    + "data/" + activity.downloadFileName});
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
                                        activity.downloadCode = "b1";
                                        AsyncTask task = activity.new DownloadTask(activity.rootView.getContext());
                                        activity.downloadFileName = "data_belgium_hbg18.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.downloadFileName});
                                    }
                                } else if (activity.countrySpinner.getSelectedItem().toString().equals("Germany")) {
                                    if (activity.filePresent = StorageFiles.exists(activity.getApplicationContext(),
                                            "data", "data_germany_utm_dhdn_gcg2016.txt")) {
                                        if (!(activity.filePresent = StorageFiles.exists(activity.getApplicationContext(),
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
                                            activity.downloadCode = "g6";
                                            AsyncTask task = activity.new DownloadTask(activity.rootView.getContext());
                                            activity.downloadFileName = "data_germany_beta_2007.txt";
                                            task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                    + "data/" + activity.downloadFileName});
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
                                        activity.downloadCode = "g1";
                                        AsyncTask task = activity.new DownloadTask(activity.rootView.getContext());
                                        activity.downloadFileName = "data_germany_utm_dhdn_gcg2016.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.downloadFileName});
                                    }
                                } else if (activity.countrySpinner.getSelectedItem().toString().equals("Great Britain")) {
                                    // Great Britain needs only one file, so there is no nested
                                    // check.
                                    if (!(activity.filePresent = StorageFiles.exists(activity.getApplicationContext(),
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
                                        activity.downloadCode = "i1";
                                        AsyncTask task = activity.new DownloadTask(activity.rootView.getContext());
                                        activity.downloadFileName = "data_osgb36_newlyn.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.downloadFileName});
                                    }
                                } else if (activity.countrySpinner.getSelectedItem().toString().equals("Netherlands")) {
                                    // The Netherlands checks three files in a fixed order, x2c,
                                    // y2c, nlgeo04, with codes n1, n2 and n3 for whichever one is
                                    // missing first.
                                    if (activity.filePresent = StorageFiles.exists(activity.getApplicationContext(),
                                            "data", "data_nederland_x2c-punt.txt")) {
                                        if (activity.filePresent = StorageFiles.exists(activity.getApplicationContext(),
                                                "data", "data_nederland_y2c-punt.txt")) {
                                            if (!(activity.filePresent = StorageFiles.exists(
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
                                                activity.downloadCode = "n3";
                                                AsyncTask task = activity.new DownloadTask(
                                                        activity.rootView.getContext());
                                                activity.downloadFileName = "data_nederland_nlgeo04-punt.txt";
                                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                        + "data/" + activity.downloadFileName});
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
                                            activity.downloadCode = "n2";
                                            AsyncTask task = activity.new DownloadTask(activity.rootView.getContext());
                                            activity.downloadFileName = "data_nederland_y2c-punt.txt";
                                            task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                    + "data/" + activity.downloadFileName});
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
                                        activity.downloadCode = "n1";
                                        AsyncTask task = activity.new DownloadTask(activity.rootView.getContext());
                                        activity.downloadFileName = "data_nederland_x2c-punt.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.downloadFileName});
                                    }
                                }
                            }
                        } else {
                            // These are cleared first, so a selection with no matching row leaves
                            // them empty rather than holding values from an earlier click.
                            activity.transformationType = "";
                            activity.downloadFileName = "";
                            activity.transformationMode = "";
                            activity.extraFiles = "";
                            // look up the selected coordinate system in the raw resource list
                            activity.rawStream = activity.getResources()
                                    .openRawResource(activity.getResources()
                                    .getIdentifier("coordinatenstelsels", "raw", activity.getPackageName()));
                            try {
                                activity.reader = new BufferedReader(new InputStreamReader(activity.rawStream));
                                while (true) {
                                    String line = activity.reader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    // Rows are "~"-separated. Field 3 must be "1", and fields 0 to
                                    // 2 must equal the country, ellipsoid and coordinate system
                                    // selections. The loop does not stop at the first match, so
                                    // the last matching row wins.
                                    if ((activity.lineParts = line.split("~"))[3].equals("1")
                                            && activity.lineParts[0].equals(
                                                    activity.countrySpinner.getSelectedItem().toString())
                                            && activity.lineParts[1].equals(
                                                    activity.ellipsoidSpinner.getSelectedItem().toString())
                                            && activity.lineParts[2].equals(
                                                    activity.coordinateSystemSpinner.getSelectedItem().toString())) {
                                        String[] lineParts = activity.lineParts;
                                        // The used fields go up to index 36, so a matching row
                                        // needs at least 37 fields. A shorter row throws, which
                                        // stops reading, skips close() and is reported through
                                        // reportError.
                                        activity.transformationType = lineParts[4];
                                        activity.downloadFileName = lineParts[36];
                                        activity.transformationMode = lineParts[17];
                                        activity.extraFiles = lineParts[19];
                                    }
                                }
                                activity.reader.close();
                            } catch (Exception ex) {
                                activity.reportError(ex.getStackTrace(),
                                        "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
                            }
                            // singleFile starts as false. The assignment inside the if stores that
                            // same value again.
                            Boolean singleFile = activity.singleFile = Boolean.FALSE;
                            // Mode "go", or an empty extra-file field, means only downloadFileName
                            // is needed.
                            if (!activity.transformationMode.equals("go") && activity.extraFiles.length() >= 1) {
                                activity.singleFile = singleFile;
                                // collect the first part of every "&"-separated entry
                                activity.extraFileEntries = activity.extraFiles.split("&");
                                activity.extraFileBuilder = new StringBuilder();
                                activity.fileIndex = 0;
                                while (true) {
                                    int fileIndex = activity.fileIndex;
                                    String[] extraFileEntries = activity.extraFileEntries;
                                    if (fileIndex >= extraFileEntries.length) {
                                        break;
                                    }
                                    activity.entryParts = extraFileEntries[fileIndex].split("\\|");
                                    // A separator is added only between names, so the joined
                                    // string has no leading "|".
                                    if (activity.fileIndex >= 1) {
                                        activity.extraFileBuilder.append("|");
                                    }
                                    activity.extraFileBuilder.append(activity.entryParts[0]);
                                    activity.fileIndex++;
                                }
                                activity.extraFileNames = activity.extraFileBuilder.toString().split("\\|");
                            } else {
                                activity.singleFile = Boolean.TRUE;
                            }
                            // In single-file mode the download starts without checking whether the
                            // file already exists, and it always uses code "i1".
                            if (activity.singleFile) {
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources()
                                        .getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel",
                                        activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                activity.downloadCode = "i1";
                                activity.new DownloadTask(activity.rootView.getContext())
                                        .execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/"
                                        + activity.downloadFileName});
                            } else if (activity.filePresent = StorageFiles.exists(activity.getApplicationContext(),
                                    "data", activity.downloadFileName)) {
                                activity.fileIndex = 0;
                                // The loop ends at the first missing extra file, because
                                // filePresent becomes false. At most one download starts per
                                // click.
                                while (activity.fileIndex < activity.extraFileNames.length && activity.filePresent) {
                                    if (!(activity.filePresent = StorageFiles.exists(activity.getApplicationContext(),
                                            "data", activity.extraFileNames[activity.fileIndex]))) {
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
                                        // Extra-file codes start at 2, after the main file's "1".
                                        // For example, fileIndex 0 gives "2" and fileIndex 2 gives
                                        // "4". downloadNumber keeps the same value as a number.
                                        activity.downloadCode = String.valueOf(
                                                activity.downloadNumber = activity.fileIndex + 2);
                                        AsyncTask task = activity.new DownloadTask(activity.rootView.getContext());
                                        activity.downloadFileName = activity.extraFileNames[activity.fileIndex];
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown()
                                                + "data/" + activity.downloadFileName});
                                    }
                                    // The index still increases after a download has started, but
                                    // the false filePresent ends the loop on the next check.
                                    activity.fileIndex++;
                                }
                            } else {
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources()
                                        .getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel",
                                        activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                activity.downloadCode = "1";
                                activity.new DownloadTask(activity.rootView.getContext())
                                        .execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/"
                                        + activity.downloadFileName});
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    ACT_instellingen activity = (ACT_instellingen) this.target;
                    // While walkThrough is "aan" the click does nothing, so the walk-through
                    // cannot be interrupted by this edit.
                    if (!activity.walkThrough.equals("aan")) {
                        Zalnezo_HST.logEvent("Instellingen: z positie bekend");
                        (activity.valueIntent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class))
                                .putExtra("gevraagd", activity.getResources().getString(R.string.STR_vastgelegde_z));
                        activity.valueIntent.putExtra("waarde", activity.shiftInput5.getText().toString());
                        activity.valueIntent.putExtra("verklaringsnummer", "0");
                        activity.valueIntent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughNumber));
                        activity.valueIntent.putExtra("walk_through", activity.walkThrough);
                        activity.valueIntent.putExtra("layoutinformatie", activity.layoutInfo);
                        // Request code 4 identifies this result when it returns to
                        // onActivityResult.
                        activity.startActivityForResult(activity.valueIntent, 4);
                    }
                    return;
                }
            case 5:
                {
                    Activity activity = (ACT_krediet) this.target;
                    Zalnezo_HST.logEvent("Krediet: vragenlijst");
                    // The survey opens through ACTION_VIEW. If no app can handle the link,
                    // startActivity throws ActivityNotFoundException, which is not caught here.
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.surveymonkey.com/r/SURVEY_ID")));
                    return;
                }
            case 6:
                {
                    ACT_lagen_manager activity = (ACT_lagen_manager) this.target;
                    Zalnezo_HST.logEvent("Lagen manager: selectie");
                    // toggle the visibility flag of all layers
                    if (Integer.parseInt(activity.selectionToggleView.getText().toString()) == 1) {
                        activity.selectionToggleView.setText("0");
                        activity.layerIndex = 0;
                        activity.layerBuilder = new StringBuilder();
                        while (activity.layerIndex < activity.layerList.size()) {
                            // Layer entries are "name/state/extra" and need at least three "/"
                            // parts. The middle part is replaced, so "A/niet/7" becomes "A/wel/7".
                            activity.layerParts = (activity.layerEntry = activity.layerList.get(activity.layerIndex))
                                    .split("\\/");
                            if (activity.layerIndex >= 1) {
                                activity.layerBuilder.append("&");
                            }
                            activity.layerBuilder.append(activity.layerParts[0]);
                            activity.layerBuilder.append("/wel/");
                            activity.layerBuilder.append(activity.layerParts[2]);
                            activity.layerIndex++;
                        }
                        // With an empty layer list the builder is empty, and splitting it yields
                        // one empty row. The rebuilt list then holds a single "" entry.
                        activity.layerRows = (activity.layerText = activity.layerBuilder.toString()).split("\\&");
                        ListView layerListView;
                        ArrayAdapter adapter;
                        // The classic adapter is used only in this package with the "klassiek"
                        // layout style. Every other combination uses the regular adapter with the
                        // same row layout.
                        if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")
                                && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                            layerListView = activity.layerListView;
                            adapter = activity.new ClassicLayerAdapter(activity.getApplicationContext(),
                                    R.layout.hlp_alm_rij, activity.layerRows);
                        } else {
                            layerListView = activity.layerListView;
                            adapter = activity.new LayerAdapter(activity.getApplicationContext(),
                                    R.layout.hlp_alm_rij, activity.layerRows);
                        }
                        layerListView.setAdapter(adapter);
                        // The list is rebuilt from the new rows so that the next toggle works on
                        // the updated states.
                        activity.layerList = new ArrayList<>();
                        activity.layerIndex = 0;
                        while (true) {
                            int layerIndex = activity.layerIndex;
                            String[] layerRows = activity.layerRows;
                            if (layerIndex >= layerRows.length) {
                                // This return ends onClick, so the "1" branch below is skipped
                                // after this branch has run.
                                return;
                            }
                            activity.layerList.add(layerRows[layerIndex]);
                            activity.layerIndex++;
                        }
                    }
                    // This is reached only when the toggle did not show "1", and it is the mirror
                    // image of the branch above.
                    activity.selectionToggleView.setText("1");
                    activity.layerIndex = 0;
                    activity.layerBuilder = new StringBuilder();
                    while (activity.layerIndex < activity.layerList.size()) {
                        activity.layerParts = (activity.layerEntry = activity.layerList.get(activity.layerIndex))
                                .split("\\/");
                        if (activity.layerIndex >= 1) {
                            activity.layerBuilder.append("&");
                        }
                        activity.layerBuilder.append(activity.layerParts[0]);
                        activity.layerBuilder.append("/niet/");
                        activity.layerBuilder.append(activity.layerParts[2]);
                        activity.layerIndex++;
                    }
                    activity.layerRows = (activity.layerText = activity.layerBuilder.toString()).split("\\&");
                    ListView layerListView;
                    ArrayAdapter adapter;
                    if (activity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")
                            && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        layerListView = activity.layerListView;
                        adapter = activity.new ClassicLayerAdapter(activity.getApplicationContext(),
                                R.layout.hlp_alm_rij, activity.layerRows);
                    } else {
                        layerListView = activity.layerListView;
                        adapter = activity.new LayerAdapter(activity.getApplicationContext(),
                                R.layout.hlp_alm_rij, activity.layerRows);
                    }
                    layerListView.setAdapter(adapter);
                    activity.layerList = new ArrayList<>();
                    activity.layerIndex = 0;
                    while (true) {
                        int layerIndex = activity.layerIndex;
                        String[] layerRows = activity.layerRows;
                        if (layerIndex >= layerRows.length) {
                            break;
                        }
                        activity.layerList.add(layerRows[layerIndex]);
                        activity.layerIndex++;
                    }
                    return;
                }
            case 7:
                {
                    ACT_opslaan activity = (ACT_opslaan) this.target;
                    Zalnezo_HST.logEvent("Opslaan: bestandsnaam");
                    Intent intent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                    intent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_bedrijfsnaam));
                    intent.putExtra("waarde", activity.companyNameField.getText().toString());
                    intent.putExtra("verklaringsnummer", "0");
                    intent.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughNumber));
                    intent.putExtra("walk_through", activity.walkThrough);
                    intent.putExtra("layoutinformatie", activity.layoutInfo);
                    // Request code 1 identifies the returned company name in onActivityResult.
                    activity.startActivityForResult(intent, 1);
                    return;
                }
            // This branch handles every type not listed above and always expects the connection
            // activity.
            default:
                {
                    ACT_verbinding_maken activity = (ACT_verbinding_maken) this.target;
                    Zalnezo_HST.logEvent("Verbinding maken: ontvanger instellen");
                    Intent intent = new Intent(activity.getApplicationContext(), ACT_gnssontvanger_instellingen.class);
                    intent.putExtra("bluetooth", activity.bluetoothSpinner.getSelectedItem().toString());
                    // The receiver settings screen is started without a result request, so nothing
                    // comes back to this activity from it.
                    intent.putExtra("punten", activity.points);
                    intent.putExtra("type", activity.receiverTypeSpinner.getSelectedItem().toString());
                    intent.putExtra("layoutinformatie", activity.layoutInfo);
                    activity.startActivity(intent);
                    return;
                }
        }
    }

}
