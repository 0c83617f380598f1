/*
 * Routes button clicks for several activities through one listener. The constructor stores an
 * action number and the owning activity, and onClick switches on that number, casts the stored
 * activity to the type that branch expects, and reads or writes that activity's fields directly.
 * Most branches end the activity with a result, either RESULT_CANCELED (0) or RESULT_OK (-1),
 * putting form values into the activity's own launching intent as extras. The longest branch, for
 * the XYZ settings screen, does one of two things. It either validates and returns the form, or it
 * works out which data file is missing, shows a wait screen and starts one background download for
 * it.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

import eu.zalnezo.apgloshst.ACT_blok;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_xyz;
import eu.zalnezo.apgloshst.ACT_localisatiebepaling;
import eu.zalnezo.apgloshst.ACT_opmerking;
import eu.zalnezo.apgloshst.ACT_verbinding_maken;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import app.listeners.TinImportActivity;
import app.listeners.FileHelper;

/**
 * actionId and target are final, so each instance always runs the same branch against the same
 * activity.
 */
public final class ActionClickListener2
        implements View.OnClickListener
{

    /**
     * Selects the switch branch in onClick: 0 to 6 each expect a specific activity type, and any
     * other value falls to the default branch.
     */
    public final int actionId;
    /**
     * Kept as Object and cast inside each branch. If the activity type does not match the branch
     * chosen by actionId, the cast throws ClassCastException at click time, not at construction.
     */
    public final Object target;

    /**
     * Accepts any Activity, so nothing here checks that activity and action agree; the pairing
     * rests on whoever builds the listener.
     */
    public ActionClickListener2(Activity activity, int action) {
        actionId = action;
        target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                YubiKeyPromptActivity activity = (YubiKeyPromptActivity) target;
                // Entering and leaving the monitor of activity.d makes the cancel wait until any
                // other thread holding that lock releases it, even though the block body is empty.
                synchronized (activity.d) {
                    //do nothing
                }

                // Result code 0 is RESULT_CANCELED, returned without data.
                activity.setResult(0);
                activity.finish();
            }
            break;

            case 1: {
                ACT_blok activity = (ACT_blok) target;
                Zalnezo_HST.logEvent("Blok: annuleren");
                // Reuses the intent that started the activity as the result. The caller gets back
                // the extras it sent, with nieuw_punt and puntnummer set from the activity's
                // fields.
                Intent intent = activity.getIntent();
                intent.putExtra("nieuw_punt", activity.newPointFlag);
                intent.putExtra("puntnummer", activity.pointNumber);
                activity.setResult(0, intent);
                activity.finish();
                break;

            }

            case 2: {
                TinImportActivity activity = (TinImportActivity) target;
                Zalnezo_HST.logEvent("Instellingen TIN: annuleren");
                // setResult(int) without an intent, so the caller receives null data.
                activity.setResult(0);
                activity.finish();
                break;
            }

            case 3: {
                ACT_instellingen_inlezen_xyz activity = (ACT_instellingen_inlezen_xyz) target;
                // downloadNeeded splits this button into two modes. When false, it validates the
                // form and returns it. When true, it only checks for and fetches missing data
                // files and never finishes the activity.
                if (!activity.downloadNeeded) {
                    Zalnezo_HST.logEvent("Instellingen XYZ: OK");
                    try {
                        // Parsed only as a check: a non-numeric multiplier throws
                        // NumberFormatException, which the catch turns into the error toast. The
                        // value is later returned as the typed text, not as the parsed double.
                        Double.parseDouble(activity.multiplierField.getText().toString());
                        // The form is accepted when the selected coordinate system is anything but
                        // "Local", or is "Local" and also equals coordinatePref. For example,
                        // "Local" with coordinatePref "Local" passes, while "Local" with any other
                        // pref shows the error toast.
                        activity.pendingFlag = Boolean.valueOf(activity.coordinateSpinner.getSelectedItem().toString().equals(activity.coordinatePref) ||
                                !activity.coordinateSpinner.getSelectedItem().toString().equals("Local"));
                        if (activity.pendingFlag.booleanValue()) {
                            // Returns RESULT_OK (-1) with the file path, URI, the multiplier text
                            // and every spinner selection as string extras on the launching
                            // intent.
                            Intent intent4 = activity.getIntent();
                            intent4.putExtra("bestand", activity.filePath);
                            intent4.putExtra("uri", activity.uri);
                            intent4.putExtra("vermenigvuldigingsfactor", activity.multiplierField.getText().toString());
                            intent4.putExtra("land", activity.countrySpinner.getSelectedItem().toString());
                            intent4.putExtra("ellipsoid", activity.ellipsoidSpinner.getSelectedItem().toString());
                            intent4.putExtra("coordinatenstelsel", activity.coordinateSpinner.getSelectedItem().toString());
                            activity.setResult(-1, intent4);
                            activity.finish();
                        } else {
                            // Toast duration 0 is Toast.LENGTH_SHORT; the screen stays open so the
                            // user can correct the form.
                            Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), 0);
                            toast.show();
                        }
                    } catch (Exception e) {
                        // Also reached when a spinner has no selection, since getSelectedItem()
                        // then returns null and toString() throws.
                        Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_fout_bestand), 0);
                        toast.show();
                    }
                } else {
                    // Runs on every press in download mode, before any file check, whether or not
                    // a download follows.
                    HLP_BST_bestandsfuncties.prepareDownload(activity.getApplicationContext());
                    Zalnezo_HST.logEvent("Instellingen XYZ: downloaden");
                    // For a "Special" projection the required files are fixed per country. Each
                    // country's files are checked in a set order and only the first missing one is
                    // downloaded, so one press starts at most one download.
                    if (activity.projection.equals("Special")) {
                        // "World" needs no files and goes straight to the final else, which marks
                        // the data as available.
                        if (!activity.countrySpinner.getSelectedItem().toString().equals("World")) {
                            if (!activity.countrySpinner.getSelectedItem().toString().equals("Belgium")) {
                                if (!activity.countrySpinner.getSelectedItem().toString().equals("Germany")) {
                                    if (!activity.countrySpinner.getSelectedItem().toString().equals("Great Britain")) {
                                        // A country not named in this chain leaves dataAvailable
                                        // unchanged and starts no download.
                                        if (activity.countrySpinner.getSelectedItem().toString().equals("Netherlands")) {
                                            // Netherlands needs three files, checked x2c, then
                                            // y2c, then nlgeo04. For example, with x2c present and
                                            // y2c absent, the y2c download starts as step "n2" and
                                            // nlgeo04 is not checked on this press.
                                            activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                                            if (activity.dataAvailable.booleanValue()) {
                                                activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                                                if (activity.dataAvailable.booleanValue()) {
                                                    activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                                                    if (!activity.dataAvailable.booleanValue()) {
                                                        // Every download branch follows the same order. It
                                                        // sets the shared wait-screen flag and title on
                                                        // Zalnezo_HST, opens ACT_wachtscherm, and records
                                                        // downloadStep and dataFileName on the activity.
                                                        // Only then does it execute the task.
                                                        Zalnezo_HST.waitScreenActive = true;
                                                        Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                                        Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                                        intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                                        activity.startActivity(intent);
                                                        // DownloadTask is an inner class of the activity,
                                                        // created with activity.new, so it is bound to this
                                                        // activity instance and can reach fields such as
                                                        // downloadStep and dataFileName set here.
                                                        activity.downloadStep = "n3";
                                                        AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                                        activity.dataFileName = "data_nederland_nlgeo04-punt.txt";
                                                        // The URL is the base address from
                                                        // cFNTwebadresdown(), then "data/", then the same
                                                        // file name that containsFile just checked under
                                                        // "data".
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
                                                    // Reached when x2c exists but y2c does not; nlgeo04
                                                    // is left for a later press.
                                                    activity.downloadStep = "n2";
                                                    AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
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
                                                // Reached when x2c itself is missing; y2c and
                                                // nlgeo04 are not checked on this press.
                                                activity.downloadStep = "n1";
                                                AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                                activity.dataFileName = "data_nederland_x2c-punt.txt";
                                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                            }
                                        }
                                    } else {
                                        // Great Britain needs a single file, downloaded as step
                                        // "i1" if absent; if present, nothing starts.
                                        activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                                        if (!activity.dataAvailable.booleanValue()) {
                                            Zalnezo_HST.waitScreenActive = true;
                                            Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                            Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                            intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                            intent.putExtra("layoutinformatie", activity.layoutInfo);
                                            activity.startActivity(intent);
                                            activity.downloadStep = "i1";
                                            AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                            activity.dataFileName = "data_osgb36_newlyn.txt";
                                            task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                        }
                                    }
                                } else {
                                    // Germany checks the gcg2016 file (step "g1") before beta_2007
                                    // (step "g6").
                                    activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                                    if (activity.dataAvailable.booleanValue()) {
                                        activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_germany_beta_2007.txt");
                                        if (!activity.dataAvailable.booleanValue()) {
                                            Zalnezo_HST.waitScreenActive = true;
                                            Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                            Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                            intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                            intent.putExtra("layoutinformatie", activity.layoutInfo);
                                            activity.startActivity(intent);
                                            activity.downloadStep = "g6";
                                            AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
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
                                        AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                        activity.dataFileName = "data_germany_utm_dhdn_gcg2016.txt";
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                    }
                                }
                            } else {
                                // Belgium checks hbg18 (step "b1") before bd72_etrs89_ntv2 (step
                                // "b6").
                                activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_belgium_hbg18.txt");
                                if (activity.dataAvailable.booleanValue()) {
                                    activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                                    if (!activity.dataAvailable.booleanValue()) {
                                        Zalnezo_HST.waitScreenActive = true;
                                        Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                        Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                        intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                        activity.startActivity(intent);
                                        activity.downloadStep = "b6";
                                        AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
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
                                    activity.downloadStep = "b1";
                                    AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                    activity.dataFileName = "data_belgium_hbg18.txt";
                                    task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                }
                            }
                        } else {
                            activity.dataAvailable = true;
                        }
                    } else {
                        // Any other projection looks up its files in the coordinatenstelsels raw
                        // resource. The four fields are cleared first, so a selection with no
                        // matching row leaves them empty rather than holding values from an
                        // earlier press.
                        activity.projection = "";
                        activity.dataFileName = "";
                        activity.modeCode = "";
                        activity.extraParams = "";
                        // getIdentifier resolves the resource by name at runtime. It returns 0
                        // when no such raw resource exists, and openRawResource then throws
                        // Resources.NotFoundException outside the try below.
                        activity.rawStream = activity.getResources().openRawResource(activity.getResources().getIdentifier("coordinatenstelsels", "raw", activity.getPackageName()));
                        try {
                            activity.reader = new BufferedReader(new InputStreamReader(activity.rawStream));
                            while (true) {
                                String headerLine = activity.reader.readLine();
                                if (headerLine == null) {
                                    break;
                                }
                                // Each line is a "~"-separated row. A row is used only when column
                                // 3 is "1" and columns 0, 1 and 2 equal the selected country,
                                // ellipsoid and coordinate system.
                                activity.currentRow = headerLine.split("~");
                                if (activity.currentRow[3].equals("1") && activity.currentRow[0].equals(activity.countrySpinner.getSelectedItem().toString()) && activity.currentRow[1].equals(activity.ellipsoidSpinner.getSelectedItem().toString()) && activity.currentRow[2].equals(activity.coordinateSpinner.getSelectedItem().toString())) {
                                    // The scan does not stop at a match, so if several rows match,
                                    // the last one in the file wins. Columns 4, 36, 17 and 19 fill
                                    // projection, dataFileName, modeCode and extraParams.
                                    activity.projection = activity.currentRow[4];
                                    activity.dataFileName = activity.currentRow[36];
                                    activity.modeCode = activity.currentRow[17];
                                    activity.extraParams = activity.currentRow[19];
                                }
                            }
                            // A row too short for an index used above throws
                            // ArrayIndexOutOfBoundsException. The catch reports it, and the scan
                            // ends with whatever values were taken so far.
                            activity.reader.close();
                        } catch (Exception e) {
                            activity.reportError(e.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
                        }
                        // statusFlag true means only dataFileName is downloaded, at once and
                        // without a presence check. False means extraParams lists further files to
                        // check one by one.
                        activity.statusFlag = false;
                        // Mode "go", or an empty extraParams, selects the single-file path.
                        if (!activity.modeCode.equals("go") && activity.extraParams.length() >= 1) {
                            // extraParams holds "&"-separated segments whose first "|" field is a
                            // file name. For example, "a.txt|1&b.txt|2" gives segments "a.txt|1"
                            // and "b.txt|2", joined names "a.txt|b.txt", and downloadFiles
                            // ["a.txt", "b.txt"].
                            activity.segments = activity.extraParams.split("&");
                            activity.coordinateName = new StringBuilder();
                            activity.segmentIndex = 0;
                            while (activity.segmentIndex < activity.segments.length) {
                                activity.segmentFields = activity.segments[activity.segmentIndex].split("\\|");
                                // The separator goes before every name except the first, so the
                                // later split produces no empty leading entry.
                                if (activity.segmentIndex >= 1) {
                                    activity.coordinateName.append("|");
                                }
                                activity.coordinateName.append(activity.segmentFields[0]);
                                activity.segmentIndex = activity.segmentIndex + 1;
                            }
                            activity.downloadFiles = activity.coordinateName.toString().split("\\|");
                        } else {
                            activity.statusFlag = true;
                        }
                        if (activity.statusFlag) {
                            // Downloads dataFileName as step "i1" without checking for it. If no
                            // row matched, the name is empty and the URL ends in "data/".
                            Zalnezo_HST.waitScreenActive = true;
                            Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                            Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                            intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            intent.putExtra("layoutinformatie", activity.layoutInfo);
                            activity.startActivity(intent);
                            activity.downloadStep = "i1";
                            AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                            task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                        } else {
                            // The main data file is checked first; the extra files are checked
                            // only when it is present.
                            activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", activity.dataFileName);
                            if (activity.dataAvailable.booleanValue()) {
                                activity.segmentIndex = 0;
                                // The loop also tests dataAvailable, so it stops right after the
                                // first missing file has started downloading. With every file
                                // present, no download starts and dataAvailable stays true.
                                while (activity.segmentIndex < activity.downloadFiles.length && activity.dataAvailable.booleanValue()) {
                                    activity.dataAvailable = FileHelper.containsFile(activity.getApplicationContext(), "data", activity.downloadFiles[activity.segmentIndex]);
                                    if (!activity.dataAvailable.booleanValue()) {
                                        Zalnezo_HST.waitScreenActive = true;
                                        Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                        Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                        intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                        intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                        intent.putExtra("layoutinformatie", activity.layoutInfo);
                                        activity.startActivity(intent);
                                        // Steps for extra files are numbered from 2, leaving "1"
                                        // for the main file. For example, a missing entry at index
                                        // 1 gives downloadIndex 3 and step "3".
                                        activity.downloadIndex = activity.segmentIndex + 2;
                                        activity.downloadStep = String.valueOf(activity.downloadIndex);
                                        AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                        activity.dataFileName = activity.downloadFiles[activity.segmentIndex];
                                        task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                                    }
                                    activity.segmentIndex = activity.segmentIndex + 1;
                                }
                            } else {
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = activity.getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(activity.getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", activity.getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                intent.putExtra("layoutinformatie", activity.layoutInfo);
                                activity.startActivity(intent);
                                // The main file is missing, so it is downloaded as step "1" and
                                // the extra files wait for a later press.
                                activity.downloadStep = "1";
                                AsyncTask task = activity.new DownloadTask(activity.titleLabel.getContext());
                                task.execute(new String[]{HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + activity.dataFileName});
                            }
                        }
                    }
                }
                break;
            }

            case 4: {
                ACT_localisatiebepaling activity = (ACT_localisatiebepaling) target;
                // Returns RESULT_OK (-1) with the three coordinate fields as typed text, the point
                // details, and the walk-through number converted to a string.
                Zalnezo_HST.logEvent("Localisatiebepaling: OK");
                try {
                    Intent intent5 = activity.getIntent();
                    intent5.putExtra("xcoordinaat", activity.xCoordinateField.getText().toString());
                    intent5.putExtra("ycoordinaat", activity.yCoordinateField.getText().toString());
                    intent5.putExtra("zcoordinaat", activity.zCoordinateField.getText().toString());
                    intent5.putExtra("nieuw_punt", activity.newPoint);
                    intent5.putExtra("puntnummer", activity.pointNumber);
                    intent5.putExtra("walk_through_nummer", String.valueOf(activity.walkThroughNumber));
                    intent5.putExtra("walk_through", activity.walkThrough);
                    activity.setResult(-1, intent5);
                    activity.finish();
                } catch (Exception e) {
                    Toast toast = Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.STR_vul_alle_coordinaatgegevens_in), 1);
                    toast.show();
                }
                break;
            }

            case 5: {
                ACT_opmerking activity = (ACT_opmerking) target;
                Zalnezo_HST.logEvent("Opmerking: annuleren");
                // step records how far the cancel got: "a" before reading the text, "b" while
                // filling the intent, "c" while finishing. It is passed to reportError, so a
                // report shows which stage threw.
                String step = "a";
                try {
                    // The remark text is returned even on cancel: it is stored on the activity and
                    // sent under "opmerking" with the point details.
                    activity.opmerking = activity.opmerkingField.getText().toString();
                    step = "b";
                    Intent intent = activity.getIntent();
                    intent.putExtra("opmerking", activity.opmerking);
                    intent.putExtra("nieuw_punt", activity.nieuwPunt);
                    intent.putExtra("puntnummer", activity.puntNummer);
                    step = "c";
                    activity.setResult(0, intent);
                    activity.finish();
                } catch (Exception e) {
                    activity.reportError(e.getStackTrace(), "ACT_opmerking-BTN_OPM_annuleren", step, "");
                }
                break;
            }

            case 6: {
                ACT_verbinding_maken pcHostCallable = (ACT_verbinding_maken) target;
                // The port editor opens only while adjustableDataCheckBox is checked; otherwise
                // the click does nothing.
                if (pcHostCallable.adjustableDataCheckBox.isChecked()) {
                    Zalnezo_HST.logEvent("Verbinding maken: poort invullen");
                    // The intent is kept in launchIntent on the activity. The editor gets the port
                    // label as prompt, the current port text as starting value, explanation number
                    // "0", walk-through number 1 and walk_through "uit".
                    pcHostCallable.launchIntent = new Intent(pcHostCallable.getApplicationContext(), ACT_waarde_wijzigen.class);
                    pcHostCallable.launchIntent.putExtra("gevraagd", pcHostCallable.getResources().getString(R.string.STR_poort));
                    pcHostCallable.launchIntent.putExtra("waarde", pcHostCallable.portView.getText().toString());
                    pcHostCallable.launchIntent.putExtra("verklaringsnummer", "0");
                    pcHostCallable.launchIntent.putExtra("walk_through_nummer", String.valueOf(1));
                    pcHostCallable.launchIntent.putExtra("walk_through", "uit");
                    pcHostCallable.launchIntent.putExtra("layoutinformatie", pcHostCallable.layoutInfo);
                    // The edited value comes back through startActivityForResult under request
                    // code 4.
                    pcHostCallable.startActivityForResult(pcHostCallable.launchIntent, 4);
                }
                break;
            }

            default: {
                // Every actionId outside 0 to 6 lands here, so target must be an
                // ACT_waarde_wijzigen or the cast throws.
                ACT_waarde_wijzigen pcHostCallable = (ACT_waarde_wijzigen) target;
                // Explanation number "6" (the e-mail address) logs the cancel as an aborted
                // registration instead of an ordinary value edit.
                if (pcHostCallable.declarationNumber.equals("6")) {
                    Zalnezo_HST.logEvent("Registratie: registratie afgebroken");
                } else {
                    Zalnezo_HST.logEvent("Waarde wijzigen: annuleren");
                }

                // Cancels with the launching intent, adding only the activity's current
                // walkThroughState.
                Intent intent = pcHostCallable.getIntent();
                intent.putExtra("walk_through", pcHostCallable.walkThroughState);
                pcHostCallable.setResult(0, intent);
                pcHostCallable.finish();
            }
        }
    }
}
