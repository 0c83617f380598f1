package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.view.Display;
import android.view.View;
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

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;

import eu.zalnezo.nestleon2go.R;
import helpers.CsvFileWriter;
import app.listeners.ScreenLayoutHelper;
import app.util.ResourceHelper;
import app.util.SpinnerHelper;

public class ACT_instellingen_inlezen_csv2 extends AppCompatActivity {

    /******* MUTEBALE VARIABELEN ****************/

    public static final int zeroValue = 0;

    // Algemeen

    public String layoutInfo,
            fileName,
            fileUri;

    /**
     * fileIndex holds the last numeric download code given to an extra file.
     */
    public int fileIndex,
            selectedRow,
            selectedColumn;

    public ScrollView scrollView;

    public Boolean configChanged,
            hasHeader,
            singleFileDownload,
            datumAvailable,
            downloadNeeded;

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

    public InputStream inputStream;
    public BufferedReader csvReader;
    public String[] columns, entries, csvRow, headerColumns;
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
    public int currentY,
            screenWidth,
            screenDensity;

    public String customFlag,
            countryName,
            ellipsoidName,
            crsName,
            selectedValue,
            selectedCode;

    public ImageView ellipsoidIcon,
            crsIcon,
            countryIcon,
            fileNameIcon,
            scaleIcon,
            separatorIcon;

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

    public ArrayList<String> countryNames,
            countryEllipsoidKeys;

    public Spinner countrySpinner,
            ellipsoidSpinner,
            crsSpinner,
            separatorSpinner;

    public int ruleIndex;

    public EditText scaleEdit;

    public RelativeLayout titleLayout,
            listLayout,
            fileNameLayout,
            ellipsoidLayout,
            countryLayout,
            crsLayout,
            scaleLayout,
            separatorLayout;

    public InputStream coordinateStream;

    public ImageButton topButton,
            secondButton;

    public ListView lineListView;

    public RelativeLayout contentLayout;

    /**
     * extraFiles is only filled when there is more than one rule file, and it holds one entry per
     * "&" rule.
     */
    public String[] ruleParts,
            extraFiles;                      // eerste bestand van elke regel
    public StringBuilder fileListBuilder;

    public HashSet<String> ellipsoidSet,
            crsSet;

    public String[] ellipsoidItems,
            crsItems,
            countryItems,
            separatorItems,
            separatorValues;

    /**
     * Defaults are set before any settings are read: no configuration change, datum treated as
     * available, no download pending, and comma as the separator.
     */
    public ACT_instellingen_inlezen_csv2() {
        configChanged = false;
        datumAvailable = true;
        downloadNeeded = false;
        separator = ",";            // default scheidingsteken is komma
    }


    public void applyLayout() {

        // The classic style of this package skips all manual positioning. configChanged is still
        // reset below in both cases.
        if (!(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))) {

            // Bepaal hoe breed en hoe gecentreerd de layout wordt van het actuele apparaat
            display = getWindowManager().getDefaultDisplay();
            screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            screenDensity = ScreenLayoutHelper.getCenteredX(display, screenWidth);
            // "beginhoogte" must be an integer string, otherwise parseInt throws.
            currentY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));

            // Titelregel
            ScreenLayoutHelper.layoutTitleView(anchorView, false, screenWidth, currentY, layoutInfo);

            // knoppen bovenaan
            currentY = ScreenLayoutHelper.layoutPrimaryIconButton(topButton, screenWidth, currentY, layoutInfo);
            // Each layout call returns the next free y position. The order of these calls sets the
            // vertical order on screen.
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
            // Labels that are not visible are not counted, so the visible ones share the width
            // among themselves.
            if (column1Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column2Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column3Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column4Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column5Label.getVisibility() == View.VISIBLE) columnCountTotal++;
            if (column6Label.getVisibility() == View.VISIBLE) columnCountTotal++;

            // columnCount gives each visible label a 0-based slot. For example, with labels 1, 3
            // and 4 visible, they get slots 0, 1 and 2 out of a total of 3.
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
                // The last label does not increment the counter, because no slot comes after it.
                ScreenLayoutHelper.layoutTitleText(column6Label, displayWidth, columnCountTotal, 1, columnCount, layoutInfo);
            }

            // columns must already be filled before this call, because its length sizes the list.
            currentY = ScreenLayoutHelper.layoutListBar(lineListView, columns.length, screenWidth, currentY, layoutInfo);

            // De inhoud wordt in een gecentreerde scrollview geplaatst
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, screenWidth, currentY, screenDensity, display, layoutInfo);

            // After a configuration change, each spinner gets a new adapter from the stored item
            // arrays. The selected position is read first and restored afterwards, because setting
            // a new adapter does not keep the selection.
            if (configChanged) {
                int oldSelectedPosition1 = countrySpinner.getSelectedItemPosition(); // Store current selection
                // Each spinner has its own row adapter class, but all of them use the hlp_rij row
                // layout.
                ArrayAdapter<String> adapter1 = new HelpSpacedLabelRowAdapter(this, R.layout.hlp_rij, countryItems);
                countrySpinner.setAdapter(adapter1);
                countrySpinner.setSelection(oldSelectedPosition1);

                int oldSelectedPosition2 = ellipsoidSpinner.getSelectedItemPosition(); // Store current selection
                ArrayAdapter<String> adapter2 = new HelpSpacedTextRowAdapter(this, R.layout.hlp_rij, ellipsoidItems);
                ellipsoidSpinner.setAdapter(adapter2);
                ellipsoidSpinner.setSelection(oldSelectedPosition2);

                int oldSelectedPosition3 = crsSpinner.getSelectedItemPosition(); // Store current selection
                ArrayAdapter<String> adapter3 = new HelpSpacedNoteRowAdapter(this, R.layout.hlp_rij, crsItems);
                crsSpinner.setAdapter(adapter3);
                crsSpinner.setSelection(oldSelectedPosition3);

                int oldSelectedPosition4 = separatorSpinner.getSelectedItemPosition(); // Store current selection
                ArrayAdapter<String> adapter4 = new SizedRowAdapter(this, R.layout.hlp_rij, separatorItems);
                separatorSpinner.setAdapter(adapter4);
                separatorSpinner.setSelection(oldSelectedPosition4);
            }

            /******** EINDE LAYOUT *****************************************************************************************************************/
        }

        // reset indicator

        configChanged = false;
    }

    /**
     * This static helper passes the path straight to the instance method on the given activity.
     */
    public static void logMessage(ACT_instellingen_inlezen_csv2 activity, String filePath) {
    activity.loadCsvColumns(filePath);
}

public void prepareCoordinateFiles() {

    // Special datums use fixed file pairs per country. Every other datum reads its files from the
    // coordinatenstelsels resource.
    if (datumType.equals("Special")) {

        // World needs no grid files, so it counts as available without any check.
        if (SpinnerHelper.isSelectedValue(countrySpinner, "World")) {
            datumAvailable = true;

        } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Belgium")) {
            // Belgium
            datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_belgium_hbg18.txt");
            // The files are checked in a fixed order and only the first missing one is downloaded.
            // Belgium uses code "b1" for the first file and "b6" for the second.
            if (datumAvailable) {
                datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                if (!datumAvailable) {
                    // The wait-screen flag and message are set before the wait screen activity
                    // starts, so that screen can read them as soon as it opens.
                    Zalnezo_HST.waitScreenActive = true; // wachtscherm
                    Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                    Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                    softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                    softwareIntent.putExtra("layoutinformatie", layoutInfo);
                    softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                    startActivity(softwareIntent);
                    downloadCode = "b6";
                    // The task takes its context from anchorView, so applyLayout or view setup
                    // must have given anchorView a value first.
                    FileDownloadTask downloadTask = new FileDownloadTask(anchorView.getContext());
                    currentFile = "data_belgium_bd72_etrs89_ntv2.txt";
                    // Exactly one URL is passed: the web address from ResourceHelper, then
                    // "data/", then the file name.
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
            datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_germany_utm_dhdn_gcg2016.txt");
            // Same pattern as Belgium: "g1" is the first Germany file and "g6" the second,
            // downloaded only when the first is present.
            if (datumAvailable) {
                datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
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
            datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
            // Great Britain needs a single file, which is downloaded under code "i1", the same
            // code the single-file branch below uses.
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
            datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_nederland_x2c-punt.txt");
            // The Netherlands needs three files, checked in order. Codes "n1", "n2" and "n3" match
            // their positions, and only the first missing file is fetched.
            if (datumAvailable) {
                datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                if (datumAvailable) {
                    datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                    if (!datumAvailable) {
                        Zalnezo_HST.waitScreenActive = true; // wachtscherm
                        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                        Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                        softwareIntent.putExtra("layoutinformatie", layoutInfo);
                        softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(softwareIntent);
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
        // These are reset to empty strings before the scan so the equals and length checks below
        // never see null, even when no row matches.
        datumType = "";
        currentFile = "";
        methodFlag = "";
        ruleSpec = "";

        // The raw resource is looked up by name at run time. If no resource with that name exists,
        // getIdentifier returns 0.
        coordinateStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
        try {
            csvReader = new BufferedReader(new InputStreamReader(coordinateStream));
            String line;
            while ((line = csvReader.readLine()) != null) {
                csvRow = line.split("~");
                // Only rows whose fourth field is "1" are matched. Because there is no break, the
                // last row that matches country, ellipsoid and CRS wins.
                if (csvRow[3].equals("1")) {
                    if (csvRow[0].equals(countrySpinner.getSelectedItem().toString())) {
                        if (csvRow[1].equals(ellipsoidSpinner.getSelectedItem().toString())) {
                            if (csvRow[2].equals(crsSpinner.getSelectedItem().toString())) {
                                datumType = csvRow[4];
                                // Index 36 is read, so every row must have at least 37
                                // "~"-separated fields. A shorter row throws, and the catch then
                                // ends the whole read, which leaves the values from earlier
                                // matches.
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
            // On any read error, the fields keep whatever the scan had set before the error, and
            // the download step below still runs.
            reportError(e.getStackTrace(), "ACT_instelligen_inlezen_dxf-FNT_transformatie_bestanden_downloaden", "", "");
        }

        singleFileDownload = false;
        // Only one file is needed when the method is "go" or there are no rules. In that case
        // extraFiles is left unset and only the else branch below reads it.
        if (methodFlag.equals("go") || ruleSpec.length() < 1) {
            singleFileDownload = true;
        } else {
            singleFileDownload = false;
            // This keeps the first file of each "&" rule. For example, ruleSpec
            // "a.txt|b.txt&c.txt|d.txt" gives the rules "a.txt|b.txt" and "c.txt|d.txt", and
            // extraFiles becomes ["a.txt", "c.txt"].
            ruleParts = ruleSpec.split("&");  // splits de regels op "&" en neemt van elke regel het eerste bestand

            fileListBuilder = new StringBuilder();
            ruleIndex = 0;
            while (ruleIndex < ruleParts.length) {
                // split takes a regex, so the pipe has to be escaped. A rule with no "|" yields
                // itself as entries[0].
                entries = ruleParts[ruleIndex].split("\\|");

                // Neem de eerste entry (vóór de 1e "|")
                if (ruleIndex >= 1) {
                    // The "|" is placed between entries and never before the first one, so the
                    // split at the end gives exactly one element per rule.
                    fileListBuilder.append("|"); // Voeg "|" toe vanaf de 2e regel
                }
                fileListBuilder.append(entries[0]);
                ruleIndex++;
            }
            // The joined list is split on the same "|" separator. Changing the separator in one
            // place without the other breaks extraFiles.
            extraFiles = fileListBuilder.toString().split("\\|");
        }

        // This branch always downloads currentFile and does not first check whether it is already
        // present.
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
            // The main file is checked first. The extra files are only checked once the main file
            // is present, so the main file is always fetched before any of them.
            datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", currentFile);
            if (datumAvailable) {
                ruleIndex = 0;
                // The loop ends at the first extra file that is missing, because datumAvailable
                // turns false. Only that one file is downloaded per call, and any files after it
                // are not checked until the next call.
                while ((ruleIndex < extraFiles.length) && datumAvailable) {
                    datumAvailable = CsvFileWriter.containsFile(getApplicationContext(), "data", extraFiles[ruleIndex]);
                    if (!datumAvailable) {
                        Zalnezo_HST.waitScreenActive = true; // wachtscherm
                        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                        Intent softwareIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        softwareIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden)); // nieuw titel voor wachtscherm
                        softwareIntent.putExtra("layoutinformatie", layoutInfo);
                        softwareIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        startActivity(softwareIntent);
                        // The first missing extra file gets code "2", the next "3", and so on
                        // (ruleIndex 0 gives "2", ruleIndex 1 gives "3"). Code "1" is kept for the
                        // main currentFile download below, so each file has its own code.
                        // fileIndex is assigned the same number in the same expression.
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
                // Code "1" marks the main file of a non-special datum. Extra files use "2" and up.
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

}
