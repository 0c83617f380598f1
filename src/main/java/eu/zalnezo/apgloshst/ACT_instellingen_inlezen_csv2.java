/*
 * Lets the user choose how a CSV point file is read: a country, ellipsoid and coordinate system
 * taken from a '~'-separated raw table, a scale factor, and a column layout whose text fixes the
 * separator. Picking a country refills the ellipsoid spinner, which refills the CRS spinner, whose
 * handler checks the "data" folder for the files the chosen table row needs.
 * prepareCoordinateFiles and FileDownloadTask download missing files one at a time, with
 * downloadCode telling onPostExecute what to fetch next. loadCsvColumns joins the file's lines
 * with '&' and matches its header to set columnCount and separator, which the row adapters use to
 * split and show each row.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import app.listeners.EditorActionListener;
import app.listeners.FileHelper;
import app.listeners.ScreenLayoutHelper;
import app.util.AppHelpers;
import app.util.ResourceHelper;
import app.util.SpinnerHelper;
import app.core.ColumnCountUiTask;
import app.core.ColumnHeaderUiTask;
import eu.zalnezo.nestleon2go.R;
import app.listeners.ReportErrorRunnable;
import app.listeners.ActivityButtonListener;
import app.listeners.ClickHandler;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import tasks.RegenerateRunnable;


/**
 * All screen state lives in public instance fields, read and written by the inner adapters and
 * tasks, by the listeners, UI tasks and RegenerateRunnable that are handed this activity, and
 * across threads: loadCsvColumns blocks on latches while the UI thread runs its posted work, and
 * FileDownloadTask reads currentFile in the background. The lifecycle entry points are onCreate,
 * which builds the views and the spinner cascade, onConfigurationChanged, which lays the screen
 * out again, and onActivityResult, which hands the settings from ACT_instellingen_inlezen_csv back
 * as this activity's result.
 */
public class ACT_instellingen_inlezen_csv2 extends AppCompatActivity {

    /******* MUTEBALE VARIABELEN ****************/

    public static final int zeroValue = 0;

    // Algemeen

    public String layoutInfo,
            fileName,
            fileUri;

    /**
     * fileIndex mirrors the numeric downloadCode used for the extra files of a table row;
     * prepareCoordinateFiles sets it to the list position plus two, so the first extra file is
     * numbered 2 and the main file uses 1.
     */
    public int fileIndex,
            selectedRow,
            selectedColumn;

    public ScrollView scrollView;

    /**
     * Boxed Boolean flags: only configChanged, datumAvailable and downloadNeeded get values in the
     * constructor, so the others start as null and must be assigned before they are unboxed in a
     * condition. configChanged tells applyLayout to rebuild the spinner adapters; datumAvailable
     * carries the latest result of the data-file checks; downloadNeeded is always set together
     * with the OK button's icon.
     */
    public Boolean configChanged,
            hasHeader,
            singleFileDownload,
            datumAvailable,
            downloadNeeded,
            systemAccepted;

    /**
     * downloadCode tags the download in flight so FileDownloadTask.onPostExecute knows which file
     * to check or fetch next: letter-and-digit codes for the fixed country chains, "i1" for a
     * chain with no follow-up, or a decimal number for the table-driven list. datumType,
     * currentFile, methodFlag and ruleSpec are copied from fields 4, 36, 17 and 19 of the matched
     * raw-table row; currentFile is also the file name the running download writes to.
     */
    public String downloadCode,             // download code
            datumType,
            gisMethod,
            currentFile,
            filePath,
            methodFlag,
            ruleSpec;

    public Intent intent;

    // CSV Import
    public String separator,
            headerLine,
            currentText,
            rowText;

    /**
     * Content stream of the chosen CSV, opened from its URI string in loadCsvColumns.
     */
    public InputStream inputStream;
    /**
     * Reader reused for each pass over the raw coordinatenstelsels table; every pass creates its
     * own instance and closes it when done.
     */
    public BufferedReader csvReader;
    /**
     * columns holds the fields of the row most recently built by a row adapter and is overwritten
     * for every row; applyLayout reads its length for the list bar. csvRow holds the '~' fields of
     * the raw-table line currently being examined.
     */
    public String[] columns, entries, csvRow, headerColumns;
    /**
     * csvLines keeps every raw-table line in file order; its indexes line up with countryNames,
     * countryEllipsoidKeys and countryEllipsoidCrsKeys, which is how the spinner listeners get
     * from a key match back to the full line.
     */
    public ArrayList<String> lines,
            csvLines;
    public StringBuilder rowBuilder;

    // regels

    public LinearLayout.LayoutParams okButtonParams,
            cancelButtonParams,
            rowParams,
            countrySpinnerParams,
            ellipsoidSpinnerParams,
            crsSpinnerParams,
            cellLayoutParams,
            layerParams,
            fileNameIconParams,
            crsIconParams,
            ellipsoidIconParams,
            remarksColumnParams,
            codeColumnParams;

    // Display

    public Display display;

    // Footer bar

    public RelativeLayout buttonBarLayout;
    /**
     * currentY is the running top offset of the stacked rows: each ScreenLayoutHelper layout call
     * receives the current value and returns the offset below the row it placed. screenDensity
     * holds the value of ScreenLayoutHelper.getCenteredX, which applyLayout hands on to
     * layoutCenteredScroll.
     */
    public int currentY,
            screenWidth,
            screenDensity;

    /**
     * countryName, ellipsoidName and crsName are the names passed in by the starting intent; each
     * spinner listener preselects the entry equal to its name after refilling, and the request to
     * ACT_instellingen_inlezen_csv forwards them unchanged.
     */
    public String customFlag,
            countryName,
            ellipsoidName,
            crsName,
            selectedValue,
            selectedCode;

    /**
     * Icons beside each settings row; applyLayout places them with their row, and the klassiek
     * style sizes them through their LayoutParams in onCreate.
     */
    public ImageView ellipsoidIcon,
            crsIcon,
            countryIcon,
            fileNameIcon,
            scaleIcon,
            separatorIcon;

    /**
     * column1Label to column6Label are the list's header labels, labelled "1" to "6" in onCreate.
     * column1 to column10 are reassigned on every row a row adapter builds, so they point at the
     * views of the last row built, not at any fixed row.
     */
    public TextView fileNameValue,
            anchorView,
            column1Label,
            column2Label,
            column3Label,
            column4Label,
            column5Label,
            column6Label,
            column1,
            column2,
            column3,
            column4,
            column5,
            column6,
            column7,
            column8,
            column9,
            column10;

    /**
     * One entry per raw-table line, in csvLines order: countryNames holds field 0,
     * countryEllipsoidKeys holds fields 0 and 1 joined with '~'. Duplicates are kept on purpose so
     * that positions stay aligned with csvLines.
     */
    public ArrayList<String> countryNames,
            countryEllipsoidKeys;

    /**
     * The first three spinners form a cascade: a country choice fills the ellipsoid spinner, an
     * ellipsoid choice fills the CRS spinner. separatorSpinner offers the column layouts from
     * typeNames, whose last entry opens ACT_instellingen_inlezen_csv.
     */
    public Spinner countrySpinner,
            ellipsoidSpinner,
            crsSpinner,
            separatorSpinner;

    /**
     * Loop index shared by the rule-splitting and file-checking loops of prepareCoordinateFiles;
     * each loop resets it to 0 before use.
     */
    public int ruleIndex;

    /**
     * Scale factor entry; onCreate fills it with 1 and sets a localized hint.
     */
    public EditText scaleEdit;

    /**
     * These containers are looked up only outside the klassiek style of the one package onCreate
     * tests; in that style they stay null, and applyLayout skips its layout work in the same case,
     * so it never touches them there.
     */
    public RelativeLayout titleLayout,
            listLayout,
            fileNameLayout,
            ellipsoidLayout,
            countryLayout,
            crsLayout,
            scaleLayout,
            separatorLayout;

    /**
     * Raw resource stream looked up by name; it is opened and read both in onCreate and in
     * prepareCoordinateFiles.
     */
    public InputStream coordinateStream;

    public ImageButton topButton,
            secondButton;

    /**
     * List of the file's rows, placed by applyLayout through layoutListBar with the field count of
     * the last split row.
     */
    public ListView lineListView;

    public RelativeLayout contentLayout;

    /**
     * ruleParts is ruleSpec split at '&'; extraFiles holds the first '|'-separated entry of each
     * part, in the same order, and is the list prepareCoordinateFiles checks after currentFile.
     */
    public String[] ruleParts,
            extraFiles;                      // eerste bestand van elke regel
    /**
     * Joins the first entries of the rule parts with '|' so extraFiles can be split from it.
     */
    public StringBuilder fileListBuilder;

    /**
     * Sets that drop duplicate ellipsoid and CRS names before they are sorted into ellipsoidArray
     * and crsArray.
     */
    public HashSet<String> ellipsoidSet,
            crsSet;

    public String[] separatorValues;

    /**
     * Defaults before onCreate: separator starts as ',' until a chosen layout, a matched header or
     * the result of ACT_instellingen_inlezen_csv changes it; datumAvailable starts true and no
     * download is pending.
     */
    public ACT_instellingen_inlezen_csv2() {
        configChanged = false;
        datumAvailable = true;
        downloadNeeded = false;
        separator = ",";            // default scheidingsteken is komma
    }


    /**
     * Positions every row for the non-klassiek layouts. Rows are stacked top-down by threading
     * currentY through the ScreenLayoutHelper calls, so the call order is the on-screen order and
     * adding a row means inserting its call at the right place. The column labels are then spread
     * over the width, the list bar and scroll area placed, and after a configuration change the
     * spinner adapters rebuilt. configChanged is cleared on every call, whichever branch ran.
     */
    public void applyLayout() {

        // Only the klassiek style of the one package tested here skips this block; that style is
        // sized instead from the shared screen values through updateColumnWidths, in onCreate and
        // onConfigurationChanged.
        if (!(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))) {

            // Bepaal hoe breed en hoe gecentreerd de layout wordt van het actuele apparaat
            display = getWindowManager().getDefaultDisplay();
            // screenWidth comes from the display and the layout settings string; getCenteredX
            // turns it into the offset used to center the content.
            screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            screenDensity = ScreenLayoutHelper.getCenteredX(display, screenWidth);
            // The start height is a layout setting parsed as an int, so a missing or non-numeric
            // "beginhoogte" value throws here.
            currentY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));

            // Titelregel
            ScreenLayoutHelper.layoutTitleView(anchorView, false, screenWidth, currentY, layoutInfo);

            // knoppen bovenaan
            currentY = ScreenLayoutHelper.layoutPrimaryIconButton(topButton, screenWidth, currentY, layoutInfo);
            currentY = ScreenLayoutHelper.layoutPrimaryIconButton(secondButton, screenWidth, currentY, layoutInfo);

            // naamregel is de volgende item
            currentY = ScreenLayoutHelper.layoutLabelRow(fileNameLayout, fileNameIcon, fileNameValue, screenWidth, currentY, layoutInfo, 1, 2, 1, false);

            // land is de volgende item
            currentY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, countryLayout, countryIcon, countrySpinner, screenWidth, currentY, layoutInfo, 2, 2, 1, true);

            // ellipsoid is de volgende item
            currentY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, ellipsoidLayout, ellipsoidIcon, ellipsoidSpinner, screenWidth, currentY, layoutInfo, 1, 2, 1, false);

            // coordinaten stelsel is de volgende item
            currentY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, crsLayout, crsIcon, crsSpinner, screenWidth, currentY, layoutInfo, 2, 2, 1, true);

            // invoerveld is de volgende item
            currentY = ScreenLayoutHelper.layoutEditRow(scaleLayout, scaleIcon, scaleEdit, screenWidth, currentY, layoutInfo, 1, 4, 1, false);

            // scheidingsteken is de volgende item
            currentY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, separatorLayout, separatorIcon, separatorSpinner, screenWidth, currentY, layoutInfo, 2, 4, 3, true);

            // knoppenbalk
            currentY = ScreenLayoutHelper.layoutHeadingBar(buttonBarLayout, screenWidth, currentY, layoutInfo);


            int displayWidth = screenWidth;

            // Bepaal aantal kolomkoppen zichtbaar
            int columnCountTotal = 0;
            // The visible labels are counted first because each label's placement needs the total
            // as well as its own index. Example: with labels 1 to 4 visible and 5 and 6 gone, the
            // total is 4 and label 4 gets index 3.
            if (column1Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column2Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column3Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column4Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column5Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column6Label.getVisibility() == View.VISIBLE) columnCountTotal++;

            // This local columnCount shadows the field of the same name that loadCsvColumns sets;
            // the field is not changed here. The local counts the labels placed so far and becomes
            // each label's index.
            int columnCount = 0;
            if (column1Label.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.layoutTitleText(column1Label, displayWidth, columnCountTotal, 1, columnCount++, layoutInfo);
            }
            if (column2Label.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.layoutTitleText(column2Label, displayWidth, columnCountTotal, 1, columnCount++, layoutInfo);
            }
            if (column3Label.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.layoutTitleText(column3Label, displayWidth, columnCountTotal, 1, columnCount++, layoutInfo);
            }
            if (column4Label.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.layoutTitleText(column4Label, displayWidth, columnCountTotal, 1, columnCount++, layoutInfo);
            }
            if (column5Label.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.layoutTitleText(column5Label, displayWidth, columnCountTotal, 1, columnCount++, layoutInfo);
            }
            if (column6Label.getVisibility() == View.VISIBLE) {
                // The last label uses the current count without incrementing it, since no label
                // follows it.
                ScreenLayoutHelper.layoutTitleText(column6Label, displayWidth, columnCountTotal, 1, columnCount, layoutInfo);
            }

            // The list bar is sized by the field count of the row most recently split by a row
            // adapter.
            currentY = ScreenLayoutHelper.layoutListBar(lineListView, columns.length, screenWidth, currentY, layoutInfo);

            // De inhoud wordt in een gecentreerde scrollview geplaatst
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, screenWidth, currentY, screenDensity, display, layoutInfo);

            // A new adapter per spinner makes every row be rebuilt, and the spaced adapters
            // measure the screen width again as each row is built. Each old position is read
            // before the swap and restored by index afterwards, which assumes the arrays behind
            // the adapters did not change.
            if (configChanged) {
                int oldSelectedPosition1 = countrySpinner.getSelectedItemPosition(); // Store current selection
                ArrayAdapter<String> adapter1 = new HelpSpacedLabelRowAdapter(this, R.layout.hlp_rij, countryArray);
                countrySpinner.setAdapter(adapter1);
                countrySpinner.setSelection(oldSelectedPosition1);

                int oldSelectedPosition2 = ellipsoidSpinner.getSelectedItemPosition(); // Store current selection
                ArrayAdapter<String> adapter2 = new HelpSpacedTextRowAdapter(this, R.layout.hlp_rij, ellipsoidArray);
                ellipsoidSpinner.setAdapter(adapter2);
                ellipsoidSpinner.setSelection(oldSelectedPosition2);

                int oldSelectedPosition3 = crsSpinner.getSelectedItemPosition(); // Store current selection
                ArrayAdapter<String> adapter3 = new HelpSpacedNoteRowAdapter(this, R.layout.hlp_rij, crsArray);
                crsSpinner.setAdapter(adapter3);
                crsSpinner.setSelection(oldSelectedPosition3);

                int oldSelectedPosition4 = separatorSpinner.getSelectedItemPosition(); // Store current selection
                ArrayAdapter<String> adapter4 = new HlpRijAdapter(this, R.layout.hlp_rij, typeNames);
                separatorSpinner.setAdapter(adapter4);
                separatorSpinner.setSelection(oldSelectedPosition4);
            }

            /******** EINDE LAYOUT *****************************************************************************************************************/
        }

        // reset indicator

        configChanged = false;
    }

    /**
     * Static entry that only forwards to the private loadCsvColumns of the given activity, so code
     * outside this class can start the column detection for a file path.
     */
    public static void logMessage(ACT_instellingen_inlezen_csv2 activity, String filePath) {
    activity.loadCsvColumns(filePath);
}

/**
 * Starts the download of the first missing data file for the chosen coordinate system. For
 * datumType "Special" the country decides a fixed list of files, checked in order; for any other
 * datumType the raw table is scanned again for the row matching the three spinners, and
 * currentFile plus the first entry of each rule part are checked. Each download first opens
 * ACT_wachtscherm and sets the shared wait flag and title, then sets downloadCode and currentFile,
 * and only then executes the task, because the task reads both fields while and after it runs.
 */
public void prepareCoordinateFiles() {

    // Only the exact value "Special" takes this branch; every other value, "Local" included, goes
    // through the table lookup below. A country not listed in this branch starts nothing.
    if (datumType.equals("Special")) {

        // The World entry needs no data file.
        if (SpinnerHelper.isSelectedValue(countrySpinner, "World")) {
            datumAvailable = true;

        } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Belgium")) {
            // Belgium
            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_hbg18.txt");
            // The Belgian files are checked in order. With the first present and the second
            // missing, code "b6" fetches the second; with the first missing, code "b1" fetches the
            // first, and onPostExecute's "b1" case then checks and fetches the second.
            if (datumAvailable) {
                datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                if (!datumAvailable) {
                    // The wait flag and title are set before ACT_wachtscherm starts;
                    // FileDownloadTask.onPostExecute clears the flag again.
                    Zalnezo_HST.waitScreenActive = true; // wachtscherm
                    Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                    Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                    softwareIntent.putExtra("layoutinformatie", layoutInfo);
                    softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(softwareIntent);
                    // downloadCode and currentFile must be set before execute: doInBackground
                    // writes to the file named by currentFile and onPostExecute branches on
                    // downloadCode.
                    downloadCode = "b6";
                    // The task is given a view's context, which it uses for the power service and
                    // for its toasts.
                    FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                    currentFile = "data_belgium_bd72_etrs89_ntv2.txt";
                    String[] downloadUrls = new String[1];
                    StringBuilder urlBuilder = new StringBuilder();
                    // The URL is the web address that ResourceHelper appends, then "data/", then
                    // the file name; doInBackground reads only the first array element.
                    ResourceHelper.appendWebAddress(urlBuilder, "data/");
                    downloadUrls[0] = urlBuilder.append(currentFile).toString();
                    downloadTask.execute(downloadUrls);
                }
            } else {
                Zalnezo_HST.waitScreenActive = true; // wachtscherm
                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                softwareIntent.putExtra("layoutinformatie", layoutInfo);
                softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                startActivity(softwareIntent);
                downloadCode = "b1";
                FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                currentFile = "data_belgium_hbg18.txt";
                String[] downloadUrls = new String[1];
                StringBuilder urlBuilder = new StringBuilder();
                ResourceHelper.appendWebAddress(urlBuilder, "data/");
                downloadUrls[0] = urlBuilder.append(currentFile).toString();
                downloadTask.execute(downloadUrls);
            }

        } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Germany")) {
            // Germany
            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
            // Same order rule as Belgium: "g6" when only the second German file is missing, "g1"
            // for the first, with onPostExecute's "g1" case going on to the second.
            if (datumAvailable) {
                datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                if (!datumAvailable) {
                    Zalnezo_HST.waitScreenActive = true; // wachtscherm
                    Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                    Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                    softwareIntent.putExtra("layoutinformatie", layoutInfo);
                    softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(softwareIntent);
                    downloadCode = "g6";
                    FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                    currentFile = "data_germany_beta_2007.txt";
                    String[] downloadUrls = new String[1];
                    StringBuilder urlBuilder = new StringBuilder();
                    ResourceHelper.appendWebAddress(urlBuilder, "data/");
                    downloadUrls[0] = urlBuilder.append(currentFile).toString();
                    downloadTask.execute(downloadUrls);
                }

            } else {
                Zalnezo_HST.waitScreenActive = true; // wachtscherm
                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                softwareIntent.putExtra("layoutinformatie", layoutInfo);
                softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                startActivity(softwareIntent);
                downloadCode = "g1";
                FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                currentFile = "data_germany_utm_dhdn_gcg2016.txt";
                String[] downloadUrls = new String[1];
                StringBuilder urlBuilder = new StringBuilder();
                ResourceHelper.appendWebAddress(urlBuilder, "data/");
                downloadUrls[0] = urlBuilder.append(currentFile).toString();
                downloadTask.execute(downloadUrls);
            }

        } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Great Britain")) {
            // Great Britain
            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
            // Great Britain needs one file, downloaded under code "i1", which onPostExecute treats
            // as a chain with nothing further to fetch.
            if (!datumAvailable) {
                Zalnezo_HST.waitScreenActive = true; // wachtscherm
                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                softwareIntent.putExtra("layoutinformatie", layoutInfo);
                softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                startActivity(softwareIntent);
                downloadCode = "i1";
                FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                currentFile = "data_osgb36_newlyn.txt";
                String[] downloadUrls = new String[1];
                StringBuilder urlBuilder = new StringBuilder();
                ResourceHelper.appendWebAddress(urlBuilder, "data/");
                downloadUrls[0] = urlBuilder.append(currentFile).toString();
                downloadTask.execute(downloadUrls);
            }

        } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Netherlands")) {
            // Netherlands
            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
            // Three Dutch files are checked in order and only the first missing one is fetched
            // here. Trace from an empty folder: code "n1" fetches the x2c file, onPostExecute's
            // "n1" case fetches the y2c file under "n2", and its "n2" case fetches the nlgeo04
            // file under "i1", which ends the chain.
            if (datumAvailable) {
                datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                if (datumAvailable) {
                    datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                    if (!datumAvailable) {
                        Zalnezo_HST.waitScreenActive = true; // wachtscherm
                        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                        Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                        softwareIntent.putExtra("layoutinformatie", layoutInfo);
                        softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(softwareIntent);
                        // Only the third Dutch file was missing.
                        downloadCode = "n3";
                        FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                        currentFile = "data_nederland_nlgeo04-punt.txt";
                        String[] downloadUrls = new String[1];
                        StringBuilder urlBuilder = new StringBuilder();
                        ResourceHelper.appendWebAddress(urlBuilder, "data/");
                        downloadUrls[0] = urlBuilder.append(currentFile).toString();
                        downloadTask.execute(downloadUrls);
                    }
                } else {
                    Zalnezo_HST.waitScreenActive = true; // wachtscherm
                    Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                    Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                    softwareIntent.putExtra("layoutinformatie", layoutInfo);
                    softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(softwareIntent);
                    // First Dutch file present, second missing.
                    downloadCode = "n2";
                    FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                    currentFile = "data_nederland_y2c-punt.txt";
                    String[] downloadUrls = new String[1];
                    StringBuilder urlBuilder = new StringBuilder();
                    ResourceHelper.appendWebAddress(urlBuilder, "data/");
                    downloadUrls[0] = urlBuilder.append(currentFile).toString();
                    downloadTask.execute(downloadUrls);
                }
            } else {
                Zalnezo_HST.waitScreenActive = true; // wachtscherm
                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                softwareIntent.putExtra("layoutinformatie", layoutInfo);
                softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                startActivity(softwareIntent);
                // Nothing present yet, so the chain starts at the first file.
                downloadCode = "n1";
                FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                currentFile = "data_nederland_x2c-punt.txt";
                String[] downloadUrls = new String[1];
                StringBuilder urlBuilder = new StringBuilder();
                ResourceHelper.appendWebAddress(urlBuilder, "data/");
                downloadUrls[0] = urlBuilder.append(currentFile).toString();
                downloadTask.execute(downloadUrls);
            }
        }
    } else {
        // The four values are cleared before the scan so that, without a matching row, they are
        // empty rather than left over from the CRS listener.
        datumType = "";
        currentFile = "";
        methodFlag = "";
        ruleSpec = "";

        // The raw table is looked up by name at run time. Each '~'-separated line needs at least
        // 37 fields, since field 36 is read, and a shorter matching line throws out to the catch
        // below.
        coordinateStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
        try {
            csvReader = new BufferedReader(new InputStreamReader(coordinateStream));
            String line;
            while ((line = csvReader.readLine()) != null) {
                csvRow = line.split("~");
                // Only lines whose field 3 is "1" count; then country, ellipsoid and CRS must
                // equal the spinners' current items. Every matching line overwrites the four
                // values, so the last match in file order wins.
                if (csvRow[3].equals("1")) {
                    if (csvRow[0].equals(countrySpinner.getSelectedItem().toString())) {
                        if (csvRow[1].equals(ellipsoidSpinner.getSelectedItem().toString())) {
                            if (csvRow[2].equals(crsSpinner.getSelectedItem().toString())) {
                                datumType = csvRow[4];
                                currentFile = csvRow[36];
                                methodFlag = csvRow[17];
                                ruleSpec = csvRow[19];
                            }
                        }
                    }
                }
            }
            csvReader.close();
        } catch (Exception e) {
            // A read failure is reported, and the method goes on with whatever values were set
            // before it.
            reportError(e.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
        }

        singleFileDownload = false;
        // One file is enough when methodFlag is "go" or there is no rule text; otherwise the rules
        // name extra files. Example: ruleSpec "a.txt|p&b.txt|q|r" gives ruleParts ["a.txt|p",
        // "b.txt|q|r"] and then extraFiles ["a.txt", "b.txt"].
        if (methodFlag.equals("go") || ruleSpec.length() < 1) {
            singleFileDownload = true;
        } else {
            singleFileDownload = false;
            ruleParts = ruleSpec.split("&");  // splits de regels op "&" en neemt van elke regel het eerste bestand

            fileListBuilder = new StringBuilder();
            ruleIndex = 0;
            while (ruleIndex < ruleParts.length) {
                // The '|' is escaped because split takes a regular expression, where a bare '|' is
                // an empty alternation that would split between every character.
                entries = ruleParts[ruleIndex].split("\\|");

                // Neem de eerste entry (vóór de 1e "|")
                if (ruleIndex >= 1) {
                    // A '|' goes in front of every entry but the first, so the joined text has no
                    // leading or trailing separator.
                    fileListBuilder.append("|"); // Voeg "|" toe vanaf de 2e regel
                }
                fileListBuilder.append(entries[0]);
                ruleIndex++;
            }
            // Splitting the joined text gives one file name per rule part, in rule order.
            extraFiles = fileListBuilder.toString().split("\\|");
        }

        // The single file is fetched under code "i1", so onPostExecute starts nothing after it.
        if (singleFileDownload) {
            Zalnezo_HST.waitScreenActive = true; // wachtscherm
            Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
            Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
            softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
            softwareIntent.putExtra("layoutinformatie", layoutInfo);
            softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
            startActivity(softwareIntent);
            downloadCode = "i1";
            FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
            String[] downloadUrls = new String[1];
            StringBuilder urlBuilder = new StringBuilder();
            ResourceHelper.appendWebAddress(urlBuilder, "data/");
            downloadUrls[0] = urlBuilder.append(currentFile).toString();
            downloadTask.execute(downloadUrls);
        } else {
            // currentFile is checked first; the extra files are checked only when it is present.
            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", currentFile);
            if (datumAvailable) {
                ruleIndex = 0;
                // The loop ends at the first missing file, because that check sets datumAvailable
                // to false, so at most one download is started here.
                while ((ruleIndex < extraFiles.length) && datumAvailable) {
                    datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", extraFiles[ruleIndex]);
                    if (!datumAvailable) {
                        Zalnezo_HST.waitScreenActive = true; // wachtscherm
                        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                        Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                        softwareIntent.putExtra("layoutinformatie", layoutInfo);
                        softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(softwareIntent);
                        // The numeric code is the list position plus two, kept in fileIndex as
                        // well. Example: extraFiles[2] missing gives ruleIndex 2 and downloadCode
                        // "4"; onPostExecute's default case parses that number to pick what to
                        // fetch next.
                        downloadCode = String.valueOf(fileIndex = ruleIndex + 2);
                        FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                        currentFile = extraFiles[ruleIndex];
                        String[] downloadUrls = new String[1];
                        StringBuilder urlBuilder = new StringBuilder();
                        ResourceHelper.appendWebAddress(urlBuilder, "data/");
                        downloadUrls[0] = urlBuilder.append(currentFile).toString();
                        downloadTask.execute(downloadUrls);
                    }
                    ruleIndex++;
                }
            } else {
                Zalnezo_HST.waitScreenActive = true; // wachtscherm
                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                softwareIntent.putExtra("layoutinformatie", layoutInfo);
                softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                startActivity(softwareIntent);
                // currentFile itself is missing; code "1" lands in onPostExecute's numeric default
                // case, which adds one and continues at list index 0.
                downloadCode = "1";
                FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                String[] downloadUrls = new String[1];
                StringBuilder urlBuilder = new StringBuilder();
                ResourceHelper.appendWebAddress(urlBuilder, "data/");
                downloadUrls[0] = urlBuilder.append(currentFile).toString();
                downloadTask.execute(downloadUrls);
            }
        }
    }
}


    // ---- from piece .2 ----

    public LinearLayout.LayoutParams rowParamsY;
    /**
     * Every line of the chosen CSV in its converted form, joined with '&'; rows is split back out
     * of it.
     */
    public StringBuilder fileContent;
    public String currentLine;
    /**
     * Number of columns, 3 to 6, that the row adapters show; loadCsvColumns sets it from the
     * header match, and columns past it are hidden.
     */
    public int columnCount;
    /**
     * The file's rows, one per element, read by position in the row adapters; onCreate starts it
     * as a single empty row.
     */
    public String[] rows;

  // Methoden

  public void updateColumnWidths()
  {
    // Sizes the klassiek layout from the shared screen width, giving each view a fixed percentage.
    // Example with a width of 1000: title 650, OK and cancel 300, icons and cell 120, spinners and
    // file name 350, layer 130, code column and rowParamsY 100, remarks 620, and column1Label the
    // full 1000.
    anchorView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
    column1Label.setWidth(Math.round(Zalnezo_HST.screenWidth));
    okButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
    cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
    fileNameIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
    crsIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
    cellLayoutParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
    ellipsoidIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 12);
    countrySpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 35);
    ellipsoidSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 35);
    crsSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 35);
    fileNameValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 35));
    rowParamsY.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
    layerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 13);
    codeColumnParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
    remarksColumnParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 62);
  }

  /**
   * Sends a crash report as a GET request in the background and never throws: any failure while
   * building or sending it is swallowed. FC names the failing place, LC the last step marker
   * reached (lc or hulp in the callers) and SF extra detail; the stack frames go in joined with
   * '~', together with the STR_alias string and the version name.
   */
  public void reportError(StackTraceElement[] E, String FC, String LC, String SF)
  {
        String fltxt;

    try
    {
      fltxt = "";
      // Each frame is followed by '~', so two frames give "f1~f2~" with a trailing separator.
      for (int n = 0; n < E.length; n++)
      {
        fltxt += E[n].toString() + "~";
      }
      String vnm = "";
      PackageManager manager = getApplicationContext().getPackageManager();
      // Flag 0 asks for basic package info, which is enough for versionName.
      PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
      vnm = info.versionName;
      PingTask pt = new PingTask();
      // The parameters are joined into the query string as plain text, and PingTask sends the
      // request off the UI thread.
      pt.execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + 
                 "&vs=" + vnm + "&fm=" + fltxt +
                 "&fc=" + FC + "&lc=" + LC + "&ip=" + SF);

    }

    catch (Exception e)
    {
      // Stille fout
    }

  }

  /**
   * Handles the result of ACT_instellingen_inlezen_csv, which separatorSpinner starts with request
   * code 404. On OK that screen's settings become this activity's own result and the activity
   * finishes, so they reach whoever started this screen without passing through the spinners here.
   * On cancel the layout choice goes back to the first entry.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
   // Serie: resultaat bepalen
   super.onActivityResult(requestCode,resultCode,data);

   if (requestCode == 404 && resultCode == RESULT_OK)
   {

    // With RESULT_OK, data is expected to carry these extras; separator is stored in the field as
    // well as returned.
    fileName = data.getStringExtra("bestand");
    filePath = data.getStringExtra("pad");
    String factor = data.getStringExtra("vermenigvuldigingsfactor");
    String ddelim = data.getStringExtra("decimaalteken");
    String skipFirst = data.getStringExtra("overslaan");
    separator = data.getStringExtra("scheidingsteken");
    String pNom = data.getStringExtra("kolom_puntnummer");
    String xCol = data.getStringExtra("kolom_x");
    String yCol = data.getStringExtra("kolom_y");
    String zCol = data.getStringExtra("kolom_z");
    String lcolumn = data.getStringExtra("kolom_laagnaam");
    String country = data.getStringExtra("land");
    String ellipsoid = data.getStringExtra("ellipsoid");
    String cStelsel = data.getStringExtra("coordinatenstelsel");

    // The starting intent is reused, so its original extras such as "uri" and "gismethode" travel
    // back with the new ones, which replace any equal keys.
    Intent intent = getIntent();
    intent.putExtra("bestand", fileName);
    intent.putExtra("pad", filePath);
    intent.putExtra("vermenigvuldigingsfactor", factor);
    intent.putExtra("scheidingsteken", separator);
    intent.putExtra("decimaalteken", ddelim);
    intent.putExtra("overslaan", skipFirst);
    intent.putExtra("kolom_puntnummer", pNom);
    intent.putExtra("kolom_x", xCol);
    intent.putExtra("kolom_y", yCol);
    intent.putExtra("kolom_z", zCol);
    intent.putExtra("kolom_laagnaam", lcolumn);
    // kolom_code and kolom_opmerking are not read from the returned data; both are handed back
    // empty.
    intent.putExtra("kolom_code", "");
    intent.putExtra("kolom_opmerking", "");
    intent.putExtra("land", country);
    intent.putExtra("ellipsoid", ellipsoid);
    intent.putExtra("coordinatenstelsel", cStelsel);
    setResult(RESULT_OK,intent);

    finish();
   }

   else if (requestCode == 404 && resultCode == RESULT_CANCELED)
    {
        // When this changes the position, the spinner's listener runs again for the first layout,
        // setting its separator and starting a regeneration.
        separatorSpinner.setSelection(0);
    }

  }

  /**
   * Back only hides a soft keyboard that was shown implicitly; super is not called, so the key
   * does not finish the activity.
   */
  @Override
  public void onBackPressed()
  {
    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    if(imm != null)
    {
      imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
  }

    /**
     * Fire-and-forget GET used by reportError: opening the connection and its input stream sends
     * the request, the response is not read, and failures only print a stack trace.
     */
    public class PingTask extends AsyncTask<String, Void, Void>
    {

        @Override
        public Void doInBackground(String... params)
        {
            try
            {
                URL pingURL = new URL(params[0]);
                HttpURLConnection urlc = (HttpURLConnection) pingURL.openConnection();
                InputStream is = urlc.getInputStream();
            }

            catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void Vd)
        {
        }
    }

    /**
     * In the klassiek style of the tested package, the new configuration is applied to the shared
     * values and the widths recomputed. Every case then relies on applyLayout, which is told
     * through configChanged to rebuild the spinner adapters and clears the flag itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
        {
            if (Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
                Zalnezo_HST.applyConfiguration(newConfig);
                updateColumnWidths();
            }
        }
        // Ga verder n.a.v. configuratiewijziging
        configChanged = true;
        applyLayout();
    }


  /**
   * Reads the chosen CSV, stores its lines, and derives columnCount and separator from the header.
   * It must run on a worker thread: it posts runnables to the UI thread and blocks on a
   * CountDownLatch until each has run, and blocking the UI thread itself would wait forever. lc
   * records the last step reached so reportError can say where it failed.
   */
  private void loadCsvColumns(String filePath)
  {
        String lc = null;
        Uri uri;
        BufferedReader br;

    try
    {
      lc = "b";
        uri = Uri.parse(filePath);
      lc = "b2";
        // filePath is a content URI string, opened through the ContentResolver.
        inputStream = getContentResolver().openInputStream(uri);
      lc = "b3";
        br = new BufferedReader(new InputStreamReader(inputStream));
      lc = "b4";
      // columnCount is reset so that a failure before the header match leaves 0, which hides every
      // column in the row adapters.
      columnCount = 0;
      lc = "b5";
        lc = "b6";
        fileContent = new StringBuilder();
      lc = "c";
        // Alle regels samenvoegen, gescheiden door '&'
        while ((currentLine = br.readLine()) != null)
        {
            // The test looks at the text built so far, not at a line count, so a '&' is added only
            // once something non-empty is stored. Example, if conversion leaves lines unchanged:
            // lines "", "a", "b" give "a&b".
            if (fileContent.toString().length() >= 1)
            {
                fileContent.append("&");
            }
            // Each line is stored in its converted form; the row adapters pass each field through
            // cFNTtekstvanopslagnaarleesbaar before showing it.
            fileContent.append(HLP_BST_bestandsfuncties.cFNTtekstvanleesbaarnaaropslag(currentLine));
         }
      lc = "d";
      br.close();
        CountDownLatch cdl = new CountDownLatch(1);
        // ReportErrorRunnable is posted to the UI thread with the latch, and this thread waits on
        // that latch before reading headerLine. An interrupt only prints a stack trace and the
        // method carries on.
        runOnUiThread(new ReportErrorRunnable(this, cdl, 0));
        try
        {
            cdl.await();
        }

        catch (InterruptedException iex)
        {
            iex.printStackTrace();
        }
      lc = "e";
      // headerLine must be non-null here, or equals throws and the catch reports step "e". The
      // header is compared exactly against fixed layouts built from the localized strings
      // STR_puntnummer, STR_laagnaam, STR_opmerking and STR_code with axis letters, joined with
      // ',' or ';'; the first match sets columnCount to its field count and separator to its
      // joiner. Example: the STR_puntnummer value, then N, E, z and the STR_code value, joined
      // with ';', gives 5 and ';'. Axis order never changes the count.
      if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "x" + "," + "y" + "," + "z" + ","
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "x" + "," + "y" + "," + "z" + "," + getResources().getString(R.string.STR_laagnaam) + "," + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "y" + "," + "x" + "," +"z" + ","
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "y" + "," + "x" + "," + "z" + ","
          + getResources().getString(R.string.STR_laagnaam) + "," + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "x" + "," + "y" + "," +"z" + ","
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," +"y" + "," + "x" + "," + "z" + ","
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," +"x" + "," + "y" + "," + "z") || headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "y" + "," + "x" + "," + "z"))
      {
        columnCount = 4;
        separator = ",";
      }
      else if (headerLine.equals("x" + "," + "y" + "," + "z") || headerLine.equals("y" + "," + "x" + "," + "z"))
      {
        columnCount = 3;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "x" + ";" + "y" + ";" + "z" + ";"
              + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" +"x" + ";" + "y" + ";" + "z" + ";"
          + getResources().getString(R.string.STR_laagnaam) + ";" + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "y" + ";" + "x" + ";" + "z" + ";"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "y" + ";" + "x" + ";" + "z" + ";"
          + getResources().getString(R.string.STR_laagnaam) + ";" + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" +"x" + ";" + "y" + ";" + "z" + ";"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "y" + ";" + "x" + ";" + "z" +  ";"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "x" + ";" + "y" + ";" + "z") || headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "y" + ";" + "x" + ";" + "z"))
      {
        columnCount = 4;
        separator = ";";
      }
      else if (headerLine.equals("x" + ";" + "y" + ";" + "z") || headerLine.equals("y" + ";" + "x" + ";" + "z"))
      {
        columnCount = 3;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "E,N,z,"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "E,N,z,"
          + getResources().getString(R.string.STR_laagnaam) + "," + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "N,E,z,"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "N,E,z,"
          + getResources().getString(R.string.STR_laagnaam) + "," + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "E,N,z,"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," +"N,E,z,"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "E,N,z")
          || headerLine.equals(getResources().getString(R.string.STR_puntnummer) + "," + "N,E,z"))
      {
        columnCount = 4;
        separator = ",";
      }
      else if (headerLine.equals("E,N,z") || headerLine.equals("N,E,z"))
      {
        columnCount = 3;
        separator = ",";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "E;N;z;"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "E;N;z;"
          + getResources().getString(R.string.STR_laagnaam) + ";" + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "N;E;z;"
          + getResources().getString(R.string.STR_laagnaam)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "N;E;z;"
          + getResources().getString(R.string.STR_laagnaam) + ";" + getResources().getString(R.string.STR_opmerking)))
      {
        columnCount = 6;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "E;N;z;"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "N;E;z;"
          + getResources().getString(R.string.STR_code)))
      {
        columnCount = 5;
        separator = ";";
      }
      else if (headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "E;N;z") || headerLine.equals(getResources().getString(R.string.STR_puntnummer) + ";" + "N;E;z"))
      {
        columnCount = 4;
        separator = ";";
      }
      else if (headerLine.equals("E;N;z") || headerLine.equals("N;E;z"))
      {
        columnCount = 3;
        separator = ";";
      }
      else
      {
        // A header matching no layout is read as five ';'-separated columns; extra spaces or other
        // capitalization are enough to miss every exact match.
        columnCount = 5;
        separator = ";";
      }
        lc = "f";
        cdl = new CountDownLatch(1);
        // The column count is handed to the UI thread, and this thread waits before splitting the
        // rows.
        runOnUiThread(new ColumnCountUiTask(this, cdl, 2));
        try
        {
            cdl.await();
        }

        catch (InterruptedException iex)
        {
            iex.printStackTrace();
        }

        lc = "g";
      // rows is filled before ColumnHeaderUiTask is posted. The escaped '&' matches a literal '&',
      // the same joiner used when the lines were stored.
      rows = fileContent.toString().split("\\&");
        cdl = new CountDownLatch(1);
        runOnUiThread(new ColumnHeaderUiTask(this, cdl, 2));
        try
        {
            cdl.await();
        }

        catch (InterruptedException iex)
        {
            iex.printStackTrace();
        }
      lc = "h";
      // Success path: the shared wait flag is cleared.
      Zalnezo_HST.waitScreenActive = false;

    }

    catch (Exception ex)
    {
      // The failure path clears the wait flag too, then reports with the last step marker, so the
      // flag is never left set by this method.
      Zalnezo_HST.waitScreenActive = false;
      reportError(ex.getStackTrace(), "ACT_instellingen_inlezen_csv2-FNT_kolomwaarden_bestand_bepalen", lc, "");

    }

  }
    // ---- from piece .3 ----

    public LinearLayout.LayoutParams typeIconParams;
    public LinearLayout.LayoutParams separatorSpinnerParams;
    public ImageView typeIcon;
    public RelativeLayout mainLayout;
    public RelativeLayout typeLayout;
    public ImageButton okButton;
    public ImageButton cancelButton;
    /**
     * One "country~ellipsoid~crs" key per raw-table line, aligned with csvLines; the CRS listener
     * finds the chosen row through it.
     */
    public ArrayList<String> countryEllipsoidCrsKeys;
    public Intent startIntent;
    public StringBuilder csvBuilder;
    /**
     * requiredFiles is ruleSpec split at '&' during the CRS listener's check; only the first '|'
     * entry of each part is checked.
     */
    public String[] requiredFiles;
    public int rowNumber;
    /**
     * spinnerIndex is shared by the preselect loops of onCreate and the spinner listeners; each
     * loop starts it at 0.
     */
    public int spinnerIndex;
    public int requiredFileIndex;
    /**
     * Column layout choices for separatorSpinner, with the STR_aangepast entry last; the choice
     * adapters read it by position.
     */
    public String[] typeNames;
    public String[] columnValues;
    public LinearLayout.LayoutParams countryIconParams;
    /**
     * Sorted, duplicate-free country, CRS and ellipsoid names. The spinner adapters read these
     * fields by position rather than the arrays given to their constructors, so each field must be
     * replaced together with the adapter that shows it.
     */
    public String[] countryArray;
    public String[] crsArray;
    public String[] ellipsoidArray;
    public LinearLayout.LayoutParams scaleIconParams;
    public LinearLayout.LayoutParams scaleEditParams;

    /**
     * Unsized ellipsoid row for the klassiek style: each call inflates a fresh hlp_rij_n row,
     * ignoring convertView, and labels it from the ellipsoidArray field. An empty name leaves the
     * layout's own text.
     */
    public class EllipsoidRowAdapter extends ArrayAdapter<String> {
        public EllipsoidRowAdapter(Context context, int layoutResId, String[] values) {
            super(context, layoutResId, values);
        }

        public View buildRowView(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View rowView = layoutInflater.inflate(R.layout.hlp_rij_n, parent, false);
            TextView rowLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            if (ellipsoidArray[position].length() >= 1) {
                rowLabel.setText(ellipsoidArray[position]);
            }
            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }
    }

    /**
     * Same as EllipsoidRowAdapter but labelled from countryArray; onCreate uses it for the country
     * spinner in the klassiek style.
     */
    public class CountryRowAdapter extends ArrayAdapter<String> {
        public CountryRowAdapter(Context context, int layoutResId, String[] values) {
            super(context, layoutResId, values);
        }

        public View buildRowView(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View rowView = layoutInflater.inflate(R.layout.hlp_rij_n, parent, false);
            TextView rowLabel = rowView.findViewById(R.id.RIJ_HLP_rij);
            if (countryArray[position].length() >= 1) {
                rowLabel.setText(countryArray[position]);
            }
            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildRowView(position, parent);
        }
    }

    /**
     * Builds the screen in a fixed order: picks the layout file by style, reads the starting
     * extras, finds the views, reads the whole raw table into csvLines and the three aligned key
     * lists, fills and preselects the country spinner, sizes views for the klassiek style,
     * attaches the listeners, then lays out. The cascade from country to ellipsoid to CRS is
     * driven by the listeners once the spinners report their selections, and applyLayout comes
     * last because it needs every view found above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getApplicationContext().getPackageName();
        if (packageName.equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            setContentView(R.layout.act_instellingen_inlezen_csv2_n);
        } else {
            setContentView(R.layout.act_instellingen_inlezen_csv2);
            fileNameLayout = findViewById(R.id.LLT_IC2_bestandsnaam);
            ellipsoidLayout = findViewById(R.id.LLT_IC2_ellipsoid);
            scaleLayout = findViewById(R.id.LLT_IC2_vermenigvuldigingsfactor);
            buttonBarLayout = findViewById(R.id.LLT_IC2_hoofdknoppenbalk);
            countryLayout = findViewById(R.id.LLT_IC2_land);
            crsLayout = findViewById(R.id.LLT_IC2_coordinatenstelsel);
            typeLayout = findViewById(R.id.LLT_IC2_type);
            mainLayout = findViewById(R.id.LLT_IC2_hoofd);
            scrollView = findViewById(R.id.LLT_IC2_scroller);

            contentLayout = findViewById(R.id.LLT_IC2_inhoud);
        }
        // Extras: "land", "ellipsoid" and "coordinatenstelsel" are the names to preselect, "uri"
        // the file handed to regeneration and to ACT_instellingen_inlezen_csv, "bestand" the name
        // shown, "gismethode" selects the layout options, and "layoutinformatie" is the settings
        // string every ScreenLayoutHelper call reads.
        startIntent = getIntent();
        countryName = startIntent.getStringExtra("land");
        ellipsoidName = startIntent.getStringExtra("ellipsoid");
        crsName = startIntent.getStringExtra("coordinatenstelsel");
        fileUri = startIntent.getStringExtra("uri");
        fileName = startIntent.getStringExtra("bestand");
        gisMethod = startIntent.getStringExtra("gismethode");
        layoutInfo = startIntent.getStringExtra("layoutinformatie");
        String urlString = "";
        // Splitting an empty string gives one empty element, so rows starts as a single empty row
        // instead of null.
        rows = urlString.split("\\&");
        customFlag = "nee";
        customFlag = "nee";

        scaleEdit = findViewById(R.id.TBX_IC2_vermenigvuldigingsfactorwaarde);
        fileNameValue = findViewById(R.id.LBL_IC2_bestandsnaamwaarde);
        anchorView = findViewById(R.id.LBL_IC2_titel);
        column1Label = findViewById(R.id.LBL_IC2_kolom1);
        column2Label = findViewById(R.id.LBL_IC2_kolom2);
        column3Label = findViewById(R.id.LBL_IC2_kolom3);
        column4Label = findViewById(R.id.LBL_IC2_kolom4);
        column5Label = findViewById(R.id.LBL_IC2_kolom5);
        column6Label = findViewById(R.id.LBL_IC2_kolom6);
        lineListView = findViewById(R.id.LVW_IC2_tekstregels);
        separatorSpinner = findViewById(R.id.CBX_IC2_type);

        fileNameValue.setSingleLine(true);
        fileNameValue.setText(fileName);
        anchorView.setText(getResources().getString(R.string.STR_instellingen_csv));

        // The six header labels start numbered and visible, so applyLayout spreads all six until
        // something hides some of them.
        column1Label.setText("1");
        column2Label.setText("2");
        column3Label.setText("3");
        column4Label.setText("4");
        column5Label.setText("5");
        column6Label.setText("6");

        column1Label.setVisibility(View.VISIBLE);
        column2Label.setVisibility(View.VISIBLE);
        column3Label.setVisibility(View.VISIBLE);
        column4Label.setVisibility(View.VISIBLE);
        column5Label.setVisibility(View.VISIBLE);
        column6Label.setVisibility(View.VISIBLE);

        scaleEdit.setText("1");
        scaleEdit.setHint(this.getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));

        // The layout choices come from getLayoutOptions for the GIS method; the "~WFF" entry and
        // the STR_speciaal entry are cut out by text replacement, the STR_aangepast entry is
        // appended, and the text is split at '~'. Example: "A~WFF~B" becomes "A~B" plus the
        // appended entry, giving three choices. An entry is removed only together with the '~' in
        // front of it, so one standing first in the text would stay.
        currentText = HLP_BST_bestandsfuncties.getLayoutOptions(getApplicationContext(), gisMethod, true);
        currentText = currentText.replace("~WFF", "");
        currentText = currentText.replace("~" + getResources().getString(R.string.STR_speciaal), "");
        currentText = currentText + "~" + getResources().getString(R.string.STR_aangepast);
        typeNames = currentText.split("~");

        fileNameIcon = findViewById(R.id.IMG_IC2_bestandsnaam);
        scaleIcon = findViewById(R.id.IMG_IC2_vermenigvuldigingsfactor);
        typeIcon = findViewById(R.id.IMG_IC2_type);
        okButton = findViewById(R.id.BTN_IC2_ok_LOT);
        cancelButton = findViewById(R.id.BTN_IC2_annuleren_LOT);

        crsSpinner = findViewById(R.id.CBX_IC2_coordinatenstelselwaarde2);
        countrySpinner = findViewById(R.id.CBX_IC2_landwaarde);
        ellipsoidSpinner = findViewById(R.id.CBX_IC2_ellipsoidwaarde);

        crsIcon = findViewById(R.id.IMG_IC2_coordinatenstelsel2);
        countryIcon = findViewById(R.id.IMG_IC2_land);
        ellipsoidIcon = findViewById(R.id.IMG_IC2_ellipsoid);

        new HashSet<String>();

        countryNames = new ArrayList<String>();
        countryEllipsoidKeys = new ArrayList<String>();
        countryEllipsoidCrsKeys = new ArrayList<String>();
        csvLines = new ArrayList<String>();
        // The raw table is read in full once; a read failure is reported and leaves csvLines with
        // the lines read so far.
        int id = getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName());

        coordinateStream = getResources().openRawResource(id);
        try {
            csvReader = new BufferedReader(new InputStreamReader(coordinateStream));
            String line;
            while ((line = csvReader.readLine()) != null) {
                csvLines.add(line);
            }
            csvReader.close();
        } catch (Exception e) {
            reportError(e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }
        // This loop is outside the try, so a line with fewer than three '~' fields throws out of
        // onCreate. Each list gets exactly one entry per line, keeping the same index as csvLines.
        for (int i = 0; i < csvLines.size(); i++) {
            csvRow = csvLines.get(i).split("~");
            countryNames.add(csvRow[0]);
            countryEllipsoidKeys.add(csvRow[0] + "~" + csvRow[1]);
            countryEllipsoidCrsKeys.add(csvRow[0] + "~" + csvRow[1] + "~" + csvRow[2]);
        }
        // The set removes repeated countries, and the sort puts them in String order, which is
        // case-sensitive with uppercase first.
        HashSet<String> countrySet = new HashSet<>(countryNames);
        countryArray = new String[countrySet.size()];
        countryArray = countrySet.toArray(countryArray);
        Arrays.sort(countryArray);

        // The klassiek style uses unsized row adapters; the others use adapters that size each row
        // from the screen width.
        if (packageName.equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            separatorSpinner.setAdapter(new RijAdapter(this, R.layout.hlp_rij, typeNames));
            countrySpinner.setAdapter(new CountryRowAdapter(this, R.layout.hlp_rij, countryArray));
        } else {
            separatorSpinner.setAdapter(new HlpRijAdapter(this, R.layout.hlp_rij, typeNames));
            countrySpinner.setAdapter(new HelpSpacedLabelRowAdapter(this, R.layout.hlp_rij, countryArray));
        }
        // find and show the country
        for (spinnerIndex = 0; spinnerIndex < countrySpinner.getCount(); spinnerIndex++) {
            String spinnerValue = countrySpinner.getItemAtPosition(spinnerIndex).toString();
            if (spinnerValue.equals(countryName)) {
                countrySpinner.setSelection(spinnerIndex);
                break;
            }
        }
        // Klassiek sizing works through each view's LayoutParams cast to
        // LinearLayout.LayoutParams, so these views must sit in LinearLayouts in that layout file.
        // Spinners get the row height plus 4, buttons and icons the row height itself.
        if (packageName.equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            fileNameIconParams = (LinearLayout.LayoutParams) fileNameIcon.getLayoutParams();
            crsIconParams = (LinearLayout.LayoutParams) crsIcon.getLayoutParams();
            countryIconParams = (LinearLayout.LayoutParams) countryIcon.getLayoutParams();
            ellipsoidIconParams = (LinearLayout.LayoutParams) ellipsoidIcon.getLayoutParams();
            countrySpinnerParams = (LinearLayout.LayoutParams) countrySpinner.getLayoutParams();
            ellipsoidSpinnerParams = (LinearLayout.LayoutParams) ellipsoidSpinner.getLayoutParams();
            crsSpinnerParams = (LinearLayout.LayoutParams) crsSpinner.getLayoutParams();

            scaleIconParams = (LinearLayout.LayoutParams) scaleIcon.getLayoutParams();
            scaleEditParams = (LinearLayout.LayoutParams) scaleEdit.getLayoutParams();
            typeIconParams = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
            separatorSpinnerParams = (LinearLayout.LayoutParams) separatorSpinner.getLayoutParams();

            fileNameValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            column1Label.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            anchorView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            cancelButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            okButtonParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            crsSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight)+4);
            ellipsoidSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight)+4);
            countrySpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight)+4);
            separatorSpinnerParams.height = (int) (Math.round(Zalnezo_HST.rowHeight)+4);
            fileNameIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            crsIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            ellipsoidIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            countryIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            typeIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));
            scaleIconParams.height = (int) (Math.round(Zalnezo_HST.rowHeight));

            scaleEdit.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            // Widths are set last, from the shared screen width, once every LayoutParams above has
            // been fetched.
            updateColumnWidths();
        } else {
            if (packageName.equals("eu.zalnezo.nestleon2go")) {
                Zalnezo_HST.layoutStyle.equals("modern");
            }
            // Non-klassiek screens take their background from the layout settings string.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        scaleEdit.setOnEditorActionListener(new EditorActionListener(this, 1));

        okButton.setOnClickListener(new ClickHandler(this, 6));

        cancelButton.setOnClickListener(new ActivityButtonListener(this, 5));

        // Finds the raw-table row for the chosen country, ellipsoid and CRS, then checks whether
        // its data files are in the "data" folder and shows OK or download on the OK button.
        // Unlike prepareCoordinateFiles, this lookup does not look at field 3.
        crsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");
                datumType = "";
                currentFile = "";
                methodFlag = "";
                ruleSpec = "";
                // The loop finds each position of the key in a copy of the key list and overwrites
                // it with "gedaan", so the next indexOf finds the next occurrence; a new key is
                // built each round. Example: keys ["A~e~c", "A~e~c"] match at 0, then at 1, then
                // not at all, and the values of the line at index 1 are kept.
                ArrayList<String> csvLinesDuplicate = new ArrayList<String>(countryEllipsoidCrsKeys);
                StringBuilder keyBuilder = new StringBuilder();
                while (true) {
                    keyBuilder.append(countrySpinner.getSelectedItem().toString()).append("~");
                    keyBuilder.append(ellipsoidSpinner.getSelectedItem().toString()).append("~");
                    int position = csvLinesDuplicate.indexOf(keyBuilder.append(crsSpinner.getSelectedItem().toString()).toString());
                    // A key absent from the table leaves all four values empty from the reset
                    // above.
                    if (position > -1) {
                        csvRow = csvLines.get(position).split("~");
                        datumType = csvRow[4];
                        currentFile = csvRow[36];
                        methodFlag = csvRow[17];
                        ruleSpec = csvRow[19];
                        csvLinesDuplicate.set(position,"gedaan");
                        keyBuilder = new StringBuilder();
                    } else {break;}
                }
                // Available unless a check below says otherwise.
                datumAvailable = true;
                // "Special" and "Local" both check the fixed per-country files, the same lists
                // prepareCoordinateFiles downloads; the folder is created first so later checks
                // and downloads find it.
                if (datumType.equals("Special") || datumType.equals("Local")) {
                    // special and local datums need the country's grid files
                    FileHelper.ensureDir(getApplicationContext(), "data");
                    // World needs no file, and a country not listed below also counts as
                    // available.
                    if (countrySpinner.getSelectedItem().toString().equals("World")) {
                        datumAvailable = true;
                    } else if (countrySpinner.getSelectedItem().toString().equals("Belgium")) {
                        datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_hbg18.txt");
                        if (datumAvailable) {
                            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                        }
                    } else if (countrySpinner.getSelectedItem().toString().equals("Germany")) {
                        datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
                        if (datumAvailable) {
                            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                        }
                    } else if (countrySpinner.getSelectedItem().toString().equals("Great Britain")) {
                        datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                    } else if (countrySpinner.getSelectedItem().toString().equals("Netherlands")) {
                            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
                            if (datumAvailable) {
                            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                                if (datumAvailable) {
                                datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                                }
                            }
                    } else {
                        datumAvailable = true;
                    }
                } else {
                    // Other datums need currentFile and, unless methodFlag is "go" or there is no
                    // rule text, the first '|' entry of each '&' part of ruleSpec; the loop stops
                    // at the first missing file.
                    datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", currentFile);
                    if (datumAvailable && !methodFlag.equals("go") && ruleSpec.length() >= 1) {
                        requiredFiles = ruleSpec.split("&");
                        requiredFileIndex = 0;
                        while (requiredFileIndex < requiredFiles.length && datumAvailable) {
                            entries = requiredFiles[requiredFileIndex].split("\\|");
                            datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", entries[0]);
                            requiredFileIndex++;
                        }
                    }
                }
                // The button icon and downloadNeeded always change together.
                if (datumAvailable) {
                    okButton.setImageResource(R.drawable.icon_ok);
                    downloadNeeded = false;
                } else {
                    okButton.setImageResource(R.drawable.icon_download);
                    downloadNeeded = true;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Collects the ellipsoids of every raw-table line for the chosen country, using the same
        // "gedaan" marking to visit each matching position once, sorts them, puts a new adapter on
        // the ellipsoid spinner and preselects the passed ellipsoid name.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen CSV2: land");
                ellipsoidSet = new HashSet<String>();
                ArrayList<String> csvLinesDuplicate = new ArrayList<String>(countryNames);
                while (true) {
                    // The search works on a copy, so countryNames itself is never marked.
                    int position = csvLinesDuplicate.indexOf(countrySpinner.getSelectedItem().toString());
                    if (position > -1) {
                        csvRow = csvLines.get(position).split("~");
                        ellipsoidSet.add(csvRow[1]);
                        csvLinesDuplicate.set(position,"gedaan");
                    }else{break;}
                }
                // ellipsoidArray is replaced before the adapter is created because the adapter
                // rows read this field by position.
                ellipsoidArray = new String[ellipsoidSet.size()];
                ellipsoidArray = ellipsoidSet.toArray(ellipsoidArray);
                Arrays.sort(ellipsoidArray);

                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")){
                    ellipsoidSpinner.setAdapter(new EllipsoidRowAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidArray));
                }
                else { 
                    ellipsoidSpinner.setAdapter(new HelpSpacedTextRowAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidArray));
                }

                // No matching name leaves the new adapter's default position.
                for (spinnerIndex=0; spinnerIndex < ellipsoidSpinner.getCount(); spinnerIndex++) {
                    String spinnerValue = ellipsoidSpinner.getItemAtPosition(spinnerIndex).toString();
                    if (spinnerValue.equals(ellipsoidName)) {
                        ellipsoidSpinner.setSelection(spinnerIndex);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Does for CRS names what the country listener does for ellipsoids, keyed by
        // "country~ellipsoid", then preselects the passed CRS name.
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Instellingen CSV2: ellipsoid");
                crsSet = new HashSet<String>();
                ArrayList<String> csvLinesDuplicate = new ArrayList<String>(countryEllipsoidKeys);
                StringBuilder keyBuilder = new StringBuilder();
                while (true) {
                    keyBuilder.append(countrySpinner.getSelectedItem().toString()).append("~");
                    // The key is rebuilt after each hit because the builder was appended to while
                    // forming it.
                    int position = csvLinesDuplicate.indexOf(keyBuilder.append(ellipsoidSpinner.getSelectedItem().toString()).toString());
                    if (position > -1) {
                        csvRow = csvLines.get(position).split("~");
                        crsSet.add(csvRow[2]);
                        csvLinesDuplicate.set(position,"gedaan");
                        keyBuilder = new StringBuilder();
                    }else{break;}
                }
                crsArray = new String[crsSet.size()];
                crsArray = crsSet.toArray(crsArray);
                Arrays.sort(crsArray);

                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")){
                    crsSpinner.setAdapter(new HelpNoteRowAdapter(getApplicationContext(), R.layout.hlp_rij, crsArray));
                }
                else { 
                    crsSpinner.setAdapter(new HelpSpacedNoteRowAdapter(getApplicationContext(), R.layout.hlp_rij, crsArray));
                }
                for (spinnerIndex=0; spinnerIndex < crsSpinner.getCount(); spinnerIndex++) {
                    String spinnerValue = crsSpinner.getItemAtPosition(spinnerIndex).toString();
                    if (spinnerValue.equals(crsName)) {
                        crsSpinner.setSelection(spinnerIndex);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Picking the STR_aangepast entry opens ACT_instellingen_inlezen_csv for result 404; any
        // other entry sets the separator from the layout text and starts a regeneration on a
        // worker thread behind ACT_wachtscherm.
        separatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (separatorSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_aangepast))) {
                    Zalnezo_HST.logEvent("Instellingen CSV2: aangepast");
                    // That screen gets the names this screen was started with, not the current
                    // spinner items.
                    Intent customIntent = new Intent(getApplicationContext(), ACT_instellingen_inlezen_csv.class);
                    customIntent.putExtra("bestand", fileName);
                    customIntent.putExtra("uri", fileUri);
                    customIntent.putExtra("land", countryName);
                    customIntent.putExtra("ellipsoid", ellipsoidName);
                    customIntent.putExtra("coordinatenstelsel", crsName);
                    customIntent.putExtra("layoutinformatie", layoutInfo);
                    startActivityForResult(customIntent, 404);
                } else {
                    String oldSeparator = separator;
                    String selected = separatorSpinner.getSelectedItem().toString();
                    String pointNumber = getResources().getString(R.string.STR_puntnummer);
                    String layerName = getResources().getString(R.string.STR_laagnaam);
                    String remark = getResources().getString(R.string.STR_opmerking);
                    // The four localized strings build the layout texts compared below. Layouts
                    // joined with ',' set ',' and those joined with ';' set ';'. The list mirrors
                    // the header layouts in loadCsvColumns.
                    String code = getResources().getString(R.string.STR_code);
                    // match the chosen column layout; the separator follows from it
                    if (selected.equals(pointNumber + ",x,y,z," + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",x,y,z," + layerName + "," + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z,laag,opmerking");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",y,x,z," + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",y,x,z," + layerName + "," + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z,laag,opmerking");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",x,y,z," + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",y,x,z," + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",x,y,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,x,y,z");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",y,x,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,y,x,z");
                        separator = ",";
                    } else if (selected.equals("x,y,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: x,y,z");
                        separator = ",";
                    } else if (selected.equals("y,x,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: y,x,z");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ";x;y;z;" + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";x;y;z;" + layerName + ";" + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z;laag;opmerking");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";y;x;z;" + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";y;x;z;" + layerName + ";" + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z;laag;opmerking");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";x;y;z;" + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";y;x;z;" + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";x;y;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;x;y;z");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";y;x;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;y;x;z");
                        separator = ";";
                    } else if (selected.equals("x;y;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: x;y;z");
                        separator = ";";
                    } else if (selected.equals("y;x;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: y;x;z");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ",E,N,z," + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,E,N,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",E,N,z," + layerName + "," + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,E,N,z,laag,opmerking");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",N,E,z," + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,N,E,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",N,E,z," + layerName + "," + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,N,E,z,laag,opmerking");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",E,N,z," + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,E,N,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",N,E,z," + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,N,E,z,laag");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",E,N,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,E,N,z");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ",N,E,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr,N,E,z");
                        separator = ",";
                    } else if (selected.equals("E,N,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: E,N,z");
                        separator = ",";
                    } else if (selected.equals("N,E,z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: N,E,z");
                        separator = ",";
                    } else if (selected.equals(pointNumber + ";E;N;z;" + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;E;N;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";E;N;z;" + layerName + ";" + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;E;N;z;laag;opmerking");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";N;E;z;" + layerName)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;N;E;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";N;E;z;" + layerName + ";" + remark)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;N;E;z;laag;opmerking");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";E;N;z;" + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;E;N;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";N;E;z;" + code)) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;N;E;z;laag");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";E;N;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;E;N;z");
                        separator = ";";
                    } else if (selected.equals(pointNumber + ";N;E;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: nr;N;E;z");
                        separator = ";";
                    } else if (selected.equals("E;N;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: E;N;z");
                        separator = ";";
                    } else if (selected.equals("N;E;z")) {
                        Zalnezo_HST.logEvent("Instellingen CSV2: N;E;z");
                        separator = ";";
                    } else {
                        // No layout matched, so ';' is assumed, as in loadCsvColumns.
                        separator = ";";
                    }
                    // The file to regenerate is the URI this screen was started with.
                    String csvFile = fileUri;
                    // The wait screen is shown first, and only then does the regeneration thread
                    // start. regenerating and waitTitle are shared through Zalnezo_HST.
                    Zalnezo_HST.waitScreenActive = true;
                    Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_regenereren);
                    Intent myIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    myIntent.putExtra("titel", getResources().getString(R.string.STR_regenereren));
                    myIntent.putExtra("layoutinformatie", layoutInfo);
                    myIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    ACT_instellingen_inlezen_csv2.this.startActivity(myIntent);
                    // The runnable gets this activity, the file URI and the value 1 and runs on a
                    // new thread, started only after the wait screen was launched.
                    new Thread(new RegenerateRunnable(ACT_instellingen_inlezen_csv2.this, csvFile, 1)).start();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Layout runs last, once every view is found and the adapters are set.
        applyLayout();
    }
    // ---- from piece .4 ----

	public ImageButton				downloadButton;
	public StringBuilder			contentBuilder;
    /**
     * dataFiles is the list that onPostExecute's numeric default case indexes with fileIndex - 2.
     */
    public String[]					dataFiles;
	public TextView					headerView;
	public TextView					infoView;

	/**
	 * Returning true shows the inflated menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_csv, menu);
		return true;
	}

	/**
	 * The menu is left as inflated, and true keeps it shown.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	// AsyncTask om een bestand te downloaden en op te slaan
	public class FileDownloadTask extends AsyncTask<String, Integer, String>
	{
		/**
		 * FileDownloadTask downloads one URL into the app's "data" folder under the name held in
		 * the activity's currentFile, keeping the CPU awake meanwhile; its onPostExecute may start
		 * the next download of a chain. This context serves the power service and the toasts.
		 */
		public final Context context;
		/**
		 * Held from onPreExecute until onPostExecute releases it.
		 */
		public PowerManager.WakeLock wakeLock;

		public FileDownloadTask(Context context)
		{
			this.context = context;
		}

		@Override
		public void onPreExecute()
		{
			super.onPreExecute();
			// A partial wake lock keeps the CPU running while the screen may turn off.
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FileDownloadTask.class.getName());
			// The timeout releases the lock by itself after ten minutes if it is still held then.
			wakeLock.acquire(10 * 60 * 1000L); // 10 minuten max
		}

		/**
		 * Returns null on success and a text on failure: the HTTP status and message for any
		 * response other than 200, or the exception's toString. A cancelled download also returns
		 * null and leaves a partial file.
		 */
		@Override
		public String doInBackground(String... params)
		{
			OutputStream output = null;
			InputStream input = null;
			HttpURLConnection connection = null;

			try
			{
				// Only params[0] is used; every caller passes exactly one URL.
				URL url = new URL(params[0]);
				connection = (HttpURLConnection) url.openConnection();
				connection.connect();

				// Only status 200 is accepted; the returned text becomes the toast and the error
				// report in onPostExecute.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				{
					return "Server returned HTTP " + connection.getResponseCode()
							+ " " + connection.getResponseMessage();
				}

				// The length is -1 when the server sends none, and then no progress is published.
				int fileLength = connection.getContentLength();
				input = connection.getInputStream();
				// currentFile is read when the stream opens, so it must not change during the
				// download. An existing file of that name is overwritten, and a missing "data"
				// folder makes this throw.
				output = new FileOutputStream(getApplicationContext().getFilesDir() + "/data/" + currentFile);

				// Copy buffer; progress and cancellation are checked once per chunk of up to 4096
				// bytes.
				byte[] data = new byte[4096];
				long total = 0;
				int count;
				while ((count = input.read(data)) != -1)
				{
					// The bytes written before cancellation stay in the file.
					if (isCancelled())
					{
						input.close();
						return null;
					}
					total += count;
					// Progress in percent, for example 2048 of 8192 bytes gives 25.
					if (fileLength > 0)
						publishProgress((int) (total * 100 / fileLength));
					output.write(data, 0, count);
				}
			} catch (Exception e)
			{
				return e.toString();
			} finally
			{
				try
				{
					// The finally block runs for every return above, so the streams are closed and
					// the connection dropped on success, error and cancellation alike.
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException ignored)
				{
				}

				if (connection != null)
					connection.disconnect();
			}
			return null;
		}

		/**
		 * Progress values reach the UI thread here but nothing shows them.
		 */
		@Override
		public void onProgressUpdate(Integer... progress)
		{
			super.onProgressUpdate(progress);
		}

		/**
		 * Runs on the UI thread after a download: releases the wake lock, marks the download done,
		 * and then reports an error or moves the chain on by downloadCode. hulp marks the last
		 * step reached, for reportError.
		 */
		@Override
		public void onPostExecute(String result)
		{
			// The lock is released first, before any step that could throw.
			wakeLock.release();
			// Success and error both reset the icon and downloadNeeded before any follow-up
			// download sets them again.
			downloadButton.setImageResource(R.drawable.icon_ok);
			downloadNeeded = false;
			Zalnezo_HST.waitScreenActive = false;
			String hulp = "b";
			try
			{
				// A non-null result is an error text from doInBackground.
				if (result != null)
				{
					try
					{
						// forceert een exceptie om een stacktrace voor de foutmelding te krijgen
						double a = Double.parseDouble("hallo");
					}
					catch (Exception exc)
					{
						// result goes in as the step text and the file name, framed by '|', as
						// extra detail.
						reportError(exc.getStackTrace(), "Instellingen CSV2-DLT_download_bestand2", result, "|" + currentFile + "|");
					}
					// The user sees the raw error text.
					Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
				}
				else
				{
					hulp = "c";
					Toast.makeText(context, "File downloaded " + currentFile, Toast.LENGTH_LONG).show();
					// Chains go forward here: "b1" and "g1" fetch their country's second file and
					// then stop under "i1"; "n1" fetches the y2c file under "n2", and "n2" fetches
					// the nlgeo04 file under "i1"; "i1" ends. Follow-up URLs use
					// HLP_BST_bestandsfuncties.cFNTwebadresdown() plus "data/" as base.
					switch (downloadCode)
					{
						case "b1":
							hulp = "d";
							// The follow-up starts only when the next file is still missing.
							datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
							if (!datumAvailable)
							{
								hulp = "e";
								downloadButton.setImageResource(R.drawable.icon_download);
								downloadNeeded = true;
								hulp = "f";
								Zalnezo_HST.waitScreenActive = true;
								Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
								Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								intent.putExtra("layoutinformatie", layoutInfo);
								intent.putExtra("advertentie", Zalnezo_HST.advertisement);
								startActivity(intent);
								hulp = "g";
								downloadCode = "i1";
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
								currentFile = "data_belgium_bd72_etrs89_ntv2.txt";
								downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
							}
							break;
						case "g1":
							hulp = "i";
							datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
							if (!datumAvailable)
							{
								hulp = "j";
								downloadButton.setImageResource(R.drawable.icon_download);
								downloadNeeded = true;
								Zalnezo_HST.waitScreenActive = true;
								Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
								Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								intent.putExtra("layoutinformatie", layoutInfo);
								intent.putExtra("advertentie", Zalnezo_HST.advertisement);
								startActivity(intent);
								downloadCode = "i1";
								hulp = "k";
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
								currentFile = "data_germany_beta_2007.txt";
								downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
							}
							break;
						case "n1":
							hulp = "m";
							datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
							if (!datumAvailable)
							{
								hulp = "n";
								downloadButton.setImageResource(R.drawable.icon_download);
								downloadNeeded = true;
								hulp = "o";
								Zalnezo_HST.waitScreenActive = true;
								Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
								Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								intent.putExtra("layoutinformatie", layoutInfo);
								intent.putExtra("advertentie", Zalnezo_HST.advertisement);
								startActivity(intent);
								hulp = "p";
								downloadCode = "n2";
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
								currentFile = "data_nederland_y2c-punt.txt";
								downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
							}
							break;
						case "n2":
							hulp = "r";
							datumAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
							if (!datumAvailable)
							{
								hulp = "s";
								downloadButton.setImageResource(R.drawable.icon_download);
								downloadNeeded = true;
								Zalnezo_HST.waitScreenActive = true;
								Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
								Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
								intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
								intent.putExtra("layoutinformatie", layoutInfo);
								intent.putExtra("advertentie", Zalnezo_HST.advertisement);
								startActivity(intent);
								hulp = "t";
								downloadCode = "i1";
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
								currentFile = "data_nederland_nlgeo04-punt.txt";
								downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
							}
							break;
                        case "i1":
                            break;
                        default:
                            // numerieke code: volgend bestand uit de lijst downloaden
                            hulp = "v";
                            // Numeric codes walk dataFiles. Example with two files: code "1"
                            // becomes 2 and fetches dataFiles[0] under "2"; "2" becomes 3 and
                            // fetches dataFiles[1] under "3"; "3" becomes 4, which is not below 4,
                            // so the chain stops.
                            fileIndex = Integer.parseInt(downloadCode);
                            fileIndex++;
                            if (fileIndex < (dataFiles.length + 2))
                            {
                            	hulp = "w";
                                downloadButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                intent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                intent.putExtra("layoutinformatie", layoutInfo);
                                intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                                startActivity(intent);
                            	hulp = "x";
                                downloadCode = String.valueOf(fileIndex);
								FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                                currentFile = dataFiles[fileIndex - 2];
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + currentFile);
                            }
                            break;
					}
				}
			} catch (Exception exc)
			{
				// Any failure while moving the chain on is reported with the step marker and the
				// current file.
				reportError(exc.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", hulp, currentFile);
			}
			Zalnezo_HST.waitScreenActive = false;
		}
	}
    // ---- from piece .5 ----


    // Layout
    public LinearLayout.LayoutParams layoutParams;
    public LinearLayout.LayoutParams extraLayoutParams;

    // Stringbuilders
    public StringBuilder textBuilder;

    /**
     * Unsized CRS row: a fresh hlp_rij_n row per call, labelled from the crsArray field.
     */
    public class CrsRowAdapter extends ArrayAdapter<String> {
        public CrsRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij_n, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            // An empty entry leaves the layout's default text in place instead of setting a blank.
            // The adapter reads crsArray directly, not the array passed to the constructor, so
            // both must have the same length or position can run past the end.
            if (crsArray[position].length() >= 1) {
                labelText.setText(crsArray[position]);
            }

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    /**
     * Unsized CRS row adapter that the ellipsoid listener puts on the CRS spinner in the klassiek
     * style.
     */
    public class HelpNoteRowAdapter extends ArrayAdapter<String> {
        public HelpNoteRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij_n, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            // Reads crsArray, not the constructor array; an empty entry keeps the layout's
            // default text.
            if (crsArray[position].length() >= 1) {
                labelText.setText(crsArray[position]);
            }

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    /**
     * Unsized row for one line of the chosen file: splits rows[position] at separator and fills
     * the first six column views, hiding those past columnCount and always hiding columns 7 to 10.
     */
    public class AitRowAdapter2 extends ArrayAdapter<String> {
        public AitRowAdapter2(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            // Each call inflates a new row and assigns the activity's column fields, so afterwards
            // they point at this row's views.
            View rowView = inflater.inflate(R.layout.hlp_ait_rij_n, parent, false);

            // Lees de rij in
            rowText = rows[position];

            // Sluit de rij af met scheidingsteken en eindmarkering
            rowText = AppHelpers.appendAndGet(new StringBuilder().append(rowText), separator, "~e~");

            // Verdeel de rijtekst in componenten
            columns = rows[position].split(separator);

            // split takes separator as a regular expression; ',' and ';' match themselves.
            // Example: "1;10.5;20.2;3.0;wall" with ';' and columnCount 5 fills columns 1 to 5 and
            // hides column 6, which gets empty text. Any "~e~" is removed from a field before
            // conversion.
            try {
                column1 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom1);
                column1.setSingleLine(true);
                if (columns.length > 0) {
                    column1.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[0].replace("~e~", "")));
                } else {
                    column1.setText("");
                }
                // A column past columnCount is hidden even when the line has that field.
                column1.setVisibility(columnCount < 1 ? View.GONE : View.VISIBLE);

                column2 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom2);
                column2.setSingleLine(true);
                if (columns.length > 1) {
                    column2.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[1].replace("~e~", "")));
                } else {
                    column2.setText("");
                }
                column2.setVisibility(columnCount < 2 ? View.GONE : View.VISIBLE);

                column3 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom3);
                column3.setSingleLine(true);
                if (columns.length > 2) {
                    column3.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[2].replace("~e~", "")));
                } else {
                    column3.setText("");
                }
                column3.setVisibility(columnCount < 3 ? View.GONE : View.VISIBLE);

                column4 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom4);
                column4.setSingleLine(true);
                if (columns.length > 3) {
                    column4.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[3].replace("~e~", "")));
                } else {
                    column4.setText("");
                }
                column4.setVisibility(columnCount < 4 ? View.GONE : View.VISIBLE);

                column5 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom5);
                column5.setSingleLine(true);
                if (columns.length > 4) {
                    column5.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[4].replace("~e~", "")));
                } else {
                    column5.setText("");
                }
                column5.setVisibility(columnCount < 5 ? View.GONE : View.VISIBLE);

                column6 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom6);
                column6.setSingleLine(true);
                if (columns.length > 5) {
                    column6.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[5].replace("~e~", "")));
                } else {
                    column6.setText("");
                }
                column6.setVisibility(columnCount < 6 ? View.GONE : View.VISIBLE);

                column7 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom7);
                // Columns 7 to 10 are always hidden, so a row shows at most six.
                column7.setVisibility(View.GONE);

                column8 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom8);
                column8.setVisibility(View.GONE);

                column9 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom9);
                column9.setVisibility(View.GONE);

                column10 = (TextView) rowView.findViewById(R.id.LBL_RIJ_AIT_kolom10);
                column10.setVisibility(View.GONE);

            } catch (Exception e) {
                // A failure, such as a missing view, is reported and the row is returned as far as
                // it was filled.
                reportError(e.getStackTrace(),
                        "ACT_instellingen_inlezen_csv-FNT_LVW_IC2_tekstregels_instellen",
                        "",
                        "");
            }
            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    /**
     * Ellipsoid row with the spaced hlp_rij layout: labelled from ellipsoidArray, then given a
     * height from the "knophoogte" setting and the screen width, with its line laid out by
     * layoutSeparatorRow.
     */
    public class HelpSpacedTextRowAdapter extends ArrayAdapter<String> {
        public HelpSpacedTextRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alles = (RelativeLayout) rowView.findViewById(R.id.RIJ_HLP_alles);
            View lijn = rowView.findViewById(R.id.RIJ_HLP_lijn);

            // Vul de velden...
            if (ellipsoidArray[position].length() >= 1) {
                labelText.setText(ellipsoidArray[position]);
            }

            // Meet de breedte van het scherm
            Display display = getWindowManager().getDefaultDisplay();
            // The width is measured again for every row built, which is why swapping the adapters
            // in applyLayout picks up a new width.
            int iBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

            // Stel hoogte en lijn van de rij in
            int hoogte = AppHelpers.subtractScaled(Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "knophoogte")), 10, 12, iBreedte / 2);
            // The height combines the "knophoogte" setting, parsed as an int and so required to be
            // numeric, with half the screen width through subtractScaled.
            ScreenLayoutHelper.layoutSeparatorRow(alles, lijn, labelText, hoogte, layoutInfo);

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    /**
     * Same spaced row as HelpSpacedTextRowAdapter, labelled from countryArray.
     */
    public class HelpSpacedLabelRowAdapter extends ArrayAdapter<String> {
        public HelpSpacedLabelRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alles = (RelativeLayout) rowView.findViewById(R.id.RIJ_HLP_alles);
            View lijn = rowView.findViewById(R.id.RIJ_HLP_lijn);

            // Vul de velden...
            if (countryArray[position].length() >= 1) labelText.setText(countryArray[position]);

            // Meet de breedte van het scherm
            Display display = getWindowManager().getDefaultDisplay();
            int iBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

            // Stel hoogte en lijn van de rij in
            int hoogte = AppHelpers.subtractScaled(Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "knophoogte")), 10, 12, iBreedte / 2);
            ScreenLayoutHelper.layoutSeparatorRow(alles, lijn, labelText, hoogte, layoutInfo);

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }

    /**
     * Same spaced row, labelled from crsArray; used for the CRS spinner outside the klassiek
     * style.
     */
    public class HelpSpacedNoteRowAdapter extends ArrayAdapter<String> {
        public HelpSpacedNoteRowAdapter(Context context, int viewLayout, String[] vars) {
            super(context, viewLayout, vars);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View rowView = inflater.inflate(R.layout.hlp_rij, parent, false);

            TextView labelText;
            labelText = (TextView) rowView.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout alles = (RelativeLayout) rowView.findViewById(R.id.RIJ_HLP_alles);
            View lijn = rowView.findViewById(R.id.RIJ_HLP_lijn);

            // Vul de velden...
            if (crsArray[position].length() >= 1) labelText.setText(crsArray[position]);

            // Meet de breedte van het scherm
            Display display = getWindowManager().getDefaultDisplay();
            int iBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

            // Stel hoogte en lijn van de rij in
            int hoogte = AppHelpers.subtractScaled(Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "knophoogte")), 10, 12, iBreedte / 2);
            ScreenLayoutHelper.layoutSeparatorRow(alles, lijn, labelText, hoogte, layoutInfo);

            return rowView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildRow(position, parent);
        }

        @Override
        public View getView(int position, View parentView, ViewGroup parent) {
            return buildRow(position, parent);
        }
    }
    // ---- from piece .6 ----

    public RelativeLayout
            layoutC;
    public String siFilNaa;

    /**
     * Variant of the typeNames row without the axis-text filter that HlpRijAdapter and RijAdapter
     * apply.
     */
    public class HlpRijAdapterEntry extends ArrayAdapter<String> {
        public HlpRijAdapterEntry(Context context, int resource, String[] arrayLgVc) {
            super(context, resource, arrayLgVc);
        }

        /**
         * Builds one row from typeNames, using the hlp_rij_n layout without extra sizing.
         */
        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View convertView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false);
            TextView rijVolio;
            rijVolio = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            // Only non-empty strings are written to the row, so an empty entry leaves the inflated
            // layout's default text in place. typeNames is read by position, so it must hold at
            // least as many items as the adapter's backing array.
            if (typeNames[position].length() >= 1) {
                rijVolio.setText(typeNames[position]); }
            return convertView;
        }

        @Override
        public View getDropDownView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }

        @Override
        public View getView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }
    }

    /**
     * separatorSpinner's adapter outside the klassiek style.
     */
    public class HlpRijAdapter extends ArrayAdapter<String> {
        public HlpRijAdapter(Context context, int resource, String[] arrayLgVc) {
            super(context, resource, arrayLgVc);
        }

        /**
         * Builds one choice row from typeNames, using the hlp_rij layout. Each row is sized from
         * the screen width and the layout settings.
         */
        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View convertView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij, parent, false);
            TextView rijVolio;
            rijVolio = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            RelativeLayout myLayout = (RelativeLayout) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_alles);
            View myLine = convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_lijn);
            // An entry is labelled only when non-empty and free of "x z", "y z", "E z" and "N z"
            // with a space; any other entry keeps the layout's default text. Layout texts joined
            // with ',' or ';', such as "x,y,z", pass.
            if (typeNames[position].length() >= 1 && !typeNames[position].contains("x z") && !typeNames[position].contains("y z") && !typeNames[position].contains("E z") && !typeNames[position].contains("N z")) {
                rijVolio.setText(typeNames[position]); }
            rijVolio.setSingleLine(true);
            Display display = ACT_instellingen_inlezen_csv2.this.getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_instellingen_inlezen_csv2.this.getApplicationContext(), display, ACT_instellingen_inlezen_csv2.this.layoutInfo);
            // Unlike the other spaced adapters, this passes three quarters of the width: 1080
            // gives 1080 / 4 * 3 = 810, with the integer division done first.
            ScreenLayoutHelper.layoutSeparatorRow(
                myLayout, myLine, rijVolio,
                AppHelpers.subtractScaled(Integer.parseInt(ScreenLayoutHelper.getSetting(ACT_instellingen_inlezen_csv2.this.layoutInfo, "knophoogte")), 10, 12, screenWidth / 4 * 3),
                ACT_instellingen_inlezen_csv2.this.layoutInfo
            );
            return convertView;
        }

        @Override
        public View getDropDownView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }

        @Override
        public View getView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }
    }

    /**
     * Sized row for one line of the chosen file: the same filling rule as AitRowAdapter2, plus a
     * divider line and a width-based placement of each visible column.
     */
    public class AitRowAdapter extends ArrayAdapter<String> {
        public AitRowAdapter(Context context, int resource, String[] arrayLgVc) {
            super(context, resource, arrayLgVc);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View convertView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_ait_rij, parent, false);
            // layoutC is overwritten with each row's container.
            layoutC = (RelativeLayout) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.TBR_RIJ_AIT);
            Display display = ACT_instellingen_inlezen_csv2.this.getWindowManager().getDefaultDisplay();
            int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_instellingen_inlezen_csv2.this.getApplicationContext(), display, layoutInfo);
            View separatorLine = convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_AIT_lijn);
            ScreenLayoutHelper.layoutDividerLine(layoutC, separatorLine, screenWidth, layoutInfo);

            // rowText is built with the separator and "~e~" appended, while the fields are split
            // from the stored row itself.
            rowText = rows[position];
            rowText = AppHelpers.appendAndGet(new StringBuilder().append(rowText), separator, "~e~");
            columns = rows[position].split(separator);
            try {
                // -----------------------------------------
                column1 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom1);
                column1.setSingleLine(true);
                if (columns.length > 0)
                    column1.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[0].replace("~e~", "")));
                else
                    column1.setText("");
                if (columnCount < 1)
                    column1.setVisibility(View.GONE);
                else
                    column1.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column2 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom2);
                column2.setSingleLine(true);
                if (columns.length > 1)
                    column2.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[1].replace("~e~", "")));
                else
                    column2.setText("");
                if (columnCount < 2)
                    column2.setVisibility(View.GONE);
                else
                    column2.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column3 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom3);
                column3.setSingleLine(true);
                if (columns.length > 2)
                    column3.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[2].replace("~e~", "")));
                else
                    column3.setText("");
                if (columnCount < 3)
                    column3.setVisibility(View.GONE);
                else
                    column3.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column4 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom4);
                column4.setSingleLine(true);
                if (columns.length > 3)
                    column4.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[3].replace("~e~", "")));
                else
                    column4.setText("");
                if (columnCount < 4)
                    column4.setVisibility(View.GONE);
                else
                    column4.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column5 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom5);
                column5.setSingleLine(true);
                if (columns.length > 4)
                    column5.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[4].replace("~e~", "")));
                else
                    column5.setText("");
                if (columnCount < 5)
                    column5.setVisibility(View.GONE);
                else
                    column5.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column6 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom6);
                column6.setSingleLine(true);
                if (columns.length > 5)
                    column6.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(columns[5].replace("~e~", "")));
                else
                    column6.setText("");
                if (columnCount < 6)
                    column6.setVisibility(View.GONE);
                else
                    column6.setVisibility(View.VISIBLE);
                // -----------------------------------------
                column7 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom7);
                column7.setVisibility(View.GONE);
                column8 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom8);
                column8.setVisibility(View.GONE);
                column9 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom9);
                column9.setVisibility(View.GONE);
                column10 = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AIT_kolom10);
                column10.setVisibility(View.GONE);
                // -----------------------------------------
                int columnsElapsedIx = 0;
                int visibleColumnCount = 0;
                if (column1.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column2.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column3.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column4.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column5.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column6.getVisibility() == View.VISIBLE)
                    visibleColumnCount ++;
                if (column1.getVisibility() == View.VISIBLE) {
                    // Each visible column is placed by its index among the visible ones and by the
                    // visible total.
                    ScreenLayoutHelper.layoutColumnText(column1, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column2.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column2, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column3.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column3, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column4.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column4, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column5.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column5, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                    columnsElapsedIx ++; }
                if (column6.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(column6, screenWidth, visibleColumnCount, 1, columnsElapsedIx, layoutInfo);
                }
            } catch (Exception xcp) {
                reportError(xcp.getStackTrace(), "ACT_instellingen_inlezen_csv-FNT_LVW_IC2_tekstregels_instellen", "", "");
            }
            return convertView;
        }

        @Override
        public View getDropDownView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent);
        }

        @Override
        public View getView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent);
        }
    }

    /**
     * Klassiek-style separatorSpinner adapter: the same axis-text filter as HlpRijAdapter, without
     * row sizing.
     */
    public class RijAdapter extends ArrayAdapter<String> {
        public RijAdapter(Context context, int resource, String[] arrayLgVc) {
            super(context, resource, arrayLgVc);
        }

        public View buildRow(int position, ViewGroup parent) {
            LayoutInflater layoutInflater = getLayoutInflater();
            View convertView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false);
            TextView rijVolio;
            rijVolio = (TextView) convertView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            if (typeNames[position].length() >= 1 && !typeNames[position].contains("x z") && !typeNames[position].contains("y z") && !typeNames[position].contains("E z") && !typeNames[position].contains("N z")) {
                rijVolio.setText(typeNames[position]); }
            rijVolio.setSingleLine(true);
            return convertView;
        }

        @Override
        public View getDropDownView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }

        @Override
        public View getView(int pos, View cnv, ViewGroup parent) {
            return buildRow(pos, parent); }
    }
}
