/*
 * Handles button clicks for several different screens through one View.OnClickListener. The
 * constructor stores an action code and an activity, and onClick switches on the code and casts
 * the activity to the one class that case expects, so a wrong pairing fails with
 * ClassCastException only when clicked. Most cases copy the activity's fields and widget values
 * into the intent that started it, set a result and finish. Other cases open a value editor, show
 * a confirmation dialog, or start at most one coordinate-data download per click. All working
 * state lives in the target activity's public fields, which the branches overwrite.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_gis_attributen_instellen;
import eu.zalnezo.apgloshst.ACT_gnssontvanger_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_shp;
import eu.zalnezo.apgloshst.ACT_lagen_manager;
import eu.zalnezo.apgloshst.ACT_over;
import eu.zalnezo.apgloshst.ACT_verbinding_echosounder;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * A click listener that performs a specific action based on the provided code.
 * <p>
 * Each action code defines a distinct operation, such as saving GIS attribute settings,
 * confirming or canceling module configurations, or initiating specific dialogs.
 * </p>
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 5 each have their own case, and any other value,
     * negative ones included, falls into the default branch.
     */
    public final int actionCode;
    /**
     * Kept as Object and cast in each case. The constructor accepts any AppCompatActivity, so
     * nothing checks the code against the activity's class until a click.
     */
    public final Object targetActivity;

    /**
     * @param activity The Activity containing the target view and logic.
     * @param actionCode The ID representing the action to be executed when the view is clicked.
     */
    public ActionClickListener2(AppCompatActivity activity, int actionCode) {
        this.actionCode = actionCode;
        this.targetActivity = activity;
    }

    /**
     * Keeps no state of its own between clicks: every branch reads the activity's current fields
     * and widgets when it runs.
     */
    @Override
    public void onClick(View view) {
        // Each case is scoped in braces so that each can declare its own local activity and intent
        // variables.
        switch (actionCode) {

            // --- ACT_gis_attributen_instellen ---
            case 0: {
                // Aangeklikt OK knop
                ACT_gis_attributen_instellen activity = (ACT_gis_attributen_instellen) targetActivity;
                // Logs the event before the activity's fields are read and rebuilt.
                Zalnezo_HST.logEvent("GIS attributen intellen: OK");

                // Creëer de string voor de attributendefinities
                activity.sb = new StringBuilder();
                // The loop counter lives on the activity, so after this loop activity.loopIndex equals the
                // list size; other code reading i sees that value.
                for (activity.loopIndex = 0; activity.loopIndex < activity.attributeList.size(); activity.loopIndex++) {
                    // Separates records with "^" before every record except the first. For
                    // example, two entries give "C1*red*e^C2*blue*e".
                    if (activity.loopIndex != 0)
                        activity.sb.append("^");
                    // The regex is escaped because String.split treats a bare pipe as an empty
                    // alternation. Each entry needs at least seven fields; split also drops
                    // trailing empty strings, so "a|b|c|d|e|f|" yields six parts and reading index
                    // 6 throws ArrayIndexOutOfBoundsException out of onClick.
                    activity.parts = activity.attributeList.get(activity.loopIndex).split("\\|");
                    // All seven parts are copied onto the activity, but only the value (index 1)
                    // and the code (index 2) go into the built string.
                    activity.attributeName = activity.parts[0];
                    activity.attributeValueText = activity.parts[1];
                    activity.attributeCode = activity.parts[2];
                    activity.attributeField3 = activity.parts[3];
                    activity.attributeField4 = activity.parts[4];
                    activity.attributeField5 = activity.parts[5];
                    activity.attributeField6 = activity.parts[6];
                    // Each record is code, "*", value, then "*e". For example,
                    // "Name|red|C1|x|y|z|w" becomes "C1*red*e". An empty attributeList leaves the
                    // string empty.
                    activity.sb.append(activity.attributeCode);
                    activity.sb.append("*");
                    activity.sb.append(activity.attributeValueText);
                    activity.sb.append("*e");
                }
                // The result is also kept on the activity before it is returned, so later reads of
                // attributeData see the same string.
                activity.attributeData = activity.sb.toString();

                // Verzend de teruggave
                Intent intent = activity.getIntent();
                // The entity fields go back as they are; only attribuutgegevens is rebuilt on this
                // click.
                intent.putExtra("nieuw", activity.newFlag);
                intent.putExtra("laaggegevens", activity.lowerData);
                intent.putExtra("type", activity.entityType);
                intent.putExtra("puntnummers", activity.pointNumbers);
                intent.putExtra("entiteitgegevens", activity.entityData);
                intent.putExtra("attribuutgegevens", activity.attributeData);
                // setResult has to come before finish, or the caller would not receive RESULT_OK
                // and these extras.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }

            // --- ACT_gnssontvanger_instellingen ---
            case 1: {
                // Aangeklikt northing knop
                ACT_gnssontvanger_instellingen activity = (ACT_gnssontvanger_instellingen) targetActivity;
                // Opens the value editor for the northing, prefilled with the current text of
                // baseYWriteValue.
                Intent intent = new Intent(activity.getApplicationContext(), ACT_waarde_wijzigen.class);
                intent.putExtra("gevraagd", activity.getResources().getString(R.string.STR_northing));
                intent.putExtra("waarde", activity.baseYWriteValue.getText().toString());
                // The explanation number is "0", the walk-through number is fixed at 1, and the
                // walk-through is passed as "uit", whatever state this screen is in.
                intent.putExtra("verklaringsnummer", "0");
                intent.putExtra("walk_through_nummer", String.valueOf(1));
                intent.putExtra("walk_through", "uit");
                intent.putExtra("layoutinformatie", activity.layoutInfo);
                // The caller's onActivityResult has to check this same request code to receive the
                // edited value.
                activity.startActivityForResult(intent, 0x1a);
                break;
            }

            // --- ACT_instellingen ---
            case 2: {
                // Aangeklikt Annuleren knop
                ACT_instellingen activity = (ACT_instellingen) targetActivity;
                // Cancelling still sends walkThrough back in the reused start intent, so the
                // caller receives it together with RESULT_CANCELED.
                Zalnezo_HST.logEvent("Instellingen: annuleren");
                Intent intent = activity.getIntent();
                intent.putExtra("walk_through", activity.walkThrough);
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
                break;
            }

            // --- ACT_instellingen_inlezen_shp ---
            case 3: {
                // Aangeklikt OK/downloaden knop
                ACT_instellingen_inlezen_shp activity = (ACT_instellingen_inlezen_shp) targetActivity;
                // One button serves two purposes: when downloadNeeded is false it validates the
                // settings and returns them; otherwise it checks for and fetches coordinate data
                // files.
                if (!activity.downloadNeeded) {
                    // De invoer worden gecontroleerd
                    Zalnezo_HST.logEvent("Instellingen SHP: OK");
                    try {
                        // Parsed only to validate the number, and the value is thrown away. A
                        // NumberFormatException goes to the catch below and shows the same toast
                        // as a rejected coordinate system.
                        Double.parseDouble(activity.scaleFactorEdit.getText().toString());
                        // Ready unless "Local" is selected while coordSystemArg holds a different
                        // value. For example, with coordSystemArg "Local", selecting "Local"
                        // passes; with coordSystemArg "X", selecting "Local" fails and any other
                        // selection passes.
                        activity.isReady = (activity.coordSpinner.getSelectedItem().toString().equals(activity.coordSystemArg)) || (!activity.coordSpinner.getSelectedItem().toString().equals("Local"));
                        if (activity.isReady) {
                            // Stuur de informatie door
                            Intent intent = activity.getIntent();
                            // The scale factor is returned as the text the user typed, not as the
                            // parsed double; the spinner selections are returned as their display
                            // strings.
                            intent.putExtra("bestand", activity.fileName);
                            intent.putExtra("uri", activity.uriString);
                            intent.putExtra("urimap", activity.uriMap);
                            intent.putExtra("vermenigvuldigingsfactor", activity.scaleFactorEdit.getText().toString());
                            intent.putExtra("land", activity.countrySpinner.getSelectedItem().toString());
                            intent.putExtra("ellipsoid", activity.ellipsoidSpinner.getSelectedItem().toString());
                            intent.putExtra("coordinatenstelsel", activity.coordSpinner.getSelectedItem().toString());
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        } else {
                            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    } catch (Exception e) {
                        // Any exception in the block, such as a bad number or a null spinner
                        // selection, ends in this single error toast, and the screen stays open.
                        Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    // De data bestanden worden gedownload naar het apparaat
                    HLP_BST_bestandsfuncties.prepareDownload(activity.getApplicationContext());
                    Zalnezo_HST.logEvent("Instellingen SHP: downloaden");
                    // "Special" projections use fixed per-country file lists, checked in order.
                    // The first missing file starts one download and the rest wait for a later
                    // pass. "World" needs no files, and any country not listed here does nothing
                    // after prepareDownload.
                    if (activity.projectionType.equals("Special")) {
                        if (activity.countrySpinner.getSelectedItem().toString().equals("World")) {
                            activity.fileAvailable = true;
                        } else if (activity.countrySpinner.getSelectedItem().toString().equals("Belgium")) {
                            // Belgium needs two files. The second is checked only when the first
                            // is present, so the missing one with the lower position is always the
                            // one downloaded.
                            activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_belgium_hbg18.txt");
                            if (activity.fileAvailable) {
                                activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                                if (!activity.fileAvailable) {
                                    // The wait-screen flags are set on the shared static state
                                    // before the wait activity is started.
                                    Zalnezo_HST.waitScreenActive = true;
                                    Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                    Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                    intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                    intent.putExtra("layoutinformatie", activity.layoutInfo);
                                    activity.startActivity(intent);
                                    // downloadStep records which file in the sequence is being
                                    // fetched. It and dataFileName are set before execute, and the
                                    // download URL is the base address plus "data/" plus that file
                                    // name.
                                    activity.downloadStep = "b6";
                                    // DownloadTask is an inner class of the activity, created with
                                    // the title view's context. It is a raw AsyncTask, so execute
                                    // takes a plain String array.
                                    AsyncTask task = activity.new DownloadTask(activity.titleView.getContext());
                                    activity.dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                                    task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                }
                            } else {
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                // Set when the first Belgian file is missing; the second file is
                                // not checked on this click.
                                activity.downloadStep = "b1";
                                AsyncTask task = activity.new DownloadTask(activity.titleView.getContext());
                                activity.dataFileName = "data_belgium_hbg18.txt";
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                            }
                        } else if (activity.countrySpinner.getSelectedItem().toString().equals("Germany")) {
                            // Germany follows the same two-file order as Belgium, with its own
                            // step labels.
                            activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                            if (activity.fileAvailable) {
                                activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_germany_beta_2007.txt");
                                if (!activity.fileAvailable) {
                                    Zalnezo_HST.waitScreenActive = true;
                                    Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                    Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                    intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                    intent.putExtra("layoutinformatie", activity.layoutInfo);
                                    activity.startActivity(intent);
                                    activity.downloadStep = "g6";
                                    AsyncTask task = activity.new DownloadTask(activity.titleView.getContext());
                                    activity.dataFileName = "data_germany_beta_2007.txt";
                                    task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                }
                            } else {
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                activity.downloadStep = "g1";
                                AsyncTask task = activity.new DownloadTask(activity.titleView.getContext());
                                activity.dataFileName = "data_germany_utm_dhdn_gcg2016.txt";
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                            }
                        } else if (activity.countrySpinner.getSelectedItem().toString().equals("Great Britain")) {
                            // Great Britain needs a single file, so there is only one check and
                            // one possible download.
                            activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                            if (!activity.fileAvailable) {
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                activity.downloadStep = "i1";
                                AsyncTask task = activity.new DownloadTask(activity.titleView.getContext());
                                activity.dataFileName = "data_osgb36_newlyn.txt";
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                            }
                        } else if (activity.countrySpinner.getSelectedItem().toString().equals("Netherlands")) {
                            // The Netherlands chain checks three files in order. For example, if x
                            // is present and y is missing, y is fetched with step "n2" and the
                            // third file is not checked.
                            activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                            if (activity.fileAvailable) {
                                activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                                if (activity.fileAvailable) {
                                    activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                                    if (!activity.fileAvailable) {
                                        Zalnezo_HST.waitScreenActive = true;
                                        Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                        Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                        intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                        activity.startActivity(intent);
                                        activity.downloadStep = "n3";
                                        AsyncTask task = activity.new DownloadTask(activity.titleView.getContext());
                                        activity.dataFileName = "data_nederland_nlgeo04-punt.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                    }
                                } else {
                                    Zalnezo_HST.waitScreenActive = true;
                                    Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                    Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                    intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                    intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                    intent.putExtra("layoutinformatie", activity.layoutInfo);
                                    activity.startActivity(intent);
                                    activity.downloadStep = "n2";
                                    AsyncTask task = activity.new DownloadTask(activity.titleView.getContext());
                                    activity.dataFileName = "data_nederland_y2c-punt.txt";
                                    task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                }
                            } else {
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                activity.downloadStep = "n1";
                                AsyncTask task = activity.new DownloadTask(activity.titleView.getContext());
                                activity.dataFileName = "data_nederland_x2c-punt.txt";
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                            }
                        }
                    } else {
                        // Cleared first, so if no table record matches, all four fields stay empty
                        // and the checks below work on empty strings.
                        activity.projectionType = "";
                        activity.dataFileName = "";
                        activity.coordType = "";
                        activity.transformParams = "";
                        // The raw resource is found by name at run time. Opening it is outside the
                        // try, so a missing resource throws Resources.NotFoundException out of
                        // onClick.
                        activity.rawStream = activity.getResources().openRawResource(activity.getResources().getIdentifier("coordinatenstelsels", "raw", activity.getPackageName()));
                        try {
                            activity.rawReader = new BufferedReader(new InputStreamReader(activity.rawStream));
                            String line;
                            while ((line = activity.rawReader.readLine()) != null) {
                                // Records are "~"-separated. Only records whose field 3 is "1"
                                // count, and a match also needs country, ellipsoid and coordinate
                                // system to equal the three spinner texts.
                                activity.currentRecord = line.split("~");
                                if (activity.currentRecord[3].equals("1")) {
                                    if ((activity.currentRecord[0].equals(activity.countrySpinner.getSelectedItem().toString()))
                                            && (activity.currentRecord[1].equals(activity.ellipsoidSpinner.getSelectedItem().toString()))
                                            && (activity.currentRecord[2].equals(activity.coordSpinner.getSelectedItem().toString()))) {
                                        // A later matching record overwrites an earlier one, so
                                        // the last match in the file wins. Reading index 36 needs
                                        // at least 37 fields, or the catch below is reached.
                                        activity.projectionType = activity.currentRecord[4];
                                        activity.dataFileName = activity.currentRecord[36];
                                        activity.coordType = activity.currentRecord[17];
                                        activity.transformParams = activity.currentRecord[19];
                                    }
                                }
                            }
                            activity.rawReader.close();
                        } catch (Exception e) {
                            // Reports the stack trace with a fixed location label. Reading stops,
                            // but the fields keep whatever an earlier matching record set.
                            activity.reportError(e.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
                        }
                        // Only the "go" type or empty transform parameters go straight to a single
                        // download of dataFileName. That includes the no-match case, where both
                        // fields are empty.
                        activity.hasData = false;
                        if ((activity.coordType.equals("go")) || (activity.transformParams.length() < 1)) {
                            activity.hasData = true;
                        } else {
                            // transformParams holds "&"-separated entries, each "|"-separated.
                            // Only the first part of each entry is kept. For example,
                            // "a.txt|x&b.txt|y" becomes "a.txt|b.txt" and then the array [a.txt,
                            // b.txt].
                            activity.coordEntries = activity.transformParams.split("&");
                            activity.stringBuilder = new StringBuilder();
                            for (activity.entryIndex = 0; activity.entryIndex < activity.coordEntries.length; activity.entryIndex++) {
                                activity.coordEntryParts = activity.coordEntries[activity.entryIndex].split("\\|");
                                // A pipe goes between collected names so that the split below
                                // gives one element per entry.
                                if (activity.entryIndex >= 1)
                                    activity.stringBuilder.append("|");
                                activity.stringBuilder.append(activity.coordEntryParts[0]);
                            }
                            activity.downloadFiles = activity.stringBuilder.toString().split("\\|");
                        }
                        if (activity.hasData) {
                            // Download de definitiebestanden van de transformaties
                            Zalnezo_HST.waitScreenActive = true;
                            Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                            Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                            intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            intent.putExtra("layoutinformatie", activity.layoutInfo);
                            activity.startActivity(intent);
                            activity.downloadStep = "i1";
                            // This path always labels the download "i1", the same label the Great
                            // Britain special case uses.
                            activity.new DownloadTask(activity.titleView.getContext()).execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                        } else {
                            // Kijk na of de definitiebestanden al eerder werden gedownload
                            activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", activity.dataFileName);
                            if (activity.fileAvailable) {
                                // Kijk na of er andere definitiebestanden moeten gedownload worden
                                activity.entryIndex = 0;
                                // The loop stops once a file is missing, because fileAvailable
                                // turns false, so one click starts at most one download.
                                while ((activity.entryIndex < activity.downloadFiles.length) && (activity.fileAvailable)) {
                                    activity.fileAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", activity.downloadFiles[activity.entryIndex]);
                                    if (!activity.fileAvailable) {
                                        // Download het volgende definitiebestand
                                        Zalnezo_HST.waitScreenActive = true;
                                        Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                        Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                        intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                        activity.startActivity(intent);
                                        // Extra files are numbered from 2 up because the main file
                                        // uses "1". For example, a missing second extra file
                                        // (entryIndex 1) gives downloadIndex 3 and step "3".
                                        // downloadIndex and downloadStep are both updated.
                                        activity.downloadStep = String.valueOf(activity.downloadIndex = activity.entryIndex + 2);
                                        AsyncTask task = activity.new DownloadTask(activity.titleView.getContext());
                                        activity.dataFileName = activity.downloadFiles[activity.entryIndex];
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                    }
                                    // The counter still advances after a download starts, so
                                    // activity.entryIndex ends one past the missing file.
                                    activity.entryIndex++;
                                }
                            } else {
                                // Download het definitiebestand
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                // Step "1" marks the main definition file; the extra files are
                                // checked only on a later pass once it exists.
                                activity.downloadStep = "1";
                                activity.new DownloadTask(activity.titleView.getContext()).execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                            }
                        }
                    }
                }
                break;
            }

            // --- ACT_lagen_manager ---
            case 4: {
                // Aangeklikt Annuleren knop
                ACT_lagen_manager activity = (ACT_lagen_manager) targetActivity;
                // Set to "uit" before it is sent back, so cancelling this screen always returns
                // that value, whatever the walk-through state was before.
                activity.walkThrough = "uit";
                Zalnezo_HST.logEvent("Lagen manager: annuleren");
                Intent intent = activity.getIntent();
                intent.putExtra("walk_through", activity.walkThrough);
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
                break;
            }

            // --- ACT_over ---
            case 5: {
                // Aangeklikt account verwijderen knop
                ACT_over activity = (ACT_over) targetActivity;
                // Er wordt een dialoog afgetoond
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The local builder and the activity field point to the same object, so the calls
                // below configure one dialog.
                activity.dialogBuilder = builder;
                builder.setTitle(activity.getResources().getString(R.string.STR_waarschuwing));
                activity.dialogBuilder.setMessage(activity.getResources().getString(R.string.STR_wilt_u_uw_account_verwijderen));
                // The positive button goes to a DialogButtonListener2 with code 0; the negative
                // button uses the shared AboutDialogClickListener instance.
                activity.dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.STR_ja), new DialogButtonListener2(activity, 0));
                activity.dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.STR_nee), AboutDialogClickListener.INSTANCE);
                // Builds and shows the dialog. Nothing else happens on this click; the outcome
                // depends on the button the user picks.
                activity.dialogBuilder.show();
                break;
            }

            // --- ACT_verbinding_echosounder ---
            default: {
                // Aangeklikt OK knop (Case 6)
                ACT_verbinding_echosounder activity = (ACT_verbinding_echosounder) targetActivity;
                // Bewaar deze instellingen
                activity.preferenceEditor = activity.getPreferences(Context.MODE_PRIVATE).edit();
                activity.preferenceEditor.putString("apparaattype", activity.deviceTypeSpinner.getSelectedItem().toString());
                // apply writes in the background. Each key gets its own fresh editor and apply, so
                // the two writes are committed separately.
                activity.preferenceEditor.apply();
                activity.preferenceEditor = activity.getPreferences(Context.MODE_PRIVATE).edit();
                activity.preferenceEditor.putString("echosounder_format", activity.formatSpinner.getSelectedItem().toString());
                activity.preferenceEditor.apply();
                // The Bluetooth selection is returned only in the result intent; unlike device
                // type and format, it is not saved to preferences here.
                Intent intent = activity.getIntent();
                intent.putExtra("echosounder", activity.bluetoothSpinner.getSelectedItem().toString());
                intent.putExtra("format", activity.formatSpinner.getSelectedItem().toString());
                intent.putExtra("type", activity.deviceTypeSpinner.getSelectedItem().toString());
                // As in the other confirm cases, the result is set before finish so the caller
                // receives these extras with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
        }
    }
}
