/*
 * Lets the user confirm import settings for an XML coordinate file, which is opened from a content
 * URI passed in the launching intent. During creation it reads the file's Units/Metric element to
 * prefill a factor to metres, then loads a bundled "~"-separated table of coordinate systems. That
 * table drives three chained spinners, land then ellipsoid then system, where each selection
 * rebuilds the next list. The final choice decides whether the needed data files exist locally,
 * which switches the OK button between a confirm icon and a download icon. FileDownloadTask
 * fetches missing files one after another, driven by the downloadStage field; layout runs one of
 * two paths depending on the package name and the shared layout style.
 */
package eu.zalnezo.apgloshst;

import app.util.SpinnerHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import app.listeners.ActionClickListener;
import app.listeners.ActivityClickListener2;
import app.listeners.ClickHandler2;
import app.listeners.FileHelper;
import app.listeners.KeyboardHideEditorListener;
import app.listeners.ScreenLayoutHelper;

import eu.zalnezo.nestleon2go.R;

/**
 * Most state is public and is shared with the listener classes built with `this` in onCreate, so
 * renaming or narrowing fields can affect code that reads them from outside.
 */
public class ACT_instellingen_inlezen_xml extends AppCompatActivity {

    public static final int defaultIndex = 0;
    public ImageView fileIcon;
    public LinearLayout walkThroughPanel;
    /**
     * Holds the reader over the bundled coordinate-system resource only while onCreate copies its
     * lines into coordinatenstelselInformatie.
     */
    public BufferedReader pointReader;
    public InputStream coordinatenstelselStream;
    public InputMethodManager inputMethodManager;
    public int selectedPosition;
    public Document doc;
    public String fileName;
    /**
     * Files fetched by the numbered download stages; entry k is used when the step counter is k +
     * 2, so step 2 fetches the first entry.
     */
    public String[] downloadFiles;
    /**
     * Counter parsed back from a numeric downloadStage in onPostExecute, raised by one, then
     * stored back as the new stage.
     */
    public int downloadStep;
    /**
     * Tells onPostExecute which file to chain next: "b1", "g1", "n1" and "n2" pick fixed country
     * files, "i1" ends the chain, and any other value is read as a step number.
     */
    public String downloadStage;
    public TextView walkThroughTitle;
    public TextView walkThroughText;
    public Intent launchIntent;
    /**
     * Three lists built in the same order as coordinatenstelselInformatie, holding the land, the
     * land~ellipsoid and the land~ellipsoid~system keys of each row, so an index found in any of
     * them also selects the full row in coordinatenstelselInformatie.
     */
    public ArrayList<String> landArrayList, landEllipsoidArrayList, coordinatenstelselArrayList;
    /**
     * Raw lines of the bundled coordinate-system table, one per system, with fields separated by
     * "~"; later code reads fields 0, 1, 2, 4, 17, 19 and 36.
     */
    public ArrayList<String> coordinatenstelselInformatie;
    /**
     * fileAvailable is recomputed on every system selection and after each chained download;
     * downloadNeeded mirrors whether the OK button shows the download icon.
     */
    public Boolean fileAvailable = true, downloadNeeded = false, visibility;
    public EditText vermenigvuldigingsfactorVeld;
    public TextView fileNameLabel, titelLabel;
    public RelativeLayout landLayout, ellipsoidLayout, coordinatenstelsel2Layout, bestandsnaamLayout, vermenigvuldigingsfactorLayout, walkThroughLayout, mainLayout, inhoudLayoutInstellingen;
    public ScrollView scrollerLayout;
    public Spinner landSpinner, ellipsoidSpinner, coordinatenstelselSpinner;
    /**
     * The initial values are the preselections passed in the intent; landType, dataFileNaam,
     * coordinatenstelsel and dataString come from fields 4, 36, 17 and 19 of the row last matched
     * by the system listener.
     */
    public String initialLand, initialEllipsoid, initialCoordinatenstelsel, landType, coordinatenstelsel, dataFileNaam, uriString, layoutInformatie;
    public ImageButton okButton, annulerenButton, closeButton;
    public ImageView coordinatenstelselIcon, landIcon, ellipsoidIcon, walkThroughIcon, vermenigvuldigingsfactorIcon;
    public String dataString;
    public String[] landArray;
    public String[] ellipsoidArray;
    public String[] coordinatenstelselArray;
    public HashSet<String> ellipsoidSet, coordinatenstelselSet;
    public String[] coordinatenstelselgegevens;
    public String[] dataArray;
    public String[] dataGegevens;
    public int dataCounter;
    public StringBuilder textBuilder;

    /**
     * Hidden marker view whose text is set to "0" in onCreate and compared in
     * onPrepareOptionsMenu.
     */
    public TextView featureFlagLabel;

    /**
     * Set by onConfigurationChanged so that the next overnemenLayout also rebuilds the three
     * spinner adapters; overnemenLayout clears it again.
     */
    public Boolean needsRebuild = false, alertActive;

    public LinearLayout.LayoutParams walkThroughIconParams, closeButtonParams, okButtonParams, cancelButtonParams, walkThroughPanelParams;
    public LinearLayout.LayoutParams coordinatenstelsel2IconParams, coordinatenstelsel2SpinnerParams, landIconParams, landSpinnerParams, ellipsoidIconParams, ellipsoidSpinnerParams;
    public LinearLayout.LayoutParams bestandsnaamIconParams;
    public LinearLayout.LayoutParams vermenigvuldigingsfactorWaardeParams, vermenigvuldigingsfactorIconParams;

    /**
     * linearUnit is the attribute read from the XML Metric element; conversionFactor is the text
     * placed in the factor field, kept as a string.
     */
    public String linearUnit;
    public String conversionFactor;

    /**
     * unitsNodeList holds the children of the XML root and lijst the children of a Units element;
     * both are overwritten on each pass of the parse loop.
     */
    public NodeList unitsNodeList, lijst;

    /**
     * Positions every row of the non-classic layout from top to bottom. Each ScreenLayoutHelper
     * call gets the y-position returned by the one before it and returns the next one, so the
     * title, OK, cancel, walk-through, file name, factor, land, ellipsoid and system rows stack in
     * exactly this order. Inserting a row means threading its returned position into the following
     * call.
     */
    public void overnemenLayout() {
        // In the classic style this whole body is skipped, because sizing there is done by
        // afmetingenSchermItemsAanpassen; only the flag reset at the end still runs.
        if (!this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek")) {
            Display d = getWindowManager().getDefaultDisplay();
            int horizontalPoint = ScreenLayoutHelper.getScreenWidth(this.getApplicationContext(), d, layoutInformatie);
            // The horizontal point comes from the screen width together with the layout
            // information string, and the centred x is derived from it; both are passed on to the
            // scroll container so it can be centred.
            int verticalPoint = ScreenLayoutHelper.getCenteredX(d, horizontalPoint);

            // The "beginhoogte" setting has to be an integer string; any other value makes
            // parseInt throw here, and nothing in this method catches it.
            int titelVerticalPoint = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInformatie, "beginhoogte"));
            ScreenLayoutHelper.layoutTitleView(this.titelLabel, false, horizontalPoint, titelVerticalPoint, layoutInformatie);
            int okButtonVerticalPoint = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, horizontalPoint, titelVerticalPoint, layoutInformatie);
            int cancelButtonVerticalPoint = ScreenLayoutHelper.layoutPrimaryIconButton(annulerenButton, horizontalPoint, okButtonVerticalPoint, layoutInformatie);
            int walkThroughPanelVerticalPoint = ScreenLayoutHelper.layoutInfoBlock(walkThroughLayout, walkThroughTitle, walkThroughText, walkThroughIcon, closeButton, horizontalPoint, cancelButtonVerticalPoint, layoutInformatie, 0);
            int bestandsnaamVerticalPoint = ScreenLayoutHelper.layoutLabelRow(bestandsnaamLayout, fileIcon, fileNameLabel, horizontalPoint, walkThroughPanelVerticalPoint, layoutInformatie, 1, 1, 1, true);
            int vermenigvuldigingsfactorVerticalPoint = ScreenLayoutHelper.layoutEditRow(vermenigvuldigingsfactorLayout, vermenigvuldigingsfactorIcon, vermenigvuldigingsfactorVeld, horizontalPoint, bestandsnaamVerticalPoint, layoutInformatie, 1, 1, 1, true);
            int landVerticalPoint = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, landLayout, landIcon, landSpinner, horizontalPoint, vermenigvuldigingsfactorVerticalPoint, layoutInformatie, 1, 1, 1, true);
            int ellipsoidVerticalPoint = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, ellipsoidLayout, ellipsoidIcon, ellipsoidSpinner, horizontalPoint, landVerticalPoint, layoutInformatie, 1, 1, 1, true);
            int coordinatenstelselVerticalPoint = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, coordinatenstelsel2Layout, coordinatenstelselIcon, coordinatenstelselSpinner, horizontalPoint, ellipsoidVerticalPoint, layoutInformatie, 1, 1, 1, true);
            ScreenLayoutHelper.layoutCenteredScroll(inhoudLayoutInstellingen, scrollerLayout, horizontalPoint, coordinatenstelselVerticalPoint, verticalPoint, d, layoutInformatie);

            // After a configuration change the spinners are given fresh non-classic adapters built
            // from the current arrays, and the earlier selected positions are restored by index.
            // Restoring by index works because the arrays are not rebuilt at this point.
            if (needsRebuild) {
                // adapters opnieuw zetten zodat de rijen de nieuwe afmetingen krijgen
                int index = landSpinner.getSelectedItemPosition();
                landSpinner.setAdapter(new LandAdapter(this, R.layout.hlp_rij, landArray));
                landSpinner.setSelection(index);

                index = ellipsoidSpinner.getSelectedItemPosition();
                ellipsoidSpinner.setAdapter(new EllipsoidAdapter(this, R.layout.hlp_rij, ellipsoidArray));
                ellipsoidSpinner.setSelection(index);

                index = coordinatenstelselSpinner.getSelectedItemPosition();
                coordinatenstelselSpinner.setAdapter(new CoordinatenstelsELAdapter(this, R.layout.hlp_rij, coordinatenstelselArray));
                coordinatenstelselSpinner.setSelection(index);
            }
        }
        // Cleared in both layout styles, so a configuration change in the classic style does not
        // leave a rebuild pending.
        needsRebuild = false;
    }

    /**
     * Sizes the classic-style views as fixed percentages of the shared screen width. On a
     * 1000-pixel width, for example, the walk-through panel gets 950, the spinners, the factor
     * field and the file name 700, the icons 250, the title 650 and the OK and cancel buttons 300
     * each. It needs the LayoutParams fields that onCreate captures in the classic branch, so it
     * may only run after they are set.
     */
    public void afmetingenSchermItemsAanpassen() {
        walkThroughPanelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        walkThroughTitle.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        walkThroughText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        // The close button width is assigned twice in this method and this later value, a tenth of
        // the width, is the one that remains.
        closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 10);
        coordinatenstelsel2IconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        landIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        ellipsoidIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        landSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        ellipsoidSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        coordinatenstelsel2SpinnerParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        fileNameLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        titelLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        vermenigvuldigingsfactorWaardeParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        okButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        bestandsnaamIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        vermenigvuldigingsfactorIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
    }

    /**
     * Sends an error report as a GET request whose query carries the app alias, the version name,
     * the stack frames joined with "~", a function label, a stage label and extra data. The
     * request runs on an ErrorReportTask so the caller is never blocked; any exception while the
     * URL is being built, such as a missing package info, is swallowed, so reporting can never
     * break the caller.
     */
    public void foutRapporterenPOST(StackTraceElement[] exception, String functie, String lokatie, String data) {
        try {
            String headerString = "";
            // Each frame is followed by "~", so a two-frame trace becomes "frameA~frameB~".
            for (int i = 0; i < exception.length; i++) {
                headerString += exception[i].toString() + "~";
            }
            String versionName = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            ErrorReportTask errorReportTask = new ErrorReportTask();
            errorReportTask.execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php"
                            + "?sf=" + getResources().getString(R.string.STR_alias)
                            + "&vs=" + versionName
                            + "&fm=" + headerString
                            + "&fc=" + functie
                            + "&lc=" + lokatie
                            + "&ip=" + data
            );
        } catch (Exception e) {
        }
    }

    /**
     * Back does not close this screen: the platform default is never called, and the key only
     * toggles the soft keyboard.
     */
    @Override
    public void onBackPressed() {
        // The manager is fetched again each time and kept in the field; a null service simply
        // means nothing happens.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, 1);
        }
    }

    /**
     * On a rotation or other configuration change the classic style refreshes the shared metrics
     * and resizes the views by percentage. In both styles the spinners are then flagged for
     * rebuilding and laid out again, and the non-classic path uses that flag to recreate the
     * adapters.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The shared metrics must be updated before afmetingenSchermItemsAanpassen runs, because
        // it reads the screen width from them.
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            Zalnezo_HST.applyConfiguration(newConfig);
            afmetingenSchermItemsAanpassen();
        }
        needsRebuild = true;
        overnemenLayout();
    }

    /**
     * Builds the screen in a fixed order: choose the layout, read the intent extras, parse the XML
     * file for its unit factor, bind views, load the coordinate-system table and fill the land
     * spinner, size the views for the active style, attach listeners, and finally lay out. The
     * land spinner's listener fills the ellipsoid spinner, and the ellipsoid listener fills the
     * system spinner, so the later lists only exist after selection events have fired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two layouts hold different container types: the classic one provides a LinearLayout
        // walk-through panel, the other one RelativeLayout rows and a scroll view, and later code
        // picks which set of fields to touch through this same condition.
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            setContentView(R.layout.act_instellingen_inlezen_xml_n);
            walkThroughPanel = (LinearLayout) findViewById(R.id.LLT_HWT_IIM_walk_through);
        } else {
            setContentView(R.layout.act_instellingen_inlezen_xml);
            coordinatenstelsel2Layout = (RelativeLayout) findViewById(R.id.LLT_IIM_coordinatenstelsel2);
            landLayout = (RelativeLayout) findViewById(R.id.LLT_IIM_land);
            ellipsoidLayout = (RelativeLayout) findViewById(R.id.LLT_IIM_ellipsoid);
            bestandsnaamLayout = (RelativeLayout) findViewById(R.id.LLT_IIM_bestandsnaam);
            vermenigvuldigingsfactorLayout = (RelativeLayout) findViewById(R.id.TBR_IIM_vermenigvuldigingsfactor);
            walkThroughLayout = (RelativeLayout) findViewById(R.id.LLT_HWT_IIM_walk_through);
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_IIM_hoofd);
            scrollerLayout = (ScrollView) findViewById(R.id.LLT_IIM_scroller);
            inhoudLayoutInstellingen = (RelativeLayout) findViewById(R.id.LLT_IIM_inhoud);
        }

        // The extras supply the preselected land, ellipsoid and system names, the URI of the file,
        // its display name and the layout information string that every ScreenLayoutHelper call
        // needs.
        launchIntent = getIntent();
        initialLand = launchIntent.getStringExtra("land");
        initialEllipsoid = launchIntent.getStringExtra("ellipsoid");
        initialCoordinatenstelsel = launchIntent.getStringExtra("coordinatenstelsel");
        uriString = launchIntent.getStringExtra("uri");
        fileName = launchIntent.getStringExtra("bestand");
        layoutInformatie = launchIntent.getStringExtra("layoutinformatie");

        vermenigvuldigingsfactorVeld = (EditText) findViewById(R.id.TBX_IIM_vermenigvuldigingsfactorwaarde);
        fileNameLabel = (TextView) findViewById(R.id.LBL_IIM_bestandsnaamwaarde);
        titelLabel = (TextView) findViewById(R.id.LBL_IIM_titel);
        fileNameLabel.setSingleLine(true);
        fileNameLabel.setText(fileName);
        new File((String) null, fileName);

        // Starts at "1" so the field shows 1 whenever the XML has no Units/Metric element or
        // cannot be read.
        conversionFactor = "1";
        // The stage label is moved forward before each risky step so that an error report names
        // the last step that was reached.
        String errorStage = "b";
        try {
            // A null or unreadable URI throws here or at openInputStream, and the catch below then
            // reports the stage and leaves the factor at "1".
            Uri u = Uri.parse(uriString);
            errorStage = "c";
            InputStream inputstream = getContentResolver().openInputStream(u);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
            String line;
            errorStage = "d";
            StringBuilder stringbuilder = new StringBuilder();
            // The whole file is buffered as text, with a newline after every line, before it is
            // parsed from a StringReader.
            while((line= reader.readLine())!=null){
                stringbuilder.append(line).append('\n');
            }

            errorStage = "e";
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            errorStage = "e1";
            DocumentBuilder db = dbf.newDocumentBuilder();
            // externe entiteiten worden niet geladen
            db.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            errorStage = "e2";
            doc = db.parse(new InputSource(new StringReader(stringbuilder.toString())));
            errorStage = "f";
            // Normalising merges adjacent text nodes so that the child lists walked below are
            // stable.
            doc.getDocumentElement().normalize();

            // The root is taken as the first child of the document and cast to Element; if that
            // first node is not an element the cast throws and the catch reports stage "f".
            Element rootElement = (Element) doc.getChildNodes().item(0);
            unitsNodeList = rootElement.getChildNodes();

            errorStage = "g";
            // Only direct children of the root named "Units" are examined, and inside them only
            // children named "Metric"; whitespace text nodes match neither case and are skipped by
            // the switch.
            for (int i = 0; i < unitsNodeList.getLength(); i++) {
                errorStage = "j";
                switch (unitsNodeList.item(i).getNodeName()) {
                    case "Units":

                        errorStage = "h";
                        lijst = ((Element) unitsNodeList.item(i)).getChildNodes();

                        for (int j = 0; j < lijst.getLength(); j++) {
                            switch (lijst.item(j).getNodeName()) {
                                case "Metric":
                                    errorStage = "i";
                                    NamedNodeMap map = ((Element) lijst.item(j)).getAttributes();
                                    // getNamedItem returns null when the attribute is absent,
                                    // which makes getNodeValue throw and sends control to the
                                    // catch with stage "i".
                                    linearUnit = map.getNamedItem("linearUnit").getNodeValue();
                                    // "meter" and any unknown unit give a factor of 1, while
                                    // "foot" gives 0.30480061; when several Metric elements exist,
                                    // the last one read wins.
                                    if (linearUnit.equals("meter")) {
                                        conversionFactor = "1";
                                    } else {
                                        if (linearUnit.equals("foot")) {
                                            conversionFactor = "0.30480061";
                                        } else {
                                            conversionFactor = "1";
                                        }
                                    }
                                    break;
                            }
                        }
                        break;
                }
            }
        }catch(Exception e){
            // Failures are reported rather than shown, and onCreate carries on, so the screen
            // still opens with the default factor.
            foutRapporterenPOST(e.getStackTrace(), "ACT_instellingen_inlezen_xml-oncreate2", errorStage, "");
        }
        // Whatever the parse produced, even after an exception, is placed in the editable field,
        // so the user can still correct it.
        vermenigvuldigingsfactorVeld.setText(conversionFactor);
        titelLabel.setText(getResources().getString(R.string.STR_instellingen_xml));
        vermenigvuldigingsfactorVeld.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));
        fileIcon = (ImageView) findViewById(R.id.IMG_IIM_bestandsnaam);
        vermenigvuldigingsfactorIcon =  (ImageView) findViewById(R.id.IMG_IIM_vermenigvuldigingsfactor);
        featureFlagLabel = (TextView) findViewById(R.id.LBL_HLP_IIM_functionaliteit_uitzetten);
        // Set to "0" here; onPrepareOptionsMenu compares this text with "1".
        featureFlagLabel.setText("0");

        closeButton = (ImageButton) findViewById(R.id.BTN_HWT_IIM_sluiten);
        walkThroughIcon = (ImageView) findViewById(R.id.IMG_HWT_IIM_icoon);

        walkThroughTitle = (TextView) findViewById(R.id.LBL_HWT_IIM_titel);
        walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
        walkThroughTitle.setTypeface(null, Typeface.BOLD);
        walkThroughText = (TextView) findViewById(R.id.LBL_HWT_IIM_tekst);
        walkThroughText.setText("");
        walkThroughText.setTypeface(null, Typeface.BOLD);
        // Only one of the two walk-through containers exists in each layout, so the same condition
        // picks which one to hide.
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            walkThroughPanel.setVisibility(View.GONE);
        } else {
            walkThroughLayout.setVisibility(View.GONE);
        }

        okButton = (ImageButton) findViewById(R.id.BTN_IIM_ok);
        annulerenButton = (ImageButton) findViewById(R.id.BTN_IIM_annuleren);
        coordinatenstelselSpinner = (Spinner) findViewById(R.id.CBX_IIM_coordinatenstelselwaarde2);
        landSpinner = (Spinner) findViewById(R.id.CBX_IIM_landwaarde);
        ellipsoidSpinner = (Spinner) findViewById(R.id.CBX_IIM_ellipsoidwaarde);
        coordinatenstelselIcon =  (ImageView) findViewById(R.id.IMG_IIM_coordinatenstelsel2);
        landIcon = (ImageView) findViewById(R.id.IMG_IIM_land);
        ellipsoidIcon = (ImageView) findViewById(R.id.IMG_IIM_ellipsoid);

        new HashSet<String>();
        landArrayList = new ArrayList<String>();
        landEllipsoidArrayList = new ArrayList<String>();
        coordinatenstelselArrayList = new ArrayList<String>();
        coordinatenstelselInformatie = new ArrayList<String>();
        // Reads the bundled raw resource named "coordinatenstelsels", looked up by name at run
        // time, so renaming that resource breaks the lookup without a compile error.
        coordinatenstelselStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels",
                "raw", getPackageName()));
        try {
            pointReader = new BufferedReader(new InputStreamReader(coordinatenstelselStream));
            String coordinatenstelsel;
            // One table line per system is kept verbatim; splitting into fields happens later and
            // again on each lookup.
            while ((coordinatenstelsel = pointReader.readLine()) != null) {
                coordinatenstelselInformatie.add(coordinatenstelsel);
            }
            pointReader.close();
        }
        catch (Exception e) {
            foutRapporterenPOST(e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }
        // Each row must have at least three "~" fields or the split access throws here, and
        // nothing in onCreate catches that. The three lists receive one entry per row in row
        // order, keeping indexes aligned with coordinatenstelselInformatie.
        for (int i = 0; i < coordinatenstelselInformatie.size(); i++) {
            coordinatenstelselgegevens = coordinatenstelselInformatie.get(i).split("~");
            landArrayList.add(coordinatenstelselgegevens[0]);
            landEllipsoidArrayList.add(coordinatenstelselgegevens[0] + "~" + coordinatenstelselgegevens[1]);
            coordinatenstelselArrayList.add(coordinatenstelselgegevens[0] + "~" + coordinatenstelselgegevens[1] + "~" + coordinatenstelselgegevens[2]);
        }
        // Lands repeat once per system, so they pass through a HashSet to remove duplicates and
        // are then sorted; rows for BE, NL and BE give the array [BE, NL].
        ArrayList<String> landenArrayList;
        landenArrayList = new ArrayList<String>(landArrayList);
        HashSet<String> landenSet;
        landenSet = new HashSet<String>(landenArrayList);
        landArray = new String [landenSet.size()];
        landArray = landenSet.toArray(landArray);
        Arrays.sort(landArray);

        // The classic adapters inflate a plain row without sizing, while the others size each row
        // through ScreenLayoutHelper.
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            landSpinner.setAdapter(new KlassiekLandAdapter(this, R.layout.hlp_rij, landArray));
        } else {
            landSpinner.setAdapter(new LandAdapter(this, R.layout.hlp_rij, landArray));
        }

        // Preselects the land passed in the intent by comparing names; if it is absent the loop
        // ends with no call to setSelection and the spinner keeps position 0.
        for (selectedPosition = 0; selectedPosition < landSpinner.getCount(); selectedPosition++) {
            if (landSpinner.getItemAtPosition(selectedPosition).toString().equals(initialLand)) {
                landSpinner.setSelection(selectedPosition);
                break;
            }
        }

        // Captures LayoutParams for the classic views so that afmetingenSchermItemsAanpassen can
        // change their widths later; these fields stay null in the other style, which is why that
        // method is only called in the classic branch.
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            walkThroughPanelParams = (LinearLayout.LayoutParams) walkThroughPanel.getLayoutParams();
            walkThroughIconParams = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();
            closeButtonParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
            coordinatenstelsel2IconParams = (LinearLayout.LayoutParams) coordinatenstelselIcon.getLayoutParams();
            landIconParams = (LinearLayout.LayoutParams) landIcon.getLayoutParams();
            ellipsoidIconParams = (LinearLayout.LayoutParams) ellipsoidIcon.getLayoutParams();
            landSpinnerParams = (LinearLayout.LayoutParams) landSpinner.getLayoutParams();
            ellipsoidSpinnerParams = (LinearLayout.LayoutParams) ellipsoidSpinner.getLayoutParams();
            coordinatenstelsel2SpinnerParams = (LinearLayout.LayoutParams) coordinatenstelselSpinner.getLayoutParams();
            vermenigvuldigingsfactorWaardeParams = (LinearLayout.LayoutParams) vermenigvuldigingsfactorVeld.getLayoutParams();
            cancelButtonParams = (LinearLayout.LayoutParams) annulerenButton.getLayoutParams();
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            bestandsnaamIconParams = (LinearLayout.LayoutParams) fileIcon.getLayoutParams();
            vermenigvuldigingsfactorIconParams = (LinearLayout.LayoutParams) vermenigvuldigingsfactorIcon.getLayoutParams();

            // Text sizes and row heights come from the shared metrics; the spinners are made 4
            // pixels taller than the other rows.
            walkThroughText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            walkThroughTitle.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            fileNameLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            titelLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            closeButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            okButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            coordinatenstelsel2SpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            ellipsoidSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            landSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            walkThroughIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            bestandsnaamIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            coordinatenstelsel2IconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            ellipsoidIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            landIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            vermenigvuldigingsfactorIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            vermenigvuldigingsfactorVeld.setTextSize(Math.round(Zalnezo_HST.inputTextSize));

            // Widths are applied after the heights, using the same LayoutParams objects.
            afmetingenSchermItemsAanpassen();
        } else {
            if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                if (Zalnezo_HST.layoutStyle.equals("modern")) {}
            }
            // The non-classic style takes only its background here; positions are applied by
            // overnemenLayout at the end of onCreate.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInformatie);
        }

        // The integer arguments passed to these listeners and to the button listeners below select
        // behaviour in those classes, whose code is not shown here.
        vermenigvuldigingsfactorVeld.setOnEditorActionListener(new KeyboardHideEditorListener(this, 1));
        closeButton.setOnClickListener(new ActionClickListener(this, 4));

        // Runs whenever the system spinner settles on a value, including each time the ellipsoid
        // listener gives it a new adapter. It finds the table row for the full
        // land~ellipsoid~system key, takes the type, data file name, system code and extra file
        // list from it, and then checks the app's "data" directory to choose between the OK and
        // download icons.
        coordinatenstelselSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");
                landType = "";
                dataFileNaam = "";
                coordinatenstelsel = "";
                dataString = "";
                // The four values are reset first, so if no row matches they stay empty and the
                // check below falls into the generic branch with an empty file name.
                int index=0;
                ArrayList<String> unieke = new ArrayList<String>(coordinatenstelselArrayList);
                String samenstelling;

                // gegevens opzoeken van de gekozen combinatie land~ellipsoid~coordinatenstelsel
                while (index > -1) {
                    samenstelling = "";
                    samenstelling += landSpinner.getSelectedItem().toString() + "~";
                    samenstelling += ellipsoidSpinner.getSelectedItem().toString() + "~";
                    samenstelling += coordinatenstelselSpinner.getSelectedItem().toString();

                    // Each match is overwritten with "gedaan" in a copy of the list so that the
                    // next indexOf finds the following match; the loop stops once indexOf returns
                    // -1. When duplicates exist, the values of the last matching row are the ones
                    // kept.
                    index = unieke.indexOf(samenstelling);
                    if (index > -1) {
                        // A matched row needs at least 37 fields, because field 36 holds the data
                        // file name; a shorter row throws here.
                        coordinatenstelselgegevens = coordinatenstelselInformatie.get(index).split("~");
                        landType = coordinatenstelselgegevens[4];
                        dataFileNaam = coordinatenstelselgegevens[36];
                        coordinatenstelsel = coordinatenstelselgegevens[17];
                        dataString = coordinatenstelselgegevens[19];
                        unieke.set(index, "gedaan");
                    }
                }

                // Starts as available, so a Special or Local type under "World" or under a land
                // not listed below counts as complete.
                fileAvailable = true;
                // For the Special and Local types the files to check are fixed per land rather
                // than taken from the table, and each further file is checked only while the
                // earlier ones are present; the Netherlands, for example, needs all three of its
                // files.
                if (landType.equals("Special") || landType.equals("Local")) {
                    FileHelper.ensureDir(getApplicationContext(), "data");
                    if (!SpinnerHelper.isSelectedValue(landSpinner, "World")) {
                        if (SpinnerHelper.isSelectedValue(landSpinner, "Belgium")) {
                            fileAvailable = FileHelper.containsFile(ACT_instellingen_inlezen_xml.this, "data", "data_belgium_hbg18.txt");
                            if (fileAvailable) {fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");}
                        } else {
                            if (SpinnerHelper.isSelectedValue(landSpinner, "Germany")) {
                                fileAvailable = FileHelper.containsFile(ACT_instellingen_inlezen_xml.this, "data", "data_germany_utm_dhdn_gcg2016.txt");
                                if (fileAvailable) {fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");}
                            } else {
                                if (SpinnerHelper.isSelectedValue(landSpinner, "Great Britain")) {
                                    fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
                                } else {
                                    if (SpinnerHelper.isSelectedValue(landSpinner, "Netherlands")) {
                                        fileAvailable = FileHelper.containsFile(ACT_instellingen_inlezen_xml.this, "data", "data_nederland_x2c-punt.txt");
                                        if (fileAvailable) {fileAvailable = FileHelper.containsFile(ACT_instellingen_inlezen_xml.this, "data", "data_nederland_y2c-punt.txt");
                                            if (fileAvailable) {fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");}}
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Other types need the row's own data file, plus every file named in field 19
                    // unless the system code is "go" or that field is empty.
                    fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", dataFileNaam);
                    // Field 19 lists entries separated by "&", each with the file name before the
                    // first "|"; "a.txt|x&b.txt|y" checks a.txt and then b.txt, and checking stops
                    // at the first missing file.
                    if (fileAvailable && !coordinatenstelsel.equals("go") && dataString.length() >= 1) {
                        dataGegevens = dataString.split("&");
                        dataCounter = 0;
                        while (dataCounter < dataGegevens.length && fileAvailable) {
                            dataArray = dataGegevens[dataCounter].split("\\|");
                            fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", dataArray[0]);
                            dataCounter++;
                        }
                    }
                }

                // The icon and downloadNeeded always change together; the OK click handler lives
                // in ClickHandler2, whose code is not shown here.
                if (fileAvailable) {
                    okButton.setImageResource(R.drawable.icon_ok);
                    downloadNeeded = false;
                } else {
                    okButton.setImageResource(R.drawable.icon_download);
                    downloadNeeded = true;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { } });

        // A land selection collects the distinct ellipsoids of that land's rows, sorts them and
        // installs them as the ellipsoid spinner's items, so any previously chosen ellipsoid is
        // replaced.
        landSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Instellingen XML: land");
                int index = 0;
                ellipsoidSet = new HashSet<String>();
                ArrayList<String> unieke = new ArrayList<String>(landArrayList);
                // Same scan-and-mark loop as the system listener: with rows BE~A, BE~B and NL~C
                // and land BE, the matches are indexes 0 and 1 and the set becomes {A, B}.
                while (index > -1) {
                    index = unieke.indexOf(landSpinner.getSelectedItem().toString());
                    if (index > -1) {
                        coordinatenstelselgegevens = coordinatenstelselInformatie.get(index).split("~");
                        ellipsoidSet.add(coordinatenstelselgegevens[1]);
                        unieke.set(index, "gedaan");
                    }
                }
                // The sorted ellipsoidArray is also what the ellipsoid adapters read for each row,
                // so it has to be replaced together with the adapter.
                ellipsoidArray = new String[ellipsoidSet.size()];
                ellipsoidArray = ellipsoidSet.toArray(ellipsoidArray);
                Arrays.sort(ellipsoidArray);

                // These adapters are built with the application context, while onCreate uses the
                // activity; the row views are inflated through the activity's inflater in both
                // cases.
                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    ellipsoidSpinner.setAdapter(new KlassiekEllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidArray));
                } else {
                    ellipsoidSpinner.setAdapter(new EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidArray));
                }

                // The intent's initial ellipsoid is reselected after every land change whenever
                // the new list contains it; otherwise position 0 stays selected.
                for (selectedPosition = 0; selectedPosition < ellipsoidSpinner.getCount(); selectedPosition++) {
                    if (ellipsoidSpinner.getItemAtPosition(selectedPosition).toString().equals(initialEllipsoid)) {
                        ellipsoidSpinner.setSelection(selectedPosition);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { } });

        // An ellipsoid selection collects the distinct systems for the current land~ellipsoid
        // pair, sorts them, installs them in the system spinner and reselects the initial system
        // when it is present.
        ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent("Instellingen XML: ellipsoid");
                coordinatenstelselSet = new HashSet<String>();
                ArrayList<String> unieke = new ArrayList<String>(landEllipsoidArrayList);
                int index = 0;
                while (index > -1) {
                    // The key joins the two current selections with "~", matching the entries of
                    // landEllipsoidArrayList.
                    index = unieke.indexOf(landSpinner.getSelectedItem().toString() + "~" + ellipsoidSpinner.getSelectedItem().toString());
                    if (index > -1) {
                        coordinatenstelselgegevens = coordinatenstelselInformatie.get(index).split("~");
                        coordinatenstelselSet.add(coordinatenstelselgegevens[2]);
                        unieke.set(index, "gedaan");
                    }
                }
                // coordinatenstelselArray is the array the system adapters index into, so it must
                // be replaced before the adapter is set.
                coordinatenstelselArray = new String[coordinatenstelselSet.size()];
                coordinatenstelselArray = coordinatenstelselSet.toArray(coordinatenstelselArray);
                Arrays.sort(coordinatenstelselArray);

                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    coordinatenstelselSpinner.setAdapter(new KlassiekCoordinatenstelsELAdapter(getApplicationContext(), R.layout.hlp_rij, coordinatenstelselArray));
                } else {
                    coordinatenstelselSpinner.setAdapter(new CoordinatenstelsELAdapter(getApplicationContext(), R.layout.hlp_rij, coordinatenstelselArray));
                }

                for (selectedPosition = 0; selectedPosition < coordinatenstelselSpinner.getCount(); selectedPosition++) {
                    if (coordinatenstelselSpinner.getItemAtPosition(selectedPosition).toString().equals(initialCoordinatenstelsel)) {
                        coordinatenstelselSpinner.setSelection(selectedPosition);
                        break;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { } });
        // OK and cancel are wired only after all three spinners have listeners.
        okButton.setOnClickListener(new ClickHandler2(this, 2));
        annulerenButton.setOnClickListener(new ActivityClickListener2(this, 3));

        // Runs last so that every view field is bound before positions are computed; in the
        // classic style it only clears needsRebuild.
        overnemenLayout();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_instelligen_inlezen_dxf, menu);
        return true;
    }

    /**
     * The result of the flag comparison is not used, and the method returns true in every case.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        featureFlagLabel.getText().toString().equals("1");
        return true;
    }

    /**
     * Downloads one URL into the app's files directory under "data/" plus the activity's current
     * dataFileNaam, holding a partial wake lock while it runs. Success returns null and failure
     * returns a message, and onPostExecute uses that result to report the error or to start the
     * next file in the chain.
     */
    public class FileDownloadTask extends AsyncTask<String, Integer, String> {
        public final Context context;
        public PowerManager.WakeLock mWakeLock;
        /**
         * The context is used for the power service and for toasts; callers pass the title label's
         * context.
         */
        public FileDownloadTask(Context context) {
            this.context = context;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            // The timeout means the lock is released by the system after ten minutes even if
            // onPostExecute never runs.
            mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
        }

        @Override
        public String doInBackground(String... sUrl) {
            FileOutputStream output = null;
            InputStream input = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // A status other than 200 is returned as a readable message and nothing is
                // written.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // The length is -1 when the server sends none, and progress is then not published.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(getApplicationContext().getFilesDir() + "/data/" + dataFileNaam);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies in 4096-byte blocks; a cancel check before each write stops the copy and
                // returns null, the same value as success.
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // Progress is a whole percentage: 2048 of 8192 bytes gives 2048 * 100 / 8192 =
                    // 25. The long arithmetic keeps large files from overflowing before the
                    // division.
                    if (fileLength > 0)   publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // The exception text becomes the result, so onPostExecute treats it as a failure.
                return e.toString();
            } finally {
                // Streams are closed and the connection is dropped on every exit path, including
                // the early returns.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException ignored) { }
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        public void onPostExecute(String result) {
            mWakeLock.release();
            okButton.setImageResource(R.drawable.icon_ok);
            downloadNeeded = false;
            Zalnezo_HST.waitScreenActive = false;
            String errorStage = "b";
            try {
                // A non-null result always means failure; the error report uses the result as its
                // stage label and the file name as its data.
                if (result != null) {
                    try {
                        // levert een stacktrace voor de foutmelding
                        Double.parseDouble("hallo");
                    } catch (Exception e) {
                        foutRapporterenPOST(e.getStackTrace(), "Instellingen XML-DLT_download_bestand2", result, dataFileNaam);
                    }
                    Toast.makeText(context,"Download error: " + result, Toast.LENGTH_LONG).show();
                } else {
                    errorStage = "c";
                    Toast.makeText(context, "File downloaded "  + dataFileNaam, Toast.LENGTH_LONG).show();

                    // The chains are: "b1" fetches the second Belgian file and ends; "g1" the
                    // second German file and ends; "n1" fetches the Dutch y file, then "n2"
                    // fetches the geoid file and ends. A stage that is neither these nor numeric
                    // makes parseInt throw in the default case, which the outer catch reports.
                    switch (downloadStage) {
                        // Each follow-up file is fetched only when it is still missing, so a file
                        // already on disk ends the chain at that point.
                        case "b1":
                            errorStage = "d";
                            fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
                            if (!fileAvailable) {
                                errorStage = "e";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                errorStage = "f";
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent wachtscherm = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                wachtscherm.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                                wachtscherm.putExtra("layoutinformatie", layoutInformatie);
                                startActivity(wachtscherm);
                                errorStage = "g";
                                // Set to "i1" before the task starts, so when that download
                                // finishes, the switch stops without doing anything more.
                                downloadStage = "i1";
                                FileDownloadTask downloadTask = new FileDownloadTask(titelLabel.getContext());
                                dataFileNaam = "data_belgium_bd72_etrs89_ntv2.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileNaam);
                            }
                            break;
                        case "g1":
                            errorStage = "i";
                            fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
                            if (!fileAvailable) {
                                errorStage = "j";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent wachtscherm = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                wachtscherm.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                                wachtscherm.putExtra("layoutinformatie", layoutInformatie);
                                startActivity(wachtscherm);
                                downloadStage = "i1";
                                errorStage = "k";
                                FileDownloadTask downloadTask = new FileDownloadTask(titelLabel.getContext());
                                dataFileNaam = "data_germany_beta_2007.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileNaam);
                            }
                            break;
                        case "n1":
                            errorStage = "m";
                            fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
                            if (!fileAvailable) {
                                errorStage = "n";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                errorStage = "o";
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent wachtscherm = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                wachtscherm.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                                wachtscherm.putExtra("layoutinformatie", layoutInformatie);
                                startActivity(wachtscherm);
                                errorStage = "p";
                                // "n2" is set so that after the y file arrives the geoid file is
                                // checked next, giving three downloads in a row for the
                                // Netherlands.
                                downloadStage = "n2";
                                FileDownloadTask downloadTask = new FileDownloadTask(titelLabel.getContext());
                                dataFileNaam = "data_nederland_y2c-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileNaam);
                            }
                            break;
                        case "n2":
                            errorStage = "r";
                            fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
                            if (!fileAvailable) {
                                errorStage = "s";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent wachtscherm = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                wachtscherm.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                                wachtscherm.putExtra("layoutinformatie", layoutInformatie);
                                startActivity(wachtscherm);
                                errorStage = "t";
                                downloadStage = "i1";
                                FileDownloadTask downloadTask = new FileDownloadTask(titelLabel.getContext());
                                dataFileNaam = "data_nederland_nlgeo04-punt.txt";
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileNaam);
                            }
                            break;
                        // Terminal stage: nothing further is downloaded.
                        case "i1":
                            break;
                        default:
                            errorStage = "v";
                            // genummerde stap: volgend bestand uit de lijst downloaden
                            downloadStep = Integer.parseInt(downloadStage);
                            if (++downloadStep < downloadFiles.length + 2) {
                                errorStage = "w";
                                okButton.setImageResource(R.drawable.icon_download);
                                downloadNeeded = true;
                                Zalnezo_HST.waitScreenActive = true;
                                Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
                                Intent wachtscherm = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                                wachtscherm.putExtra("titel", getResources().getString(R.string.STR_download_coordinaten_bestanden));
                                wachtscherm.putExtra("advertentie", Zalnezo_HST.advertisement);
                                wachtscherm.putExtra("layoutinformatie", layoutInformatie);
                                startActivity(wachtscherm);
                                errorStage = "x";
                                downloadStage = String.valueOf(downloadStep);
                                FileDownloadTask downloadTask = new FileDownloadTask(titelLabel.getContext());
                                // The step is stored as the new stage before the task starts, so
                                // the next onPostExecute continues from this step.
                                dataFileNaam = downloadFiles[downloadStep - 2];
                                downloadTask.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + dataFileNaam);
                            }
                    }
                }
            } catch (Exception e) {
                // Failures inside the chain, including a null or non-numeric stage or a missing
                // downloadFiles, are reported with the last stage label and the current file name.
                foutRapporterenPOST(e.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", errorStage, dataFileNaam);
            }
            Zalnezo_HST.waitScreenActive = false;
        }
    }

    /**
     * Non-classic system rows: every call inflates a fresh row and ignores the recycled view, then
     * sizes it with a height that n_2.a derives from the layout information. The text comes from
     * the activity's coordinatenstelselArray, not from the adapter's own copy, so that field must
     * always match the array the adapter was built with.
     */
    public class CoordinatenstelsELAdapter extends ArrayAdapter<String> {
        public CoordinatenstelsELAdapter(Context context, int resourceId, String[] array) {
            super(context, resourceId, array);
        }

        public View getViewCoordinatenstelsel(int position, ViewGroup parent) {
            View rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView hlpText = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hlpLayout = (RelativeLayout) rij.findViewById(R.id.RIJ_HLP_alles);
            View hlpLijn = (View) rij.findViewById(R.id.RIJ_HLP_lijn);
            // An empty entry leaves the row with whatever text the inflated layout already has.
            if (coordinatenstelselArray[position].length() >= 1) {
                hlpText.setText(coordinatenstelselArray[position]);
            }
            // The screen width is computed again for every row, so a row created after rotation
            // uses the new dimensions.
            Display d = getWindowManager().getDefaultDisplay();
            int horizontalPoint = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), d, layoutInformatie);
            ScreenLayoutHelper.layoutSeparatorRow(hlpLayout, hlpLijn, hlpText, n_2.a(layoutInformatie, "knophoogte", 10, 12, horizontalPoint), layoutInformatie);
            return rij;
        }

        /**
         * The closed spinner and its drop-down share one row builder, so both look the same.
         */
        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getViewCoordinatenstelsel(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getViewCoordinatenstelsel(pos, prnt);
        }
    }

    /**
     * Same row building as the system adapter, reading ellipsoidArray by position.
     */
    public class EllipsoidAdapter extends ArrayAdapter<String> {
        public EllipsoidAdapter(Context context, int resourceId, String[] array) {
            super(context, resourceId, array);
        }

        public View getViewEllipsoid(int position, ViewGroup parent) {
            View rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView hlpText = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hlpLayout = (RelativeLayout) rij.findViewById(R.id.RIJ_HLP_alles);
            View hlpLijn = (View) rij.findViewById(R.id.RIJ_HLP_lijn);
            if (ellipsoidArray[position].length() >= 1) {
                hlpText.setText(ellipsoidArray[position]);
            }
            Display d = getWindowManager().getDefaultDisplay();
            int horizontalPoint = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), d, layoutInformatie);
            ScreenLayoutHelper.layoutSeparatorRow(hlpLayout, hlpLijn, hlpText, n_2.a(layoutInformatie, "knophoogte", 10, 12, horizontalPoint), layoutInformatie);
            return rij;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getViewEllipsoid(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getViewEllipsoid(pos, prnt);
        }
    }

    /**
     * Same row building as the system adapter, reading landArray by position.
     */
    public class LandAdapter extends ArrayAdapter<String> {
        public LandAdapter(Context context, int resourceId, String[] array) {
            super(context, resourceId, array);
        }

        public View getViewLand(int position, ViewGroup parent) {
            View rij = getLayoutInflater().inflate(R.layout.hlp_rij, parent, false);
            TextView hlpText = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hlpLayout = (RelativeLayout) rij.findViewById(R.id.RIJ_HLP_alles);
            View hlpLijn = (View) rij.findViewById(R.id.RIJ_HLP_lijn);
            if (landArray[position].length() >= 1) {
                hlpText.setText(landArray[position]);
            }
            Display d = getWindowManager().getDefaultDisplay();
            int horizontalPoint = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), d, layoutInformatie);
            ScreenLayoutHelper.layoutSeparatorRow(hlpLayout, hlpLijn, hlpText, n_2.a(layoutInformatie, "knophoogte", 10, 12, horizontalPoint), layoutInformatie);
            return rij;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getViewLand(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getViewLand(pos, prnt);
        }
    }

    /**
     * Classic system rows use the hlp_rij_n layout with no run-time sizing; text still comes from
     * the activity's coordinatenstelselArray, so that field must match the adapter's data.
     */
    public class KlassiekCoordinatenstelsELAdapter extends ArrayAdapter<String> {
        public KlassiekCoordinatenstelsELAdapter(Context context, int resourceId, String[] array) {
            super(context, resourceId, array);
        }

        public View getViewKlassiekCoordinatenstelsel(int position, ViewGroup parent) {
            // A fresh row is inflated on each call; the recycled view passed in is never reused.
            View rij = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView hlpText = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);
            if (coordinatenstelselArray[position].length() >= 1) {
                hlpText.setText(coordinatenstelselArray[position]);
            }
            return rij;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getViewKlassiekCoordinatenstelsel(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getViewKlassiekCoordinatenstelsel(pos, prnt);
        }
    }

    /**
     * Classic ellipsoid rows, built like the classic system rows but reading ellipsoidArray.
     */
    public class KlassiekEllipsoidAdapter extends ArrayAdapter<String> {
        public KlassiekEllipsoidAdapter(Context context, int resourceId, String[] array) {
            super(context, resourceId, array);
        }

        public View getViewKlassiekEllipsoid(int position, ViewGroup parent) {
            View rij = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView hlpText = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);
            if (ellipsoidArray[position].length() >= 1) {
                hlpText.setText(ellipsoidArray[position]);
            }
            return rij;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getViewKlassiekEllipsoid(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getViewKlassiekEllipsoid(pos, prnt);
        }
    }

    /**
     * Classic land rows, built like the classic system rows but reading landArray.
     */
    public class KlassiekLandAdapter extends ArrayAdapter<String> {
        public KlassiekLandAdapter(Context context, int resourceId, String[] array) {
            super(context, resourceId, array);
        }

        public View getViewKlassiekLand(int position, ViewGroup parent) {
            View rij = getLayoutInflater().inflate(R.layout.hlp_rij_n, parent, false);
            TextView hlpText = (TextView) rij.findViewById(R.id.RIJ_HLP_rij);
            if (landArray[position].length() >= 1) {
                hlpText.setText(landArray[position]);
            }
            return rij;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getViewKlassiekLand(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return getViewKlassiekLand(pos, prnt);
        }
    }

    /**
     * Sends one error-report URL in the background; the report data travels entirely in the query
     * string and the response is never read.
     */
    public class ErrorReportTask extends AsyncTask<String, String, Void> {
        @Override
        public Void doInBackground(String... sUrl) {
            try {
                URL url = new URL(sUrl[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        public void onPostExecute(Void result) {
        }
    }

}
