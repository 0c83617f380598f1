/*
 * Runs the settings screen: the extras it was started with fill the spinners and value labels, and
 * the coordinate system table is read once into rawLines. The country, ellipsoid and system
 * spinners form a chain in which each choice narrows the next, and the last step, prepareDownload,
 * finds the data files the chosen system still lacks and turns OK into a download button.
 * DownloadTask fetches those files behind the wait screen and then runs prepareDownload again.
 * Editors started from this screen report back through onActivityResult, which writes their
 * answers into the labels or fields.
 */
package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.TreeSet;

import app.listeners.ActionClickListener2;
import app.listeners.ActivityButtonListener2;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler4;
import app.listeners.ClickHandler5;
import app.listeners.ClickListener;
import app.listeners.DialogOkListener;
import app.listeners.FileHelper;
import app.listeners.HstDialogClickListener;
import app.listeners.MultiClickListener;
import app.listeners.ReportClickListener;
import app.listeners.SettingsClickListener;
import app.listeners.SettingsClickListener3;
import app.listeners.SettingsClickListener4;
import app.listeners.SettingsClickListener5;
import app.listeners.SettingsClickListener6;
import app.listeners.SettingsEditClickListener;
import app.listeners.SettingsEditClickListener2;
import app.listeners.SettingsValueClickListener;
import app.listeners.ValueEditClickListener;

import eu.zalnezo.nestleon2go.R;

/**
 * Settings screen, started by the main screen with request 51. Every setting comes in as an extra
 * and goes back as one when OK is pressed (ClickListener 3); cancel returns the walk-through state
 * (ActionClickListener2 2). Values that are typed in the value editor come back with request 4 and
 * are told apart by the label ("gevraagd") they were asked with.
 * The custom projection parameters are customParamInput1..14: false easting, false northing,
 * scale factor, central meridian, latitude of origin, longitude of center, latitude of center,
 * standard parallel 1 and 2, pseudo standard parallel, azimuth, rectified grid angle, a and 1/f.
 * shiftInput1, 3 and 5 hold the fixed (known) X, Y and Z of "shift to position", 2, 4 and 6 the
 * position that is shifted onto it.
 */
public class ACT_instellingen extends AppCompatActivity {

    /** Reader of the coordinate system table. */
    public static BufferedReader reader;

    /**
     * startIntent is kept after onCreate because fillEllipsoids, fillCoordinateSystems and
     * reloadValues read its extras again later.
     */
    public Intent startIntent, valueIntent;
    /**
     * customParamValue starts as "" and is set by reloadValues from the 15th field of the custom
     * parameters, or by a request 2 result.
     */
    public String walkThrough, layoutInfo, advertisement, antennaHeight, followMode, customParamValue = "",
            quickButtonVisibility, quickButton1, quickButton2, quickButton3, quickButton4, quickButton5,
            quickButton6, quickButton7, quickButton8, quickButton9, quickButton10,
            dropboxFolder, dropboxToken, oneDriveFolder, oneDriveToken, storageSource, folderUri = "";
    /**
     * walkThroughNumber is parsed from a string extra; a missing or non-numeric extra makes
     * Integer.parseInt throw in onCreate.
     */
    public int walkThroughNumber, downloaded;
    /**
     * downloadRequested is true while any needed data file is missing; rowsFixed is true during a
     * tour; settingsChanged, together with the custom type, decides whether the custom fields can
     * be edited.
     */
    public boolean downloadRequested, rowsFixed, settingsChanged;
    public Toast toast;

    public Spinner countrySpinner, ellipsoidSpinner, coordinateSystemSpinner, coordinateTypeSpinner, unitsSpinner,
            mapTypeSpinner, layoutTypeSpinner, gisMethodSpinner, gisCodeSpinner, helpSpinner, handSpinner,
            stepwiseSpinner, memorySaverSpinner, coordinateDisplaySpinner, phoneGpsSpinner, customParamSpinner,
            deviationValiditySpinner, fixTypeSpinner, storageSourceSpinner;
    /**
     * These are labels, not edit boxes: tapping one opens an editor, and the typed value comes
     * back through request 4.
     */
    public TextView antennaHeightInput, maxDeviationInput, customParamInput1, customParamInput2, customParamInput3,
            customParamInput4, customParamInput5, customParamInput6, customParamInput7, customParamInput8,
            customParamInput9, customParamInput10, customParamInput11, customParamInput12, customParamInput13,
            customParamInput14, shiftInput1, shiftInput2, shiftInput3, shiftInput4, shiftInput5, shiftInput6,
            walkThroughText;
    public EditText startAngleForwardInput, startAngleSidewaysInput, customTextInput;
    public CheckBox shiftToPosCheckBox, toggleCheckBox;
    /**
     * The option table is hidden at the end of onCreate and shown again only by updateLayout.
     */
    public LinearLayout optionsTable, optionRow1, optionRow2, optionRow3, optionRow4, optionRow5, optionRow6,
            optionRow7, walkThroughLayout;
    /**
     * okButton shows the download icon while files are missing and the OK icon otherwise.
     */
    public ImageButton okButton;

    /** Lines of raw/coordinatenstelsels: country~ellipsoid~system~...~projection(4)~...~files. */
    public ArrayList<String> rawLines = new ArrayList<String>();
    /**
     * downloadFiles holds distinct names of missing data files; prepareDownload rebuilds it from
     * scratch and startDownload hands it to DownloadTask.
     */
    public ArrayList<String> downloadFiles = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_instellingen);
        startIntent = getIntent();
        walkThrough = startIntent.getStringExtra("walk_through");
        walkThroughNumber = Integer.parseInt(startIntent.getStringExtra("walk_through_nummer"));
        layoutInfo = startIntent.getStringExtra("layoutinformatie");
        advertisement = startIntent.getStringExtra("advertentie");
        followMode = startIntent.getStringExtra("volgen");
        dropboxFolder = startIntent.getStringExtra("dropboxmap");
        dropboxToken = startIntent.getStringExtra("dropboxtoken");
        oneDriveFolder = startIntent.getStringExtra("onedrivemap");
        oneDriveToken = startIntent.getStringExtra("onedrivetoken");
        storageSource = startIntent.getStringExtra("opslagbron");
        quickButtonVisibility = startIntent.getStringExtra("zichtbaarheid_snelknoppen");
        quickButton1 = startIntent.getStringExtra("snelknop1");
        quickButton2 = startIntent.getStringExtra("snelknop2");
        quickButton3 = startIntent.getStringExtra("snelknop3");
        quickButton4 = startIntent.getStringExtra("snelknop4");
        quickButton5 = startIntent.getStringExtra("snelknop5");
        quickButton6 = startIntent.getStringExtra("snelknop6");
        quickButton7 = startIntent.getStringExtra("snelknop7");
        quickButton8 = startIntent.getStringExtra("snelknop8");
        quickButton9 = startIntent.getStringExtra("snelknop9");
        quickButton10 = startIntent.getStringExtra("snelknop10");

        countrySpinner = findViewById(R.id.CBX_AIS_land);
        ellipsoidSpinner = findViewById(R.id.CBX_AIS_ellipsoid);
        coordinateSystemSpinner = findViewById(R.id.CBX_AIS_coordinatenstelsel);
        coordinateTypeSpinner = findViewById(R.id.CBX_AIS_type);
        unitsSpinner = findViewById(R.id.CBX_AIS_eenheden);
        mapTypeSpinner = findViewById(R.id.CBX_AIS_kaarttype);
        layoutTypeSpinner = findViewById(R.id.CBX_AIS_layout);
        gisMethodSpinner = findViewById(R.id.CBX_AIS_gismethode);
        gisCodeSpinner = findViewById(R.id.CBX_AIS_giscode);
        helpSpinner = findViewById(R.id.CBX_AIS_hulp);
        handSpinner = findViewById(R.id.CBX_AIS_hand);
        stepwiseSpinner = findViewById(R.id.CBX_AIS_stapsgewijs);
        memorySaverSpinner = findViewById(R.id.CBX_AIS_geheugenspaarder);
        coordinateDisplaySpinner = findViewById(R.id.CBX_AIS_coordinaatweergave);
        phoneGpsSpinner = findViewById(R.id.CBX_AIS_telefoon_gps);
        customParamSpinner = findViewById(R.id.CBX_AIS_projectie);
        deviationValiditySpinner = findViewById(R.id.CBX_AIS_afwijkingsgeldigheid);
        fixTypeSpinner = findViewById(R.id.CBX_AIS_fixtype);
        storageSourceSpinner = findViewById(R.id.CBX_AIS_opslagbron);
        antennaHeightInput = findViewById(R.id.LBL_AIS_antennehoogte);
        maxDeviationInput = findViewById(R.id.LBL_AIS_max_afwijking);
        startAngleForwardInput = findViewById(R.id.TBX_AIS_beginhoek_voorwaarts);
        startAngleSidewaysInput = findViewById(R.id.TBX_AIS_beginhoek_zijwaarts);
        customTextInput = findViewById(R.id.TBX_AIS_naam);
        customParamInput1 = findViewById(R.id.LBL_AIS_parameter1);
        customParamInput2 = findViewById(R.id.LBL_AIS_parameter2);
        customParamInput3 = findViewById(R.id.LBL_AIS_parameter3);
        customParamInput4 = findViewById(R.id.LBL_AIS_parameter4);
        customParamInput5 = findViewById(R.id.LBL_AIS_parameter5);
        customParamInput6 = findViewById(R.id.LBL_AIS_parameter6);
        customParamInput7 = findViewById(R.id.LBL_AIS_parameter7);
        customParamInput8 = findViewById(R.id.LBL_AIS_parameter8);
        customParamInput9 = findViewById(R.id.LBL_AIS_parameter9);
        customParamInput10 = findViewById(R.id.LBL_AIS_parameter10);
        customParamInput11 = findViewById(R.id.LBL_AIS_parameter11);
        customParamInput12 = findViewById(R.id.LBL_AIS_parameter12);
        customParamInput13 = findViewById(R.id.LBL_AIS_parameter13);
        customParamInput14 = findViewById(R.id.LBL_AIS_parameter14);
        shiftInput1 = findViewById(R.id.LBL_AIS_vastgelegde_x);
        shiftInput3 = findViewById(R.id.LBL_AIS_vastgelegde_y);
        shiftInput5 = findViewById(R.id.LBL_AIS_vastgelegde_z);
        shiftInput2 = findViewById(R.id.TBX_AIS_positie_x);
        shiftInput4 = findViewById(R.id.TBX_AIS_positie_y);
        shiftInput6 = findViewById(R.id.TBX_AIS_positie_z);
        shiftToPosCheckBox = findViewById(R.id.CHK_AIS_shift_naar_pos);
        toggleCheckBox = findViewById(R.id.CHK_AIS_meer_opties);
        optionsTable = findViewById(R.id.LLT_AIS_opties);
        optionRow1 = findViewById(R.id.LLT_AIS_optie1);
        optionRow2 = findViewById(R.id.LLT_AIS_optie2);
        optionRow3 = findViewById(R.id.LLT_AIS_optie3);
        optionRow4 = findViewById(R.id.LLT_AIS_optie4);
        optionRow5 = findViewById(R.id.LLT_AIS_optie5);
        optionRow6 = findViewById(R.id.LLT_AIS_optie6);
        optionRow7 = findViewById(R.id.LLT_AIS_optie7);
        walkThroughLayout = findViewById(R.id.LLT_AIS_walk_through);
        walkThroughText = findViewById(R.id.LBL_AIS_walk_through);
        okButton = findViewById(R.id.BTN_AIS_ok);

        antennaHeightInput.setText(startIntent.getStringExtra("antennehoogte"));
        maxDeviationInput.setText(startIntent.getStringExtra("max_afwijking"));
        startAngleForwardInput.setText(startIntent.getStringExtra("beginhoek_voorwaarts"));
        startAngleSidewaysInput.setText(startIntent.getStringExtra("beginhoek_zijwaarts"));
        // The table must be read before the projection spinner and fillEllipsoids use it, since
        // both read rawLines.
        readCoordinateSystems();
        String ellipsoid = startIntent.getStringExtra("ellipsoid");
        // The stored ellipsoid picks the type: "Local" gives position 1, "Custom" 2, "Local New"
        // 3, and any other value the predefined entry at 0.
        fill(coordinateTypeSpinner, "Local".equals(ellipsoid) ? 1 : "Custom".equals(ellipsoid) ? 2 : "Local New".equals(ellipsoid) ? 3 : 0,
                R.string.STR_voorgedefinieerd, R.string.STR_lokalisatie, R.string.STR_aangepast, R.string.STR_nieuwe_lokale_coordinaten);
        String units = startIntent.getStringExtra("meeteenheden");
        // "sFT" selects US survey feet, "iFT" international feet, and anything else, null
        // included, selects meters.
        fill(unitsSpinner, "sFT".equals(units) ? 1 : "iFT".equals(units) ? 2 : 0, R.string.STR_meters, R.string.STR_us_survey_feet, R.string.STR_international_feet);
        // Here the stored text itself is the current value, so a value not among the four labels
        // is put first in the list and selected.
        fill(mapTypeSpinner, startIntent.getStringExtra("kaarttype"), getString(R.string.STR_kaart), getString(R.string.STR_kaart_donker), getString(R.string.STR_satelliet), getString(R.string.STR_geen));
        String layoutType = startIntent.getStringExtra("type_layout");
        fill(layoutTypeSpinner, "modern".equals(layoutType) ? 1 : "usa".equals(layoutType) ? 2 : 0, R.string.STR_klassiek, R.string.STR_modern, R.string.STR_USA_stijl);
        String gisMethod = startIntent.getStringExtra("gismethode");
        // Both GIS spinners read the same "gismethode" extra: method is on only for "aan", code is
        // on only for "code", so at most one starts on; "code" gives method off (1) and code on
        // (0).
        fill(gisMethodSpinner, "aan".equals(gisMethod) ? 0 : 1, R.string.STR_aan, R.string.STR_uit);
        fill(gisCodeSpinner, "code".equals(gisMethod) ? 0 : 1, R.string.STR_aan, R.string.STR_uit);
        fill(helpSpinner, "aan".equals(startIntent.getStringExtra("hulp")) ? 0 : 1, R.string.STR_aan, R.string.STR_uit);
        fill(handSpinner, "links".equals(startIntent.getStringExtra("hand")) ? 0 : 1, R.string.STR_links, R.string.STR_rechts);
        fill(stepwiseSpinner, "aan".equals(startIntent.getStringExtra("stapsgewijs")) ? 0 : 1, R.string.STR_aan, R.string.STR_uit);
        // The memory saver is stored as "true", not "aan" like the other on/off settings.
        fill(memorySaverSpinner, "true".equals(startIntent.getStringExtra("geheugenspaarder")) ? 0 : 1, R.string.STR_aan, R.string.STR_uit);
        fill(coordinateDisplaySpinner, startIntent.getStringExtra("coordinaatweergave"), getString(R.string.STR_nez), getString(R.string.STR_latlonalt));
        fill(phoneGpsSpinner, startIntent.getStringExtra("telefoon_GPS_bruikbaar"), getString(R.string.STR_ja), getString(R.string.STR_nee));
        fill(deviationValiditySpinner, "afstand".equals(startIntent.getStringExtra("afwijkingsgeldigheid")) ? 0 : 1, R.string.STR_afstand, R.string.STR_fix_type);
        fill(fixTypeSpinner, startIntent.getStringExtra("fixtype"), "RTK", "Float", "DGPS", "SPS");
        // The stored "lokaal" is shown as the translated local label; Dropbox and OneDrive are
        // shown as they are, and the listener below maps the label back.
        fill(storageSourceSpinner, "lokaal".equals(storageSource) ? getString(R.string.STR_lokaal) : storageSource, getString(R.string.STR_lokaal), "Dropbox", "OneDrive");
        // The projections are the distinct values of field 4 over all table lines, so each line
        // needs at least five fields; Special and Local are removed because the custom type cannot
        // use them.
        ArrayList<String> projections = new ArrayList<String>(Arrays.asList(column("", 4)));
        projections.remove("Special");
        projections.remove("Local");
        // With "" as current, nothing is put in front and the first projection is selected;
        // reloadValues may then select the stored one.
        fill(customParamSpinner, "", projections.toArray(new String[0]));
        // reloadValues must come after the projection spinner is filled, because it fills that
        // spinner again from its own items.
        reloadValues();
        // The extra reads like "ja|10|11|12|1|2|3": "ja" ticks the box, and the six values go to
        // fixed X, fixed Y, fixed Z and then position X, Y, Z, because of the array order below.
        String[] shift = (startIntent.getStringExtra("shift_naar_pos") + "|").split("\\|");
        shiftToPosCheckBox.setChecked(shift[0].equals("ja"));
        TextView[] shiftInputs = {shiftInput1, shiftInput3, shiftInput5, shiftInput2, shiftInput4, shiftInput6};
        // The loop stops at whichever comes first, six values or the end of the split, so a
        // shorter string leaves the remaining fields untouched.
        for (int i = 0; i < 6 && i + 1 < shift.length; i++) {
            shiftInputs[i].setText(shift[i + 1]);
        }
        // During a tour the option rows stay as they are.
        rowsFixed = "aan".equals(walkThrough);
        // A screen started with the custom type counts as already changed, so its custom fields
        // start enabled and choosing the custom type does not ask again.
        settingsChanged = "Custom".equals(ellipsoid);
        setFieldsEnabled(settingsChanged);

        // The selection chain is country to fillEllipsoids, ellipsoid to fillCoordinateSystems,
        // and system to prepareDownload, each step also logging the named event.
        onSelect(countrySpinner, "Instellingen: land", new Runnable() {
            public void run() {
                fillEllipsoids();
            }
        });
        onSelect(ellipsoidSpinner, "Instellingen: ellipsoid", new Runnable() {
            public void run() {
                fillCoordinateSystems();
            }
        });
        onSelect(coordinateSystemSpinner, "Instellingen: coordinatenstelsel", new Runnable() {
            public void run() {
                prepareDownload();
            }
        });
        onSelect(storageSourceSpinner, "Instellingen: opslagbron", new Runnable() {
            public void run() {
                String source = storageSourceSpinner.getSelectedItem().toString();
                // This is the reverse of the mapping above: the translated local label becomes
                // "lokaal", and other sources keep their names.
                storageSource = source.equals(getString(R.string.STR_lokaal)) ? "lokaal" : source;
            }
        });
        coordinateTypeSpinner.setOnItemSelectedListener(new SettingsDialogListener(this));
        // One explicit run narrows ellipsoids and systems to the selected country and sets the OK
        // icon without waiting for a selection event.
        fillEllipsoids();

        okButton.setOnClickListener(new ClickListener(this, 3));
        findViewById(R.id.BTN_AIS_annuleren).setOnClickListener(new ActionClickListener2(this, 2));
        antennaHeightInput.setOnClickListener(new SettingsClickListener4(this, 1));
        maxDeviationInput.setOnClickListener(new SettingsClickListener6(this, 1));
        findViewById(R.id.BTN_AIS_geoide).setOnClickListener(new SettingsClickListener6(this, 0));
        customParamInput1.setOnClickListener(new ValueEditClickListener(this, 1));
        customParamInput2.setOnClickListener(new SettingsClickListener4(this, 0));
        customParamInput3.setOnClickListener(new SettingsClickListener(this, 3));
        customParamInput4.setOnClickListener(new SettingsClickListener3(this, 1));
        customParamInput5.setOnClickListener(new SettingsValueClickListener(this, 0));
        customParamInput6.setOnClickListener(new SettingsClickListener3(this, 0));
        customParamInput7.setOnClickListener(new SettingsEditClickListener(this, 0));
        customParamInput8.setOnClickListener(new ClickDispatcher(this, 2));
        customParamInput9.setOnClickListener(new MultiClickListener(this, 4));
        customParamInput10.setOnClickListener(new SettingsEditClickListener2(this, 0));
        customParamInput11.setOnClickListener(new SettingsValueClickListener(this, 1));
        customParamInput12.setOnClickListener(new ValueEditClickListener(this, 0));
        customParamInput13.setOnClickListener(new SettingsEditClickListener(this, 1));
        customParamInput14.setOnClickListener(new SettingsEditClickListener2(this, 1));
        shiftInput1.setOnClickListener(new ActivityButtonListener2(this, 3));
        shiftInput3.setOnClickListener(new ClickHandler5(this, 3));
        shiftInput5.setOnClickListener(new ClickHandler(this, 4));
        toggleCheckBox.setOnClickListener(new SettingsClickListener5(this, 0));
        findViewById(R.id.BTN_AIS_walk_through_volgende).setOnClickListener(new SettingsClickListener5(this, 1));
        walkThroughText.setOnClickListener(new ClickHandler4(this, 4));
        findViewById(R.id.BTN_AIS_snelknoppen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuickButtonSetup();
            }
        });
        // The extra options stay hidden until updateLayout shows them.
        optionsTable.setVisibility(View.GONE);
        showWalkThrough();
    }

    /** Logs the choice and runs action whenever an item of spinner is selected. */
    public void onSelect(Spinner spinner, final String event, final Runnable action) {
        // Every selection runs the action, including a reselection caused by filling the spinner
        // with a new adapter.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Zalnezo_HST.logEvent(event);
                action.run();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Fills a spinner with string resources and selects the one at position. */
    public void fill(Spinner spinner, int position, int... resIds) {
        // position indexes resIds, so it must lie between 0 and resIds.length - 1; for units "iFT"
        // it is 2, and the international feet label becomes the current value.
        String[] items = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            items[i] = getString(resIds[i]);
        }
        fill(spinner, items[position], items);
    }

    /** Fills a spinner with the items (current first when it is not among them) and selects current. */
    public void fill(Spinner spinner, String current, String... items) {
        // LinkedHashSet keeps the order of the items and drops duplicates, so the current value is
        // listed once even when it appears in items again.
        LinkedHashSet<String> list = new LinkedHashSet<String>();
        // A non-empty current value missing from items goes in front, so a stored value the list
        // lacks is still shown and selected.
        if (current != null && current.length() > 0 && !Arrays.asList(items).contains(current)) {
            list.add(current);
        }
        list.addAll(Arrays.asList(items));
        ArrayList<String> values = new ArrayList<String>(list);
        spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.hlp_rij_n, R.id.RIJ_HLP_rij, values));
        // indexOf gives -1 for a null or unlisted current value, and Math.max then selects the
        // first item.
        spinner.setSelection(Math.max(0, values.indexOf(current)));
    }

    public void readCoordinateSystems() {
        try {
            // Every table line is kept, whatever its fields say; the narrowing happens later in
            // column and prepareDownload.
            InputStream rawStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()));
            reader = new BufferedReader(new InputStreamReader(rawStream));
            String line;
            while ((line = reader.readLine()) != null) {
                rawLines.add(line);
            }
            reader.close();
        } catch (Exception e) {
            // On a read failure the error is reported and the screen goes on with whatever lines
            // were read, possibly none, which leaves the spinners empty.
            Zalnezo_HST.reportError(getApplicationContext(), getPackageName(), getString(R.string.STR_alias), e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
        }
        // The country spinner gets the sorted distinct values of field 0, with the stored country
        // as current.
        fill(countrySpinner, startIntent.getStringExtra("land"), column("", 0));
    }

    /** The distinct values of field in the table lines that start with prefix, sorted. */
    public String[] column(String prefix, int field) {
        TreeSet<String> values = new TreeSet<String>();
        for (String line : rawLines) {
            // Callers end the prefix with "~", so a prefix matches whole leading fields only and
            // "Belgium~" cannot match a longer country name that starts with "Belgium".
            if (line.startsWith(prefix)) {
                // split("~") without a limit drops trailing empty fields, so field must fall
                // within the line's last non-empty field; TreeSet sorts the values and removes
                // duplicates.
                values.add(line.split("~")[field]);
            }
        }
        return values.toArray(new String[0]);
    }

    public void fillEllipsoids() {
        // On the first call the spinner has no adapter and getSelectedItem is null, so the stored
        // ellipsoid is used; afterwards the current choice is kept if the new country still offers
        // it.
        String current = ellipsoidSpinner.getSelectedItem() == null ? startIntent.getStringExtra("ellipsoid") : ellipsoidSpinner.getSelectedItem().toString();
        String[] items = column(countrySpinner.getSelectedItem() + "~", 1);
        // If the current ellipsoid is not offered, the first one is chosen, or "" when the country
        // has none.
        fill(ellipsoidSpinner, Arrays.asList(items).contains(current) ? current : items.length > 0 ? items[0] : "", items);
        // A new ellipsoid list changes the valid systems, so the systems are rebuilt on every
        // ellipsoid refill.
        fillCoordinateSystems();
    }

    public void fillCoordinateSystems() {
        // This follows fillEllipsoids: the stored system is used before an adapter exists, and the
        // prefix is country and ellipsoid, each closed by "~".
        String current = coordinateSystemSpinner.getSelectedItem() == null ? startIntent.getStringExtra("coordinatenstelsel") : coordinateSystemSpinner.getSelectedItem().toString();
        String[] items = column(countrySpinner.getSelectedItem() + "~" + ellipsoidSpinner.getSelectedItem() + "~", 2);
        fill(coordinateSystemSpinner, Arrays.asList(items).contains(current) ? current : items.length > 0 ? items[0] : "", items);
        prepareDownload();
    }

    /**
     * Lists the data files the chosen coordinate system needs and that are not in files/data yet
     * (the "Special" and "Local" systems use their country's grid files); with any missing, OK
     * becomes the download button.
     */
    public void prepareDownload() {
        downloadFiles.clear();
        String country = String.valueOf(countrySpinner.getSelectedItem());
        // The closing "~" makes the key match the first three fields exactly.
        String key = country + "~" + ellipsoidSpinner.getSelectedItem() + "~" + coordinateSystemSpinner.getSelectedItem() + "~";
        ArrayList<String> needed = new ArrayList<String>();
        for (String line : rawLines) {
            if (line.startsWith(key)) {
                String[] row = line.split("~");
                // Special and Local rows do not list files themselves; the country decides, and
                // any other country adds none.
                if (row[4].equals("Special") || row[4].equals("Local")) {
                    if (country.equals("Belgium")) {
                        needed.addAll(Arrays.asList("data_belgium_hbg18.txt", "data_belgium_bd72_etrs89_ntv2.txt"));
                    } else if (country.equals("Germany")) {
                        needed.addAll(Arrays.asList("data_germany_utm_dhdn_gcg2016.txt", "data_germany_beta_2007.txt"));
                    } else if (country.equals("Great Britain")) {
                        needed.add("data_osgb36_newlyn.txt");
                    } else if (country.equals("Netherlands")) {
                        needed.addAll(Arrays.asList("data_nederland_x2c-punt.txt", "data_nederland_y2c-punt.txt", "data_nederland_nlgeo04-punt.txt"));
                    }
                } else {
                    // Other rows need the file in field 36, so such rows must have at least 37
                    // fields up to a non-empty one.
                    needed.add(row[36]);
                    // Unless field 17 is "go", field 19 lists extra files separated by "&", each
                    // as name|rest; "a.txt|x&b.txt|y" adds a.txt and b.txt.
                    if (!row[17].equals("go") && row[19].length() >= 1) {
                        for (String extra : row[19].split("&")) {
                            needed.add(extra.split("\\|")[0]);
                        }
                    }
                }
            }
        }
        // The data folder must exist before DownloadTask writes files into it.
        new File(getFilesDir(), "data").mkdirs();
        for (String file : needed) {
            // Empty names, names already listed and files already present are skipped, so each
            // missing file is downloaded once.
            if (file.length() > 0 && !downloadFiles.contains(file) && !FileHelper.containsFile(getApplicationContext(), "data", file)) {
                downloadFiles.add(file);
            }
        }
        downloadRequested = !downloadFiles.isEmpty();
        okButton.setImageResource(downloadRequested ? R.drawable.icon_download : R.drawable.icon_ok);
    }

    /** Downloads the missing data files one after the other behind the wait screen. */
    public void startDownload() {
        // The shared flag and title are set before the wait screen starts, and onPostExecute
        // clears the flag again.
        Zalnezo_HST.waitScreenActive = true;
        Zalnezo_HST.waitScreenTitle = getString(R.string.STR_download_coordinaten_bestanden);
        Intent waitIntent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        waitIntent.putExtra("titel", getString(R.string.STR_download_coordinaten_bestanden));
        waitIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
        waitIntent.putExtra("layoutinformatie", layoutInfo);
        startActivity(waitIntent);
        // toArray hands the task its own array, so a later prepareDownload clearing the list does
        // not change the running download.
        new DownloadTask().execute(downloadFiles.toArray(new String[0]));
    }

    public class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... files) {
            // Files are fetched one after the other; the first failure ends the task, while files
            // already written stay in place.
            for (String file : files) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + file).openConnection();
                    // Any status other than 200 stops the task with a message naming the code and
                    // the file.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return "Server returned HTTP " + connection.getResponseCode() + " for " + file;
                    }
                    try (InputStream input = connection.getInputStream();
                         FileOutputStream output = new FileOutputStream(new File(getFilesDir(), "data/" + file))) {
                        byte[] data = new byte[4096];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                    }
                } catch (Exception e) {
                    return e.toString();
                }
            }
            // null means every file arrived; onPostExecute tells this apart from an error message.
            return null;
        }

        @Override
        public void onPostExecute(String error) {
            // onPostExecute runs on the UI thread, so the toast and the OK icon can be changed
            // here.
            Zalnezo_HST.waitScreenActive = false;
            Toast.makeText(getApplicationContext(), error == null ? "Files downloaded" : "Download error: " + error, Toast.LENGTH_LONG).show();
            // Recounting the missing files means a failed file stays listed and OK keeps the
            // download icon.
            prepareDownload();
        }
    }

    /** Opens the quick-button set-up; its result (request 5) replaces quickButton1..10. */
    public void startQuickButtonSetup() {
        Intent setup = new Intent(getApplicationContext(), ACT_snelknoppen_instellen.class);
        // The ten quick buttons go out as snelknop1 to snelknop10, the names under which request 5
        // brings them back.
        String[] buttons = quickButtons();
        for (int i = 0; i < 10; i++) {
            setup.putExtra("snelknop" + (i + 1), buttons[i]);
        }
        setup.putExtra("zichtbaarheid_snelknoppen", quickButtonVisibility);
        setup.putExtra("layoutinformatie", layoutInfo);
        startActivityForResult(setup, 5);
    }

    public String[] quickButtons() {
        return new String[]{quickButton1, quickButton2, quickButton3, quickButton4, quickButton5, quickButton6, quickButton7, quickButton8, quickButton9, quickButton10};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 4) {
            // The value editor answers with the label it was asked for; the unit in brackets is left off.
            String asked = data.getStringExtra("gevraagd");
            // A label with a unit, e.g. "Antenna height (m)", is cut at its last " (" so that it
            // matches the bare label text.
            if (asked.endsWith(")")) {
                asked = asked.substring(0, asked.lastIndexOf(" ("));
            }
            // labels and fields are parallel arrays of 19 entries: the value for label i goes to
            // field i, so both must keep the same order.
            int[] labels = {R.string.STR_false_easting, R.string.STR_false_northing, R.string.STR_scale_factor, R.string.STR_central_meridian,
                    R.string.STR_latitude_of_origin, R.string.STR_longitude_of_center, R.string.STR_latitude_of_center, R.string.STR_standard_parallel_1,
                    R.string.STR_standard_parallel_2, R.string.STR_pseudo_standard_parallel_1, R.string.STR_azimuth, R.string.STR_rectified_grid_angle,
                    R.string.STR_a, R.string.STR_een_gedeeld_door_f, R.string.STR_antennehoogte, R.string.STR_max_afwijking,
                    R.string.STR_vastgelegde_x, R.string.STR_vastgelegde_y, R.string.STR_vastgelegde_z};
            TextView[] fields = {customParamInput1, customParamInput2, customParamInput3, customParamInput4, customParamInput5, customParamInput6,
                    customParamInput7, customParamInput8, customParamInput9, customParamInput10, customParamInput11, customParamInput12,
                    customParamInput13, customParamInput14, antennaHeightInput, maxDeviationInput, shiftInput1, shiftInput3, shiftInput5};
            // The loop does not stop at the first match, so every field whose label matches gets
            // the value.
            for (int i = 0; i < labels.length; i++) {
                if (getString(labels[i]).equals(asked)) {
                    fields[i].setText(data.getStringExtra("waarde"));
                }
            }
        } else if (requestCode == 2) {
            // Request 2 brings back the name, which is kept in customParamValue.
            customParamValue = data.getStringExtra("naam");
        } else if (requestCode == 5) {
            // Request 5 replaces the visibility and all ten quick buttons at once.
            quickButtonVisibility = data.getStringExtra("zichtbaarheid_snelknoppen");
            quickButton1 = data.getStringExtra("snelknop1");
            quickButton2 = data.getStringExtra("snelknop2");
            quickButton3 = data.getStringExtra("snelknop3");
            quickButton4 = data.getStringExtra("snelknop4");
            quickButton5 = data.getStringExtra("snelknop5");
            quickButton6 = data.getStringExtra("snelknop6");
            quickButton7 = data.getStringExtra("snelknop7");
            quickButton8 = data.getStringExtra("snelknop8");
            quickButton9 = data.getStringExtra("snelknop9");
            quickButton10 = data.getStringExtra("snelknop10");
        }
    }

    /** Shows the walk-through panel for the settings tours (steps 251xxx and 252xxx) while it is on. */
    public void showWalkThrough() {
        if ("aan".equals(walkThrough)) {
            walkThroughLayout.setVisibility(View.VISIBLE);
            // The panel text ends with the step number in brackets.
            walkThroughText.setText(getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon) + " (" + walkThroughNumber + ")");
        } else {
            walkThroughLayout.setVisibility(View.GONE);
        }
    }

    public void nextWizardStep() {
        // The step only moves on and redraws the panel; the panel is shown only while the tour is
        // on.
        walkThroughNumber++;
        showWalkThrough();
    }

    public void updateLayout() {
        optionsTable.setVisibility(View.VISIBLE);
        optionsTable.requestLayout();
    }

    public boolean isCustom() {
        // The test compares the translated label, so it matches only the type at position 2 of the
        // type spinner.
        return coordinateTypeSpinner.getSelectedItem().toString().equals(getString(R.string.STR_aangepast));
    }

    /** The custom projection fields can be edited only for the custom coordinate type. */
    public void setFieldsEnabled(boolean enabled) {
        // The 14 parameter labels, the name field and the projection spinner are switched
        // together.
        for (TextView field : new TextView[]{customParamInput1, customParamInput2, customParamInput3, customParamInput4, customParamInput5,
                customParamInput6, customParamInput7, customParamInput8, customParamInput9, customParamInput10, customParamInput11,
                customParamInput12, customParamInput13, customParamInput14, customTextInput}) {
            field.setEnabled(enabled);
        }
        customParamSpinner.setEnabled(enabled);
    }

    /** Puts the custom parameters the screen was started with back in their fields. */
    public void reloadValues() {
        // The extra holds 14 parameters separated by "|", then the custom value, the name and the
        // projection; "500000|0|0.9996" fills the first three, and the rest become "0".
        String[] values = (startIntent.getStringExtra("aangepaste_parameters") + "|").split("\\|");
        TextView[] fields = {customParamInput1, customParamInput2, customParamInput3, customParamInput4, customParamInput5, customParamInput6,
                customParamInput7, customParamInput8, customParamInput9, customParamInput10, customParamInput11, customParamInput12,
                customParamInput13, customParamInput14};
        for (int i = 0; i < fields.length; i++) {
            // A missing or empty parameter shows as "0", never as an empty label.
            fields[i].setText(i < values.length && values[i].length() > 0 ? values[i] : "0");
        }
        customParamValue = values.length > 14 ? values[14] : "";
        customTextInput.setText(values.length > 15 ? values[15] : "");
        if (values.length > 16) {
            // The spinner is refilled with its own items so that a stored projection it does not
            // list, such as Special, is put first and selected.
            fill(customParamSpinner, values[16], spinnerItems(customParamSpinner));
        }
    }

    public String[] spinnerItems(Spinner spinner) {
        String[] items = new String[spinner.getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = spinner.getItemAtPosition(i).toString();
        }
        return items;
    }

    public void setSettingsChanged(boolean changed) {
        settingsChanged = changed;
    }

    public void applySettings() {
        // The custom fields are editable only while the custom type is selected and the settings
        // count as changed; any other type disables them.
        setFieldsEnabled(isCustom() && settingsChanged);
    }

    public void applySettings(boolean changed) {
        // settingsChanged must be set before applySettings reads it.
        setSettingsChanged(changed);
        applySettings();
    }

    /** Leaves the screen the way OK does. */
    public void closeSettings() {
        // performClick runs the same ClickListener as a real tap on OK.
        okButton.performClick();
    }

    /** Back asks whether to keep the settings; yes closes the screen as OK does. */
    @Override
    public void onBackPressed() {
        // No has a null listener, so it only closes the dialog and the screen stays open.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.STR_instellingen))
                .setMessage(getString(R.string.STR_instellingen_bewaren))
                .setPositiveButton(getString(R.string.STR_ja), new DialogOkListener(this, 0))
                .setNegativeButton(getString(R.string.STR_nee), null)
                .show();
    }

    /**
     * Watches the coordinate type: choosing the custom type asks first whether custom projection
     * parameters are to be used (yes: ReportClickListener 0; no: HstDialogClickListener resets it).
     */
    public static class SettingsDialogListener implements AdapterView.OnItemSelectedListener {
        public final ACT_instellingen settings;

        public SettingsDialogListener(ACT_instellingen settings) {
            this.settings = settings;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The question comes only when the custom type is chosen and the settings are not yet
            // marked changed; a screen started with the custom type skips it, as set in onCreate.
            if (settings.isCustom() && !settings.settingsChanged) {
                new AlertDialog.Builder(settings)
                        .setTitle(settings.getString(R.string.STR_waarschuwing))
                        .setMessage(settings.getString(R.string.STR_aangepaste_parameters_gebruiken))
                        .setPositiveButton(settings.getString(R.string.STR_ja), new ReportClickListener(this, 0))
                        .setNegativeButton(settings.getString(R.string.STR_nee), new HstDialogClickListener(this, 2))
                        .show();
            } else {
                // Any other choice, or the custom type once changed, only re-evaluates whether the
                // custom fields can be edited.
                settings.applySettings();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
