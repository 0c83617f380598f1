package eu.zalnezo.apgloshst;

import app.util.SpinnerHelper;
import keys.SelectionKeys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityClickListener;
import app.listeners.AddressClickListener;
import app.listeners.ClickHandler;
import app.listeners.FileHelper;
import app.listeners.HideKeyboardEditorListener;
import app.listeners.ScreenLayoutHelper;

/**
 * Fields are public and are shared by onCreate, the three spinner listeners, DownloadTask and
 * applyLayout, and this activity is passed to several listener helpers. Many fields are assigned
 * in only one of the two layout branches of onCreate, so whether they are null depends on which
 * screen variant was built.
 */
public class ACT_instelligen_inlezen_dxf extends AppCompatActivity
{
    /**
     * Passed as the last argument to ScreenLayoutHelper.layoutInfoBlock when applyLayout lays out
     * the walk-through block.
     */
    public static final int DEFAULT_MODE         =    0;

    // Layout variabelen
    public RelativeLayout mainLayout;
    /**
     * Found only in the classic branch of onCreate; in the other branch they stay null and are
     * never used.
     */
    public LinearLayout walkThroughPanel, blocksPanel, lineTypesPanel, textStylesPanel;
    /**
     * Found only in the non-classic branch; applyLayout uses it only under the opposite condition,
     * so it is never read while null.
     */
    public ScrollView scrollView;
    /**
     * Row containers of the non-classic layout; applyLayout stacks them top to bottom in a fixed
     * order.
     */
    public RelativeLayout contentLayout,walkThroughLayout,fileNameLayout,factorLayout,blockLayout,lineTypeLayout,textStyleLayout,countryLayout,ellipsoidLayout,coordinateSystemLayout;

    // screen layout variables
    public String layoutInfo;
    /**
     * Assigned in applyLayout on each layout pass, and passed to the screen-width and scroll
     * helpers.
     */
    public Display display;

    // Variabelen voor de views
    public LinearLayout.LayoutParams iconParams;
    /**
     * Layout params fetched only in the classic branch of onCreate. applySizes writes widths into
     * them, so applySizes may run only after they have been fetched. onConfigurationChanged calls
     * it under the same classic condition, which keeps that order.
     */
    public LinearLayout.LayoutParams walkThroughPanelParams,closeButtonParams,coordinateIconParams,countryIconParams,ellipsoidIconParams,countrySpinnerParams,ellipsoidSpinnerParams,coordinateSystemSpinnerParams,blocksPanelParams,lineTypesPanelParams,textStylesPanelParams, factorInputParams,cancelButtonParams,okButtonParams,fileNameIconParams,blockIconParams,lineTypeIconParams,textStyleIconParams,factorIconParams;
    public ImageView fileNameIcon,factorIcon,blockIcon,lineTypeIcon,textStyleIcon;
    public CheckBox blockCheckBox,lineTypeCheckBox,textStyleCheckBox;
    public TextView fileNameLabel;
    public EditText factorInput;
    public ImageButton closeButton, cancelButton, okButton;

    /**
     * screenWidth and screenHeight come from ScreenLayoutHelper in applyLayout. currentY is the
     * running vertical position there: each row helper receives it and returns the position for
     * the next row.
     */
    public int screenWidth, screenHeight, currentY;
    /**
     * Built freshly by the country and ellipsoid listeners so that each ellipsoid or projection
     * name appears once in the next spinner, even when many data lines share it.
     */
    public HashSet<String> ellipsoidSet,projectionSet;
    /**
     * Kept parallel to dataLines: entry i of each list comes from line i. An indexOf on a key list
     * therefore gives the line to split again. The key formats are country, country~ellipsoid and
     * country~ellipsoid~system.
     */
    public ArrayList<String> countryKeys,ellipsoidKeys,coordinateSystemKeys;
    /**
     * Raw lines of the coordinatenstelsels resource, in file order, read once in onCreate.
     */
    public ArrayList<String> dataLines;
    /**
     * countryNames, ellipsoidNames and projectionNames are the sorted, distinct arrays behind the
     * three spinners. The adapters read these fields by position instead of their own items, so
     * each field must hold the same array the adapter was given. currentFields is scratch space
     * for the last split line.
     */
    public String[] countryNames,ellipsoidNames,projectionNames,currentFields,parameterPairs,pairFields;
    public StringBuilder textBuilder;

    /**
     * The raw resource stream and its reader; both are used only while dataLines is filled.
     */
    public InputStream coordinateStream;
    public BufferedReader coordinateReader;
    /**
     * scaleFactor first holds the unit-to-metre factor and is then replaced by its product with
     * the intent factor. dataFileName is first taken from the chosen coordinate system, and each
     * chained download overwrites it. downloadStage selects what DownloadTask.onPostExecute does
     * after a file arrives.
     */
    public String currentLine, nextLine, fileName, scaleFactor, countryCode, dataFileName, projectionCode, parameterString,downloadStage;
    /**
     * Raw intent extras: the incoming factor, the preselected country, ellipsoid and coordinate
     * system names, and the file URI.
     */
    public String factorExtra, countryName, ellipsoidName, coordinateSystemName, fileUri;
    /**
     * reloadPending is set by onConfigurationChanged and cleared at the end of applyLayout.
     * dataAvailable and downloadNeeded follow the OK button icon: when files are missing,
     * dataAvailable is false, downloadNeeded is true and the icon is the download icon.
     */
    public Boolean pending,reloadPending,dataAvailable,downloadNeeded,downloadFlag;
    /**
     * functionalityLabel is set to "0" in onCreate and compared with "1" in onPrepareOptionsMenu.
     */
    public TextView functionalityLabel,walkThroughTitle,walkThroughText,titleLabel;
    public ImageView walkThroughIcon;
    /**
     * Fetched again on each back press rather than once.
     */
    public InputMethodManager inputMethodManager;
    /**
     * spinnerIndex is the loop counter for preselecting spinner entries. downloadIndex is the
     * numeric download stage. pairIndex walks the '&'-separated parameter list.
     */
    public int spinnerIndex, downloadIndex, pairIndex;
    public Spinner countrySpinner, ellipsoidSpinner, coordinateSystemSpinner;
    public ImageView countryIcon, ellipsoidIcon, coordinateSystemIcon;
    /**
     * Read by the numeric stages of DownloadTask, where stage number n downloads
     * downloadFiles[n-2].
     */
    public String[] downloadFiles;

    /**
     * Intent that started this activity; all the extras read in onCreate come from it.
     */
    public Intent intent;

    /**
     * Sets the flags before onCreate runs. dataAvailable starts true, so the OK icon is the
     * default until a coordinate system is chosen.
     */
    public ACT_instelligen_inlezen_dxf()
    {
        reloadPending = false;
        dataAvailable = true;
        downloadNeeded=false;
    }

    /**
     * Sizes the classic layout as fixed fractions of Zalnezo_HST.screenWidth. For a width of 1000
     * the walk-through panel gets 950, the icons 250, the spinners, panels and factor field 700,
     * and the OK and cancel buttons 300 each. It also runs again after a configuration change,
     * when that width may have changed.
     */
    public void applySizes() {
        walkThroughPanelParams.width = Math.round(Zalnezo_HST.screenWidth/100*95);
        // closeButtonParams.width is assigned again a few lines below; the later value, one tenth
        // of the screen width, is the one that stays.
        closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*20);
        walkThroughTitle.setWidth(Math.round(Zalnezo_HST.screenWidth/100*75));
        walkThroughText.setWidth(Math.round(Zalnezo_HST.screenWidth/100*75));
        closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth/10);
        coordinateIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        countryIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        ellipsoidIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        countrySpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        ellipsoidSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        coordinateSystemSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        fileNameLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*70));
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));

        // The three option panels and the factor field share the spinner width, so the value
        // columns line up.
        blocksPanelParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        lineTypesPanelParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        textStylesPanelParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        factorInputParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
        cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
        okButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
        fileNameIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        blockIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        lineTypeIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        textStyleIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
        factorIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
    }

    /**
     * Sends an error report as an HTTP GET on a background thread, because Android does not allow
     * network access on the main thread. The request goes out when the input stream is obtained;
     * the response body is not read. Any exception is printed and not passed on.
     */
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override
        public Void doInBackground(String... urls) {
            try {
                URL popupUrl = new URL(urls[0]);
                HttpURLConnection popupConnection = (HttpURLConnection)popupUrl.openConnection();
                InputStream popupStream = popupConnection.getInputStream();
            } catch (Exception popupException) {
                popupException.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused){}
    }

    /**
     * Builds the error report URL and hands it to ErrorReportTask. The stack frames are joined,
     * each followed by "~": frames a and b give fm=a~b~. The query also carries the app alias
     * (sf), the installed version name (vs), a caller label (fc), a step or line marker (lc) and a
     * free message (ip). Any exception while building the report is swallowed, so reporting never
     * throws back into the caller.
     */
    public void reportError(StackTraceElement[] errorStack, String errorActivity, String errorLine, String errorMessage) {
        try {
            StringBuilder stackTrace = new StringBuilder();
            for (int i = 0; i < errorStack.length; i++) {
                stackTrace.append(errorStack[i].toString()).append("~");
            }
            // The version name is read from the package manager for this package, so each report
            // names the installed build.
            PackageManager errorPackageManager = getApplicationContext().getPackageManager();
            PackageInfo errorPackageInfo = errorPackageManager.getPackageInfo(this.getPackageName(), 0);
            String errorVersionName = errorPackageInfo.versionName;
            String reportUrl = Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + errorVersionName + "&fm=" + stackTrace.toString() + "&fc=" + errorActivity + "&lc=" + errorLine + "&ip=" + errorMessage;
            ErrorReportTask errorTask = new ErrorReportTask();
            errorTask.execute(reportUrl);
        }
        catch(Exception reportException) {}
    }

    // Terug sluit het scherm niet, maar schakelt alleen het toetsenbord
    @Override
    public void onBackPressed() {
        // The super method is not called, so Back never closes this screen; it only toggles the
        // soft keyboard. The null check covers a missing input method service.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Runs instead of recreating the activity when the manifest declares that the activity handles
     * the change itself, so every view and field keeps its state. The classic screen is re-sized;
     * the other screen is re-laid out by applyLayout, with its spinner adapters renewed because
     * reloadPending is set.
     */
    @Override
    public void onConfigurationChanged(Configuration oC) {
        super.onConfigurationChanged(oC);

        // This test picks the classic variant throughout the class: only the nestleon2go package
        // with layoutStyle "klassiek" uses it, and every other combination uses the
        // ScreenLayoutHelper variant.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            Zalnezo_HST.applyConfiguration(oC);
            applySizes();
        }

        reloadPending = true;
        applyLayout();
    }

    /**
     * Builds the screen in a fixed order: the layout and its variant-specific views, the intent
     * extras, the DXF unit factor, the coordinate data and country spinner, then sizing, listeners
     * and finally applyLayout. The factor field needs factorExtra, and the spinners need
     * dataLines, so these steps cannot be reordered freely.
     */
    @Override
    public void onCreate(Bundle geplande) {
        super.onCreate(geplande);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // Classic layout: rows sit in LinearLayouts, which the LayoutParams casts further down
            // depend on.
            setContentView(R.layout.act_instellingen_inlezen_dxf_n);

            walkThroughPanel = (LinearLayout) findViewById(R.id.LLT_HWT_IID_walk_through);
            blocksPanel = (LinearLayout) findViewById(R.id.LLT_IID_blocks_overschrijven2);
            lineTypesPanel = (LinearLayout) findViewById(R.id.LLT_IID_lijntypes_overschrijven2);
            textStylesPanel = (LinearLayout) findViewById(R.id.LLT_IID_tekststijlen_overschrijven2);
        } else {
            // Non-classic layout: rows are RelativeLayouts that applyLayout places one below
            // another.
            setContentView(R.layout.act_instellingen_inlezen_dxf);

            mainLayout = (RelativeLayout) findViewById(R.id.LLT_IID_hoofd);
            scrollView = (ScrollView) findViewById(R.id.LLT_IID_scroller);
            contentLayout = (RelativeLayout) findViewById(R.id.LLT_IID_inhoud);
            walkThroughLayout = (RelativeLayout) findViewById(R.id.LLT_HWT_IID_walk_through);
            fileNameLayout = (RelativeLayout) findViewById(R.id.LLT_IID_bestandsnaam);
            factorLayout = (RelativeLayout) findViewById(R.id.LLT_IID_vermenigvuldigingsfactor);
            blockLayout = (RelativeLayout) findViewById(R.id.LLT_IID_blok_overschrijven);
            lineTypeLayout = (RelativeLayout) findViewById(R.id.LLT_IID_lijntype_overschrijven);
            textStyleLayout = (RelativeLayout) findViewById(R.id.LLT_IID_tekststijl_overschrijven);
            countryLayout = (RelativeLayout) findViewById(R.id.LLT_IID_land);
            ellipsoidLayout = (RelativeLayout) findViewById(R.id.LLT_IID_ellipsoid);
            coordinateSystemLayout = (RelativeLayout) findViewById(R.id.LLT_IID_coordinatenstelsel);
            // In the vgrailgpsmaatvoering package, the block, line type, text style, country,
            // ellipsoid and coordinate system rows are hidden. Of the setting rows, only the file
            // name and the factor remain.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.vgrailgpsmaatvoering")) {
                blockLayout.setVisibility(View.GONE);
                lineTypeLayout.setVisibility(View.GONE);
                textStyleLayout.setVisibility(View.GONE);
                countryLayout.setVisibility(View.GONE);
                ellipsoidLayout.setVisibility(View.GONE);
                coordinateSystemLayout.setVisibility(View.GONE);
            }
        }

        // An absent extra reads as null. "vermenigvuldigingsfactor" must be present and numeric,
        // because it is parsed with Double.parseDouble after the header try block, where nothing
        // catches the failure.
        intent = getIntent();
        factorExtra = intent.getStringExtra("vermenigvuldigingsfactor");
        countryName = intent.getStringExtra("land");
        ellipsoidName = intent.getStringExtra("ellipsoid");
        coordinateSystemName = intent.getStringExtra("coordinatenstelsel");
        fileUri = intent.getStringExtra("uri");
        fileName = intent.getStringExtra("bestand");
        layoutInfo = intent.getStringExtra("layoutinformatie");

        blockCheckBox = (CheckBox) findViewById(R.id.CBX_IID_blocks_overschrijven);
        lineTypeCheckBox = (CheckBox) findViewById(R.id.CBX_IID_lijntypes_overschrijven);
        textStyleCheckBox = (CheckBox) findViewById(R.id.CBX_IID_tekststijlen_overschrijven);

        factorInput = (EditText) findViewById(R.id.TBX_IID_vermenigvuldigingsfactorwaarde);
        fileNameLabel = (TextView) findViewById(R.id.LBL_IID_bestandsnaamwaarde);
        titleLabel = (TextView) findViewById(R.id.LBL_IID_titel);
        // Keeps a long file name on one line instead of wrapping the row.
        fileNameLabel.setSingleLine(true);
        fileNameLabel.setText(fileName);
        titleLabel.setText(getResources().getString(R.string.STR_instellingen_dxf));

        try {
            // Lees de eenheid ($INSUNITS) uit de DXF-header en zet die om naar meters
            BufferedReader scaleFactorReader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(Uri.parse(fileUri))));
            // Reads the file two lines per pass, as DXF stores group-code and value lines in
            // pairs, and keeps every line read. The loop ends early only when a pair's first line
            // is "$INSUNITS". It also stops at end of file, or when a pair lacks its second line,
            // in which case the lone last line is not kept.
            ArrayList<String> keywords = new ArrayList<String>();
            try {
                while (( currentLine = scaleFactorReader.readLine()) != null && ( nextLine = scaleFactorReader.readLine()) != null) {
                    keywords.add(currentLine);
                    keywords.add(nextLine);
                    if (!currentLine.equals("$INSUNITS"))
                    {
                        continue;
                    }
                    break;
                }
                // The unit value sits two lines after the variable name, because a group-code line
                // comes between them. For lines "9", "$INSUNITS", "70", "4", indexOf gives the
                // position of "$INSUNITS", and +2 reaches "4", which selects millimetres and
                // 0.001.
                if (keywords.contains("$INSUNITS"))
                {
                    // trim() is needed because DXF values are often padded with spaces, as in "
                    // 4".
                    switch (keywords.get(keywords.indexOf("$INSUNITS") + 2).trim())
                        {
                            // Inches
                            case "1":
                                scaleFactor = "0.0254";
                                break;
                            // Voet
                            case "2":
                                // For feet, the factor depends on the intent factor. If it equals
                                // exactly one of the two listed values, the matching foot length
                                // is used; any other factor gets 0.304804. The comparison is exact
                                // double equality, so a factor that differs in its last digit
                                // falls to the default. With either listed factor, the product
                                // computed below comes to about 1.
                                if (Double.parseDouble(factorExtra)==3.2808333333333333)
                                    scaleFactor=String.valueOf(0.3048006096012192);
                                else
                                {
                                    if (Double.parseDouble(factorExtra) == 3.2808398950131)
                                        scaleFactor = String.valueOf(0.3048000000000022);
                                    else
                                        scaleFactor = "0.304804";
                                }
                                break;
                            // Mijlen
                            case "3":
                                scaleFactor = "1609.34";
                                break;
                            // Mm
                            case "4":
                                scaleFactor = "0.001";
                                break;
                            // CM
                            case "5":
                                scaleFactor = "0.01";
                                break;
                            // Kilometer
                            case "7":
                                scaleFactor = "1000";
                                break;
                            // Microinches
                            case "8":
                                scaleFactor = "0.0000000254";
                                break;
                            // Thou
                            case "9":
                                scaleFactor = "0.0000254";
                                break;
                            // Yard
                            case "10":
                                scaleFactor = "0.914411119";
                                break;
                            // Angstroms
                            case "11":
                                scaleFactor = "10000000000";
                                break;
                            // Nanometers
                            case "12":
                                scaleFactor = "0.000000001";
                                break;
                            // Microns
                            case "13":
                                scaleFactor = "0.000001";
                                break;
                            // Decimeters
                            case "14":
                                scaleFactor = "0.1";
                                break;
                            // Decameters
                            case "15":
                                scaleFactor = "10";
                                break;
                            // Hectometers
                            case "16":
                                scaleFactor = "100";
                                break;
                            // Gigameters
                            case "17":
                                scaleFactor = "1000000000";
                                break;
                            // AUs
                            case "18":
                                scaleFactor = "149597870691";
                                break;
                            // Light years
                            case "19":
                                scaleFactor = "9460730777119560";
                                break;
                            // Parsecs
                            case "20":
                                scaleFactor = "30856775714409200";
                                break;
                            // Meter en overige waarden
                            default:
                                scaleFactor = "1";
                        }
                } else {
                    // Without $INSUNITS in the lines read, the drawing is treated as being in
                    // metres.
                    scaleFactor = "1";
                }
            } finally {
                // The finally block closes the reader on both the normal path and the exception
                // path.
                scaleFactorReader.close();
            }
        } catch (Exception footerException) {
            // An unreadable file or an unparsable value is reported with the file name prefixed by
            // "~", and the catch leaves scaleFactor as it was.
            reportError(footerException.getStackTrace(), "ACT_instelligen_inlezen_dxf-oncreate3", "c", new StringBuilder("~").append(fileName).toString());
        }
        // Final factor = unit-to-metre factor × intent factor. A millimetre file with intent
        // factor "1" gives 0.001 × 1.0 = 0.001. A file without $INSUNITS and factor "2" gives 2.0,
        // shown as "2.0".
        double berekeningKeys = Double.parseDouble(scaleFactor) * Double.parseDouble(factorExtra);
        scaleFactor = String.valueOf(berekeningKeys);
        factorInput.setText(scaleFactor);


        // The checkboxes show no text of their own.
        blockCheckBox.setText("");
        lineTypeCheckBox.setText("");
        textStyleCheckBox.setText("");

        factorInput.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));

        textStyleIcon = (ImageView) findViewById(R.id.IMG_IID_tekststijl_overschrijven);
        fileNameIcon = (ImageView) findViewById(R.id.IMG_IID_bestandsnaam);
        factorIcon = (ImageView) findViewById(R.id.IMG_IID_vermenigvuldigingsfactor);
        blockIcon = (ImageView) findViewById(R.id.IMG_IID_blok_overschrijven);
        lineTypeIcon = (ImageView) findViewById(R.id.IMG_IID_lijntype_overschrijven);

        functionalityLabel = (TextView) findViewById(R.id.LBL_HLP_IID_functionaliteit_uitzetten);
        // Initial value compared in onPrepareOptionsMenu.
        functionalityLabel.setText("0");

        closeButton = (ImageButton) findViewById(R.id.BTN_HWT_IID_sluiten);
        walkThroughIcon = (ImageView) findViewById(R.id.IMG_HWT_IID_icoon);
        walkThroughTitle = (TextView) findViewById(R.id.LBL_HWT_IID_titel);
        walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
        walkThroughTitle.setTypeface(null, Typeface.BOLD);
        walkThroughText = (TextView) findViewById(R.id.LBL_HWT_IID_tekst);
        walkThroughText.setText("");
        walkThroughText.setTypeface(null, Typeface.BOLD);
        // Only the walk-through container of the active layout exists, so only that one is hidden.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
            walkThroughPanel.setVisibility(View.GONE);
        else
            walkThroughLayout.setVisibility(View.GONE);

        okButton = (ImageButton) findViewById(R.id.BTN_IID_ok);
        cancelButton = (ImageButton) findViewById(R.id.BTN_IID_annuleren);

        coordinateSystemSpinner = (Spinner) findViewById(R.id.CBX_IID_coordinatenstelselwaarde2);
        countrySpinner = (Spinner) findViewById(R.id.CBX_IID_landwaarde);
        ellipsoidSpinner = (Spinner) findViewById(R.id.CBX_IID_ellipsoidwaarde);

        coordinateSystemIcon = (ImageView) findViewById(R.id.IMG_IID_coordinatenstelsel2);
        countryIcon = (ImageView) findViewById(R.id.IMG_IID_land);
        ellipsoidIcon = (ImageView) findViewById(R.id.IMG_IID_ellipsoid);

        new HashSet<String>();
        countryKeys = new ArrayList<>();
        ellipsoidKeys = new ArrayList<>();
        coordinateSystemKeys = new ArrayList<>();
        dataLines = new ArrayList<>();

        // Invullen met data die je wilt zien
        coordinateStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels","raw", getPackageName()));
        try {
            coordinateReader = new BufferedReader(new InputStreamReader(coordinateStream));
            String line;
            while ((line = coordinateReader.readLine()) != null) {
                dataLines.add(line);
            }
            coordinateReader.close();
        } catch (Exception dataException) {
            // If reading fails, dataLines keeps the lines read so far, and the spinners are built
            // from those.
            reportError(dataException.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }

        // Builds the three key lists in step with dataLines. A line "A~B~C~…" adds "A", "A~B" and
        // "A~B~C" at the same index. A line with fewer than three fields throws here, outside any
        // try.
        for (int i = 0; i < dataLines.size(); i++) {
            currentFields = dataLines.get(i).split("~");
            countryKeys.add(currentFields[0]);
            ellipsoidKeys.add(currentFields[0] + "~" + currentFields[1]);
            coordinateSystemKeys.add(currentFields[0] + "~" + currentFields[1] + "~" + currentFields[2]);
        }

        // The HashSet removes duplicate countries, since a country appears on every line of its
        // systems. Arrays.sort then orders the names by String order, which is case-sensitive.
        HashSet countrySet;
        countrySet = new HashSet(countryKeys);
        countryNames = (String[]) countrySet.toArray(new String[countrySet.size()]);
        Arrays.sort(countryNames);

        // Compact row adapters in classic mode and sized row adapters otherwise. Both read
        // countryNames by position, so the field must stay this array.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
            countrySpinner.setAdapter(new CountryCompactAdapter(ACT_instelligen_inlezen_dxf.this, R.layout.hlp_rij, countryNames));
        else
            countrySpinner.setAdapter(new CountryAdapter(ACT_instelligen_inlezen_dxf.this, R.layout.hlp_rij, countryNames));
        // Preselects the country named in the intent. If no entry matches, or the extra is null,
        // the spinner stays at position 0. The item-selected listeners attached further down still
        // run for this selection when the spinner is laid out, and that starts the cascade that
        // fills the ellipsoid and coordinate system spinners.
        for (spinnerIndex = 0; spinnerIndex < countrySpinner.getCount(); spinnerIndex++)
            if (countrySpinner.getItemAtPosition(spinnerIndex).toString().equals(countryName)) {
                countrySpinner.setSelection(spinnerIndex);
                break;
            }

        // The casts to LinearLayout.LayoutParams hold only because the classic layout puts these
        // views in LinearLayouts.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            iconParams = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();

            walkThroughPanelParams = (LinearLayout.LayoutParams) walkThroughPanel.getLayoutParams();
            closeButtonParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
            coordinateIconParams = (LinearLayout.LayoutParams) coordinateSystemIcon.getLayoutParams();
            countryIconParams = (LinearLayout.LayoutParams) countryIcon.getLayoutParams();
            ellipsoidIconParams = (LinearLayout.LayoutParams) ellipsoidIcon.getLayoutParams();
            countrySpinnerParams = (LinearLayout.LayoutParams) countrySpinner.getLayoutParams();
            ellipsoidSpinnerParams = (LinearLayout.LayoutParams) ellipsoidSpinner.getLayoutParams();
            coordinateSystemSpinnerParams = (LinearLayout.LayoutParams) coordinateSystemSpinner.getLayoutParams();
            blocksPanelParams = (LinearLayout.LayoutParams) blocksPanel.getLayoutParams();
            lineTypesPanelParams = (LinearLayout.LayoutParams) lineTypesPanel.getLayoutParams();
            textStylesPanelParams = (LinearLayout.LayoutParams) textStylesPanel.getLayoutParams();

            factorInputParams = (LinearLayout.LayoutParams) factorInput.getLayoutParams();
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            fileNameIconParams = (LinearLayout.LayoutParams) fileNameIcon.getLayoutParams();
            blockIconParams = (LinearLayout.LayoutParams) blockIcon.getLayoutParams();
            lineTypeIconParams = (LinearLayout.LayoutParams) lineTypeIcon.getLayoutParams();
            textStyleIconParams = (LinearLayout.LayoutParams) textStyleIcon.getLayoutParams();
            factorIconParams = (LinearLayout.LayoutParams) factorIcon.getLayoutParams();

            // The checkboxes are scaled relative to a title size of 20: a titleTextSize of 30
            // gives a scale of 1.5.
            blockCheckBox.setScaleX((float)(Zalnezo_HST.titleTextSize/20.0));
            blockCheckBox.setScaleY((float)(Zalnezo_HST.titleTextSize/20.0));
            lineTypeCheckBox.setScaleX((float)(Zalnezo_HST.titleTextSize/20.0));
            lineTypeCheckBox.setScaleY((float)(Zalnezo_HST.titleTextSize/20.0));
            textStyleCheckBox.setScaleX((float)(Zalnezo_HST.titleTextSize/20.0));
            textStyleCheckBox.setScaleY((float)(Zalnezo_HST.titleTextSize/20.0));

            // Text sizes are rounded from the shared Zalnezo_HST sizes.
            walkThroughText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            walkThroughTitle.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            fileNameLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            // Buttons and icons get the shared row height. The spinners get 4 pixels more: with a
            // rowHeight of 48, a spinner is 52 high.
            closeButtonParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            cancelButtonParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            okButtonParams.height = (int)Math.round(Zalnezo_HST.rowHeight);

            ellipsoidSpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight) + 4;
            coordinateSystemSpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight) + 4;
            countrySpinnerParams.height = (int)Math.round(Zalnezo_HST.rowHeight) + 4;

            iconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);

            fileNameIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            blockIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            coordinateIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            ellipsoidIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            countryIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            lineTypeIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            textStyleIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);
            factorIconParams.height = (int)Math.round(Zalnezo_HST.rowHeight);

            factorInput.setTextSize(Math.round(Zalnezo_HST.inputTextSize));

            // Runs only after all the params above have been fetched, because applySizes writes
            // into them.
            applySizes();
        } else {
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("modern")) { }
            // The non-classic screen takes its background from layoutInfo.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        factorInput.setOnEditorActionListener(new HideKeyboardEditorListener(this, 1));

        closeButton.setOnClickListener(new AddressClickListener(this, 3));

        // Runs when a coordinate system is chosen. It builds the key country~ellipsoid~system from
        // the three selections and finds matching lines in a copy of coordinateSystemKeys. Each
        // hit in the copy is replaced by "gedaan", so the next indexOf finds the next duplicate
        // line, while the shared list stays intact for later selections. The fields of the last
        // matching line win. From them the listener decides which data files must exist and sets
        // the OK icon.
        coordinateSystemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");
                // Cleared first, so a selection that matches no line does not keep the codes and
                // file name of an earlier selection.
                countryCode = "";
                dataFileName = "";
                projectionCode = "";
                parameterString = "";
                ArrayList<String> coordinateSystemCheck = new ArrayList<>(coordinateSystemKeys);

                int keyIndex;
                StringBuilder keyBuilder = new StringBuilder();
                while (true) {
                    SelectionKeys.appendSelection(countrySpinner, keyBuilder, "~");
                    SelectionKeys.appendSelection(ellipsoidSpinner, keyBuilder, "~");
                    keyIndex = coordinateSystemCheck.indexOf(keyBuilder.append(coordinateSystemSpinner.getSelectedItem().toString()).toString());
                    if (keyIndex <= -1) {
                        break;
                    }
                    currentFields = dataLines.get(keyIndex).split("~");
                    countryCode = currentFields[4];
                    dataFileName = currentFields[36];
                    projectionCode = currentFields[17];
                    parameterString = currentFields[19];
                    coordinateSystemCheck.set(keyIndex, "gedaan");
                    keyBuilder = new StringBuilder();
                }
                // Check voor de definitie bestanden

                dataAvailable = true;

                // Systems with code "Special" or "Local" depend on the selected country. World
                // needs no files. Belgium and Germany need two files each, Great Britain one and
                // the Netherlands three. Any other country leaves dataAvailable true. Each later
                // file is checked only when the earlier one exists.
                if (countryCode.equals("Special") || countryCode.equals("Local")) {
                    // Makes sure the "data" folder exists before files in it are checked.
                    FileHelper.ensureDir(getApplicationContext(), "data");
                    if (SpinnerHelper.isSelectedValue(countrySpinner, "World"))
                    {
                        // World is gewoon world
                    } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Belgium"))
                    {
                        dataAvailable = FileHelper.containsFile(ACT_instelligen_inlezen_dxf.this, "data", "data_belgium_hbg18.txt");
                        if (dataAvailable)
                            dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                    } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Germany"))
                    {
                        dataAvailable = FileHelper.containsFile(ACT_instelligen_inlezen_dxf.this, "data", "data_germany_utm_dhdn_gcg2016.txt");
                        if (dataAvailable)
                            dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                    } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Great Britain"))
                    {
                        dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                    } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Netherlands"))
                    {
                        dataAvailable = FileHelper.containsFile(ACT_instelligen_inlezen_dxf.this, "data", "data_nederland_x2c-punt.txt");
                        if (dataAvailable) {
                            dataAvailable = FileHelper.containsFile(ACT_instelligen_inlezen_dxf.this, "data", "data_nederland_y2c-punt.txt");
                            if (dataAvailable)
                                dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                        }
                    }

                } else {
                    // Other systems need the file named in field 36. Unless the projection code is
                    // "go", they also need each file listed in field 19. That field is a list of
                    // '&'-separated entries, and each entry's file name is the part before '|'.
                    // "f1|x&f2|y" checks f1, then f2, and stops at the first file that is missing.
                    dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", dataFileName);
                    if (dataAvailable) {
                        if (!projectionCode.equals("go")) {
                            if (parameterString.length() >= 1) {
                                parameterPairs = parameterString.split("&");
                                for (pairIndex = 0; pairIndex < parameterPairs.length && dataAvailable; pairIndex++) {
                                    pairFields = parameterPairs[pairIndex].split("\\|");
                                    dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", pairFields[0]);
                                }
                            }
                        }
                    }
                }


                // The icon reflects the check result, and downloadNeeded keeps the same state for
                // code outside this listener.
                if (dataAvailable){
                    okButton.setImageResource(R.drawable.icon_ok);
                    downloadNeeded = false;
                }
                else {
                    okButton.setImageResource(R.drawable.icon_download);
                    downloadNeeded = true;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Runs when a country is chosen. It collects the distinct ellipsoids of all lines for that
        // country, using the same "gedaan" marking on a copy of countryKeys, and gives the
        // ellipsoid spinner a new adapter. It then preselects the ellipsoid named in the intent.
        // The new adapter leads to the ellipsoid listener running, which fills the coordinate
        // system spinner in turn.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                Zalnezo_HST.logEvent("Instellingen DXF: land");
                ellipsoidSet = new HashSet<>();
                ArrayList<String> countryCheck = new ArrayList<>(countryKeys);

                int keyIndex;
                // The match compares against the whole country key, so one country name cannot
                // match a longer name that starts with it.
                while ((keyIndex = countryCheck.indexOf(countrySpinner.getSelectedItem().toString())) > -1) {
                    currentFields = dataLines.get(keyIndex).split("~");
                    ellipsoidSet.add(currentFields[1]);
                    countryCheck.set(keyIndex, "gedaan");
                }
                // Sorted so that the ellipsoid order does not depend on HashSet order.
                ellipsoidNames = (String[]) ellipsoidSet.toArray(new String[ellipsoidSet.size()]);
                Arrays.sort(ellipsoidNames);

                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                    ellipsoidSpinner.setAdapter(new ACT_instelligen_inlezen_dxf.EllipsoidCompactAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidNames));
                else
                    ellipsoidSpinner.setAdapter(new ACT_instelligen_inlezen_dxf.EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidNames));
                for (spinnerIndex = 0; spinnerIndex < ellipsoidSpinner.getCount(); spinnerIndex++)
                    if (ellipsoidSpinner.getItemAtPosition(spinnerIndex).toString().equals(ellipsoidName)) {
                        ellipsoidSpinner.setSelection(spinnerIndex);
                        break;
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Runs when an ellipsoid is chosen. It builds the key country~ellipsoid, collects the
        // distinct system names (field 2) of the matching lines, and rebuilds the coordinate
        // system spinner with a sorted list. It then preselects the system named in the intent,
        // which in turn starts the data file check in the coordinate system listener.
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                Zalnezo_HST.logEvent("Instellingen DXF: ellipsoid");
                projectionSet = new HashSet<>();
                ArrayList<String> ellipsoidCheck = new ArrayList<>(ellipsoidKeys);

                int keyIndex;
                StringBuilder keyBuilder = new StringBuilder();
                while (true) {
                    SelectionKeys.appendSelection(countrySpinner, keyBuilder, "~");
                    // As in the coordinate system listener, the key is rebuilt after every hit,
                    // and each matched copy entry is marked "gedaan".
                    keyIndex = ellipsoidCheck.indexOf(keyBuilder.append(ellipsoidSpinner.getSelectedItem().toString()).toString());
                    if (keyIndex <= -1) {
                        break;
                    }
                    currentFields = dataLines.get(keyIndex).split("~");
                    projectionSet.add(currentFields[2]);
                    ellipsoidCheck.set(keyIndex, "gedaan");
                    keyBuilder = new StringBuilder();
                }
                projectionNames = (String[]) projectionSet.toArray(new String[projectionSet.size()]);
                Arrays.sort(projectionNames);

                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                    coordinateSystemSpinner.setAdapter(new ACT_instelligen_inlezen_dxf.CoordinateSystemCompactAdapter(getApplicationContext(), R.layout.hlp_rij, projectionNames));
                else
                    coordinateSystemSpinner.setAdapter(new ACT_instelligen_inlezen_dxf.CoordinateSystemAdapter(getApplicationContext(), R.layout.hlp_rij, projectionNames));
                for (spinnerIndex = 0; spinnerIndex < coordinateSystemSpinner.getCount(); spinnerIndex++)
                    if (coordinateSystemSpinner.getItemAtPosition(spinnerIndex).toString().equals(coordinateSystemName)) {
                        coordinateSystemSpinner.setSelection(spinnerIndex);
                        break;
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Both buttons get listener objects that are given this activity and a numeric code.
        okButton.setOnClickListener(new ClickHandler(this, 3));
        cancelButton.setOnClickListener(new ActivityClickListener(this, 4));

        // Nu eerst layoutaanpassing
        applyLayout();
    }

    /**
     * Inflates this screen's own menu resource; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_act_instelligen_inlezen_dxf,menu);
        return true;
    }

    /**
     * Returns true, so the menu is shown whatever functionalityLabel holds.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        if (functionalityLabel.getText().toString().equals("1")) {
        }
        return true;
    }

/**
 * Downloads one file per run to the "data" folder of the app's files directory, then chains
 * further downloads from onPostExecute according to downloadStage. The URL comes from the execute
 * argument, but the target file name is read from dataFileName when doInBackground runs. Callers
 * must therefore set dataFileName before calling execute, as each chained call below does. The
 * Context is used for the wake lock and the toasts.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {
    private final Context context;
    private PowerManager.WakeLock wakeLock;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    public String doInBackground(String... sUrl) {
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(sUrl[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // A non-200 response returns the status as text without writing a file. onPostExecute
            // treats any non-null result as an error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // getContentLength returns -1 when the server sends no length; progress is then not
            // published.
            int fileLength = connection.getContentLength();

            input = connection.getInputStream();
            // FileOutputStream does not create folders, so the "data" folder must already exist.
            // An existing file with the same name is overwritten.
            output = new FileOutputStream(getApplicationContext().getFilesDir()+"/data/"+dataFileName);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Cancellation is checked once per 4096-byte chunk. After a cancel, AsyncTask
                // calls onCancelled instead of onPostExecute, so no chained download follows.
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));
                output.write(data, 0, count);
            }
        } catch (Exception downloadException) {
            // Any failure, including a bad URL or a write error, is returned as its toString text
            // for the error toast.
            return downloadException.toString();
        } finally {
            // The streams are closed and the connection is released on every path; errors while
            // closing are ignored.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException downloadException) {
            }

            if (connection != null)
                connection.disconnect();
        }
        // null means success to onPostExecute.
        return null;
    }

    /**
     * A partial wake lock keeps the CPU running while the screen is off. Its timeout of 600000 ms,
     * which is ten minutes, releases it even if onPostExecute never runs.
     */
    @Override
    public void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                DownloadTask.class.getName());
        wakeLock.acquire(600000L);
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    /**
     * Releases the wake lock, resets the OK icon and the flags, then either reports an error or
     * moves the download chain on. step records how far the method got, so a caught exception can
     * be reported with that letter.
     */
    @Override
    public void onPostExecute(String actionToTake) {
        wakeLock.release();

        okButton.setImageResource(R.drawable.icon_ok);
        downloadNeeded = false;
        Zalnezo_HST.waitScreenActive = false;
        // stap die bij een fout wordt gerapporteerd
        String step = null;
        try
        {
            step = "b";
            if (actionToTake == null)
            {
                step = "c";
                Toast.makeText(context, "File downloaded " + dataFileName, Toast.LENGTH_LONG).show();
                // Chained stages: "b1" and "g1" fetch the second Belgian or German file if it is
                // missing and move to "i1". "n1" fetches the second Dutch file and moves to "n2",
                // which fetches the third and moves to "i1". "i1" ends the chain. Any other stage
                // must be a number, otherwise parseInt throws and the exception is reported with
                // step "v".
                switch (downloadStage)
                {
                    case "b1":
                        step = "d";
                        dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                        if (!dataAvailable)
                        {
                            step = "e";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadNeeded = true;
                            step = "f";
                            // Before each follow-up download, the icon and the flags are set to
                            // download again, and the wait screen ACT_wachtscherm is opened with
                            // its title, advertisement flag and layoutInfo.
                            Zalnezo_HST.waitScreenActive = true;
                            Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                            Intent downloadIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            downloadIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            downloadIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            downloadIntent.putExtra("layoutinformatie",layoutInfo);
                            startActivity(downloadIntent);

                            step = "g";
                            downloadStage = "i1";
                            // The new task uses titleLabel's context, which is this activity, for
                            // its wake lock and toasts.
                            DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                            dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";
                            downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+dataFileName);
                        }
                        break;
                    case "g1":
                        step = "i";
                        dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                        if (!dataAvailable)
                        {
                            step = "j";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadNeeded = true;
                            Zalnezo_HST.waitScreenActive = true;
                            Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                            Intent downloadIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            downloadIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            downloadIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            downloadIntent.putExtra("layoutinformatie",layoutInfo);
                            startActivity(downloadIntent);

                            downloadStage = "i1";
                            step = "k";
                            DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                            dataFileName = "data_germany_beta_2007.txt";
                            downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+dataFileName);
                        }
                        break;
                    case "n1":
                        step = "m";
                        dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                        if (!dataAvailable)
                        {
                            step = "n";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadNeeded = true;
                            step = "o";
                            Zalnezo_HST.waitScreenActive = true;
                            Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                            Intent downloadIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            downloadIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            downloadIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            downloadIntent.putExtra("layoutinformatie",layoutInfo);
                            startActivity(downloadIntent);

                            step = "p";
                            downloadStage = "n2";
                            DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                            dataFileName = "data_nederland_y2c-punt.txt";
                            downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+dataFileName);
                        }
                        break;
                    case "n2":
                        step = "r";
                        dataAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                        if (!dataAvailable)
                        {
                            step = "s";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadNeeded = true;
                            Zalnezo_HST.waitScreenActive = true;
                            Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                            Intent downloadIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            downloadIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            downloadIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            downloadIntent.putExtra("layoutinformatie",layoutInfo);
                            startActivity(downloadIntent);

                            step = "t";
                            downloadStage = "i1";
                            DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                            dataFileName = "data_nederland_nlgeo04-punt.txt";
                            downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+dataFileName);
                        }
                        break;
                    case "i1":
                        break;
                    default:
                        step = "v";
                        // Numeric stages walk downloadFiles. Stage n moves to n+1 and downloads
                        // downloadFiles[n-1] while n+1 < length+2. With three files, stage "1"
                        // fetches index 0, "2" fetches 1, "3" fetches 2, and "4" stops.
                        downloadIndex = Integer.parseInt(downloadStage);
                        downloadIndex++;
                        if (downloadIndex<downloadFiles.length+2){
                            // File download
                            step = "w";
                            okButton.setImageResource(R.drawable.icon_download);
                            downloadNeeded = true;
                            Zalnezo_HST.waitScreenActive = true;
                            Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                            Intent downloadIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                            downloadIntent.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                            downloadIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
                            downloadIntent.putExtra("layoutinformatie",layoutInfo);
                            startActivity(downloadIntent);

                            step = "x";
                            downloadStage = String.valueOf(downloadIndex);
                            DownloadTask downloadTask = new DownloadTask(titleLabel.getContext());
                            dataFileName = downloadFiles[downloadIndex-2];
                            downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+dataFileName);
                        }

                }
            }
            else
            {
                try
                {
                    // bewuste fout om een stacktrace voor het foutrapport te krijgen
                    Double.parseDouble("hallo");
                }
                catch (Exception parseException)
                {
                    // The report carries the error text as the step marker and the file name as
                    // the message.
                    reportError(parseException.getStackTrace(), "Instellingen DXF-DLT_download_bestand2", actionToTake, dataFileName);
                }
                // The user sees the error text, and the chain stops here because no new task is
                // started.
                Toast.makeText(context, "Download error: " + actionToTake, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception downloadException) { reportError(downloadException.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", step, dataFileName); }

        // waitScreenActive is cleared once more on every path, after any follow-up download has
        // been started.
        Zalnezo_HST.waitScreenActive = false;
    }
}

    /**
     * Places the rows of the non-classic screen. Starting at the "beginhoogte" setting, each
     * helper puts its row at currentY and returns the position for the next row, so the order of
     * these calls is the vertical order on screen. In classic mode it only clears reloadPending.
     */
    public void applyLayout() {
        if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
            display = getWindowManager().getDefaultDisplay();
            screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            screenHeight = ScreenLayoutHelper.getCenteredX(display, screenWidth);

            // "beginhoogte" must be an integer string, or parseInt throws.
            currentY = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
            currentY = ScreenLayoutHelper.layoutInfoBlock(walkThroughLayout, walkThroughTitle, walkThroughText, walkThroughIcon, closeButton, screenWidth, currentY, layoutInfo, DEFAULT_MODE);
            // The title does not move currentY, so the OK button starts at the same vertical
            // position as the title.
            ScreenLayoutHelper.layoutTitleView(titleLabel, false, screenWidth, currentY, layoutInfo);
            currentY = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, screenWidth, currentY, layoutInfo);
            currentY = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, screenWidth, currentY, layoutInfo);
            currentY = ScreenLayoutHelper.layoutLabelRow(fileNameLayout, fileNameIcon, fileNameLabel, screenWidth, currentY, layoutInfo, 1, 1, 1, true);
            currentY = ScreenLayoutHelper.layoutEditRow(factorLayout, factorIcon, factorInput, screenWidth, currentY, layoutInfo, 1, 1, 1, true);
            currentY = ScreenLayoutHelper.layoutCheckRow(blockLayout, blockIcon, blockCheckBox, screenWidth, currentY, layoutInfo, 1, 1, 1, true);
            currentY = ScreenLayoutHelper.layoutCheckRow(lineTypeLayout, lineTypeIcon, lineTypeCheckBox, screenWidth, currentY, layoutInfo, 1, 1, 1, true);
            currentY = ScreenLayoutHelper.layoutCheckRow(textStyleLayout, textStyleIcon, textStyleCheckBox, screenWidth, currentY, layoutInfo, 1, 1, 1, true);
            currentY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, countryLayout, countryIcon, countrySpinner, screenWidth, currentY, layoutInfo, 1, 1, 1, true);
            currentY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, ellipsoidLayout, ellipsoidIcon, ellipsoidSpinner, screenWidth, currentY, layoutInfo, 1, 1, 1, true);
            currentY = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, coordinateSystemLayout, coordinateSystemIcon, coordinateSystemSpinner, screenWidth, currentY, layoutInfo, 1, 1, 1, true);
            // Finally sizes the content and its scroll view from the total height reached and the
            // value stored in screenHeight.
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, screenWidth, currentY, screenHeight, display, layoutInfo);
            // After a configuration change, each spinner gets a fresh adapter over the same names,
            // and its previous position is restored. These are always the non-compact adapters,
            // which fits because this branch runs only for the non-classic screen.
            if (reloadPending) {
                // Na een configuratiewijziging de adapters opnieuw zetten, met behoud van de selectie
                int previousSelection = countrySpinner.getSelectedItemPosition();
                countrySpinner.setAdapter(new CountryAdapter(this, R.layout.hlp_rij, countryNames));
                countrySpinner.setSelection(previousSelection);
                previousSelection = ellipsoidSpinner.getSelectedItemPosition();
                ellipsoidSpinner.setAdapter(new EllipsoidAdapter(this, R.layout.hlp_rij, ellipsoidNames));
                ellipsoidSpinner.setSelection(previousSelection);
                previousSelection = coordinateSystemSpinner.getSelectedItemPosition();
                coordinateSystemSpinner.setAdapter(new CoordinateSystemAdapter(this, R.layout.hlp_rij, projectionNames));
                coordinateSystemSpinner.setSelection(previousSelection);
            }
        }

        // Cleared on every path, so only the layout pass directly after a configuration change
        // rebuilds the adapters.
        reloadPending = false;
    }

    /**
     * Spinner adapter for countries in the non-classic screen. Each call inflates a new hlp_rij
     * row instead of reusing convertView, and the text comes from the countryNames field by
     * position. An empty name leaves the row's text as inflated. The row and its separator line
     * are sized by ScreenLayoutHelper.layoutSeparatorRow.
     */
    public class CountryAdapter extends ArrayAdapter<String> {
        public CountryAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View createItemView(final int position, final ViewGroup parent) {
            final LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.hlp_rij, parent, false);
            final TextView countryItemLabel = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            final RelativeLayout helpRowMainLayout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
            final View helpRowSeparatorView = (View) view.findViewById(R.id.RIJ_HLP_lijn);

            if ((countryNames[position]).length() >= 1)
                countryItemLabel.setText(countryNames[position]);

            // The screen width is computed again for every row, so the rows follow the current
            // display.
            Display countryItemDisplay = getWindowManager().getDefaultDisplay();
            final int countryItemScreenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), countryItemDisplay, layoutInfo);
            int countryItemRowHeight = androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, countryItemScreenWidth);

            ScreenLayoutHelper.layoutSeparatorRow(helpRowMainLayout, helpRowSeparatorView, countryItemLabel, countryItemRowHeight, layoutInfo);

            return view;
        }

        /**
         * The dropdown list and the closed spinner use the same row view.
         */
        @Override
        public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }
    }

    /**
     * Same as CountryAdapter, but reads ellipsoidNames. The country listener replaces that field
     * and this adapter together, so they stay in step.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {
        public EllipsoidAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View createItemView(final int position, final ViewGroup parent) {
            final LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.hlp_rij, parent, false);
            final TextView ellipsoidItemLabel = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            final RelativeLayout ellipsoidItemMainLayout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
            final View ellipsoidItemSeparatorView = (View) view.findViewById(R.id.RIJ_HLP_lijn);

            if ((ellipsoidNames[position]).length() >= 1)
                ellipsoidItemLabel.setText(ellipsoidNames[position]);

            Display ellipsoidItemDisplay = getWindowManager().getDefaultDisplay();
            final int ellipsoidItemScreenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), ellipsoidItemDisplay, layoutInfo);
            int ellipsoidItemRowHeight = androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, ellipsoidItemScreenWidth);

            ScreenLayoutHelper.layoutSeparatorRow(ellipsoidItemMainLayout, ellipsoidItemSeparatorView, ellipsoidItemLabel, ellipsoidItemRowHeight, layoutInfo);

            return view;
        }

        @Override
        public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }
    }

    /**
     * Same as CountryAdapter, but reads projectionNames. The ellipsoid listener sets that field
     * together with this adapter.
     */
    public class CoordinateSystemAdapter extends ArrayAdapter<String> {
        public CoordinateSystemAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View createItemView(final int position, final ViewGroup parent) {
            final LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.hlp_rij, parent, false);
            final TextView coordinateItemLabel = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
            final RelativeLayout coordinateItemMainLayout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
            final View coordinateItemSeparatorView = (View) view.findViewById(R.id.RIJ_HLP_lijn);

            if ((projectionNames[position]).length() >= 1)
                coordinateItemLabel.setText(projectionNames[position]);

            Display coordinateItemDisplay = getWindowManager().getDefaultDisplay();
            final int coordinateItemScreenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), coordinateItemDisplay, layoutInfo);
            int coordinateItemRowHeight = androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, coordinateItemScreenWidth);

            ScreenLayoutHelper.layoutSeparatorRow(coordinateItemMainLayout, coordinateItemSeparatorView, coordinateItemLabel, coordinateItemRowHeight, layoutInfo);

            return view;
        }

        @Override
        public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }
    }

    /**
     * Country adapter for the classic screen. It inflates hlp_rij_n and only sets the text,
     * because the classic layout sizes its own rows.
     */
    public class CountryCompactAdapter extends ArrayAdapter<String> {
        public CountryCompactAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View createItemView(final int position, final ViewGroup parent) {
            final LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.hlp_rij_n, parent, false);
            final TextView countryCompactItemLabel = (TextView) view.findViewById(R.id.RIJ_HLP_rij);

            if ((countryNames[position]).length() >= 1)
                countryCompactItemLabel.setText(countryNames[position]);

            return view;
        }

        @Override
        public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }
    }

    /**
     * Classic-screen ellipsoid adapter; reads ellipsoidNames by position, like its non-compact
     * counterpart.
     */
    public class EllipsoidCompactAdapter extends ArrayAdapter<String> {
        public EllipsoidCompactAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View createItemView(final int position, final ViewGroup parent) {
            final LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.hlp_rij_n, parent, false);
            final TextView ellipsoidCompactItemLabel = (TextView) view.findViewById(R.id.RIJ_HLP_rij);

            if ((ellipsoidNames[position]).length() >= 1)
                ellipsoidCompactItemLabel.setText(ellipsoidNames[position]);

            return view;
        }

        @Override
        public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }
    }

    /**
     * Classic-screen coordinate system adapter; reads projectionNames by position and applies no
     * sizing.
     */
    public class CoordinateSystemCompactAdapter extends ArrayAdapter<String> {
        public CoordinateSystemCompactAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        public View createItemView(final int position, final ViewGroup parent) {
            final LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.hlp_rij_n, parent, false);
            final TextView coordinateCompactItemLabel = (TextView) view.findViewById(R.id.RIJ_HLP_rij);

            if ((projectionNames[position]).length() >= 1)
                coordinateCompactItemLabel.setText(projectionNames[position]);

            return view;
        }

        @Override
        public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            return createItemView(position, parent);
        }
    }
}
